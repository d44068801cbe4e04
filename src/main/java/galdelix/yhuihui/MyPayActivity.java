/*
 * Takes an amount typed by the user and, when it is a nonzero whole number, opens the Alipay pay
 * screen with it. onClick rejects empty input; getdata parses the text on a worker thread and
 * posts 1 or -1 to the main-thread handler. The handler closes the progress dialog and then either
 * starts PayZfbMainActivity with the field's text or shows an error toast.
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

import com.alipay.payk.pay.main.PayZfbMainActivity;

import java.util.ArrayList;

import galdelix.yhuihui.model.UserModel;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.SanlianMservice;
import galdelix.yhuihui.util.Sanlianservice;

public class MyPayActivity extends Activity implements View.OnClickListener {
	private Button btn = null;

	private Handler handler = null;

	private int data;

	private int datas;

	private MyDialog dialog = null;

	private EditText editText = null;

	private ArrayList<UserModel> models = null;

	private UserModel usermodel = null;

	private String id;

	private String userid;

	private String schedultid;

	private SanlianMservice mservice = null;

	private String[] hidedata = null;

	private Sanlianservice sanlianservice = null;

	private String ud = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitymypay);
		// The "ud" extra from the intent is kept in a field.
		ud = getIntent().getStringExtra("ud");

		initview();
		mservice = new SanlianMservice();
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The dialog is closed first, whatever the result code.
				dialog.cancel();
				switch (msg.what) {
				case 1:
					Intent topayintent = new Intent(MyPayActivity.this,
							PayZfbMainActivity.class);
					// The text is read again from the field at this point and passed as text, not
					// as the parsed number.
					topayintent.putExtra("integers", editText
							.getText().toString());
					startActivity(topayintent);
					break;
				case -1:
					Toast.makeText(MyPayActivity.this, "输入错误请重新输入！",
							Toast.LENGTH_SHORT).show();
					break;

				default:
					break;
				}
			}

		};

	}

	/**
	 * Joins the fields with commas, as in "sanlianM,cardId,gradeName,integral,userID,gradeID"; the
	 * first + already makes a String, so each ',' is added as text.
	 */
	private String getStrFromModel(UserModel model) {
		return "sanlianM" + ',' + model.getCardId() + ',' + model.getGradeName()
				+ ',' + model.getIntegral() + ',' + model.getUserID() + ','
				+ model.getGradeID();
	}

	private void initview() {
		btn = (Button) findViewById(R.id.button_inputpaynum_submit);
		editText = (EditText) findViewById(R.id.edittext_inputnum_num);
		btn.setOnClickListener(this);
		dialog = new MyDialog(this);
	}

	public void back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		// Empty input is stopped here, before any dialog or thread starts.
		if (editText.getText().toString().equals("")) {
			Toast.makeText(MyPayActivity.this, "请输入您的要充值的金额！",
					Toast.LENGTH_SHORT).show();
		} else {
			getdata(editText.getText().toString());
		}
	}

	private void getdata(final String str) {
		dialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				int num;
				try {
					// "50" gives 50 and code 1; "12.5", "abc" or a number too large for int throws
					// and becomes 0; "0" also gives -1, while "-5" passes as code 1.
					num = Integer.parseInt(str);
				} catch (NumberFormatException e) {
					num = 0;
				}
				Message message = new Message();
				if (num != 0) {
					message.what = 1;
					
				} else {
					message.what = -1;
				}
				handler.sendMessage(message);
			}
		}).start();
	}

}
