/*
 * Asks for a pay password and confirms payment of a scheduled record for a user. onCreate reads
 * the string extras schedultid, userid and id, and builds a spinner dialog and a main-thread
 * Handler. A click checks that the password is non-empty, then submit calls ConfirmPay on a worker
 * thread and stores the int code in result. The worker posts 1 for a non-zero code and -1 for
 * zero. The handler maps codes to toasts and, on success, returns to MainTabActivity.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.SanlianMservice;

public class GoodsInputPassWordActivity extends Activity implements View.OnClickListener
{
	private Button confirmpaybtn = null;
	private SanlianMservice sanlianMservice = null;
	private String userid = null;
	private String ScheduleRecordId = null;
	private Handler handler = null;
	/**
	 * Code from ConfirmPay, written on the worker thread and read by the handler after message 1.
	 */
	private int result;
	private EditText passwordText = null;
	private MyDialog dialog = null;
	private String id = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activitygoodsinputpassword);
		this.sanlianMservice = new SanlianMservice();
		this.dialog = new MyDialog(this);
		this.ScheduleRecordId = this.getIntent().getExtras().getString("schedultid");
		this.userid = this.getIntent().getExtras().getString("userid");
		this.id = this.getIntent().getExtras().getString("id");
		System.out.println("ScheduleRecordId" + this.ScheduleRecordId);
		System.out.println("userid" + this.userid);
		this.initview();
		this.handler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				// Cancelled before the switch, so the spinner also closes for -1, which has no
				// case.
				GoodsInputPassWordActivity.this.dialog.cancel();
				super.handleMessage(msg);
				switch (msg.what)
				{
					case 1:
						// Codes -1 and 3 both mean a wrong password; any code outside -1 to 4
						// shows nothing.
						switch (GoodsInputPassWordActivity.this.result)
						{
							case -1:
								Toast.makeText(GoodsInputPassWordActivity.this, "支付密码错误！", Toast.LENGTH_SHORT).show();
								break;
							case 1:
								Toast.makeText(GoodsInputPassWordActivity.this, "消费成功！", Toast.LENGTH_SHORT).show();
								Intent intent = new Intent(GoodsInputPassWordActivity.this, MainTabActivity.class);
								// If MainTabActivity is already in the back stack, every activity
								// above it, this one included, is removed.
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								GoodsInputPassWordActivity.this.startActivity(intent);
								break;
							case 2:
								Toast.makeText(GoodsInputPassWordActivity.this, "消费失败！", Toast.LENGTH_SHORT).show();
								break;
							case 3:
								Toast.makeText(GoodsInputPassWordActivity.this, "支付密码错误！", Toast.LENGTH_SHORT).show();
								break;
							case 4:
								Toast.makeText(GoodsInputPassWordActivity.this, "您的积分不足，暂不能消费！", Toast.LENGTH_SHORT).show();
								break;
						}
						break;
				}
			}
		};
	}

	/**
	 * 加载界面
	 */
	private void initview()
	{
		this.confirmpaybtn = (Button) this.findViewById(R.id.btn_goodsconfirm_pay);
		this.passwordText = (EditText) this.findViewById(R.id.edittext_confirmsubmit_password);
		this.confirmpaybtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		String password = this.passwordText.getText().toString();
		// Only exact empty text is rejected; a password of spaces is submitted.
		if(password.equals(""))
		{
			Toast.makeText(this, "请输入密码！", Toast.LENGTH_SHORT).show();
			return;
		}
		this.submit(password);
	}

	/**
	 * 提交数据
	 */
	public void submit(final String password)
	{
		// 启动动画
		this.dialog.show();
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// The password comes in as a final parameter, so the thread uses the text read at
				// click time.
				GoodsInputPassWordActivity.this.result = GoodsInputPassWordActivity.this.sanlianMservice.ConfirmPay(GoodsInputPassWordActivity.this.ScheduleRecordId, GoodsInputPassWordActivity.this.userid, password);
				Message message = new Message();
				if(GoodsInputPassWordActivity.this.result == 0)
				{
					message.what = -1;
				}
				else
				{
					message.what = 1;
				}
				GoodsInputPassWordActivity.this.handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * 返回按钮
	 *
	 * @param v
	 */

	public void back(View v)
	{
		this.finish();
	}
}
