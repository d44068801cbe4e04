/*
 * Screen for managing bound Alipay accounts: it shows a loading dialog on creation and offers a
 * confirmation dialog when a list row is long-pressed. unBind sends the unbind request on a worker
 * thread. The worker's result comes back as a Message code to the Handler built in onCreate. That
 * handler cancels the loading dialog, dismisses any progress dialog and shows a toast; code 2 also
 * calls getalipaylist again. unBind posts to handler, so it can only run after onCreate has set
 * it.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.SanlianMservice;

public class GoodsAliPayManaActivity extends Activity implements View.OnClickListener,AdapterView.OnItemLongClickListener {

	private ListView alipaylist = null;
	private SanlianMservice mservice = null;
	private Handler handler = null;
	private Button btnAdd = null;
	
	private MyDialog dialog = null;//加载时的dialog
	
	private ProgressDialog progressDialog = null;//解除绑定时的dialog
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_goods_ali_pay_mana);
		
		mservice = new SanlianMservice();
		dialog = new MyDialog(this);
		
		this.initView();
		
		this.getalipaylist();
		
		handler = new Handler() //handle的实例化
		{
			@Override
			public void handleMessage(Message msg)
			{
				// The loading dialog is cancelled for every message code, including unbind
				// results, where it may not be showing.
				GoodsAliPayManaActivity.this.dialog.cancel();
				super.handleMessage(msg);
				switch (msg.what)
				{
					case 2:
						if (progressDialog != null)
						{
							progressDialog.dismiss();
						}
						
						Toast.makeText(GoodsAliPayManaActivity.this, "解除支付宝号成功。。。", Toast.LENGTH_SHORT).show();
						
						getalipaylist();
						break;
						
					case -2 :
						if (progressDialog != null)
						{
							progressDialog.dismiss();
						}
						
						Toast.makeText(GoodsAliPayManaActivity.this, "解除卡号失败。。。", Toast.LENGTH_SHORT).show();
						
						break;
					case -1 :
						Toast.makeText(GoodsAliPayManaActivity.this, "获取支付宝号列表失败。。。", Toast.LENGTH_SHORT).show();
						
						break;
					default :
						break;
				}
			}
		};
	}

	/**
	 * 初始化ui
	 */
	private void initView()
	{
		this.alipaylist = (ListView) this.findViewById(R.id.listview_alipay_mana_list);
		this.alipaylist.setOnItemLongClickListener(this);
		
		this.btnAdd = (Button) this.findViewById(R.id.button_alipaymana_add);
		this.btnAdd.setOnClickListener(this);
	}
	
	
	private void getalipaylist()
	{
		dialog.show();
	}

	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			
		}
	}

	

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this); //建立dialog构建者
		builder.setTitle("提示");
		builder.setMessage("将要解除此支付宝的绑定？");
		
		//确定按钮
	    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() 
		{
	    	public void onClick(DialogInterface dialog,int which) 
			{
	    		
	    		
	    		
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
		// The last two arguments make the dialog determinate and not cancelable, so only the 2 or
		// -2 branch of the handler dismisses it.
		progressDialog = ProgressDialog.show(this, "", "正在解除绑定, 请稍后。。。", false, false);
		
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				int result = mservice.DeleteMyBankCard(cardid);
				
				Message message = new Message();
				
				// Only a result of 100 counts as success and becomes code 2; any other value, for
				// example 0, becomes -2.
				if (result == 100)
				{
					message.what = 2;
				}
				else
				{
					message.what = -2;
				}
				
				// The Handler was created on the main thread in onCreate, so handleMessage runs
				// there and may touch views and dialogs.
				handler.sendMessage(message);
			}
			
		}).start();
		
	}
	
	public void back(View view)
	{
		this.finish();
	}
}
