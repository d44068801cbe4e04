/*
 * Lists the user's bound bank cards and lets a long press unbind one. getbanklist fetches the
 * cards for UserInfo.userid on a worker thread. The main-thread handler receives them and builds a
 * new adapter from the same list, so models matches the rows shown. A long press asks for
 * confirmation, then unBind runs the delete on another thread behind a non-cancelable progress
 * dialog; on success the list reloads. Loading reports codes 1 and -1, unbinding reports 2 and -2.
 * The add button opens the card registration screen and closes this one.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import galdelix.yhuihui.adapter.GoodsGetMoneyBankAdapter;
import galdelix.yhuihui.model.BankModel;
import galdelix.yhuihui.model.UserInfo;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.SanlianMservice;

public class GoodsCardManaActivity extends Activity implements View.OnClickListener,AdapterView.OnItemLongClickListener
{
	private ListView banklist = null;
	private SanlianMservice mservice = null;
	private GoodsGetMoneyBankAdapter adapter = null;
	private ArrayList<BankModel> models = null;
	private Handler handler = null;
	private Button button = null;
	
	private MyDialog dialog = null;//加载时的dialog
	
	private ProgressDialog progressDialog = null;//解除卡号时的dialog
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitygoodscardmana);
		mservice = new SanlianMservice();
		dialog = new MyDialog(this);
		initview();
		// handler is assigned before getbanklist starts, because the worker thread posts to it.
		handler = new Handler()
		{
			public void handleMessage(android.os.Message msg)
			{
				dialog.cancel();
				super.handleMessage(msg);
				switch (msg.what)
				{
					case 1:
						// The unchecked cast relies on the worker having put an
						// ArrayList<BankModel> in obj for code 1.
						models=(ArrayList<BankModel>) msg.obj;
						adapter=new GoodsGetMoneyBankAdapter(GoodsCardManaActivity.this,models);
						banklist.setAdapter(adapter);
						break;
					case -1 :
						Toast.makeText(GoodsCardManaActivity.this, "获取卡号列表失败。。。", Toast.LENGTH_SHORT).show();
						
						break;
					case 2 : 
						if (progressDialog != null)
						{
							progressDialog.dismiss();
						}
						
						Toast.makeText(GoodsCardManaActivity.this, "解除卡号成功。。。", Toast.LENGTH_SHORT).show();
						
						// Reloading shows the loading dialog again, and the next 1 or -1 message
						// cancels it.
						getbanklist();
						break;
						
					case -2 :
						if (progressDialog != null)
						{
							progressDialog.dismiss();
						}
						
						Toast.makeText(GoodsCardManaActivity.this, "解除卡号失败。。。", Toast.LENGTH_SHORT).show();
						
						break;
					default:
						break;
				}
			};
		};
		getbanklist();
		
	}

	private void initview(){
		banklist=(ListView) findViewById(R.id.listview_card_mana_list);
		banklist.setOnItemLongClickListener(this);
		button = (Button) this.findViewById(R.id.button_cardmana_add);
		button.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) 
	{
		// Only the add button is wired to this listener in initview. Finishing here means that
		// going back from registration skips this screen.
		Intent intent = new Intent(GoodsCardManaActivity.this, BankCardNumRegisterActivity.class);
		startActivity(intent);
		finish();
	}
	
	private void getbanklist(){
		dialog.show();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The list goes to the main thread with the message, where models takes it with the
				// new adapter; a null result is reported as -1 and the shown list stays.
				ArrayList<BankModel> list=mservice.GetMyBankCardList(String.valueOf(UserInfo.userid));
				
				Message msg=new Message();
				msg.obj=list;
				
				if (list == null)
				{
					msg.what = -1;
				}
				else
				{
					msg.what = 1;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) 
	{
		// position indexes models directly, since the adapter was built from that same list;
		// models is only set once a list has loaded.
		final String cardid = models.get(position).getBankid(); //长按的那张卡
		AlertDialog.Builder builder = new AlertDialog.Builder(this); //建立dialog构建者
		builder.setTitle("提示");
		builder.setMessage("将要解除此卡号的绑定？");
		
		//得到一个按钮并设置监听
	    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() 
		{
	    	public void onClick(DialogInterface dialog,int which) 
			{
	    		// The card pressed, even if a reload has replaced models since.
	    		unBind(cardid);
	    		
	    	}
		});
	    
	    //另一个按钮
	    builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
	    {
	    	public void onClick(DialogInterface dialog,int which) 
			{
				
			}
		});
		
	    builder.create().show();  //显示解除绑定的确认对话框
	    
		// Returning false reports the long press as not handled.
		return false;
	}
	
	public void unBind(final String cardid)
	{
		// This dialog cannot be cancelled by the user; only the 2 or -2 branch of the handler
		// dismisses it.
		progressDialog = ProgressDialog.show(this, "", "正在解除绑定, 请稍后。。。", false, false);
		
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				int result = mservice.DeleteMyBankCard(cardid);
				
				Message message = new Message();
				
				// Only 100 counts as success and posts 2; any other value, such as 0, posts -2.
				if (result == 100)
				{
					message.what = 2;
				}
				else
				{
					message.what = -2;
				}
				
				handler.sendMessage(message);
			}
			
		}).start();
		
	}
	
public void back(View view){
		
		this.finish();
	}
}
