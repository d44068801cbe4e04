/*
 * Shows the logged-in member's account page. A worker thread fetches the member record for
 * UserInfo.userid and posts message 2 to a main-thread Handler, which fills in the card number,
 * points, bonus, grade name and a QR code from that record. Each tile click first checks
 * UserInfo.LOGINSTATE and sends a logged-out user (-1) to LoginActivity; otherwise it opens the
 * matching screen and passes values from model where that screen needs them. onRestart runs the
 * fetch again, so the page refreshes when the user comes back to it. A shared loading dialog is
 * shown before each fetch, and the Handler cancels it on any message.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

import galdelix.yhuihui.model.UserInfo;
import galdelix.yhuihui.model.UserModel;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.Sanlianservice;

public class UserCountActivity extends Activity implements View.OnClickListener {
	/**
	 * The RelativeLayout fields are clickable tiles; onClick tells them apart by view id.
	 */
	private RelativeLayout gradestarview=null; //星级
	private RelativeLayout rechargeview=null; //充值
	private RelativeLayout rechargeviewlog=null; //充值日志
	private RelativeLayout recordview =null; //消费记录
	private RelativeLayout getmoneyview=null; //提现
	private RelativeLayout getmembercoin=null;//查询积分
	private RelativeLayout updateinfoview=null;//修改信息
	private RelativeLayout cardmanaview=null;
	/**
	 * Created once in onCreate and shared by both fetch threads.
	 */
	private Sanlianservice sanlianservice =null;
	private ImageView imageview=null;
	private TextView cridtextview=null;
	private TextView moneyTextView=null;
	private TextView noTextView=null;
	private TextView gradeTextView=null;
	/**
	 * Written only by getdata's worker thread and read when UpdateUserActivity is opened, so it
	 * stays null until getdata has stored a record.
	 */
	private UserModel countModel=null;//用户详细信息 修改信息
	/**
	 * Assigned on a worker thread and read by the Handler and onClick. It is null until a fetch
	 * returns a record, and a fetch that returns null sets it back to null.
	 */
	private UserModel model=null;//用户详细信息
	private Button bonusDetail;
	private Handler handler=null;
	private MyDialog dialog=null;
	/**
	 * The same size is requested from the encoder and used for the bitmap, so each matrix cell
	 * maps to exactly one pixel.
	 */
	private static int QR_WIDTH = 300, QR_HEIGHT = 300;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitymycount);
		sanlianservice =new Sanlianservice();
		// The dialog must exist before getuserdata runs, because getuserdata shows it.
		dialog=new MyDialog(this);
		gradestarview=(RelativeLayout) findViewById(R.id.view_gradestar);
		rechargeview =(RelativeLayout) findViewById(R.id.view_mycount_recharge);
		rechargeviewlog =(RelativeLayout) findViewById(R.id.view_mycount_rechargelog);
		recordview =(RelativeLayout) findViewById(R.id.view_mycount_record);
		getmoneyview=(RelativeLayout) findViewById(R.id.view_getmoney);
		getmembercoin=(RelativeLayout) findViewById(R.id.view_membercoin);
		updateinfoview =(RelativeLayout) findViewById(R.id.view_mycount_updateuserinfo);
		imageview =(ImageView) findViewById(R.id.imageview_mycount_erweima);
		cridtextview=(TextView) findViewById(R.id.textview_mycount_crid);
		noTextView=(TextView) findViewById(R.id.textview_mycount_no);
		moneyTextView=(TextView) findViewById(R.id.textview_mycount_bonus);
		bonusDetail=(Button)findViewById(R.id.textview_mycount_bonusdetail);
		bonusDetail.setOnClickListener(this);
		cardmanaview=(RelativeLayout) findViewById(R.id.view_mycount_getcardmana);
		gradeTextView=(TextView) findViewById(R.id.textview_mycount_grade);
		gradestarview.setOnClickListener(this);
		recordview.setOnClickListener(this);
		rechargeview.setOnClickListener(this);
		rechargeviewlog.setOnClickListener(this);
		getmoneyview.setOnClickListener(this);
		getmembercoin.setOnClickListener(this);
		updateinfoview.setOnClickListener(this);
		cardmanaview.setOnClickListener(this);
		// The Handler is built on the main thread in onCreate, so handleMessage runs there and can
		// update views. Every message cancels the dialog first. Only what == 2 updates the page;
		// any other code, such as -2 from a null fetch, just closes the dialog.
		handler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				dialog.cancel();
				super.handleMessage(msg);
				switch(msg.what){
				case 2:
					// Code 2 is sent only after a non-null fetch result, so model holds a record
					// here.
					noTextView.setText("NO:"+""+model.getCardId());
					cridtextview.setText("积分: "+model.getIntegral());
					moneyTextView.setText("奖金总额:"+model.getBonus());
					gradeTextView.setText(model.getGradeName());
					encodeQRCode(model, imageview);
					break;
				}
				
			}
			
		};
		// Called last, so the handler and every view are assigned before any message can arrive.
		getuserdata();
	}
	
	/**
	 * Shows the dialog and runs the service call on a new thread. The result is reported as
	 * message 2 (record loaded) or -2 (null).
	 */
	private void getuserdata(){
		dialog.show();
		new Thread(new Runnable(){

			@Override
			public void run() {
				// model is assigned before the message is sent, so the Handler reads the value
				// this fetch stored.
				model=sanlianservice.FetchUserInformation(UserInfo.userid);
				System.out.println("我的id"+UserInfo.userid);
				Message message =new Message();
				if(model==null){
					message.what=-2;
				}else{
					message.what=2;
				}
				handler.sendMessage(message);
			}
			
		}).start();
	}
	
  //二维码生成方法
	static void encodeQRCode(UserModel model, ImageView imageview) {
		// Builds a comma-separated payload in the order sanlianM, card id, grade name, points,
		// user id, grade id, current millis. For example, card 1001 with 50 points starts
		// "sanlianM,1001,<grade>,50,". The trailing timestamp makes the code different on every
		// refresh.
		try {
			// 内容: sanlianM, 卡号, 卡种名, 积分, 用户id, 卡种id, 当前时间
			StringBuilder builder = new StringBuilder();
			builder.append("sanlianM").append(",").append(model.getCardId()).append(",").append(model.getGradeName()).append(",")
					.append(model.getIntegral()).append(",").append(model.getUserID()).append(",").append(model.getGradeID())
					.append(",").append(System.currentTimeMillis() + "");
			String info = builder.toString();
			if (info == null || "".equals(info)) {
				return;
			}
			if (info.length() < 1) {
				return;
			}
			QRCodeWriter writer = new QRCodeWriter();
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			// Encodes the payload as UTF-8, so non-ASCII text such as grade names survives
			// encoding.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix matrix = writer.encode(info, BarcodeFormat.QR_CODE,
					QR_WIDTH, QR_HEIGHT, hints);
			System.out.println("w:" + matrix.getWidth() + "h:"
					+ matrix.getHeight());
			// Row-major buffer: cell (x, y) goes to index y*300 + x, so (5, 2) lands at 605. Set
			// modules become black and all others white.
			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
			for (int y = 0; y < QR_HEIGHT; y++) {
				for (int x = 0; x < QR_WIDTH; x++) {
					if (matrix.get(x, y)) {
						pixels[y * QR_HEIGHT + x] = Color.BLACK;
					} else {
						pixels[y * QR_HEIGHT + x] = Color.WHITE;
					}

				}
			}
			Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
					Bitmap.Config.ARGB_8888);
			// A stride of QR_WIDTH matches the row layout used when the pixels array was filled.
			bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
			imageview.setImageBitmap(bitmap);

		} catch (WriterException e) {
			// If encoding fails, the image view keeps whatever image it had before.
			e.printStackTrace();
		}
	}
	
	//获取数据
	private void getdata(){
		// Runs the same fetch as getuserdata but stores the result in countModel and reports 1 or
		// -1. The Handler's switch acts only on 2, so these codes only close the dialog.
		dialog.show();
		new Thread(new Runnable(){

			@Override
			public void run() {
				countModel=sanlianservice.FetchUserInformation(UserInfo.userid);
				Message message =new Message();
				if(countModel==null){
					message.what=-1;
				}else{
					message.what=1;
				}
				handler.sendMessage(message);
			}
			
		}).start();
	}

	@Override
	public void onClick(View v) {
		// Every branch sends a logged-out user (LOGINSTATE -1) to LoginActivity. Branches that
		// read model also do nothing while model is null, that is, before the fetch finishes or
		// after it fails.
		switch(v.getId()){
		case R.id.view_gradestar: //星级
			if(UserInfo.LOGINSTATE==-1){
				Intent intent =new Intent(UserCountActivity.this, LoginActivity.class);
				startActivity(intent);
			}else if(model!=null){
				Intent getuserstargrade =new Intent(UserCountActivity.this, UserGradeActivity.class);
				// The member's user id travels to the next screen as the "ud" extra.
				getuserstargrade.putExtra("ud", model.getUserID());
				startActivity(getuserstargrade);
			}
			break;
			
		case R.id.view_mycount_recharge: //充值 
			if(UserInfo.LOGINSTATE==-1){
				Intent intent =new Intent(UserCountActivity.this, LoginActivity.class);
				startActivity(intent);
			}else if(model!=null){
				Intent changepay=new Intent(UserCountActivity.this, chanagepayActivity.class);
				changepay.putExtra("ud", model.getUserID());
				startActivity(changepay);
			}
			break;
			
		case R.id.view_mycount_rechargelog: //充值记录
			if(UserInfo.LOGINSTATE==-1){
				Intent intent =new Intent(UserCountActivity.this, LoginActivity.class);
				startActivity(intent);
			}else{
				Intent getrechargelog=new Intent(UserCountActivity.this, GoodsRecordActivty.class);
				startActivity(getrechargelog);
			}
			break;
			
		case R.id.view_mycount_record: //消费日志
			if(UserInfo.LOGINSTATE==-1){
				Intent intent =new Intent(UserCountActivity.this, LoginActivity.class);
				startActivity(intent);
			}else{
				Intent getuserconsumptionlog =new Intent(UserCountActivity.this, GoodsRecordActivty.class);
				startActivity(getuserconsumptionlog);
			}
			break;
			
		case R.id.view_getmoney: //提现 
			if(UserInfo.LOGINSTATE==-1){
				Intent intent =new Intent(UserCountActivity.this, LoginActivity.class);
				startActivity(intent);
			}else if(model!=null){
				// Single-choice list with nothing preselected (-1). Tapping an item starts the
				// matching screen at once; there is no confirm button.
				new AlertDialog.Builder(UserCountActivity.this).setTitle("请选择").setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(
						new String[] { "积分提现", "奖金提现"}, -1, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent i = new Intent();
								switch (which) {
								case 0:
									Toast.makeText(UserCountActivity.this, "您选择了积分提现", Toast.LENGTH_SHORT).show();
									i.setClass(UserCountActivity.this, GoodsGetMoneyActivity.class);
									// Item 0 sends points to GoodsGetMoneyActivity under
									// "integer"; item 1 sends the bonus to GoodsGetBonusActivity
									// under "bonus".
									i.putExtra("integer", model.getIntegral());
									break;
								case 1:
									Toast.makeText(UserCountActivity.this, "您选择了奖金提现", Toast.LENGTH_SHORT).show();
									i.setClass(UserCountActivity.this,GoodsGetBonusActivity.class);
									i.putExtra("bonus", model.getBonus());
									break;
								}
								// For this two-item list, which is 0 or 1, so i always has a
								// target class by this point.
								startActivity(i);
								dialog.dismiss();
							}
						}).setNegativeButton("取消", null).show();
			}
			
			break;
			
		case R.id.view_membercoin: //积分查询
			if(UserInfo.LOGINSTATE==-1){
				Toast.makeText(this, "你还没有登录！！！", Toast.LENGTH_SHORT).show();
				Intent intent =new Intent(UserCountActivity.this, LoginActivity.class);
				startActivity(intent);
			}else{
			Intent i=new Intent();
			i.setClass(UserCountActivity.this, MemberDetailActivity.class);
			startActivity(i);
			}
			break;
			
		case R.id.view_mycount_updateuserinfo: //修改信息
			if(UserInfo.LOGINSTATE==-1){
				Intent intent =new Intent(UserCountActivity.this, LoginActivity.class);
				startActivity(intent);
			}else{
				Intent UpdateUserintent=new Intent(UserCountActivity.this, UpdateUserActivity.class);
				// countModel goes along as "data" and is null unless getdata has stored a record.
				UpdateUserintent.putExtra("data", countModel);
				startActivity(UpdateUserintent);
			}
			break;
			
		case R.id.view_mycount_getcardmana: //卡种管理
			if(UserInfo.LOGINSTATE==-1){
				Intent intent =new Intent(UserCountActivity.this, LoginActivity.class);
				startActivity(intent);
			}else{
				Intent cardintent=new Intent(UserCountActivity.this, GoodsMoreInfoActivity.class);
				startActivity(cardintent);
			}
			break;
		case R.id.textview_mycount_bonusdetail:
			if(UserInfo.LOGINSTATE==-1){
				Intent intent =new Intent(UserCountActivity.this, LoginActivity.class);
				startActivity(intent);
			}else{
				Intent bonusDetail=new Intent(UserCountActivity.this, RecommendNameActivity.class);
				startActivity(bonusDetail);
			}
			break;
		}
	}
	
	
	/**
	 * Refetches whenever the activity returns from the stopped state, so changes made on screens
	 * opened from here show up on return.
	 */
	protected void onRestart(){
		getuserdata();
		super.onRestart();
	}
	
	public void back(View view){
		finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks for confirmation. 确定 kills the whole process rather than just finishing this
		// activity, and 取消 leaves everything as it was.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(UserCountActivity.this);
			builder.setTitle("提示");
			builder.setMessage("你要退出程序吗？");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.create().show();
		}
		// Returning true consumes every key event, back included, so the platform's default key
		// handling never runs for this activity.
		return	true;
	}
}
