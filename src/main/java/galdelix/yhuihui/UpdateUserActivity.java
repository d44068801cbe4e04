/*
 * Lets the user edit their profile. onCreate loads the data for UserInfo.userid on a worker
 * thread, and the main-thread handler fills the form from it with setview. Submitting checks that
 * all four text fields are filled, then sends them with the spinner's gender on another worker;
 * the handler maps the service's result code to a toast and closes the screen on success.
 * countModel, result and gender are shared between the worker threads, the handler and the
 * listeners.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import galdelix.yhuihui.model.UserInfo;
import galdelix.yhuihui.model.UserModel;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.Sanlianservice;

public class UpdateUserActivity extends Activity implements View.OnClickListener {

	private UserModel countModel = null; // 封装了个人信息的Model
	private EditText numview = null; // 手机号码
	private Spinner genderview = null; // 性别
	private EditText nameView; // 姓名
	private EditText alipayView; // 支付宝
	private EditText referrerView; // 推荐人
	private Button submitbutton = null; // 保存按钮
	private Button resetbutton = null; // 重置按钮
	private Sanlianservice sanlianservice = null; // service对象
	private String result = null; // 更新个人信息返回结果
	private Handler handler = null; // Handler对象
	private MyDialog dialog = null; // 加载对话框
	private String gender; // 性别
	private String num; // 电话号码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activityupdateuserinfo);
		nameView = (EditText) findViewById(R.id.edit_update_username);
		alipayView = (EditText) findViewById(R.id.edit_update_usralipay);
		referrerView = (EditText) findViewById(R.id.edit_update_referrer);
		numview = (EditText) findViewById(R.id.edit_update_usrphone);
		genderview = (Spinner) findViewById(R.id.spinner_update_usergender);
		submitbutton = (Button) findViewById(R.id.btn_update_userinfo_ok);
		resetbutton = (Button) findViewById(R.id.btn_update_userinfo_no);
		submitbutton.setOnClickListener(this);
		resetbutton.setOnClickListener(this);
		genderview.setOnItemSelectedListener(new Listener());
		dialog = new MyDialog(this);
		sanlianservice = new Sanlianservice();
		// Every message closes the loading dialog; -1 and -2, sent when the service returns
		// nothing, show nothing else.
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				dialog.cancel();
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					dialog.cancel();
					// Result codes: "100" means saved, "102" means the referrer was not found, and
					// any other text is a failure that keeps the form open for another try.
					if (result.equals("100")) {
						Toast.makeText(UpdateUserActivity.this, "修改信息成功！！！", Toast.LENGTH_SHORT).show();
						UpdateUserActivity.this.finish();
					} else if (result.equals("102")) {
						Toast.makeText(UpdateUserActivity.this, "推荐人不存在！！！", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(UpdateUserActivity.this, "修改信息失败！！！", Toast.LENGTH_SHORT).show();
					}
					break;
				case 2:
					setview();
					break;
				default:
					break;
				}
			}
		};
		getdata();
	}

	/**
	 * 设置界面所显示的内容
	 */
	private void setview() {
		numview.setText(countModel.getPhoneNumber());
		// Only "男" selects row 0; any other value selects row 1, the same mapping the spinner
		// listener uses in reverse.
		if (countModel.getGender().equals("男")) {
			genderview.setSelection(0);
		} else {
			genderview.setSelection(1);
		}
		nameView.setText(countModel.getName());
		alipayView.setText(countModel.getAlipay());
		referrerView.setText(countModel.getFromUserName());
		// A blank referrer, or the text "null", is cleared and left editable so one can be
		// entered; a referrer already set is locked.
		if (referrerView.getText().toString().trim().equals("")
				|| referrerView.getText().toString().trim().equals("null")) {
			referrerView.setText("");
		} else {
			referrerView.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_update_userinfo_ok) {
			summit();
		} else if (v.getId() == R.id.btn_update_userinfo_no && countModel != null) {
			// Reset restores the values last loaded into countModel without fetching them again;
			// before a load has answered there is nothing to restore.
			setview();
		}
	}

	private void getdata() {
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				countModel = sanlianservice.FetchUserInformation(UserInfo.userid);
				Message message = new Message();
				if (countModel == null) {
					message.what = -2;
				} else {
					message.what = 2;
				}
				handler.sendMessage(message);
			}
		}).start();
	}


	/**
	 * 验证手机号码的合法性
	 * 
	 * @param tel
	 *            手机号码
	 */
	private boolean IsTel(String tel) {
		// Accepts an optional 3 to 4 digit prefix, an optional hyphen and then 7 to 8 digits, e.g.
		// "010-1234567"; letters, spaces or fewer than 7 final digits fail.
		String regex = "^([0-9]{3,4})?(\\-)?[0-9]{7,8}$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(tel);
		return m.matches();
	}

	/**
	 * 提交修改信息
	 */
	private void summit() {
		String name = nameView.getText().toString().trim();
		String alipay = alipayView.getText().toString().trim();
		String referrer = referrerView.getText().toString().trim();
		String phonenum = numview.getText().toString().trim();
		// All four text fields must be non-empty after trimming, so a blank referrer also blocks
		// saving; gender is not checked here.
		if (name.equals("") || name == null || phonenum.equals("")
				|| phonenum == null || alipay.equals("") || alipay == null
				|| referrer.equals("") || referrer == null) {
			Toast.makeText(UpdateUserActivity.this, "填写内容不能为空！123", Toast.LENGTH_SHORT)
					.show();
		} else {
			dialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// gender comes from the spinner listener rather than the form, and the empty
					// strings fill parameters this screen has no inputs for.
					result = sanlianservice.UpdateUserInformationAndFromUserID(
							UserInfo.userid, gender, phonenum, "", name, "", "",
							alipay, referrer);
					Message message = new Message();
					if (result == null) {
						message.what = -1;
					} else {
						message.what = 1;
					}
					handler.sendMessage(message);
				}
			}).start();
		}
	}

	// 返回按钮事件的处理
	public void back(View v) {
		finish();

	}

	private class Listener implements AdapterView.OnItemSelectedListener {
		// parent为spinner，view为spinner布局，postion为当前position，id是相应循环的索引号
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			// Row 1 maps to "女" and any other row to "男", matching setview.
			if (position == 1) {
				gender = "女";
			} else {
				gender = "男";
			}

			System.out.println(gender);
		}

		// 未被选择的
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			// When the selection is lost, the gender from the loaded profile is used.
			gender = countModel.getGender();
		}
	}
}
