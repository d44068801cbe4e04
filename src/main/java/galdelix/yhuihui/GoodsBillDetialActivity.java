/*
 * Shows the details of one order. onCreate reads the order id from the intent, and getdata fetches
 * a BillInfoModel on a worker thread. The worker stores it in the shared model field, then posts
 * code 1 if it is found or -1 if it is null. Only code 1 calls initdata, which fills the text
 * views from model, hides the pay button and colours the paid state. The total line splits the
 * amount into a special-discount part and a non-special part rounded to one decimal. onCreate
 * creates handler before calling getdata, because the worker posts to it.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import galdelix.yhuihui.model.BillInfoModel;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.Sanlianservice;

public class GoodsBillDetialActivity extends Activity implements View.OnClickListener{

	private TextView billnumTextView=null;
	private TextView integerTextView=null;
	private TextView stateTextView=null;
	private TextView nameTextView=null;
	private TextView dateTextView=null;
	private TextView disintegerTextView=null;
	private TextView backintegerTextView=null;
	private BillInfoModel model=null;
	private Button submitButton=null;
	private TextView totalMoney=null;
	private String id=null;
	private String ids=null;
	private Handler handler=null;
	private MyDialog dialog=null;
	private Sanlianservice sanlianservice=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitygoodsbilldetial);
		sanlianservice=new Sanlianservice();
		id=getIntent().getStringExtra("id");
		dialog=new MyDialog(this);
		initview();
		handler=new Handler(){
			public void handleMessage(android.os.Message msg) {
				// The loading dialog is cancelled for both codes, so a -1 result leaves the views
				// empty with no message.
				dialog.cancel();
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					initdata();
					break;
				default:
					break;
				}
			};
		};
		getdata();
	}
	
	private void getdata(){
		dialog.show();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// model is written here before the message is sent, so initdata reads the value
				// checked below.
				model=sanlianservice.GetUserOrderDetial(id);
				Message msg=new Message();
				if (model==null)
				{
					msg.what=-1;
				}
				else
				{
					msg.what=1;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	private void initdata()
	{
		billnumTextView.setText(model.getOrderNumber());
		integerTextView.setText(model.getMoney());
		// The pay button is hidden whatever the paid state, so the hide in the paid branch repeats
		// it.
		submitButton.setVisibility(View.GONE);
		nameTextView.setText(model.getUserName());
		dateTextView.setText(model.getDateTime());
		disintegerTextView.setText(model.getDiscountIntegral());
		backintegerTextView.setText(model.getGiveIntegral());
		if (model.isIspay())
		{
			stateTextView.setText("已支付");
			stateTextView.setTextColor(this.getResources().getColor(R.color.red));
			submitButton.setVisibility(View.GONE);
		}
		else
		{
			stateTextView.setText("未支付");
			stateTextView.setTextColor(this.getResources().getColor(R.color.gray3));
		}
		
		// The string "null", not a Java null, marks a missing special discount; the special part
		// is then shown as 0 and nothing is subtracted.
		if (model.getSpecialDiscount().equals("null")){
			
			// Each parseDouble throws NumberFormatException on a non-numeric field. Example: money
			// 10, discount 2.5 and give 1.26 sum to 13.76; times 10 is 137.6, Math.round gives
			// 138, and dividing by 10.0 shows 13.8.
			totalMoney.setText("特殊：0 "+"  非特殊："+String.valueOf(Math.round((Double.parseDouble(model.getMoney())+Double.parseDouble(model.getDiscountIntegral())+Double.parseDouble(model.getGiveIntegral())-(0))*10)/10.0));
			return;
		}
		
		// The same sum minus the special discount: with the sum 13.76 and a special discount of 3,
		// 10.76 times 10 is 107.6, which rounds to 108 and shows 10.8.
		totalMoney.setText("特殊："+model.getSpecialDiscount()+" "+"非特殊："+String.valueOf(Math.round((Double.parseDouble(model.getMoney())+Double.parseDouble(model.getDiscountIntegral())+Double.parseDouble(model.getGiveIntegral())-(Double.parseDouble(model.getSpecialDiscount())))*10)/10.0));
	}
	
	private void initview(){
		billnumTextView=(TextView) findViewById(R.id.textview_bill_detial_billnum);
		integerTextView=(TextView) findViewById(R.id.textview_bill_detial_integer);
		stateTextView=(TextView) findViewById(R.id.textview_bill_detial_state);
		nameTextView=(TextView) findViewById(R.id.textview_bill_detial_name);
		dateTextView=(TextView) findViewById(R.id.textview_bill_detial_date);
		submitButton=(Button) findViewById(R.id.button_bill_detial_pay);
		disintegerTextView=(TextView) findViewById(R.id.textview_bill_detial_integer_dis);
		backintegerTextView=(TextView) findViewById(R.id.textview_bill_detial_integer_back);
		totalMoney=(TextView) findViewById(R.id.textview_bill_detial_total_money);
		submitButton.setOnClickListener(this);
	}
	public void back(View view){
		this.finish();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
}
