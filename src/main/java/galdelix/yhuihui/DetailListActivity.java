/*
 * Lists a merchant's goods in pages of pagesize rows. getdata fetches the first page, which
 * replaces the list under a new adapter. The scroll listener fetches later pages, and the handler
 * appends them on the main thread, so the adapter's list only changes there. The loading flag
 * blocks a second request until the handler has received a reply. The footer view marks that more
 * pages may follow.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import galdelix.yhuihui.adapter.GoodsClassAdapter;
import galdelix.yhuihui.model.GoodsModel;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.Sanlianservice;

/*
 * 商品列表界面
 */
public class DetailListActivity extends Activity {
	private Handler handler = null;// 处理获取商品列表的handler
	private Sanlianservice sanlianservice = null;
	private GoodsClassAdapter adapter;
	private ListView listview;// 商品列表
	private ArrayList<GoodsModel> goodsModels = null;// 商品列表
	private ArrayList<GoodsModel> newgoodsModels = null;// 商品列表
	private MyDialog dialog = null;
	private int lastVisableItem = -1;// 最后一个显示列表的列数
	private int totalitemcount = -1;// 总列数
	private int pageindex = 1;// 页数
	private int pagesize = 6;// 每页显示数量
	private LinearLayout footview = null;// 底部
	private LayoutInflater inflater = null;
	private boolean isok = true;// 防止没有数据的时候重复访问
	private boolean loading = false;// 正在取一页时不再请求
	private int merchantID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitydetiallist);
		// Defaults to 1 when the intent carries no "userid" int.
		merchantID = getIntent().getIntExtra("userid",1);
		System.out.println("merchantID"+merchantID);
		initview();
		sanlianservice = new Sanlianservice();
		handler = new Handler() {
			public void handleMessage(Message msg) {
				dialog.cancel();
				// Cleared on every reply, success or failure, so scrolling can trigger the next
				// page again.
				loading = false;
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					goodsModels = newgoodsModels;
					// A full first page (6 of 6) suggests more rows, so the footer is added. A
					// shorter page means the list is already complete.
					if (newgoodsModels.size() == pagesize) {
						listview.addFooterView(footview);
					}
					adapter = new GoodsClassAdapter(DetailListActivity.this,
							goodsModels);
					listview.setAdapter(adapter);
					break;
				case -1:
					Toast.makeText(DetailListActivity.this, "网络连接异常",
							Toast.LENGTH_SHORT).show();
					break;
				case -2:
					Toast.makeText(DetailListActivity.this, "网络连接异常",
							Toast.LENGTH_SHORT).show();
					break;
				case 2:
					goodsModels.addAll(newgoodsModels);// 在主线程追加
					adapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		};
		getdata();// handler建好后再取数据
	}

	/**
	 * 初始化界面.
	 */
	private void initview() {
		dialog = new MyDialog(this);
		listview = (ListView) findViewById(R.id.listview_detail_list);
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		footview = (LinearLayout) inflater.inflate(R.layout.footview, null);
		listview.setOnScrollListener(new MyOnsrollListener());
	}

	/**
	 * 网络请求.
	 */
	private void getdata() {
		loading = true;
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				newgoodsModels = sanlianservice.FetchGoodsList(
						String.valueOf(merchantID),
						String.valueOf(pageindex),
						String.valueOf(pagesize));
				Message msg = new Message();
				if (newgoodsModels == null) {
					msg.what = -1;
				} else {
					msg.what = 1;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * OnscrollListener监听.
	 */
	private class MyOnsrollListener implements AbsListView.OnScrollListener{


		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Index of the last visible row; for example, a first visible row of 4 with 4 rows
			// visible gives 7.
			lastVisableItem = firstVisibleItem + visibleItemCount - 1;
			totalitemcount = totalItemCount;
		}


		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Acts only when the last row is on screen and a first page has loaded. A failed first
			// load leaves goodsModels null, which keeps paging off.
			if (!loading && goodsModels != null && lastVisableItem + 1 == totalitemcount) {
				// Another page is requested only when every earlier page was full. With 6 rows per
				// page, 12 rows at page 2 lead to a request for page 3, while 10 rows mean the end
				// was reached.
				if (goodsModels.size() == pagesize * pageindex) {
					pageindex++;
					loading = true;
					new Thread(new Runnable() {
						@Override
						public void run() {
							newgoodsModels = sanlianservice.FetchGoodsList(
									String.valueOf(merchantID),
									String.valueOf(pageindex),
									String.valueOf(pagesize));
							Message msg = new Message();
							if (newgoodsModels == null) {
								msg.what = -2;
							} else {
								msg.what = 2;
							}
							handler.sendMessage(msg);

						}
					}).start();
				} else {
					// isok makes the footer removal and the toast happen only once.
					if (isok) {
						listview.removeFooterView(footview);
						Toast.makeText(DetailListActivity.this, "没有更多数据。。。",
								Toast.LENGTH_SHORT).show();
						isok = false;
					}
				}

			}
		
	}

}

	public void back(View view) {
		finish();
	}
}
