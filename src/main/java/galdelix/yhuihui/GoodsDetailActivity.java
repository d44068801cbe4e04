/*
 * Shows one goods item with an image pager and two buttons that put it on or take it off sale.
 * onCreate reads id and ids from the intent. getdata loads the GoodsModel on a worker thread and
 * posts 3 if it is found or -3 if it is null; only 3 fills the views through setview. The button
 * clicks run pulloff or pullon on worker threads, which post 1/-1 or 2/-2 after the service call.
 * In each result branch bind disables one button of the pair and unbind enables the other. A third
 * button opens the card payment screen with both ids.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import galdelix.yhuihui.adapter.GoodsViewPagerAdapter;
import galdelix.yhuihui.model.GoodsModel;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.SanlianMservice;
import galdelix.yhuihui.util.Sanlianservice;

public class GoodsDetailActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Both default to 0 when the intent lacks the extra; id is the value passed to GetGoodsDetail,
	 * OffPutGoods and OnPutGoods.
	 */
	private int id=0,ids=0;
	private GoodsModel model=null;
	private TextView nameview=null;
	private TextView priceview=null;
	private TextView discountview=null;
	private TextView discriview=null;
	private TextView nowcountview=null;
	private TextView clickview=null,havecount=null;
	private TextView imagecount=null,imageallcount=null;
	private Button pullonButton=null,pulloffButton=null,button=null;
	private SanlianMservice mservice=null;
	private Handler handler=null;
	private ViewPager viewPager=null;
	private GoodsViewPagerAdapter adapter=null;
	private ArrayList<View> views=null;
	private LayoutInflater inflater=null;
	private String[] ImageURLs=null;
	private MyDialog dialog=null;
	private Sanlianservice sanlianservice=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitygoodsdetail);
		id=this.getIntent().getIntExtra("id", 0);
		ids=this.getIntent().getIntExtra("ids", 0);
		sanlianservice=new Sanlianservice();
		dialog=new MyDialog(this);
		initviews();
		mservice=new SanlianMservice();
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// The loading dialog is cancelled for every code, including -3, which matches no
				// case and leaves the views unfilled.
				dialog.cancel();
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					bind(pullonButton);
					unbind(pulloffButton);
					Toast.makeText(GoodsDetailActivity.this, "上架成功！！！", Toast.LENGTH_SHORT).show();
					break;
				case 2:
					bind(pulloffButton);
					unbind(pullonButton);
					Toast.makeText(GoodsDetailActivity.this, "下架成功！！！", Toast.LENGTH_SHORT).show();
					break;
				case -1:
					bind(pulloffButton);
					unbind(pullonButton);
					Toast.makeText(GoodsDetailActivity.this, "上架 失败！！！", Toast.LENGTH_SHORT).show();
					break;
				// A failure leaves the buttons as the goods still are.
				case -2:
					bind(pullonButton);
					unbind(pulloffButton);
					Toast.makeText(GoodsDetailActivity.this, "下架失败！！！", Toast.LENGTH_SHORT).show();
					break;
				case 3:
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
	 * bind disables the button and shows it with the xiajia background and gray3 text; unbind does
	 * the reverse with the selector background and sanlian text.
	 */
	private void bind(Button btn){
		btn.setEnabled(false);
		btn.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.xiajia));
		btn.setTextColor(this.getResources().getColor(R.color.gray3));
	}
	private void unbind(Button btn){
		btn.setEnabled(true);
		btn.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.onoroffselector));
		btn.setTextColor(this.getResources().getColor(R.color.sanlian));
	}
	private void getdata(){
		dialog.show();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				model=sanlianservice.GetGoodsDetail(id);
                // String.valueOf prints "null" for a missing model instead of throwing.
                System.out.println("model="+String.valueOf(model));
				Message msg=new Message();
				if (model!=null)
				{
					msg.what=3;
				}else
				{
					msg.what=-3;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	private void setview()
	{
	nameview.setText(model.getGoodsName());
	priceview.setText(model.getGoodsprice());
	discountview.setText(model.getDiscount());
	discriview.setText(model.getGoodsDis());
	clickview.setText(model.getClickcount());
	havecount.setText(model.getHavecount());
	inflater=(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	ImageURLs = model.getImageGroup();
	views=new ArrayList<View>();
	// One page is inflated per image URL; for example, three URLs give three pages and the total
	// reads "/3".
	for (int i = 0; i < ImageURLs.length; i++)
	{
		// The page is inflated with a null parent, so the inflater does not apply the item root's
		// layout attributes.
		View view= inflater.inflate(R.layout.viewpageritem, null);
		views.add(view);
	}
	adapter=new GoodsViewPagerAdapter(views, ImageURLs, this);
	viewPager.setAdapter(adapter);
	imageallcount.setText("/"+views.size());

	// When the state is false, the pullon button is disabled and the pulloff button enabled; when
	// it is true, the reverse.
	if (!model.getGoodsState()) {
		bind(pullonButton);
		unbind(pulloffButton);
	}
	else
	{
		bind(pulloffButton);
		unbind(pullonButton);
	}
	}
	private void initviews()
	{
		nameview=(TextView) findViewById(R.id.textview_goodsdetail_name);
		priceview=(TextView) findViewById(R.id.textview_goodsdetail_price);
		discountview=(TextView) findViewById(R.id.textview_goodsdetail_discount);
		discriview=(TextView) findViewById(R.id.textview_goodsdetail_content);
		nowcountview=(TextView) findViewById(R.id.textview_goodsdetail_nowcount);
		clickview=(TextView) findViewById(R.id.textview_goodsdetail_click);
		havecount=(TextView) findViewById(R.id.textview_goodsdetail_havecounts);
		imagecount=(TextView) findViewById(R.id.textview_goodsdetail_imagecount);
		// The counter starts at 1 because the pager shows its first page before any onPageSelected
		// call.
		imagecount.setText("1");
		imageallcount=(TextView) findViewById(R.id.textview_goodsdetail_imageallcount);
		viewPager=(ViewPager) findViewById(R.id.viewpager);
		pulloffButton=(Button) findViewById(R.id.btn_goodsdetail_pulloff);
		pullonButton=(Button) findViewById(R.id.btn_goodsdetail_pullon);
		pulloffButton.setOnClickListener(this);
		pullonButton.setOnClickListener(this);
		button=(Button) findViewById(R.id.button_pay_kahao);
		button.setOnClickListener(this);
		viewPager.setOnPageChangeListener(new PageListener());
	}
	
	/**
	 * viewpager页改变处理事件类
	 * 
	 */
	
	
	private class PageListener implements ViewPager.OnPageChangeListener
	{
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
			
		}

		@Override
		public void onPageSelected(int position)
		{
			
			// position is 0-based, so the first page shows 1.
			imagecount.setText(String.valueOf(position+1));
		}

		@Override
		public void onPageScrollStateChanged(int state)
		{
		}
	}
	
	private void pulloff(){
		dialog.show();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				int result=mservice.OffPutGoods(id);
				Message msg=new Message();
				// Only a result of 100 posts 1; anything else posts -1.
				if (result==100)
				{
					msg.what=1;
				}
				else
				{
					msg.what=-1;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	private void pullon(){
		dialog.show();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				int result=mservice.OnPutGoods(id);
				Message msg=new Message();
				// A result of 100 posts 2; anything else posts -2.
				if(result==100)
				{
					msg.what=2;
				}
				else
				{
					msg.what=-2;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		// Clicking the pullon button calls pulloff (codes 1/-1), and clicking the pulloff button
		// calls pullon (codes 2/-2).
		switch (v.getId()) {
		case R.id.btn_goodsdetail_pullon:
			pulloff();
			break;
		case R.id.btn_goodsdetail_pulloff:
			pullon();
			
			break;
		// 会员卡结算：本商品（id）与其商户（ids）
		case R.id.button_pay_kahao:
			startActivity(new Intent(this, GoodsPayBackActivity.class).putExtra("id", id).putExtra("ids", ids));
			break;

		default:
			break;
		}
	}
	public void back(View view){
		this.finish();
	}
}
