/*
 * Intro pager that shows the pages named by the "data" string array, with one dot per page, and
 * then opens MainTabActivity. A single-thread scheduled executor runs ScrollTask every 2 seconds;
 * each tick posts to the handler, which moves the pager on the main thread. onPageSelected then
 * records pageindex and moves the selected dot, and currentIndex tracks that dot. The executor is
 * created in onStart and shut down in onStop. MainTabActivity is opened either by the timer after
 * the last page or by a finished drag on the last page.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import galdelix.yhuihui.adapter.ImagePagerAdapter;
import galdelix.yhuihui.util.UserInfoUtils;

public class LoadingActivity extends Activity implements ViewPager.OnPageChangeListener {
	
	ImagePagerAdapter pagerAdapter;
	ViewPager imageViewPager;
	
	private String[] data;
	private RelativeLayout firstLayout;
	private ImageView imageView;
	private int[] ImgURL={R.drawable.slider1,R.drawable.slider2,
			R.drawable.slider3,R.drawable.slider4};
	/**
	 * Counts timer ticks. With 4 pages, the ticks at 2, 4 and 6 s move to pages 1, 2 and 3, and
	 * the tick at 8 s (ci == 3) opens MainTabActivity.
	 */
	private int ci=0;
	
	//定义自动翻页线程池
	private ScheduledExecutorService scheduledExecutorService;
	
	//小圆点
	private ImageView[] dots;
	//跟踪当前是第几页
	private int currentIndex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_load);
		data=getIntent().getStringArrayExtra("data");
		this.initPage();		
	}
	
	@Override
	protected void onStart() {
		//开启线程池
		scheduledExecutorService=Executors.newSingleThreadScheduledExecutor();
		// Built anew on every onStart because an executor that has been shut down accepts no more
		// tasks. The first tick comes after 2 s, then one every 2 s. ci is not reset, so the count
		// carries on after a stop and start.
		scheduledExecutorService.scheduleAtFixedRate(
				new ScrollTask(), 2, 2, TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	protected void onStop() {
		//停止线程池
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	private void initPage()
	{
		firstLayout = (RelativeLayout)findViewById(R.id.relative_first);
		imageView = (ImageView)findViewById(R.id.img_first);
		
		firstLayout.setVisibility(View.VISIBLE);
		imageView.setVisibility(View.GONE);
		
		imageViewPager = (ViewPager)findViewById(R.id.vp_image);
		pagerAdapter =new ImagePagerAdapter(data, this);
		imageViewPager.setAdapter(pagerAdapter);
		imageViewPager.setOnPageChangeListener(this);
		
		initDots();
		// Writes three empty strings and "1" through UserInfoUtils every time the page is set up.
		UserInfoUtils.saveUserInfo(this, "", "", "", "1");
	}
	
	//初始化小圆点
	private void initDots()
	{
		LinearLayout linear = (LinearLayout)findViewById(R.id.linear_doc);
		
		System.out.println(data.length);
		// linear_doc must hold at least data.length child ImageViews; dot i is its i-th child, and
		// its tag i is later read back as an Integer.
		dots = new ImageView[data.length];
		//循环取得小点图片
		for (int i = 0; i < data.length; i++) {
			//得到一个LinearLayout下面的每一个子元素
			dots[i] = (ImageView) linear.getChildAt(i);
			dots[i].setEnabled(true);//都设为未选中状态
			dots[i].setTag(i);//设置位置tag，方便取出与当前位置对应 
		}
		
		currentIndex = 0;
		dots[currentIndex].setEnabled(false);//设为选中状态
		
	}
	
	private void setCurView(int position)
	{
		// Positions outside 0..data.length-1 are ignored, so a bad tag cannot move the pager.
		if(position<0 || position>=data.length){
			return;
		}
		imageViewPager.setCurrentItem(position);
	}
	
	//设置当前的小点
	private void setCurDot(int positon)
	{
		// Also returns when the position is already current, so a repeated selection does not
		// re-enable the dot it just disabled.
		if(positon<0 || positon>data.length-1||currentIndex==positon){
			return;
		}
		dots[positon].setEnabled(false);
		dots[currentIndex].setEnabled(true);
		currentIndex = positon;
	}
	
	/**
	 * Reads the Integer tag that initDots set on a dot, then moves both the pager and the dot to
	 * that index.
	 */
	class DocOnClickListener implements View.OnClickListener {  
        @Override 
        public void onClick(View v) {  
            //获得位置信息   
            int position = (Integer) v.getTag();  
            LoadingActivity.this.setCurView(position);  
            LoadingActivity.this.setCurDot(position);  
        }  
    }

	@Override
	public void onPageScrollStateChanged(int state) {
		// Two steps: a drag that starts on the last page sets isScroll, and when the pager settles
		// while still on the last page, the main screen opens. Flipping isShow makes this fire
		// only once. Example: 4 pages, pageindex 3, drag then release, IDLE, launch.
		if(pageindex==(data.length-1)&&!isScroll && state==ViewPager.SCROLL_STATE_DRAGGING){
			isScroll = true;
		}
		if (pageindex == (data.length - 1) && isShow && state == ViewPager.SCROLL_STATE_IDLE&&isScroll) {
			isShow = !isShow;
			Intent intent = new Intent();
			intent.setClass(this, MainTabActivity.class);
			startActivity(intent);
			finish();
		}
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	/**
	 * Declared here but used by onPageScrollStateChanged above; pageindex mirrors the last
	 * selected page.
	 */
	boolean isShow = true;
	boolean isScroll = false;
	int pageindex = 0;
	@Override
	public void onPageSelected(int position) {
		pageindex = position;
		setCurDot(position);
	}
	
	//覆写handler
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {  
			// Advances from the dot position (currentIndex), not from ci; the modulo maps the last
			// page back to 0, e.g. (3+1)%4 = 0.
			imageViewPager.setCurrentItem((currentIndex + 1) % data.length); //翻到下一页，小点在onPageSelected里跟着变
        };
	};
	
	private class ScrollTask implements Runnable{
		public void run() {
			// Runs on the executor thread and only posts a message, so the pager itself is changed
			// on the main thread by the handler.
			synchronized (imageViewPager) {
				if(ci<data.length-1)
				{
				//设置当前页
				ci++;
				handler.obtainMessage().sendToTarget();
				}
				else{
					Intent intent = new Intent();
					intent.setClass(LoadingActivity.this, MainTabActivity.class);
					startActivity(intent);
					finish();
				}
			
			}
		}	
	}
	
}
