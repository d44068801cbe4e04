/*
 * Withdraws bonus to one of the user's registered bank cards. onCreate starts two background
 * loads: the card list, and the user info, which on arrival stores the grade id and starts a third
 * load for the conversion rate. Each worker thread writes its result into a field and then posts a
 * numbered message, so the main-thread handler reads that field only after it has been set. The
 * rate drives the converted amount shown when the amount field loses focus. Submitting sends
 * amount, card and password on another thread, and the handler turns the returned code into a
 * dialog or toast.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import galdelix.yhuihui.adapter.GoodsGetMoneyBankAdapter;
import galdelix.yhuihui.model.BankModel;
import galdelix.yhuihui.model.UserInfo;
import galdelix.yhuihui.model.UserModel;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.MyDialogs;
import galdelix.yhuihui.util.SanlianMservice;
import galdelix.yhuihui.util.Sanlianservice;

/**
 * <p/>提现
 */
public class GoodsGetBonusActivity extends Activity implements View.OnClickListener {
	/**
	 * 控件
	 */
	private TextView cardnumview = null;
	private LinearLayout buttomview = null;
	private LinearLayout otherview = null;
	private TextView moneyTextView=null;
	private EditText password=null;
	private TextView bonus_now = null;
	private Animation animation = null;
	private Animation animation1 = null;
	private Button buttom_ok_btn = null;
	private Button getmoney_ok_btn = null;
	private ListView banklist = null;
	private GoodsGetMoneyBankAdapter adapter = null;
	private ArrayList<BankModel> models = null;
	private SanlianMservice mservice = null;
	private Sanlianservice sanlianservice=null;
	private Button registerButton = null;
	/**
	 * True while the card panel is closed. showview clears it, and hideview and the back key set
	 * it. onKeyDown reads it to choose between closing the panel and finishing.
	 */
	private boolean panelHidden = true;
	/**
	 * Bank id of the chosen card. It stays null until the list loads with a card or the user picks
	 * one, and while it is null submission is refused.
	 */
	private String cardID;
	private Handler handler = null;
	private MyDialog dialog=null;
	private MyDialogs dialogs=null;
	//提现的积分
	private EditText moneyview=null;
	/**
	 * Stays 0 until getBonus succeeds, and the focus listener skips the conversion while it is 0.
	 */
	private float rate;
	/**
	 * Static, so the value is shared by every instance of this screen; case 4 of the handler
	 * assigns it.
	 */
	public static String gradeId=null;
	public static double bonusNow=0.0;
	private int num;
	/**
	 * Raw text from the intent extra; a minus sign anywhere in it blocks submission in onClick.
	 */
	private String bonus=null;
	private SoundPool sp;//声音池
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_get_bonus);

		bonus=getIntent().getStringExtra("bonus");

		models = new ArrayList<BankModel>();
		initview();
		// Built once and shown again for every successful withdrawal.
		dialogs=new MyDialogs(this,"提示！", "提现成功！工作日内9：00-16：00及时到账，非工作日提现顺延到下个工作日到账！",true);
		dialog=new MyDialog(this);

		mservice = new SanlianMservice();
		sanlianservice=new Sanlianservice();
		// Message codes: 1 means the bank list loaded, 2 the grade ratio loaded, 3 a withdrawal
		// result, and 4 the user info loaded. The workers send negative codes on failure: -3 is
		// shown as a failed withdrawal, the others fall to default and are ignored.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// The first card is preselected, so a user with one card can submit without
					// opening the panel.
					if (models.size() != 0) {
						cardnumview.setText(models.get(0).getBankname() + "("
								+ models.get(0).getBankcode() + ")");
						cardID = models.get(0).getBankid();
					} else {

						// cardID is left null here, so the submit check keeps failing until a card
						// exists.
						cardnumview.setText("你的到款卡号列表为空，请注册卡号！");
					}
					adapter = new GoodsGetMoneyBankAdapter(
							GoodsGetBonusActivity.this, models);
					banklist.setAdapter(adapter);
					break;
				case 2:
					Toast.makeText(GoodsGetBonusActivity.this, "获取奖金兑换准则成功", Toast.LENGTH_SHORT).show();
					break;

				case -3:
				case 3:
					dialog.cancel();
					// 100 is success. 102 to 106 each map to a specific refusal, and any other
					// code shows the generic failure, 0 too, which submit sends as -3.
					if (result == 100) {

						dialogs.show();

					} else if(result==102){
						Toast.makeText(GoodsGetBonusActivity.this, "支付密码失败，请重试", Toast.LENGTH_SHORT).show();
					}
					else if(result==103){
						Toast.makeText(GoodsGetBonusActivity.this, "你的奖金不足。。。", Toast.LENGTH_SHORT).show();
					}
					else if(result==104){
						Toast.makeText(GoodsGetBonusActivity.this, "超过每日提现次数限制。。。", Toast.LENGTH_SHORT).show();
					}
					else if(result==105){
						Toast.makeText(GoodsGetBonusActivity.this, "超过每日提现的限额。。。", Toast.LENGTH_SHORT).show();
					}
					else if(result==106){
						Toast.makeText(GoodsGetBonusActivity.this, "提现金额需满100元，才能提现。", Toast.LENGTH_SHORT).show();
					}
					else {
						Toast.makeText(GoodsGetBonusActivity.this, "提现失败！！！", Toast.LENGTH_SHORT)
								.show();
					}
					break;
				case 4:
					// countModel was assigned by the worker before this message was posted. The
					// rate load is chained here so it starts only once the user info has arrived.
					gradeId=countModel.getGradeID();
					getBonus();
					break;
				default:
					break;
				}
			}

			;
		};
		// The two loads run at the same time, so messages 1 and 4 can arrive in either order.
		getbanklist();
		getData();
	}

	private UserModel countModel=null;
	private void getData() {
		new Thread(new Runnable() {

			@Override
			public void run() {

				countModel = sanlianservice.FetchUserInformation(UserInfo.userid);
				Message message = new Message();
				if (countModel==null) {
					message.what = -4;
				} else {
					message.what = 4;
				}
				handler.sendMessage(message);
			}
		}).start();
	}
	private void getBonus() {
//		获得对应等级的比例
		new Thread(new Runnable() {

			@Override
			public void run() {

				rate = mservice.GetGradeBackProportion2();

				Message message = new Message();
				// A rate of 0 counts as failure; the resulting -2 falls to default in the handler,
				// so rate stays 0 and no conversion is shown.
				if (rate==0) {
					message.what = -2;
				} else {
					message.what = 2;
				}
				handler.sendMessage(message);
			}
		}).start();
	}

	private void initview() {

		cardnumview = (TextView) findViewById(R.id.textview_getbonus_cardview);
		buttomview = (LinearLayout) findViewById(R.id.view_getbonus_buttom_view);
		buttom_ok_btn = (Button) findViewById(R.id.btn_getbonus_buttom_btnok);
		getmoney_ok_btn = (Button) findViewById(R.id.btn_getbonus_summit_get);
		banklist = (ListView) findViewById(R.id.listview_getbonus_bank_list);
		otherview = (LinearLayout) findViewById(R.id.view_getbonus_bank_otherview);
		registerButton = (Button) findViewById(R.id.btn_getbonus_register_btn);
		//在线转账时的支付密码
		password=(EditText) findViewById(R.id.edittext_getbonus_password);
		//输入提现的资金
		moneyview=(EditText) findViewById(R.id.edittext_getbonus_money);
		//计算现金
		moneyTextView=(TextView) findViewById(R.id.view_getbonus_bank_money_switch);
		bonus_now = (TextView) findViewById(R.id.bouns_now);
		bonus_now.setText(bonusNow+"");
		registerButton.setOnClickListener(this);
		cardnumview.setOnClickListener(this);
		buttom_ok_btn.setOnClickListener(this);
		otherview.setOnClickListener(this);
		getmoney_ok_btn.setOnClickListener(this);
		moneyview.setOnFocusChangeListener(new MyFocusListener());
		banklist.setOnItemClickListener(new MyItemClickListener());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_getbonus_bank_otherview:
			//隐藏
			hideview();
			break;
		case R.id.textview_getbonus_cardview:
			//显示
			showview();
			
			break;
		case R.id.btn_getbonus_summit_get:
			// Four checks: the bonus text has no minus sign, a card is chosen, and both the amount
			// and the password are non-empty.
			if(!bonus.contains("-")&&cardID!=null&&!moneyview.getText().toString().equals("")&&!password.getText().toString().equals("")){
							
				submit();
			}
			else {
				Toast.makeText(GoodsGetBonusActivity.this, "请填写完整项！！！", Toast.LENGTH_SHORT).show();
			}
			
			break;

		case R.id.btn_getbonus_buttom_btnok:
			hideview();
			break;
		}
	}

	private void createrroDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("错误提示！");
			builder.setMessage("你的积分不足，请重新输入提现金额！");
		
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Clearing the field also clears the input that the focus listener would convert
				// next.
				moneyview.setText("");
			}
		});
		builder.create().show();
		
	}

	/**
	 * Written by the submit worker and read by the handler in cases 3 and -3.
	 */
	private int result = 0;

	public void submit() {
		// The progress dialog opens before the request, and the handler cancels it whatever the
		// outcome.
		dialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {

				// The amount goes to the service as typed text, with no numeric check on this
				// side.
				result = mservice.UserGetMoneyByJF(UserInfo.userid, moneyview.getText()
						.toString(), cardID,password.getText().toString());

				Message message = new Message();
				if (result == 0) {
					message.what = -3;
				} else {
					message.what = 3;
				}
				handler.sendMessage(message);
			}
		}).start();

	}

	/**
	 * Keeps the integer part plus the first decimal digit and drops the dot, e.g. "12.345" gives
	 * "123". The input needs a dot followed by at least one character, because data[1].charAt(0)
	 * is read unconditionally.
	 */
	public String FormatStr(String str) {
		String result = "";
		System.out.println(str);
		String[] data = str.split("\\.");
		System.out.println("我的数组长度" + data.length);
		if (data != null) {
			System.out.println(data[0]);
			System.out.println(data[1]);
			for (int i = 0; i < data[0].length(); i++) {
				result += data[0].charAt(i);
			}
			result += data[1].charAt(0);
			str = result;
			return str;
		} else {

			return str;
		}

	}

	private void getbanklist() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The whole list is replaced. A null result posts -1, which the handler ignores,
				// so no adapter is ever set.
				models = mservice.GetMyBankCardList(String.valueOf(UserInfo.userid));

				Message message = new Message();
				if (models == null) {
					message.what = -1;
				} else {
					message.what = 1;
				}
				handler.sendMessage(message);
			}
		}).start();
	}

	private void hideview() {
		// Acts only when the panel is visible, so repeated calls do nothing.
		if (buttomview.getVisibility() == View.VISIBLE) {
			animation1 = AnimationUtils.loadAnimation(this,
					R.anim.dialog_exit);
			buttomview.setAnimation(animation1);
			buttomview.setVisibility(View.GONE);
			panelHidden = true;
		}

	}

	/**
	 * Picking a card closes the panel and replaces the shown card and cardID.
	 */
	private class MyItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			hideview();
			// position indexes models, the same list handed to the adapter, so positions match.
			cardnumview.setText(models.get(position).getBankname() + "("
					+ models.get(position).getBankcode() + ")");
			cardID = models.get(position).getBankid();
		}
	}

	/**
	 * Acts only when the panel is gone, so a second tap on the card text does nothing.
	 */
	private void showview() {
		if (buttomview.getVisibility() == View.GONE) {
			animation = AnimationUtils.loadAnimation(this,
					R.anim.dialog_enter);
			buttomview.setAnimation(animation);
			buttomview.setVisibility(View.VISIBLE);
			panelHidden = false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open panel; only a second back with the panel closed finishes the
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (panelHidden) {
				finish();
				panelHidden = true;
			} else {
				hideview();
				panelHidden = true;
			}
		}
		// Returns true for every key, so no key event reaches the default handling.
		return true;
	}

	public void back(View v) {
		finish();
	}
	
	/**
	 * <p/>EditText的焦点点击事件
	 */
	private class MyFocusListener implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			  // The conversion runs only when focus leaves the amount field.
			  if(!hasFocus){
				  String str= moneyview.getText().toString();
				  if(str!=null&&str.length()!=0){
					  if(rate!=0){
						  // The text is parsed as a whole number. For "250" with rate 0.8, amount
						  // is 200.0.
						  float amount=Integer.parseInt(str)*rate;
						  // Math.round of a float gives an int, and dividing by 1.0 turns it back
						  // into a double, so 200.0 displays as "200.0".
						  moneyTextView.setText(Math.round(amount*1)/1.0+"");
					  }
					  
				  }
			  }
		}
	}
}
