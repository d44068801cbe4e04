/*
 * Shows a goods item fetched by id and lets the user submit an order record for it. onCreate
 * parses an optional comma-separated user string into a UserModel and reads the goods ids. getdata
 * fetches the detail on a worker thread and posts code 4 or -4 to a main-thread handler, which
 * cancels the dialog and fills the views. The submit button calls submitBill(false), which posts 1
 * or -1; on 1 with a success flag, it opens GoodsInputPassWordActivity with the new schedule id
 * and the user's id.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import galdelix.yhuihui.model.GoodsModel;
import galdelix.yhuihui.model.UserModel;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.MyDialogs;
import galdelix.yhuihui.util.SanlianMservice;
import galdelix.yhuihui.util.Sanlianservice;

public class GoodsPayKaActivity extends Activity implements View.OnClickListener{   
	private  ListView listview=null;  
	private  ImageView imageView=null; 
	private  GoodsModel model=null;  
	/**
	 * Returned by AddMyScheduleRecord: index 0 is compared with 1 as a success flag, index 1 is
	 * forwarded as the schedule id.
	 */
	private  int[] result;
	private  TextView nameview=null;  
	private  TextView priceview=null;
	/**
	 * Goods id from the "data" extra, 0 when absent; datas comes from "datas" and is passed along
	 * as an order argument.
	 */
	private  int data;   
	private  int datas;   
	private  UserModel usermodel=null;   
	private Button submitButton=null; 
	private TextView sumTextView=null;
	private TextView discountTextView=null;
	private TextView gradeTextView=null;
	private TextView cardnumTextView=null;
	private TextView leftcountTextView=null;
	private TextView totalcountTextView=null;
	private LinearLayout oderdetialview=null; 
	private TextView hideView=null; 
	private SanlianMservice sanlianMservice=null; 
	private MyDialog dialog=null;
	private Handler handler=null; 
	private LinearLayout shuakaview=null;  
	private MyDialogs dialogs=null;   
	private String[] hidedata=null;  
	private boolean userinfoisget=false;     
	private boolean isspecial;     
	private int num;  
	private SoundPool sp; 
	private Sanlianservice sanlianservice=null;
   @Override   
   protected void onCreate(Bundle savedInstanceState) {     
	   super.onCreate(savedInstanceState);     
	   setContentView(R.layout.activitygoodspayka);    
	   		// Parsed only when the extra is present; otherwise usermodel stays null.
	   		if(getIntent().getStringExtra("model")!=null){    
	   			usermodel=getModelFromStr(getIntent().getStringExtra("model")); 
     }    
	   		data=getIntent().getIntExtra("data", 0);
	   		datas=getIntent().getIntExtra("datas", 0); 
	   		sanlianservice=new Sanlianservice();
     sanlianMservice=new SanlianMservice();  
     dialogs=new MyDialogs(GoodsPayKaActivity.this, "提示！", "请通过手机pos机刷卡，进行刷卡消费！", false);   
     // Must run before getdata, since the progress dialog it shows is created here.
     intview();     
     // Assigned before getdata so the fetch thread always has a handler to post to.
     handler=new Handler(){
    	 @Override 
    	 public void handleMessage(Message msg) {           
    		 super.handleMessage(msg);         
    		 switch(msg.what){             
    		 case 3:            
    			 dialog.cancel();  
    			 userinfoisget=true; 
    			 break;       
    		 case -3:        
    			 userinfoisget=false;
    			 dialog.cancel();
    			 Toast.makeText(GoodsPayKaActivity.this, "获取用户信息失败。。。", Toast.LENGTH_SHORT).show();
    			 break;       
    		 case 2:
    			 dialog.cancel();
    			 break; 
    		 case -2:  
    			 dialog.cancel();
    			 break;       
    		 case 1: 
    			 dialog.cancel();
    			 // Success needs both code 1 (non-empty result) and result[0] equal to 1;
    			 // result[1] becomes the "schedultid" string extra.
    			 if(result[0]==1){   
    				 Toast.makeText(GoodsPayKaActivity.this, "生成订单成功！", Toast.LENGTH_SHORT).show();
    				 Intent intent=new Intent(GoodsPayKaActivity.this,GoodsInputPassWordActivity.class);
    				 intent.putExtra("schedultid", String.valueOf(result[1]));
    				 intent.putExtra("userid", usermodel.getUserID());
    				 startActivity(intent); 
    			 }else{         
    				 Toast.makeText(GoodsPayKaActivity.this, "生成订单失败！", Toast.LENGTH_SHORT).show();    
    			 }    
    			 break;
    		 case -1:         
    			 dialog.cancel();
    			 Toast.makeText(GoodsPayKaActivity.this, "生成订单失败！", Toast.LENGTH_SHORT).show();     
    			 break;  
    		 case 4:
    			 dialog.cancel();
    			 setview();
    			 break;
    		 case -4:  
    			 dialog.cancel();
    			 break;
    		 }};
     };
     getdata();}
   
   //获取当前商品信息
   private void getdata(){   
	   dialog.show();  
	   new Thread(new Runnable() {  
		   @Override  
		   public void run() {
			   model=sanlianservice.GetGoodsDetail(data);
			   System.out.println("model="+model);   
			   Message message=new Message();        
			   if(model!=null){     
				   message.what=4;    
			   }else{
				   message.what=-4;      
			   }  
			   handler.sendMessage(message);
		   }
	   }).start();
   }
   
   
   private void setview(){   
	   nameview.setText(model.getGoodsName()); 
	   priceview.setText(model.getGoodsprice());

   }

   
   //处理用户数据，放入到usermodel中
   public UserModel getModelFromStr(String str){         
	   // Splits on commas and ignores index 0; with 6 parts, indexes 1–5 fill the model, any other
	   // count also reads index 6 as the user name. For example, "x,c1,g,10,u1,g1" has 6 parts, so
	   // the user id is "u1". Fewer than 7 parts in the else branch throws
	   // ArrayIndexOutOfBoundsException.
	   String[] data=str.split(",");
	   UserModel model=new UserModel(); 
	   System.out.println("我的数组长度"+data.length);     
	   if(data.length==6){   
		   model.setCardId(data[1]);
		   model.setGradeName(data[2]); 
		   model.setIntegral(data[3]);   
		   model.setUserID(data[4]);   
		   model.setGradeID(data[5]);   
	   }else{     
		   model.setCardId(data[1]);
		   model.setGradeName(data[2]); 
		   model.setIntegral(data[3]);   
		   model.setUserID(data[4]);
		   model.setGradeID(data[5]);  
		   model.setUserName(data[6]); 
	   }
	   return model;  
   }
   
   private void intview(){    
	   dialog=new MyDialog(GoodsPayKaActivity.this);   
	   
	   nameview=(TextView)findViewById(R.id.textview_goodsdetail_name);
	   priceview=(TextView)findViewById(R.id.textview_goodsdetail_price);
	   submitButton=(Button)findViewById(R.id.btn_goodspay_submit); 
	   submitButton.setOnClickListener(this); 
	   

   }

   public void submitBill(final boolean flag){ 
	   dialog.show();  
	   new Thread(new Runnable() {
		   @Override
		   public void run() {      
			   // The call happens only when a goods id is set and flag is false, with quantity 1,
			   // the model's price and "0" for the rest; otherwise result keeps its earlier value,
			   // null at first.
			   if(data!=0&&!flag){    
				   result=sanlianMservice.AddMyScheduleRecord(String.valueOf(usermodel.getUserID()), String.valueOf(datas), String.valueOf(data), String.valueOf(1), String.valueOf(model.getGoodsprice()), "0", "0", "0", "0", "0");     
			   }     
			   Message message=new Message();         
			   // A null or empty result posts code -1, so a skipped call with no prior result
			   // counts as failure.
			   if(result==null||result.length==0){  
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
	   switch(v.getId()){  
	   case R.id.btn_goodspay_submit: 
		   submitBill(false); 
		   break; 
	   }  
   }

   /**
    * Single-button message dialog; its listener does nothing, so the button only dismisses it.
    */
   private void creatNoDialog(){   
	   AlertDialog.Builder builder=new AlertDialog.Builder(GoodsPayKaActivity.this);  
	   builder.setTitle("错误提示！");
	   builder.setMessage("您的积分为0，暂不能使用积分支付");  
	   builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
		   @Override 
		   public void onClick(DialogInterface dialog, int which) {
		   }
	   });  
	   builder.create().show();   
   }

   private void createrroDialog(){  
	   AlertDialog.Builder builder=new AlertDialog.Builder(GoodsPayKaActivity.this);  
	   builder.setTitle("错误提示！");
	   builder.setMessage("您的余额不足，暂不能消费"); 
	   builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {   
		   @Override
		   public void onClick(DialogInterface dialog, int which) {
		   }
	   });   
	   builder.create().show();  
   }
   /**
    * Closes this screen and returns to the previous one on the back stack.
    */
   public void back(View v){
	   finish();
   }
}
