/*
 * Shows a user's record lists on one screen (withdrawals, consumption, top-ups and bills), each
 * filled by a background thread that calls a service object and then posts a numbered Message to
 * one Handler on the main thread. Positive codes either replace a list's rows and adapter with
 * page one or append a next page; negative codes close the dialog and show a toast. Three lists
 * page on scroll: when the bottom row is reached and the rows held equal pagesize times that
 * list's page index, the index rises and the next page is fetched, while pull-to-refresh sets the
 * index back to 1 and refetches page one. The tab buttons swap the visible list with a two-stage
 * 3D turn: the container rotates to -90, SwapViews changes visibility, then it rotates back from
 * 90 to 0. initview must run before the fetches, because it creates the dialog and the services
 * they use.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import galdelix.yhuihui.adapter.GoodsBillAdapter;
import galdelix.yhuihui.adapter.GoodsGetMoneyAdapter;
import galdelix.yhuihui.adapter.PayModelAdapter;
import galdelix.yhuihui.adapter.ScheduleModelAdapter;
import galdelix.yhuihui.model.BillInfoModel;
import galdelix.yhuihui.model.MoneyModel;
import galdelix.yhuihui.model.PayModel;
import galdelix.yhuihui.model.ScheduleModel;
import galdelix.yhuihui.model.UserInfo;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.MyListView;
import galdelix.yhuihui.util.Rotate3dAnimation;
import galdelix.yhuihui.util.SanlianMservice;
import galdelix.yhuihui.util.Sanlianservice;

/**
 * 币种记录
 */

public class GoodsRecordActivty extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {

	private TextView schedulebtn=null;//充币记录按钮
	private TextView getmoneybtn=null;//提币记录按钮
	private TextView billbtn=null;//交易记录按钮
	
	private MyListView getmoneyListView=null;//提币记录列表
	private MyListView scheduleListView=null;//消费记录
	private MyListView payListView=null;//充币记录
	private MyListView billListView=null;//交易记录
	
	
	private ViewGroup viewGroup=null;//当前布局
	
	private SanlianMservice sanlianMservice=null;//提现、充币、账单数据接口
	private Sanlianservice sanlianservice=null;//消费数据接口
	private Handler handler=null;//异步数据处理
	
	private ArrayList<MoneyModel> moneyModels=null;//币种提现记录 数据源
	private ArrayList<MoneyModel> newmoneyModels=null;//币种提现记录 新数据源
	private GoodsGetMoneyAdapter moneyadapter=null;//币种提现记录 数据源适配器
	
	private ArrayList<ScheduleModel> scheduleModels=null;//消费数据源
	private ArrayList<ScheduleModel> newscheduleModels=null;//消费新数据源 用于下拉刷新
	private ScheduleModelAdapter scheduleModelAdapter=null;//消费活动适配器类
	
	private ArrayList<PayModel> payModels=null;//充币数据源
	private ArrayList<PayModel> newpayModels=null;//充币数据新数据源 用于下拉刷新
	private PayModelAdapter payModelAdapter=null;//充币活动适配器类
	
	private ArrayList<BillInfoModel> billModels=null;//账单数据源
	private ArrayList<BillInfoModel> newbillModels=null;//账单数据新数据源 用于下拉刷新
	private GoodsBillAdapter billAdapter=null;//账单适配器类
	
	private MyDialog dialog=null;//提示框
	
	
	/**
	 * Serves both as the request size and as the "more may follow" test: a reply of exactly 20
	 * rows is taken to mean another page may exist.
	 */
	private int pagesize=20;//每页数目
	private int pageindex=1;//页面当前索引 币种列表索引
	/**
	 * Starting at -1 keeps the bottom test lastVisableItem+1==totalitemcount (0 == -1) false until
	 * the first onScroll call supplies real values.
	 */
	private int lastVisableItem=-1;//最后显示项索引 币种列表
	private int totalitemcount=-1;//列表项总数 币种列表
	
	private int pageindex1=1;//页面当前索引 消费列表索引
	private int lastVisableItem1=-1;//最后显示项索引 消费列表
	private int totalitemcount1=-1;//列表项总数 消费列表
	
	private int pageindex2=1;//页面当前索引 充币列表索引
	private int lastVisableItem2=-1;//最后显示项索引 充币列表
	private int totalitemcount2=-1;//列表项总数 充币列表
	
	/**
	 * Each flag is set just before a next-page thread starts and cleared by that list's append or
	 * failure case, so a second scroll event cannot start a request for the same list while one is
	 * in flight.
	 */
	private boolean loading=false,loading1=false,loading2=false;//三个列表各自的下一页正在加载
	
	private LinearLayout footview=null;//脚布局
	private LinearLayout footview1=null,footview2=null;//消费、充币列表各自的脚布局：一个视图只能在一个列表里
	private LayoutInflater inflater=null;//布局填充器
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitygoodsrecord);
		initview();
		bindListener();
		
		
		// Created with no Looper argument inside onCreate, so handleMessage runs on the main
		// thread and may touch views and adapters that the worker threads must not.
		handler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				// The three switches share msg.what, but their case values do not overlap, so for
				// any code at most one of them does work.
				switch (msg.what) {
				case 1:
					//初始化币种列表
					dialog.cancel();
					getmoneyListView.onRefreshComplete();
					// The field now refers to the fetched list itself, so both names point at the
					// same rows until newmoneyModels is reassigned by a later fetch.
					moneyModels=newmoneyModels;
					getmoneyListView.removeFooterView(footview);//下拉刷新时脚布局可能还在，免得加两次
					// Example: a first page of 20 rows gets the footer, so scrolling can ask for
					// page 2; a page of 13 rows gets none.
					if (newmoneyModels.size()==pagesize)
					{
						getmoneyListView.addFooterView(footview);
					}
					
					// A new adapter is built because moneyModels now refers to a different list
					// object than the one any earlier adapter holds.
					moneyadapter=new GoodsGetMoneyAdapter(GoodsRecordActivty.this,moneyModels);
					getmoneyListView.setAdapter(moneyadapter);
					break;
				// Null from the first-page fetch; the loading flag is left alone because only
				// next-page requests set it.
				case -1:
					dialog.cancel();
					Toast.makeText(GoodsRecordActivty.this, "暂无提现记录信息", Toast.LENGTH_SHORT).show();
					break;
					
				// Failure of a next-page fetch: the in-flight flag is cleared so later scroll
				// events are no longer blocked.
				case -2:
					loading=false;
					dialog.cancel();
					Toast.makeText(GoodsRecordActivty.this, "请求网络失败", Toast.LENGTH_SHORT).show();
					break;
				case 2://加载更多数据
					loading=false;
					// 在主线程追加：工作线程里追加时，列表若先重排会因数据已变而抛异常
					moneyModels.addAll(newmoneyModels);
					moneyadapter.notifyDataSetChanged();
					break;
					
				default:
					break;
				}
				
				switch (msg.what) {
				case 3://填充消耗数据源
					scheduleListView.onRefreshComplete();
					dialog.cancel();
					scheduleModels=newscheduleModels;
					//新数据个数到达最大预设条数，显示列表可加载更多
					scheduleListView.removeFooterView(footview1);//下拉刷新时脚布局可能还在，免得加两次
					if (newscheduleModels.size()==pagesize)
					{
						scheduleListView.addFooterView(footview1);
					}
					scheduleModelAdapter=new ScheduleModelAdapter(GoodsRecordActivty.this,scheduleModels);
					scheduleListView.setAdapter(scheduleModelAdapter);
					break;
				case 4://加载更多数据
					loading1=false;
					System.out.println("我在notifydata");
					scheduleModels.addAll(newscheduleModels);
					scheduleModelAdapter.notifyDataSetChanged();
					break;
				case -3:
					dialog.cancel();
					Toast.makeText(GoodsRecordActivty.this, "暂无消费记录信息", Toast.LENGTH_SHORT).show();
					break;
					
				case -4:
					loading1=false;
					dialog.cancel();
					Toast.makeText(GoodsRecordActivty.this, "请求网络失败", Toast.LENGTH_SHORT).show();
					break;
					
				default:
					break;
				}
				
				switch (msg.what) {
				// Fills the bill list from page one; its adapter is rebuilt each time this code
				// arrives.
				case 5:
					billListView.onRefreshComplete();
					dialog.cancel();
					billModels=newbillModels;
					if (newbillModels.size()==pagesize)
					{
						billListView.addFooterView(footview);
					}
					
					billAdapter=new GoodsBillAdapter(GoodsRecordActivty.this,billModels);
					billListView.setAdapter(billAdapter);
					break;
					
				case 6://充币滑到底自动加载
					loading2=false;
					payModels.addAll(newpayModels);
					payModelAdapter.notifyDataSetChanged();
					break;

				case -5:
					dialog.cancel();
					Toast.makeText(GoodsRecordActivty.this, "暂无账单记录信息", Toast.LENGTH_SHORT).show();
					break;
					
				case -6:
					loading2=false;
					dialog.cancel();
					Toast.makeText(GoodsRecordActivty.this, "请求网络失败", Toast.LENGTH_SHORT).show();
					break;
					
				case 7://填充充币充币数据源
					dialog.cancel();
					payListView.onRefreshComplete();
					payModels=newpayModels;
					//新数据个数到达最大预设条数，显示列表可加载更多
					payListView.removeFooterView(footview2);//下拉刷新时脚布局可能还在，免得加两次
					if (newpayModels.size()==pagesize)
					{
						payListView.addFooterView(footview2);
					}
					payModelAdapter=new PayModelAdapter(GoodsRecordActivty.this,payModels);
					payListView.setAdapter(payModelAdapter);
					break;

				case -7:
					dialog.cancel();
					Toast.makeText(GoodsRecordActivty.this, "暂无充记录信息", Toast.LENGTH_SHORT).show();
					break;
					
				default:
					break;
				}
			}
			
		};
		// 先建 handler 再取数据：四个线程可能在 handler 赋值前就答复
		getMoneyList();
		// The four requests run on separate threads and may reply in any order; each reply calls
		// cancel on the one shared dialog.
		getOrderList();
		getscheduleList();
		getbillList();
	}
	
	/**
	 * 数据源索引初始化
	 */
	public void reset()
	{
		// All three indexes go back to 1; a pulled list resets only its own, as the others keep their rows.
		pageindex=1;
		pageindex1=1;
		pageindex2=1;
	}
	
	/**
	 * 获得订单列表
	 */
	private void getbillList()
	{
		// The bill list has no scroll listener here, so it only ever requests page 1.
		dialog.show();
		new Thread(new Runnable() {
			
			public void run() {
				newbillModels=sanlianMservice.GetOrderInfoByPage(UserInfo.userid, 1 , pagesize);
				Message message=new Message();
				if (newbillModels==null)
				{
					message.what=-5;
				}
				else {
					message.what=5;
				}
				// The result field is written before the message is sent, so by the time the
				// handler reads it for code 5 the value is already set.
				handler.sendMessage(message);
			}
		}).start();
	}
	
	
	/**
	 * 获得消费列表
	 */
	private void getscheduleList()
	{
		dialog.show();
		new Thread(new Runnable() {
			
			public void run() {
				// Page and size go to this service as strings; page one is asked for directly,
				// whatever pageindex1 holds.
				newscheduleModels=sanlianservice
						.FetchScheduleList(String.valueOf(UserInfo.userid), String.valueOf(1), String.valueOf(pagesize));
				newbillModels=sanlianMservice.GetOrderInfoByPage(UserInfo.userid, pageindex2 , pagesize);
				Message message=new Message();
				// The reply code depends only on the consumption list; null becomes -3, anything
				// else 3.
				if (newscheduleModels==null)
				{
					message.what=-3;
				}
				else {
					message.what=3;
				}
				
				handler.sendMessage(message);
			}
		}).start();
	}
	
	/**
	 * 获得充币列表
	 */
	private void getOrderList()
	{
		dialog.show();
		new Thread(new Runnable() {
			
			public void run() {
				// Always page "1": this is the first-page load used both at start and on
				// pull-to-refresh.
				newpayModels=sanlianMservice.FetchOderList(String.valueOf(UserInfo.userid), "1", String.valueOf(pagesize));
				Log.i("体现记录：", ""+String.valueOf(newpayModels));
				Message message=new Message();
				if (newpayModels==null)
				{
					message.what=-7;
				}
				else {
					message.what=7;
				}
				
				handler.sendMessage(message);
			}
		}).start();
	}
	
	

	
	
	/**
	 * 获得币种提现记录信息
	 */
	private void getMoneyList()
	{
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Null is taken as "no records" and mapped to -1; a non-null list, even an empty
				// one, goes to case 1.
				newmoneyModels=sanlianMservice.FetchMoneyList(String.valueOf(UserInfo.userid), "1", String.valueOf(pagesize));
				Message message=new Message();
				if(newmoneyModels==null)
				{
					message.what=-1;
				}
				else {
					message.what=1;
				}
				
				handler.sendMessage(message);
			}
		}).start();
	}
	/**
	 * 绑定点击事件监听器
	 */
	private void bindListener()
	{
		// All three tabs share onClick, which tells them apart by view id.
		schedulebtn.setOnClickListener(this);
		getmoneybtn.setOnClickListener(this);
		billbtn.setOnClickListener(this);
	}
	
	/**
	 * 界面元素初始化
	 */
	private void initview()
	{
		schedulebtn=(TextView) findViewById(R.id.textview_record_schedule_btn);
		getmoneybtn=(TextView) findViewById(R.id.textview_record_getmoney_btn);
		// The withdrawal tab starts highlighted in white while the others keep their layout color
		// until resetbtn runs.
		getmoneybtn.setTextColor(getResources().getColor(R.color.white));
		billbtn=(TextView) findViewById(R.id.textview_record_bill_btn);
		getmoneyListView=(MyListView) findViewById(R.id.listview_record_tixian_list);
		scheduleListView=(MyListView) findViewById(R.id.listview_record_xiaofei_list);
		payListView=(MyListView) findViewById(R.id.listview_record_bill_list);
		billListView=(MyListView) findViewById(R.id.listview_billbrowse_listview);
		viewGroup=(ViewGroup) findViewById(R.id.view_goodsrecord_find_view);
		// Keeps the children's drawing caches during animations, which the container uses while it
		// rotates.
		viewGroup.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
		
		inflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		// One footer view is inflated here for each of the three lists.
		footview=(LinearLayout) inflater.inflate(R.layout.footview, null);
		footview1=(LinearLayout) inflater.inflate(R.layout.footview, null);
		footview2=(LinearLayout) inflater.inflate(R.layout.footview, null);
		//添加监听类事件
		getmoneyListView.setOnScrollListener(new MyOnsrollListener());
		scheduleListView.setOnScrollListener(new MyOnsrollListener1());
		payListView.setOnScrollListener(new MyOnsrollListener2());
		// Both lists send item clicks to onItemClick, which acts only when the parent is the
		// consumption list.
		payListView.setOnItemClickListener(this);
		scheduleListView.setOnItemClickListener(this);
		//设置下拉刷新事件监听
		getmoneyListView.setonRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				//将索引置为初始值
				pageindex=1;
				//重新获取首页数据
				getMoneyList();
			}
		});
		
//		消费列表下拉刷新
		scheduleListView.setonRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				//将索引置为初始值
				pageindex1=1;
				//重新获取首页数据
				getscheduleList();
			}
		});
		
		//充币列表下拉刷新
		payListView.setonRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				//将索引置为初始值
				pageindex2=1;
				//重新获取首页数据
				getOrderList();
			}
		});
		// These are created here, after the listeners, yet still before onCreate builds the
		// handler and starts the fetches that use them.
		dialog=new MyDialog(GoodsRecordActivty.this);
		sanlianMservice=new SanlianMservice();
		sanlianservice=new Sanlianservice();
	}
	
	/**
	 * 界面按钮重置
	 */
	public void resetbtn()
	{
		// Paints all three tabs the base color; onClick then whitens only the chosen one.
		schedulebtn.setTextColor(getResources().getColor(R.color.sanlian));
		getmoneybtn.setTextColor(getResources().getColor(R.color.sanlian));
		billbtn.setTextColor(getResources().getColor(R.color.sanlian));
	}
	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.textview_record_getmoney_btn) {
			resetbtn();
			getmoneybtn.setTextColor(getResources().getColor(R.color.white));
			// The first argument picks the list SwapViews will show (1, 2 or 3); the turn from 0
			// to -90 brings the container edge-on.
			applyRotation(1, 0, -90);
		}
		else if (v.getId()==R.id.textview_record_schedule_btn) {
			resetbtn();
			schedulebtn.setTextColor(getResources().getColor(R.color.white));
			applyRotation(2, 0, -90);
		}
		else if (v.getId()==R.id.textview_record_bill_btn) {
			resetbtn();
			billbtn.setTextColor(getResources().getColor(R.color.white));
			applyRotation(3, 0, -90);
		}
	}
	private void applyRotation(int position, float start, float end) {
		// Find the center of the container
		final float centerX = viewGroup.getWidth() / 2.0f;
		final float centerY = viewGroup.getHeight() / 2.0f;

		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Rotate3dAnimation rotation =
				new Rotate3dAnimation(start, end, centerX, centerY, 310.0f, true);
		rotation.setDuration(500);
		// Fill-after holds the container at -90 once this half ends, so it stays edge-on until
		// SwapViews starts the second half.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		// The listener queues the view swap only when this first half finishes.
		rotation.setAnimationListener(new DisplayNextView(position));
		viewGroup.startAnimation(rotation);
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//消费记录行打开订单详情（位置含下拉头）
		int row=position-scheduleListView.getHeaderViewsCount();
		// Example with one header: position 0 gives row -1 and is ignored, position 1 gives row 0,
		// the first record; a footer click gives row == size and is ignored too.
		if (parent==scheduleListView&&row>=0&&row<scheduleModels.size()) {
			Intent intent=new Intent(this,GoodsBillDetialActivity.class);
			intent.putExtra("id", String.valueOf(scheduleModels.get(row).getScheduleRecordId()));
			startActivity(intent);
		}
	}
	
	public void back(View v)
	{
		finish();
	}
	
	/**
	 * 自动加载更多监听类
	 */
	private class MyOnsrollListener implements AbsListView.OnScrollListener
	{
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Example: first visible 15 with 6 rows on screen gives last index 20.
			lastVisableItem=firstVisibleItem+visibleItemCount-1;//最后显示项索引
			totalitemcount=totalItemCount;//列表项总数
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Checked on every scroll-state change using the latest onScroll values; the total
			// includes header and footer views, so the bottom counts as reached when the footer
			// row shows.
			if (!loading&&lastVisableItem+1==totalitemcount)//若最后项 为列表总数-1
			{
				//当前条目数有可能到达最大预设条数
				if (moneyModels.size()==pagesize*pageindex)
				{
					// The index rises on the main thread before the thread starts, and the thread
					// reads the new value for its request.
					pageindex++;
					loading=true;
					new Thread(new Runnable() {
						@Override
						public void run() {
							newmoneyModels=sanlianMservice.FetchMoneyList(String.valueOf(UserInfo.userid), String.valueOf(pageindex), String.valueOf(pagesize));
							Message message=new Message();
							if (newmoneyModels==null)
							{
								message.what=-2;
							}
							else {
								message.what=2;
								
							}
							handler.sendMessage(message);
						}
					}).start();
				}
				else {
					getmoneyListView.removeFooterView(footview);
				}
			}
		}
	}
	
	/**
	 * 消费列表自动加载
	 */
	private class MyOnsrollListener1 implements AbsListView.OnScrollListener
	{
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Same bookkeeping as the withdrawal listener, kept in this list's own fields.
			lastVisableItem1=firstVisibleItem+visibleItemCount-1;
			totalitemcount1=totalItemCount;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (!loading1&&lastVisableItem1+1==totalitemcount1)
			{
				// Example: after two full pages pageindex1 is 2 and 40 rows are needed to fetch
				// page 3.
				if (scheduleModels.size()==pagesize*pageindex1)
				{
					pageindex1++;
					loading1=true;
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Writes newscheduleModels, which case 4 appends to scheduleModels on
							// the main thread.
							newscheduleModels=sanlianservice
									.FetchScheduleList(String.valueOf(UserInfo.userid), String.valueOf(pageindex1), String.valueOf(pagesize));
							Message message=new Message();
							if (newscheduleModels==null)
							{
								message.what=-4;
							}
							else {
								message.what=4;
								
							}
							handler.sendMessage(message);
						}
					}).start();
				}
				else {
					scheduleListView.removeFooterView(footview1);
				}
			}
		}
	}
	
	/**
	 * 充币滑到底自动加载
	 */
	private class MyOnsrollListener2 implements AbsListView.OnScrollListener
	{
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			lastVisableItem2=firstVisibleItem+visibleItemCount-1;
			totalitemcount2=totalItemCount;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (!loading2&&lastVisableItem2+1==totalitemcount2)
			{
				// Same full-page test against the top-up rows and pageindex2.
				if (payModels.size()==pagesize*pageindex2)
				{
					pageindex2++;
					loading2=true;
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Writes newpayModels, which case 6 appends to payModels on the main
							// thread.
							newpayModels=sanlianMservice.FetchOderList(String.valueOf(UserInfo.userid),String.valueOf( pageindex2), String.valueOf(pagesize));
							Message message=new Message();
							if (newpayModels==null)
							{
								message.what=-6;
							}
							else {
								message.what=6;
								
							}
							handler.sendMessage(message);
						}
					}).start();
				}
				else {
					// A short last page means no more rows, so the footer row is dropped.
					payListView.removeFooterView(footview2);
				}
			}
		}
	}
	
	private final class DisplayNextView implements Animation.AnimationListener {
		private final int mPosition;
		private DisplayNextView(int position) {
			mPosition = position;
		}
		public void onAnimationStart(Animation animation) {
		}
		public void onAnimationEnd(Animation animation) {
			// Posting to the container runs the swap on the UI thread after this callback returns,
			// not inside it.
			viewGroup.post(new SwapViews(mPosition));
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}
	
	
	private final class SwapViews implements Runnable {
		private final int mPosition;
		public SwapViews(int position) {
			mPosition = position;
		}
		public void run() {
			final float centerX = viewGroup.getWidth() / 2.0f;
			final float centerY = viewGroup.getHeight() / 2.0f;
			Rotate3dAnimation rotation=null;
			// Any position other than 1 or 2 falls to the last branch, so tab 3 shows payListView.
			if (mPosition == 1) {
				getmoneyListView.setVisibility(View.VISIBLE);
				scheduleListView.setVisibility(View.GONE);
				payListView.setVisibility(View.GONE);
				getmoneyListView.requestFocus();
				// The second half starts edge-on at 90 and turns back to 0, so the new list swings
				// into view.
				rotation =new Rotate3dAnimation(90, 0, centerX, centerY, 310.0f, false);
			}
			else if(mPosition==2) {
				getmoneyListView.setVisibility(View.GONE);
				scheduleListView.setVisibility(View.VISIBLE);
				payListView.setVisibility(View.GONE);
				scheduleListView.requestFocus();
				rotation =new Rotate3dAnimation(90, 0, centerX, centerY, 310.0f, false);
			}
			else {
				getmoneyListView.setVisibility(View.GONE);
				scheduleListView.setVisibility(View.GONE);
				payListView.setVisibility(View.VISIBLE);
				payListView.requestFocus();
				rotation =new Rotate3dAnimation(90, 0, centerX, centerY, 310.0f, false);
			}
			// 250 ms, half of the first half's 500, with deceleration so the turn eases to a stop.
			rotation.setDuration(250);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator());
			viewGroup.startAnimation(rotation);
		}
	}

}
