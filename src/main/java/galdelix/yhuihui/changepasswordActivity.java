/*
 * A screen with two tabs: one to change the login password and one to change the payment password.
 * Tapping a tab swaps which form is shown. Each form's OK button validates its three fields, then
 * shows a waiting dialog and calls the service on a worker thread. The thread stores the answer in
 * flag01 or flag02 and posts 1/-1 or 2/-2 to the handler made in onCreate. The handler closes the
 * dialog, shows a toast, and finishes the activity on success. The flag is written before the
 * message is sent, so the handler always sees the matching answer.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import galdelix.yhuihui.model.UserInfo;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.SanlianMservice;

public class changepasswordActivity extends Activity implements View.OnClickListener
{
	private TextView lognTextView = null;
	private TextView payTextView = null;
	
	private LinearLayout lognLayout = null;
	private LinearLayout payLayout = null;
	
	private EditText orgpassEditText = null;
	private EditText newpassEditText = null;
	private EditText newaginpassEditText = null;
	
	private Button btnok = null;
	
	
	private EditText orgpasspEditText = null;
	private EditText newpasspEditText = null;
	private EditText newaginppassEditText = null;
	
	private Button btnokp = null;
	
	private SanlianMservice mservice = null;
	
	private MyDialog dialog = null;
	
	/**
	 * Holds the login-password result written by submit's thread. The handler reads it only in
	 * case 1, which is sent only when it is non-null.
	 */
	private String flag01 = null;
	
	/**
	 * Holds the payment-password result written by submitp's thread. It is read only in case 2,
	 * which is sent only when it is non-null.
	 */
	private String flag02 = null;
	
	/**
	 * Assigned at the end of onCreate. Clicks run on the main thread only after onCreate returns,
	 * so it is set before any worker can post.
	 */
	private Handler handler = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activitygoodschangepassword);
		
		mservice = new SanlianMservice();
      
        dialog = new MyDialog(this);
		
		
		initview();
		
		
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) 
			{
				// The waiting dialog closes for every message, including codes with no case.
				dialog.cancel();
				
				super.handleMessage(msg);
				
				switch (msg.what) 
				{
				case 1:
					
					// "1" means success: a toast, then the screen closes. "2" means the original
					// password was wrong, so that field is cleared for retry. Any other non-null
					// answer only closes the dialog.
					if(flag01.equals("1"))
					{
						Toast.makeText(changepasswordActivity.this, "修改密码成功！",Toast.LENGTH_SHORT).show();

						finish();
					}
					else if(flag01.equals("2"))
					{
						Toast.makeText(changepasswordActivity.this, "原密码错误，修改失败！",Toast.LENGTH_SHORT).show();
		                orgpassEditText.setText("");
					}
					
					
					break;
					
				// Sent when the service returned null for the login form.
				case -1:
					
					// 请求网络异常
					Toast.makeText(changepasswordActivity.this, "请求网络异常", Toast.LENGTH_SHORT).show();

					break;
					
					
					
				// Mirrors case 1 for the payment form, clearing the payment form's
				// original-password field on "2".
				case 2:
					
					if(flag02.equals("1"))
					{
						Toast.makeText(changepasswordActivity.this, "修改密码成功！",Toast.LENGTH_SHORT).show();

						finish();
					}
					else if(flag02.equals("2"))
					{
						Toast.makeText(changepasswordActivity.this, "原密码错误，修改失败！",Toast.LENGTH_SHORT).show();
		                orgpasspEditText.setText("");
					}
					
					
					break;
					
				case -2:
					
					// 请求网络异常
					Toast.makeText(changepasswordActivity.this, "请求网络异常", Toast.LENGTH_SHORT).show();

					break;
					

				default:
					break;
				}
			}
		};
		
	}
	
	private void initview()
	{
		lognTextView = (TextView)this.findViewById(R.id.textview_center_changepass_btn_logn);
		payTextView = (TextView)this.findViewById(R.id.textview_center_changepass_btn_pay);
		
		lognLayout = (LinearLayout)this.findViewById(R.id.view_center_changepass_logn);
		payLayout = (LinearLayout)this.findViewById(R.id.view_center_changepass_pay);
		
		orgpassEditText = (EditText)this.findViewById(R.id.edittext_center_password_org);
		orgpasspEditText = (EditText)this.findViewById(R.id.edittext_center_password_org_p);
		newpassEditText = (EditText)this.findViewById(R.id.edittext_center_password_newpass);
		newpasspEditText = (EditText)this.findViewById(R.id.edittext_center_password_newpass_p);
		newaginpassEditText = (EditText)this.findViewById(R.id.edittext_center_password_newpassagin);
		newaginppassEditText = (EditText)this.findViewById(R.id.edittext_center_password_newpassagin_p);
		
		btnok = (Button)this.findViewById(R.id.button_center_password_ok);
		btnokp = (Button)this.findViewById(R.id.button_center_password_ok_p);
		
		btnok.setOnClickListener(this);
		btnokp.setOnClickListener(this);
		lognTextView.setOnClickListener(this);
		payTextView.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.textview_center_changepass_btn_logn:
			
			// The chosen tab loses its background and the other gets whitesmoke. The hidden form
			// uses GONE, so it takes no space.
			lognTextView.setBackgroundDrawable(null);
			payTextView.setBackgroundColor(getResources().getColor(R.color.whitesmoke));
			lognLayout.setVisibility(View.VISIBLE);
			payLayout.setVisibility(View.GONE);
			
			break;
			
		case R.id.textview_center_changepass_btn_pay:
			
			payTextView.setBackgroundDrawable(null);
			lognTextView.setBackgroundColor(getResources().getColor(R.color.whitesmoke));
			lognLayout.setVisibility(View.GONE);
			payLayout.setVisibility(View.VISIBLE);
			
			
			break;
			
			
		case R.id.button_center_password_ok_p:
			
			// Checks run in order: original empty, new empty, repeat empty, then mismatch. The
			// first failure shows its toast, and only when all pass is submitp called. Values are
			// trimmed, so a whitespace-only entry counts as empty, and " abc" matches "abc".
			if(orgpasspEditText.getText().toString().trim().equals(""))
			{
				Toast.makeText(changepasswordActivity.this, "请输入原密码！", Toast.LENGTH_SHORT).show();
			}
			else if(newpasspEditText.getText().toString().trim().equals(""))
			{
				Toast.makeText(changepasswordActivity.this, "请输入新密码！", Toast.LENGTH_SHORT).show();
			}
			else if(newaginppassEditText.getText().toString().trim().equals(""))
			{
				Toast.makeText(changepasswordActivity.this, "请 再次输入新密码！", Toast.LENGTH_SHORT).show();
			}
			else if(!newaginppassEditText.getText().toString().trim().equals(newpasspEditText.getText().toString().trim()))
			{
				Toast.makeText(changepasswordActivity.this, "两次密码输入不一致！", Toast.LENGTH_SHORT).show();
			}
			else
			{
				submitp();
			}
			
			
			break;
			
		// Same checks as the payment form, ending in submit.
		case R.id.button_center_password_ok:
			
			if(orgpassEditText.getText().toString().trim().equals(""))
			{
				Toast.makeText(changepasswordActivity.this, "请输入原密码！", Toast.LENGTH_SHORT).show();
			}
			else if(newpassEditText.getText().toString().trim().equals(""))
			{
				Toast.makeText(changepasswordActivity.this, "请输入新密码！", Toast.LENGTH_SHORT).show();
			}
			else if(newaginpassEditText.getText().toString().trim().equals(""))
			{
				Toast.makeText(changepasswordActivity.this, "请 再次输入新密码！", Toast.LENGTH_SHORT).show();
			}
			else if(!newaginpassEditText.getText().toString().trim().equals(newpassEditText.getText().toString().trim()))
			{
				Toast.makeText(changepasswordActivity.this, "两次密码输入不一致！", Toast.LENGTH_SHORT).show();
			}
			else
			{
				submit();
			}
			
			
			break;
			
			

		default:
			break;
		}
		
	}
	
	
	private void submitp()
	{
		dialog.show();
		
		new Thread(new Runnable() 
		{
			@Override
			public void run() 
			{
				// Sends the user id as a string, with the trimmed original and new payment
				// passwords.
				flag02 = mservice.EditPayPassword(String.valueOf(UserInfo.userid), orgpasspEditText.getText().toString().trim(), newpasspEditText.getText().toString().trim());
				
				Message message = new Message();
				
				// A null answer is reported as -2, the network-error case.
				if(flag02 != null)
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
	
	
	
	
	public void submit()
	{
		dialog.show();
		
		new Thread(new Runnable() 
		{
			@Override
			public void run() 
			{
				// The new password value is passed for both of the last two arguments. The repeat
				// field was already checked equal after trimming, so its value would be the same.
				flag01 = mservice.EditPassword(String.valueOf(UserInfo.userid), orgpassEditText.getText().toString().trim(), newpassEditText.getText().toString().trim(), newpassEditText.getText().toString().trim());
				
				Message message = new Message();
				
				// A null answer is reported as -1. Any non-null answer, whatever its code, goes to
				// case 1.
				if(flag01 != null)
				{
					message.what = 1;
				}
				else
				{
					message.what = -1;
				}
				
				handler.sendMessage(message);
				
				
			}
		}).start();
		
	}
	
	
	
	/**
	 * Takes a View so it can act as a layout onClick handler. It only closes the screen.
	 */
	public void back(View v)
    {
      finish();
    }

}
