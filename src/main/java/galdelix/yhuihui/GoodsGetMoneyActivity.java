/*
 * Android screen for turning the user's points into a bank withdrawal. onCreate reads the user's
 * points from the intent extra "integer", wires the views, builds the handler and starts two
 * worker threads: one loads the bank card list and one loads user info. When user info arrives,
 * the handler stores the grade id and starts a third thread for the exchange rate. Each worker
 * writes a shared field (models, countModel, rate, result) before posting a message, and the
 * handler reads that field on the main thread. The amount shown is computed from points times rate
 * when the points field loses focus, and submit sends it together with the points, card id and
 * password.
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

public class GoodsGetMoneyActivity extends Activity implements View.OnClickListener{

	@SuppressWarnings("unused")
	private SoundPool sp;//声音池
	
	/**
	 * Static, so it holds the last grade id loaded by any instance; it is set only in case 4 of
	 * the handler.
	 */
	@SuppressWarnings("unchecked")//等级id
	public static String gradeId = null;
	private String cardID;//银行卡ID
	/**
	 * Status code written by the submit thread and read by the handler: 0 means no answer, 100
	 * success, 102 wrong password, 103 too few points, 106 below the minimum amount.
	 */
	private int result;//取现操作
	/**
	 * Stays 0 until the rate thread succeeds; while it is 0 the focus listener computes no amount.
	 */
	private float rate;//兑换率
	@SuppressWarnings("unused")
	private int num;
	private TextView cardnumview = null;
	private LinearLayout buttomview = null;
	private LinearLayout otherview = null;
	private TextView moneyTextView = null;//兑换比例与提现金额
	private EditText password = null;//取现密码
	private EditText moneyview = null;//点现积分
	private Animation animation = null;
	private Animation animation1 =null;
	private Button buttom_ok_btn = null;
	private Button getmoney_ok_btn = null;
	private ListView banklist = null;//银行卡列表
	private GoodsGetMoneyBankAdapter adapter = null;
	private ArrayList<BankModel> models = null;
	private  SanlianMservice mservice = null;
	private  Sanlianservice sanlianservice = null;
	private Button registerButton = null;
	/**
	 * Mirrors whether the bottom card panel is hidden; it starts true and is read by the back-key
	 * handler.
	 */
	private boolean panelHidden = true;
	private Handler handler = null;
	private MyDialog dialog = null;
	private MyDialogs dialogs = null;
	private String integer = null;//用户积分
	private UserModel countModel = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitygetmoney);
		integer = this.getIntent().getStringExtra("integer");
		models = new ArrayList<BankModel>();
		initview();
		
		dialogs = new MyDialogs(this, "提示！", "提现成功！工作日内9：00-16：00及时到账，非工作日提现顺延到下个工作日到账！", true);
		dialog = new MyDialog(this);
		mservice = new SanlianMservice();

		sanlianservice = new Sanlianservice();
		// Message codes: 1 bank list loaded, 2 rate loaded, 3 withdrawal answered, 4 user info
		// loaded. Negative codes mark a null or zero reply and change nothing on screen, but -3
		// (no withdrawal answer) is shown as a failed withdrawal.
		handler = new Handler(){
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what){
				
				case 1:
					// The first card is preselected, so cardID is set without a tap and the submit
					// check can pass.
					if(models.size()!=0){
						cardnumview.setText(models.get(0).getBankname()+"("+models.get(0).getBankcode()+")");
						cardID = models.get(0).getBankid();
					}else{
						cardnumview.setText("你的到款卡号列表为空，请注册卡号！");
					}
					
					// The adapter gets the same list as models, so list positions in
					// MyItemClickListener index models directly.
					adapter = new GoodsGetMoneyBankAdapter(GoodsGetMoneyActivity.this, models);
					banklist.setAdapter(adapter);
					break;
				case 2:
					Toast.makeText(GoodsGetMoneyActivity.this, "获取兑换准则成功", Toast.LENGTH_SHORT).show();
					break;
					
				// -3 falls through to the code for 3; result is then 0, so the generic failure
				// toast is shown.
				case -3:
				case 3:
					dialog.cancel();
					if(result == 100){
						dialogs.show();
					}else if(result == 102){
						Toast.makeText(GoodsGetMoneyActivity.this, "支付密码失败，请重试", Toast.LENGTH_SHORT).show();
					}else if(result == 103){
						Toast.makeText(GoodsGetMoneyActivity.this, "你的积分不足。。。", Toast.LENGTH_SHORT).show();
					}else if(result == 106){
						Toast.makeText(GoodsGetMoneyActivity.this, "金额需满100元，才能提现。", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(GoodsGetMoneyActivity.this, "提现失败！！！", Toast.LENGTH_SHORT).show();
					}
					break;
				case 4:
					// Message 4 is only sent when countModel is non-null. The rate is fetched only
					// after user info loads, so a -4 leaves rate at 0.
					gradeId = countModel.getGradeID();
					getinteger();
					break;
				}
				
			}
		};
		// The handler must already be assigned here, because both threads call
		// handler.sendMessage.
		getbanklist();
		getData();
		
	}
	/**
	 * Loads user info off the main thread and reports 4 on success or -4 on a null reply.
	 */
	private void getData(){
		new Thread(new Runnable(){

			@Override
			public void run() {
				countModel = sanlianservice.FetchUserInformation(UserInfo.userid);
				Message message = new Message();
				if(countModel ==null){
					message.what = -4;
				}else{
					message.what = 4;
				}
				handler.sendMessage(message);
				
			}
			
		}).start();
		
	}
	/**
	 * Fetches the exchange rate; a rate of 0 is reported as -2 and leaves the amount uncalculated.
	 */
	private void getinteger(){
		new Thread(new Runnable(){

			@Override
			public void run() {
				rate = mservice.GetBusinessBackIntegral();
				Message message = new Message();
				if(rate==0){
					message.what = -2;
				}else{
					message.what = 2;
				}
				
				handler.sendMessage(message);
			}
			
		}).start();
	}
	
	private void initview(){
		cardnumview = (TextView) this.findViewById(R.id.textview_getmoney_cardview);
		buttomview = (LinearLayout) this.findViewById(R.id.view_getmoney_buttom_view);
		buttom_ok_btn = (Button) this.findViewById(R.id.btn_getmoney_buttom_btnok);
		getmoney_ok_btn = (Button) this.findViewById(R.id.btn_getmoney_summit_get);
		banklist = (ListView) this.findViewById(R.id.listview_getmoney_bank_list);
		otherview = (LinearLayout) this.findViewById(R.id.view_getmoney_bank_otherview);
		registerButton = (Button) this.findViewById(R.id.btn_getmoney_register_btn);
		password = (EditText) this.findViewById(R.id.edittext_getmoney_password);
		moneyview = (EditText) this.findViewById(R.id.edittext_getmoney_money);
		moneyTextView = (TextView) this.findViewById(R.id.view_getmoney_bank_money_switch);
		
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
		switch(v.getId()){
		
		case R.id.view_getmoney_bank_otherview://隐藏底部
			hideview();
			break;
		case R.id.textview_getmoney_cardview://显示底部
			showview();
			break;
			
		case R.id.btn_getmoney_summit_get:
			moneyview.clearFocus();	// the amount is computed when the points field loses focus
			// Submission needs a selected card and non-empty points and password fields; a "-" in
			// the user's points also blocks it.
			if(integer.contains("-")||cardID==null||moneyview.getText().toString().equals("")||password.getText().toString().equals("")){
				Toast.makeText(this, "请填写完整项！！！", Toast.LENGTH_SHORT).show();
			}else{
				submit();
			}
			break;
		case R.id.btn_getmoney_buttom_btnok://隐藏底部
			hideview();
			break;
		
		}
		
	}
	
	/**
	 * On confirmation, it clears the points field so the user can enter a new amount.
	 */
	private void createrroDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("错误提示！");
		builder.setMessage("你的积分不足，请重新输入提现金额！");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				moneyview.setText("");
			}
		});
		builder.create().show();
	}
	
	/**
	 * The progress dialog shown here is cancelled by the handler on message 3 or -3.
	 */
	public void submit(){
		dialog.show();
		new Thread(new Runnable(){

			@Override
			public void run() {
				// The amount sent is the text of moneyTextView as last set by the focus listener,
				// not a fresh calculation.
				result = mservice.UserGetMoney
						(UserInfo.userid, moneyTextView.getText().toString(), moneyview.getText().toString(), cardID, password.getText().toString());
				Message message = new Message();
				if(result ==0){
					message.what = -3;
				}else{
					message.what = 3;
				}
				handler.sendMessage(message);
			}
			
		}).start();
	}
	/**
	 * Keeps the digits before the dot plus the first digit after it and drops the dot; for
	 * example, "12.34" splits into "12" and "34" and yields "123".
	 */
	public String FormatStr(String str){
		String result = "";//记录格式化后的输出
		System.out.println(str);
		String[] data = str.split("\\.");
		System.out.println("我的数组长度"+data.length);
		if (data != null) {
			System.out.println(data[0]);
			System.out.println(data[1]);
			for(int i = 0;i<data[0].length();i++){
				
				result = result + data[0].charAt(i);
			}
			
			result = result + data[1].charAt(0);
		}else {
			return str;
		}
		return result;
	}
	
	@SuppressWarnings("unchecked")
	private void getbanklist(){
		new Thread(new Runnable(){

			@Override
			public void run() {
				// A null list reports -1, so case 1 never runs, cardID stays null and the submit
				// check refuses.
				models = mservice.GetMyBankCardList(String.valueOf(UserInfo.userid));
				Message message = new Message();
				if(models == null){
					message.what  = -1;
				}else{
					message.what = 1;
				}
				handler.sendMessage(message);
			}
			
		}).start();
	}
	
	/**
	 * This acts only when the panel is visible; it plays the exit animation and marks the panel
	 * hidden.
	 */
	private void hideview(){
		if(buttomview.getVisibility()==View.VISIBLE){
			animation1 = AnimationUtils.loadAnimation(this, R.anim.dialog_exit);
			buttomview.setAnimation(animation1);
			buttomview.setVisibility(View.GONE);
			
			panelHidden = true;
		}
	}
	
	/**
	 * This acts only when the panel is gone; it plays the enter animation and marks the panel
	 * shown.
	 */
	private void showview(){
		if(buttomview.getVisibility()==View.GONE){
			animation = AnimationUtils.loadAnimation(this, R.anim.dialog_enter);
			buttomview.setAnimation(animation);
			buttomview.setVisibility(View.VISIBLE);
			
			panelHidden =false;
		}
		
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen when the panel is hidden, otherwise it only hides the panel. The
		// method returns true for every key, so all key presses are consumed here.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(panelHidden){
				finish();
				panelHidden = true;
			}else{
				hideview();
				panelHidden = true;
			}
		}
		
		return true;
		
	}
	public void back(View v) {
		finish();
	}
	
	private class MyFocusListener implements View.OnFocusChangeListener{

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus){
				
			}else {
				
				String str = moneyview.getText().toString();
				if((str==null)||(str.length()==0)||(rate==0)){
					
				}else{
					// Example: 250 points at rate 0.5 gives 125.0; Math.round returns 125, and
					// dividing by 1.0 shows "125.0". An amount of 125.6 would show "126.0".
					float amount = Integer.parseInt(str)*rate;//（提现积分*兑换率）
					moneyTextView.setText(String.valueOf(Math.round(1.0F*amount)/1.0));//四舍五入取整
				}
				
			}
		}
	}
	
	/**
	 * Tapping a card hides the panel, shows that card's name and code, and makes it the card the
	 * withdrawal is sent to.
	 */
	private class MyItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			hideview();
			cardnumview.setText(models.get(position).getBankname()+"("+models.get(position).getBankcode()+")");
			cardID = models.get(position).getBankid();
		}
	}
}
