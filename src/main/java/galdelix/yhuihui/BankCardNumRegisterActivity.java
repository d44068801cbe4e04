/*
 * Collects a card number, issuing bank and branch address, and refuses to submit while any of them
 * is blank after trimming. A worker thread then sends them, with the logged-in member's id and
 * name, to AddMyBankCard and stores the returned code in result before posting message 1. The
 * handler on the UI thread closes the progress dialog. On code 100 it opens the card list and
 * finishes; otherwise it shows a failure toast and leaves the form filled for another try.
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

import galdelix.yhuihui.model.UserInfo;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.SanlianMservice;

/**
 * 添加银行卡：卡号、开户银行、开户行地址，提交后回到银行卡列表
 */
public class BankCardNumRegisterActivity extends Activity implements View.OnClickListener {
	private EditText cardnumview = null; // 卡号
	private EditText cardnameview = null; // 开户银行
	private EditText cardaddressview = null; // 开户行地址
	private Button okbutton = null;
	private SanlianMservice mservice = null;
	private MyDialog dialog = null;
	private Handler handler = null;
	/**
	 * Written by the worker thread just before it posts message 1 and read by the handler
	 * afterwards; any code other than 100 counts as failure.
	 */
	private int result = 0; // 添加结果，100为成功

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitygoodsbankregister);
		mservice = new SanlianMservice();
		dialog = new MyDialog(this);
		cardnumview = (EditText) findViewById(R.id.edit_bank_register_cardnum);
		cardnameview = (EditText) findViewById(R.id.edit_bank_register_cardName);
		cardaddressview = (EditText) findViewById(R.id.edit_bank_register_cardAddress);
		okbutton = (Button) findViewById(R.id.btn_bank_register_ok);
		okbutton.setOnClickListener(this);
		handler = new Handler() {
			public void handleMessage(Message msg) {
				// The dialog is cancelled before the switch, so it closes whatever code arrives.
				dialog.cancel();
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					if (result == 100) {
						Toast.makeText(BankCardNumRegisterActivity.this, "添加银行卡成功！！！", Toast.LENGTH_SHORT).show();
						// 列表页打开本页时已关闭，这里重新打开银行卡列表
						Intent intent = new Intent(BankCardNumRegisterActivity.this, GoodsCardManaActivity.class);
						startActivity(intent);
						finish();
					} else {
						Toast.makeText(BankCardNumRegisterActivity.this, "添加银行卡失败！！！", Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		String cardnum = cardnumview.getText().toString().trim();
		String cardname = cardnameview.getText().toString().trim();
		String cardaddress = cardaddressview.getText().toString().trim();
		// The fields are trimmed first, so input of only spaces counts as empty and nothing is
		// sent.
		if (cardnum.equals("") || cardname.equals("") || cardaddress.equals("")) {
			Toast.makeText(this, "请填写完整项！！！", Toast.LENGTH_SHORT).show();
		} else {
			submit(cardnum, cardname, cardaddress);
		}
	}

	private void submit(final String cardnum, final String cardname, final String cardaddress) {
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 持卡人为当前登录的会员
				result = mservice.AddMyBankCard(String.valueOf(UserInfo.userid), cardnum, cardname,
						cardaddress, UserInfo.username);
				// The message carries no data; the handler reads the shared result field instead.
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		}).start();
	}

	public void back(View v) {
		finish();
	}
}
