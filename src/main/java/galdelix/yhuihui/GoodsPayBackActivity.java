/*
 * Shows one goods item's name and price with two toggle buttons for its on/off state and a list of
 * related goods, and keeps an in-memory cart of selected goods driven by per-row + and −
 * listeners. getdata runs a worker thread that fetches the item detail and the first page of
 * goods, then posts code 3 to the main-thread handler, which fills the views. Clicks on the toggle
 * buttons start threads that call the put-on or put-off service and post ±1 or ±2 back. The
 * handler cancels the progress dialog before acting on any code, and each of its cases disables
 * one toggle button and enables the other.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import galdelix.yhuihui.adapter.GoodsShoppingAdapter;
import galdelix.yhuihui.adapter.GoodsShoppingResultAdapter;
import galdelix.yhuihui.model.GoodsModel;
import galdelix.yhuihui.model.UserInfo;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.SanlianMservice;
import galdelix.yhuihui.util.Sanlianservice;

public class GoodsPayBackActivity extends Activity implements View.OnClickListener {
	private int lastVisableItem = -1;
	private int totalitemcount = -1;
	private int pageindex = 1;
	private int pagesize = 20;
	private LinearLayout footview = null;
	private LayoutInflater inflater = null;
	private boolean isok = true;
	private GoodsModel model = null;
	/**
	 * Goods id from the "id" extra, 0 when absent; it drives the detail fetch and both state
	 * calls, and gates the kahao button.
	 */
	private int id;
	private ListView goodsListView = null;

	private TextView nameview = null;
	private TextView priceview = null;
	private TextView discountview = null;
	private TextView discriview = null;
	private TextView nowcountview = null;
	private TextView clickview = null;
	private TextView havecount = null;
	private TextView imagecount = null;
	private TextView imageallcount = null;
	private SanlianMservice sanlianMservice = null;

	private Button pullonButton = null;
	private Button pulloffButton = null;
	private SanlianMservice mservice = null;
	private Handler handler = null;
	private MyDialog dialog = null;
	private Sanlianservice sanlianservice = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activityshoppingcart);
		// Built over the shared resultdata list, so removals and count changes made by
		// deleteViewListener appear once notifyDataSetChanged runs.
		resultadapter = new GoodsShoppingResultAdapter(resultdata,
				GoodsPayBackActivity.this, new deleteViewListener());
		id = getIntent().getIntExtra("id", 0);
		ids = getIntent().getIntExtra("ids", 0);
		sanlianservice = new Sanlianservice();
		dialog = new MyDialog(GoodsPayBackActivity.this);
		initviews();
		mservice = new SanlianMservice();
		// Created on the UI thread, so handleMessage runs there; worker threads post codes here
		// instead of touching views, which is why this must be assigned before getdata() starts
		// its thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Cancelled for every code, including -3 (detail fetch failed), which then falls
				// through to default and changes nothing else.
				dialog.

				cancel();
				super.handleMessage(msg);

				switch (msg.what) {
				case -2:
					bind(pullonButton);
					unbind(pulloffButton);
					Toast.makeText(GoodsPayBackActivity.this, "下架失败！！！", Toast.LENGTH_SHORT)
							.show();
					break;
				case -1:
					bind(pulloffButton);
					unbind(pullonButton);
					Toast.makeText(GoodsPayBackActivity.this, "上架 失败！！！", Toast.LENGTH_SHORT)
							.show();
					break;
				case 1:
					bind(pullonButton);
					unbind(pulloffButton);
					Toast.makeText(GoodsPayBackActivity.this, "上架成功！！！", Toast.LENGTH_SHORT)
							.show();
					// Rebinds the list to the page loaded by getdata, with AddViewListener on each
					// row so + clicks feed the cart.
					adapter = new GoodsShoppingAdapter(data,
							GoodsPayBackActivity.this, new AddViewListener());
					goodsListView.setAdapter(adapter);
					break;
				case 2:
					bind(pulloffButton);
					unbind(pullonButton);
					Toast.makeText(GoodsPayBackActivity.this, "下架成功！！！", Toast.LENGTH_SHORT)
							.show();
					break;
				case 3:
					// Code 3 is only sent when the detail model is non-null, so setview can read
					// it.
					setview();
					break;
				default:
					break;
				}
			}
		};
		getdata();
	}

	// 根据状态，每绑定一个按钮，对另一个按钮就进行解绑。
	private void bind(Button btn) {
		btn.setEnabled(false);
		btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.xiajia));
		btn.setTextColor(getResources().getColor(R.color.gray3));
	}

	private void unbind(Button btn) {
		btn.setEnabled(true);
		btn.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.onoroffselector));
		btn.setTextColor(getResources().getColor(R.color.sanlian));
	}

	private void getdata() {
		dialog.show();
		// Both service calls run off the UI thread; the posted code depends only on model, so data
		// is not checked here.
		new Thread(new Runnable() {
			@Override
			public void run() {
				model = sanlianservice.GetGoodsDetail(id);
				// Asks for page 1 of 20 goods under ids for the current user, with the remaining
				// filters left empty.
				data = sanlianMservice.getGoodsListByPage(String.valueOf(ids), String.valueOf(pageindex), String.valueOf(pagesize), "", "", UserInfo.userid, "");
				System.out.println("model=" + model);
				Message message = new Message();
				if (model != null) {
					message.what = 3;
				} else {
					message.what = -3;
				}
				handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * State false disables pullon and enables pulloff; true does the reverse.
	 */
	private void setview() {
		nameview.setText(model.getGoodsName());
		priceview.setText(model.getGoodsprice());
		if (model.getGoodsState() == false) {
			bind(pullonButton);
			unbind(pulloffButton);
		} else {
			bind(pulloffButton);
			unbind(pullonButton);
		}

	}

	/**
	 * Must run before getdata, since sanlianMservice, used by the fetch thread, is created here.
	 */
	private void initviews() {
		nameview = (TextView) findViewById(R.id.textview_goodsdetail_name);
		priceview = (TextView) findViewById(R.id.textview_goodsdetail_price);
		goodsListView = (ListView) findViewById(R.id.textview_goodsdetail_list);
		pulloffButton = (Button) findViewById(R.id.btn_goodsdetail_pulloff);
		pullonButton = (Button) findViewById(R.id.btn_goodsdetail_pullon);

		pulloffButton.setOnClickListener(this);
		pullonButton.setOnClickListener(this);

		kahaoButton = (Button) findViewById(R.id.button_pay_kahao);
		kahaoButton.setOnClickListener(this);

		dialog = new MyDialog(GoodsPayBackActivity.this);
		sanlianMservice = new SanlianMservice();
	}

	private Button kahaoButton = null;
	private Button button = null;

	/**
	 * A service result of 100 posts code 1, anything else code -1; e.g. 100 → 1 → pullon disabled,
	 * list rebound.
	 */
	private void pulloff() {
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				int result = mservice.OffPutGoods(id);
				Message message = new Message();
				if (result == 100) {
					message.what = 1;
				} else {
					message.what = -1;
				}
				handler.sendMessage(message);
			}

		}).start();

	}

	/**
	 * A service result of 100 posts code 2, anything else code -2.
	 */
	private void pullon() {
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				int result = mservice.OnPutGoods(id);
				Message message = new Message();
				if (result == 100) {
					message.what = 2;
				} else {
					message.what = -2;
				}
				handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * With isspecial true nothing is shown; otherwise a dialog with two buttons whose listeners do
	 * nothing, so either only closes it.
	 */
	private void creadDialog(String iTitle, boolean isspecial) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(iTitle);
		LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (isspecial) {

		} else {
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogs, int which) {

				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			builder.create().show();
		}
	}

	@Override
	public void onClick(View v) {
		// The pullon button runs pulloff() and the pulloff button runs pullon(); the handler's
		// codes 1/-1 and 2/-2 follow from those two methods respectively.
		switch (v.getId()) {
		case R.id.btn_goodsdetail_pullon:
			pulloff();
			break;
		case R.id.btn_goodsdetail_pulloff:
			pullon();
			break;
		case R.id.button_pay_kahao:
			// 0 is the default when the "id" extra was missing, so this stands for "no goods
			// chosen".
			if (id != 0) {
				Intent intent = new Intent(GoodsPayBackActivity.this,
						InputNumActivity.class);
				intent.putExtra("data", id);
				intent.putExtra("datas", ids);
				startActivityForResult(intent, 0);
			} else {
				Toast.makeText(GoodsPayBackActivity.this, "您还没有选择商品哦", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Cart contents; addMenu stores the same GoodsModel objects held in data, so count changes on
	 * a cart entry also show on the matching list row.
	 */
	private ArrayList<GoodsModel> resultdata = new ArrayList<GoodsModel>();
	private GoodsShoppingAdapter adapter = null;
	private ArrayList<GoodsModel> data = null;
	private ArrayList<GoodsModel> newdata = null;
	private GoodsShoppingResultAdapter resultadapter = null;

	public void back(View v) {
		finish();
	}

	private int ids;

	/**
	 * Resets the select count to 1 on every entry of data whose goods id matches, not just the
	 * first.
	 */
	private void clearModel(GoodsModel model) {
		for (int i = 0; i < data.size(); i++) {
			if (model.getGoodsId() == data.get(i).getGoodsId()) {
				data.get(i).setSelectcount(1);
			}
		}

	}

	// 更新商品信息
	private void updateDate(GoodsModel goodsModel) {
		// Only called when the count is above 1, so it never drops below 1 here.
		goodsModel.setSelectcount(goodsModel.getSelectcount() - 1);
		resultadapter.notifyDataSetChanged();
	}

	// 删除商品信息
	private void removeData(int position) {
		// position comes from the row tag, so tags must match indexes in resultdata.
		resultdata.remove(position);
		resultadapter.notifyDataSetChanged();
	}

	// 判断当前位置的商品信息，是否大于1，即要是大于1在监听它的子控件onclick事件都只能插入负能量--。
	// 如果等于1，则执行移除方法
	private boolean islastData(GoodsModel goodsModel) {
		// Exactly 1 means the next − removes the row instead of decrementing.
		if (goodsModel.getSelectcount() == 1) {
			return true;
		} else
			return false;
	}

	// 当购物车里面有重复订单的时候，只是商品数+1而已
	private void upDataMenu(GoodsModel goodsModel) {
		// Only the first entry with a matching goods id is incremented, then the loop stops.
		for (int i = 0; i < resultdata.size(); i++) {
			if (resultdata.get(i).getGoodsId() == goodsModel.getGoodsId()) {
				resultdata.get(i)
						.setSelectcount(resultdata.get(i).getSelectcount() + 1);
				resultadapter.notifyDataSetChanged();
				break;
			}
		}
	}

	// 菜品下单
	private void addMenu(GoodsModel model) {
		// The object is added with whatever select count it already carries; it is not reset here.
		resultdata.add(model);
		System.out.println(resultdata.size());
		resultadapter.notifyDataSetChanged();
	}

	// 判断是否存在菜品信息，存在，则将选中的数量加1；不存在则添加相关菜品信息
	private int isNewData(GoodsModel model) {
		for (int i = 0; i < resultdata.size(); i++) {
			// 判断购物车里是否已存在要下单的商品id信息
			if (resultdata.get(i).getGoodsId() == model.getGoodsId()) {
				return resultdata.get(i).getGoodsId();
			}
		}
		return -1;
	}

	// 点击+的时候进行的点击事件处理
	public class AddViewListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			System.out.println(v.getTag());
			// The tag is parsed as an index into data; e.g. tag "3" looks up data.get(3), then
			// adds it or bumps its count.
			if (isNewData(data.get(Integer.parseInt(v.getTag().toString()))) == -1) {
				addMenu(data.get(Integer.parseInt(v.getTag().toString())));
			} else {
				upDataMenu(data.get(Integer.parseInt(v.getTag().toString())));
			}
		}
	}

	// 点击-的时候进行的点击事件处理
	public class deleteViewListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The tag is an index into resultdata; a count of 1 removes that row, a higher count
			// is decremented.
			if (islastData(resultdata.get(Integer.parseInt(v.getTag()
					.toString())))) {
				removeData(Integer.parseInt(v.getTag().toString()));
			} else {
				updateDate(resultdata.get(Integer.parseInt(v.getTag()
						.toString())));
			}
		}
	}

}
