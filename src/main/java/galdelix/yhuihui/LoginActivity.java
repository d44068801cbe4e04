/*
 * Login screen that pre-fills its fields from the "sanlian" SharedPreferences, checks the input,
 * saves the preferences and then calls Sanlianservice.UserLogin on a worker thread. The worker
 * stores the response in result and posts what 1 or -1 to the main-thread handler. On what 1 with
 * result[0] equal to "1", the handler fills the static UserInfo fields (LOGINSTATE 1, userid
 * parsed from result[1], username) plus usName, then closes the screen. The register button opens
 * RegisterUserActivity instead.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import galdelix.yhuihui.model.UserInfo;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.Sanlianservice;

public class LoginActivity extends Activity implements View.OnClickListener {

	private SharedPreferences preferences = null;

	// stored params
	private String username = null;
	private String userpassword = null;
	private boolean ismemory = false;
	/**
	 * Static copy of the name that last logged in successfully; it is set only in the success
	 * branch of the handler.
	 */
	public static String usName = null;
	
	/**
	 * Written by the worker thread in submit and read by the handler; a null value means the call
	 * gave no answer.
	 */
	private String[] result = null;
	private Sanlianservice sanlianservice;
	private int userID;
	private EditText nameEditText = null;
	private EditText passwordEditText = null;
	private CheckBox ismemoryBox = null;
	private Button submitButton;
	private Button regButton = null;

	private Handler handler = null;
	private MyDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activitylogin);
		sanlianservice = new Sanlianservice();
		initview();
		dialog = new MyDialog(this);

		// The username is always restored; the password is restored only when "ismemory" was saved
		// as true.
		preferences = getSharedPreferences("sanlian", Context.MODE_PRIVATE);
		if (preferences != null) {
			username = preferences.getString("username", "");
			userpassword = preferences.getString("password", "");
			ismemory = preferences.getBoolean("ismemory", false);
			loadviewscontent();
		}
		handler = new Handler() {
			public void handleMessage(Message msg) {
				dialog.cancel();
				super.handleMessage(msg);
				switch (msg.what) {
				case -1:
					Toast.makeText(LoginActivity.this, "用户名或密码错误！！！",
							Toast.LENGTH_SHORT).show();
					break;
				case 1:
					// The response counts as a success only when its first element is "1"; any
					// other value shows the retry toast, and UserInfo is left unchanged.
					if (result[0].equals("1")) {
						Toast.makeText(LoginActivity.this, "登陆成功！！！",
								Toast.LENGTH_SHORT).show();
						UserInfo.LOGINSTATE = 1;
						// result[1] is parsed as an int, so it must hold a plain integer string
						// for the user id.
						UserInfo.userid = Integer.parseInt(result[1]);
						UserInfo.username = username;
						usName = username;
						LoginActivity.this.finish();
					} else {
						Toast.makeText(LoginActivity.this, "登陆失败，请重试！！！",
								Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
				}
			}
		};
	}

	private void initview() {
		this.nameEditText = (EditText) findViewById(R.id.edit_login_username);
		this.passwordEditText = (EditText) findViewById(R.id.edit_login_userpassword);
		this.ismemoryBox = (CheckBox) findViewById(R.id.checkbox_ispassword_memory);
		submitButton = (Button) findViewById(R.id.btn_login_ok);
		submitButton.setOnClickListener(this);

		this.regButton = (Button) findViewById(R.id.btn_reg_ok);
		this.regButton.setOnClickListener(this);
	}

	private void loadviewscontent() {
		nameEditText.setText(username);
		// reserve removes the saved password when remember-me is off, so the getString default ""
		// would apply here anyway.
		if (ismemory) {
			passwordEditText.setText(userpassword);
		}
		ismemoryBox.setChecked(ismemory);
	}

	private void submituserinfo() {
		// Both values are trimmed, so input made only of spaces counts as empty and is rejected
		// below.
		username = nameEditText.getText().toString().trim();
		userpassword = passwordEditText.getText().toString().trim();
		ismemory = ismemoryBox.isChecked();
		if (username.equals("")) {
			Toast.makeText(this, "请输入用户名！！！", Toast.LENGTH_SHORT).show();
		} else if (userpassword.equals("")) {
			Toast.makeText(this, "请输入密码！！！", Toast.LENGTH_SHORT).show();
		} else {
			// Preferences are written before the network call, so the name and the remember choice
			// are kept even if the login then fails.
			reserve();
			submit(username, userpassword);
		}
	}

	private void submit(final String username, final String password) {
		dialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				result = sanlianservice.UserLogin(username, password);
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

	/**
	 * Saves the password only when remember-me is checked and deletes any stored copy otherwise.
	 * commit() writes synchronously on the calling thread.
	 */
	private void reserve() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("username", username);
		if (ismemory) {
			editor.putString("password", userpassword);
		} else {
			editor.remove("password");
		}
		editor.putBoolean("ismemory", ismemory);
		editor.commit();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_login_ok) {
			submituserinfo();
		} else if (v.getId() == R.id.btn_reg_ok) {
			Intent intent = new Intent(this, RegisterUserActivity.class);
			startActivity(intent);
		}
	}

	public void back(View v) {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key, so key presses are not passed on to the default Activity
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return true;
	}
}
