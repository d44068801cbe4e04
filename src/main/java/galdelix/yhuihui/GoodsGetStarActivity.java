/*
 * Lets the user move a balance out, either as cash to a chosen bank card or as points. onCreate
 * wires the views and builds a main-thread Handler, then starts two worker threads: one loads the
 * card list and posts 1, the other loads user info and posts 4. Case 4 then starts a third thread
 * that fetches a proportion and posts 2. Each submit button checks the amount and password, shows
 * a spinner, and calls the service on a thread that stores an int code in the shared field result;
 * the handler then turns that code into a dialog or toast. Tapping the card text opens a bottom
 * panel listing the cards, and panelHidden tells the back key whether to close that panel or
 * finish.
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

public class GoodsGetStarActivity extends Activity implements View.OnClickListener
{
	private TextView bonus_now = null;																			//赏星余额
	private TextView cardnumview = null;
	private LinearLayout buttomview = null;
	private LinearLayout otherview = null;
	private TextView moneyTextView = null;
	private EditText password = null;
	private EditText moneyview = null;
	private Animation animation = null;
	private Animation animation1 = null;
	private Button buttom_ok_btn = null;
	private Button getmoney_ok_btn = null;
	private Button getIntegral_ok_btn=null;
	private ListView banklist = null;
	private GoodsGetMoneyBankAdapter adapter = null;
	private ArrayList<BankModel> models = null;
	private SanlianMservice mservice = null;
	private Sanlianservice sanlianservice=null;
	private Button registerButton = null;
	/**
	 * Bank id of the chosen card, filled from the first card when the list arrives or from a list
	 * tap; submitmoney refuses to run while it is null.
	 */
	private String cardID;
	/**
	 * Code from the last submit call, written on a worker thread and read by the handler in case 3
	 * or -3; 0 means the call gave no answer.
	 */
	private int result;
	/**
	 * True while the card panel is gone; showview, hideview and onKeyDown keep it in step with the
	 * panel's visibility.
	 */
	private boolean panelHidden = true;
	private Handler handler = null;
	private MyDialog dialog = null;
	private MyDialogs dialogs = null;
	private String bonus = null;
	/**
	 * Static and never written in this class, so the screen shows whatever value it holds when
	 * initview runs.
	 */
	public static double bonusNow = 0;						//带传入的余额
	/**
	 * Static, set from the fetched user info in handler case 4.
	 */
	public static  String gradeId=null;
	/**
	 * Written by the getBonus worker; a result of 0 posts -2, which the handler ignores.
	 */
	private float rate;								//积分比例
	private int num;
	private SoundPool sp;									//声音播放
	private UserModel countModel=null;											//用户信息

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_get_star);
		this.bonus = getIntent().getStringExtra("bonus");
		this.models = new ArrayList<BankModel>();
		this.initview();
		// Success dialog, shown only when a submit returns code 100.
		this.dialogs = new MyDialogs(this, "提示！", "操作成功！如提积分，请检查账户积分。如提现,工作日内9：00-16：00及时到账，非工作日提现顺延到下个工作日到账！", true);
		// 加载转圈动画
		this.dialog = new MyDialog(this);
		this.mservice = new SanlianMservice();
		this.sanlianservice=new Sanlianservice();
		// Built on the main thread in onCreate, so every worker's message is handled on the UI
		// thread, where views may be touched.
		handler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				// Workers post negative what values on a null or zero result. Only -3 (no
				// withdrawal answer) has a case, as a failed withdrawal; the others are dropped.
				switch (msg.what)
				{
					case 1:
						// The first card becomes the default selection; an empty list leaves
						// cardID null, so cash submits are blocked until a card exists.
						if(GoodsGetStarActivity.this.models.size() != 0)
						{
							GoodsGetStarActivity.this.cardnumview.setText(GoodsGetStarActivity.this.models.get(0).getBankname()+"("+GoodsGetStarActivity.this.models.get(0).getBankcode()+")");

							GoodsGetStarActivity.this.cardID = GoodsGetStarActivity.this.models.get(0).getBankid();
						}
						else
						{
							GoodsGetStarActivity.this.cardnumview.setText("你的到款卡号列表为空，请注册卡号！");									//cardnumview 支付卡号
						}
						// The adapter gets the same list that the item click listener indexes by
						// position.
						GoodsGetStarActivity.this.adapter = new GoodsGetMoneyBankAdapter(GoodsGetStarActivity.this, GoodsGetStarActivity.this.models);
						GoodsGetStarActivity.this.banklist.setAdapter(GoodsGetStarActivity.this.adapter);
						break;
					case 2:
						Toast.makeText(GoodsGetStarActivity.this, "获取奖金兑换准则成功", Toast.LENGTH_SHORT).show();
						break;
					// With -3, result is 0, which matches none of the codes below, so the generic
					// failure toast shows.
					case -3:
					case 3:
						// 关闭转圈动画
						GoodsGetStarActivity.this.dialog.cancel();
						// Codes 100 to 105 are the only ones told apart; any other value, 0
						// included, gives the generic failure toast.
						if(GoodsGetStarActivity.this.result == 100)
						{
							// 弹窗显示
							GoodsGetStarActivity.this.dialogs.show();
						}
						else if(GoodsGetStarActivity.this.result == 102)
						{
							Toast.makeText(GoodsGetStarActivity.this, "支付密码失败，请重试", Toast.LENGTH_SHORT).show();
						}
						else if(GoodsGetStarActivity.this.result == 103)
						{
							Toast.makeText(GoodsGetStarActivity.this, "你的奖金不足。。。", Toast.LENGTH_SHORT).show();
						}
						else if(GoodsGetStarActivity.this.result == 104)
						{
							Toast.makeText(GoodsGetStarActivity.this, "累计消费不足不能提现。。。", Toast.LENGTH_SHORT).show();
						}
						else if(GoodsGetStarActivity.this.result == 105)
						{
							Toast.makeText(GoodsGetStarActivity.this, "超过每日提现的限额。。。", Toast.LENGTH_SHORT).show();
						}
						else
						{
							Toast.makeText(GoodsGetStarActivity.this, "提现失败！！！", Toast.LENGTH_SHORT).show();
						}
						break;
					case 4:
						// Message 4 is sent only when countModel is non-null, so reading it here
						// is covered; the proportion fetch starts only after user info has
						// arrived.
						GoodsGetStarActivity.gradeId=GoodsGetStarActivity.this.countModel.getGradeID();
						GoodsGetStarActivity.this.getBonus();

						break;
				}
			}
		};
		// Both threads run at once, so messages 1 and 4 can arrive in either order.
		getbanklist();
		getData();
	}
	private void getData() {
		// 启动线程 获取用户信息
		new Thread(new Runnable() {
			@Override
			public void run() {
				GoodsGetStarActivity.this.countModel = GoodsGetStarActivity.this.sanlianservice.FetchUserInformation(UserInfo.userid);
				Message message = new Message();
				if (GoodsGetStarActivity.this.countModel == null) {
					message.what = -4;
				} else {
					message.what=4;
				}
				GoodsGetStarActivity.this.handler.sendMessage(message);
			}
		}).start();

	}



	private void getBonus()
	{

		new Thread(new Runnable()
		{
			public void run()
			{
				GoodsGetStarActivity.this.rate = GoodsGetStarActivity.this.mservice.GetGradeBackProportion2();
				Message message = new Message();
				if(GoodsGetStarActivity.this.rate == 0)
				{
					message.what = -2;
				}
				else
				{
					message.what = 2;
				}
				GoodsGetStarActivity.this.handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * 初始化界面
	 */
	private void initview()
	{
		this.cardnumview = (TextView) this.findViewById(R.id.textview_getbonus_cardview);
		this.buttomview = (LinearLayout) this.findViewById(R.id.view_getbonus_buttom_view);
		this.buttom_ok_btn = (Button) this.findViewById(R.id.btn_getbonus_buttom_btnok);
		this.getmoney_ok_btn = (Button) this.findViewById(R.id.btn_getbonus_summit_get);
		this.getIntegral_ok_btn=(Button) this.findViewById(R.id.btn_getIntegral_summit_get);
		this.banklist = (ListView) this.findViewById(R.id.listview_getbonus_bank_list);
		this.otherview = (LinearLayout) this.findViewById(R.id.view_getbonus_bank_otherview);
		this.registerButton = (Button) this.findViewById(R.id.btn_getbonus_register_btn);
		this.password = (EditText) this.findViewById(R.id.edittext_getbonus_password);
		this.moneyview = (EditText) this.findViewById(R.id.edittext_getbonus_money);
		this.moneyTextView = (TextView) this.findViewById(R.id.view_getbonus_bank_money_switch);
		//赏星余额
		this.bonus_now = (TextView) this.findViewById(R.id.bouns_now);
		// A double is printed in Java form, e.g. 0 shows as "0.0" and 12.5 as "12.5".
		this.bonus_now.setText(bonusNow +"");
		this.registerButton.setOnClickListener(this);
		this.cardnumview.setOnClickListener(this);
		this.buttom_ok_btn.setOnClickListener(this);
		this.otherview.setOnClickListener(this);
		this.getmoney_ok_btn.setOnClickListener(this);
		this.getIntegral_ok_btn.setOnClickListener(this);

		this.moneyview.setOnFocusChangeListener(new MyFocusListener());
		this.banklist.setOnItemClickListener(new MyItemClickListener());
	}

	// 控件点击事件
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.textview_getbonus_cardview:
				showview();						//调用弹窗方法
				break;
			case R.id.btn_getbonus_buttom_btnok:
				hideview();
				break;
			case R.id.view_getbonus_bank_otherview:
				hideview();
				break;
			case R.id.btn_getbonus_summit_get:
				// Only an empty amount or the exact text "0" is rejected, so "0.0" or "00" passes;
				// the cash path also needs a selected card.
				if(this.moneyview.getText().toString().equals("0") || this.moneyview.getText().toString().equals("") || this.cardID == null || this.moneyview.getText().toString().equals("") || this.password.getText().toString().equals(""))
				{
					Toast.makeText(this, "请填写完整项！！！", Toast.LENGTH_SHORT).show();
				}
				else
				{
					//将赏星数据转过去
					submitmoney();

				}
				break;
			case R.id.btn_getIntegral_summit_get:
				// Points go to the account itself, so no card check is made here.
				if(this.moneyview.getText().toString().equals("0") || this.moneyview.getText().toString().equals("") || this.moneyview.getText().toString().equals("") || this.password.getText().toString().equals(""))
				{
					Toast.makeText(this, "请填写完整项！！！", Toast.LENGTH_SHORT).show();
				}
				else
				{
					//将积分数据转过去
					submitIntegral();



				}
				break;
		}
	}

	/**
	 * Shows an error dialog whose confirm button clears the amount field.
	 */
	private void createrroDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("错误提示！");
		builder.setMessage("你的积分不足，请重新输入提现金额！");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				GoodsGetStarActivity.this.moneyview.setText("");
			}
		});
		builder.create().show();
	}

	/**
	 * 提交事件
	 */
	public void submitmoney()
	{
		// The spinner stays up until the handler cancels it in case 3 or -3.
		this.dialog.show();
		//赏星余额提现
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Amount and password are sent as typed text; the service's int return decides
				// between messages 3 and -3.
				GoodsGetStarActivity.this.result = GoodsGetStarActivity.this.mservice.UserGetMoneyStar(UserInfo.userid, GoodsGetStarActivity.this.moneyview.getText() + "", GoodsGetStarActivity.this.cardID, GoodsGetStarActivity.this.password.getText() + "");
				Message message = new Message();
				if(GoodsGetStarActivity.this.result == 0)
				{
					message.what = -3;
				}
				else
				{
					message.what = 3;
				}
				GoodsGetStarActivity.this.handler.sendMessage(message);
			}
		}).start();
	}
	public void submitIntegral()
	{
		// 积分余额提现
		this.dialog.show();
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{

				// Same flow as submitmoney but without a card id, so either path's code goes
				// through the same handler cases.
				GoodsGetStarActivity.this.result = GoodsGetStarActivity.this.mservice.UserGetMoneyIntegral(UserInfo.userid, GoodsGetStarActivity.this.moneyview.getText() + "", GoodsGetStarActivity.this.password.getText() + "");
				Message message = new Message();
				if(GoodsGetStarActivity.this.result == 0)
				{
					message.what = -3;
				}
				else
				{
					message.what = 3;
				}
				GoodsGetStarActivity.this.handler.sendMessage(message);
			}
		}).start();

	}


	/**
	 * Drops the decimal point and keeps one fractional digit; e.g. "12.34" splits into "12" and
	 * "34", giving "12" + "3" = "123". The input needs a dot followed by at least one digit.
	 */
	public String FormatStr(String value)
	{
		String result = "";
		System.out.println(value);
		String data[] = value.split("\\.");
		System.out.println("我的数组长度" + data.length);
		if(data != null)
		{
			System.out.println(data[0]);
			System.out.println(data[1]);
			for (int i = 0; i < data[0].length(); i++)
			{
				result = result + data[0].charAt(i);
			}
			result = result + data[1].charAt(0);
			return result;
		}
		else
		{
			return value;
		}
	}

	/**
	 * 获取用户银行卡列表
	 */
	private void getbanklist()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// The service result replaces the empty list made in onCreate; a null result posts
				// -1, which the handler drops, so no adapter is set.
				GoodsGetStarActivity.this.models = GoodsGetStarActivity.this.mservice.GetMyBankCardList(UserInfo.userid + "");
				Message message = new Message();
				if(GoodsGetStarActivity.this.models == null)
				{
					message.what = -1;
				}
				else
				{
					message.what = 1;
				}
				GoodsGetStarActivity.this.handler.sendMessage(message);
			}
		}).start();
	}


	/**
	 * 隐藏的buttomview
	 */
	private void hideview()
	{
		// Hiding resets panelHidden so the next back press finishes the activity.
		if(this.buttomview.getVisibility() == View.VISIBLE)
		{
			this.animation1 = AnimationUtils.loadAnimation(this, R.anim.dialog_exit);
			this.buttomview.setAnimation(this.animation1);
			this.buttomview.setVisibility(View.GONE);
			this.panelHidden = true;
		}
	}

	private void showview()
	{
		// The card panel only opens from the hidden state and a repeat tap does nothing.
		// panelHidden false marks it as open for the back key.
		if(this.buttomview.getVisibility() == View.GONE)
		{
			this.animation = AnimationUtils.loadAnimation(this, R.anim.dialog_enter);
			this.buttomview.setAnimation(this.animation);
			this.buttomview.setVisibility(View.VISIBLE);
			this.panelHidden = false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// With the panel open, back only closes it; otherwise it finishes the activity.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(this.panelHidden)
			{
				this.finish();
				this.panelHidden = true;
			}
			else
			{
				this.hideview();
				this.panelHidden = true;
			}
		}
		// Returns true for every key, so all key presses stop here.
		return true;
	}

	/**
	 * 返回按钮
	 *
	 * @param v
	 */
	public void back(View v)
	{
		// Finishes at once, even while the card panel is open.
		this.finish();
	}

	/**
	 * listview 点击事件
	 *
	 */
	private class MyItemClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// 隐藏弹窗
			GoodsGetStarActivity.this.hideview();
			// The position indexes models directly, which matches the rows because the adapter was
			// built from this list.
			GoodsGetStarActivity.this.cardnumview.setText(GoodsGetStarActivity.this.models.get(position).getBankname()+"("+GoodsGetStarActivity.this.models.get(position).getBankcode()+")");
			GoodsGetStarActivity.this.cardID = GoodsGetStarActivity.this.models.get(position).getBankid();
		}
	}

	/**
	 * edittext失去焦点
	 */

	private class MyFocusListener implements View.OnFocusChangeListener
	{
		@Override
		public void onFocusChange(View v, boolean hasFocus)
		{
			// When the amount field loses focus, its text is copied unchanged into moneyTextView.
			if(!hasFocus)
			{
				String text = GoodsGetStarActivity.this.moneyview.getText().toString();
				GoodsGetStarActivity.this.moneyTextView.setText(text);
			}
		}
	}
}
