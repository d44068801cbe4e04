/*
 * Takes a card number typed by the user, looks the member up on a background thread and then opens
 * the next screen or shows a not-found toast. onCreate reads the incoming extras (data, datas,
 * schedultid, userid, id) so they can be passed on later, and builds the main-thread Handler. A
 * click checks the field and calls getdata, which shows the dialog and runs
 * SanlianMservice.GetUserInfoByCartID with the logged-in UserInfo.userid. The worker thread stores
 * the list in models and posts what 1 or -1, and the handler reads models back.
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

import java.util.ArrayList;

import galdelix.yhuihui.model.UserInfo;
import galdelix.yhuihui.model.UserModel;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.SanlianMservice;
import galdelix.yhuihui.util.Sanlianservice;

public class InputNumActivity extends Activity implements View.OnClickListener {

	private Button btn = null;
	private Handler handler = null;
	private MyDialog dialog = null;
	private EditText editText = null;
	private ArrayList<UserModel> models = null;
	private UserModel usermodel = null;
	private SanlianMservice mservice = null;
	private String[] hidedata = null;
	private int data;
	private int datas;
	private String schedultid;
	private String userid;
	private Sanlianservice sanlianservice = null;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activityinputnum);
		// getIntExtra returns 0 when the caller did not supply "data" or "datas", so these fields
		// are always set.
		data=getIntent().getIntExtra("data",0);
		datas=getIntent().getIntExtra("datas",0);
		initview();
		schedultid=getIntent().getExtras().getString("schedultid");
		userid=getIntent().getExtras().getString("userid");
		id=getIntent().getExtras().getString("id");
		mservice=new SanlianMservice();
		// Created in onCreate, so it exists before any click can start getdata; it cancels the
		// dialog first so every result, including -1, closes the spinner.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				dialog.cancel();
				switch (msg.what) {
				case 1:
					// With no schedultid extra, the first model's fields are packed into one
					// string for GoodsPayKaActivity and this screen finishes. Otherwise only
					// schedultid and userid go to GoodsInputPassWordActivity, and this screen
					// stays on the back stack.
					if (getIntent().getStringExtra("schedultid") == (null)) {
						Intent intent = new Intent(InputNumActivity.this,
								GoodsPayKaActivity.class);
						intent.putExtra("model",
								getStrFromModel(models.get(0)));
						intent.putExtra("data", data);
						intent.putExtra("datas", datas);
						intent.putExtra("schedultid", schedultid);
						intent.putExtra("userid", userid);
						intent.putExtra("id", id);
						startActivity(intent);
						InputNumActivity.this.finish();
					} else {
						Intent scrintent = new Intent(InputNumActivity.this,
								GoodsInputPassWordActivity.class);
						scrintent.putExtra("schedultid", schedultid);
						scrintent.putExtra("userid", userid);
						startActivity(scrintent);
					}
					break;
				case -1:
					Toast.makeText(InputNumActivity.this, "此卡号用户不存在！",
							Toast.LENGTH_SHORT).show();
					break;
				case 2:
					dialog.cancel();
					break;
				case -2:
					dialog.cancel();
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * Joins six fields with commas behind the "sanlianM" tag; card "123", grade "Gold", integral
	 * 50, user 7, grade id 2 give "sanlianM,123,Gold,50,7,2".
	 */
	private String getStrFromModel(UserModel model) {
		return "sanlianM," + model.getCardId() + "," + model.getGradeName()
				+ "," + model.getIntegral() + "," + model.getUserID() + ","
				+ model.getGradeID();
	}

	private void initview() {
		btn = (Button) findViewById(R.id.button_inputnum_submit);
		editText = (EditText) findViewById(R.id.edittext_inputnum_num);
		btn.setOnClickListener(this);
		dialog = new MyDialog(this);
	}

	public void back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		// The text is compared without trimming, so input made only of spaces is still sent to the
		// lookup.
		if (editText.getText().toString().equals("")) {
			Toast.makeText(this, "请输入您的卡号！", Toast.LENGTH_SHORT).show();
		} else {
			getdata(editText.getText().toString());
		}
	}

	private void getdata(final String str) {
		dialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				models = mservice.GetUserInfoByCartID(
						str, UserInfo.userid);
				Message message = new Message();
				// A null result from the service means no member for that card; what -1 makes the
				// handler show the not-found toast.
				if (models != null) {
					message.what = 1;
				} else {
					message.what = -1;
				}
				handler.sendMessage(message);
			}
		}).start();
	}
}
