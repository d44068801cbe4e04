/*
 * Lets the user pick a city in two steps inside a single ListView. Provinces load on a worker
 * thread when the screen opens, and tapping one loads that province's cities the same way. Each
 * fetch stores its list in a field and posts a code: 1 or 2 on success, -1 or -2 when the service
 * returns null. The handler on the UI thread swaps the adapter and sets isCityList, which decides
 * what a tap and the back key do. Tapping a city writes its name and id to the location
 * preferences and closes the screen.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import galdelix.yhuihui.adapter.CityAdapter;
import galdelix.yhuihui.model.CityModel;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.Sanlianservice;

/**
 * 选择城市：先列省份，点省份列出其城市；选中的城市名和城市id存入 "location"，然后关闭，
 * 打开它的界面在 onResume 里读出新城市
 */
public class ChooseCityActivity extends Activity {

	private ListView listView = null;

	private TextView titleTextView = null;

	private Sanlianservice sanlianservice = null;

	private ArrayList<CityModel> provinceModels = null; // 省份列表

	private ArrayList<CityModel> cityModels = null; // 城市列表

	/**
	 * Set by the handler as each list is put on screen, so taps and back presses follow the list
	 * actually shown, even while a fetch is still running.
	 */
	private boolean isCityList = false; // 当前显示的是否是城市列表

	private MyDialog dialog = null;

	private Handler handler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activityselectprovience);
		listView = (ListView) findViewById(R.id.listview_selectprovience_list);
		titleTextView = (TextView) findViewById(R.id.title);
		listView.setOnItemClickListener(new listlistener());
		sanlianservice = new Sanlianservice();
		dialog = new MyDialog(this);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				dialog.cancel();
				super.handleMessage(msg);
				// Codes: 1 means provinces are ready, 2 means cities are ready, and -1 or -2 means
				// the matching fetch returned null; on a failure the list already on screen stays.
				switch (msg.what) {
				case 1:
					showProvinces();
					break;
				case 2:
					isCityList = true;
					titleTextView.setText("选择城市");
					listView.setAdapter(new CityAdapter(ChooseCityActivity.this,
							cityModels));
					break;
				case -1:
					Toast.makeText(ChooseCityActivity.this, "获取省份列表失败!",
							Toast.LENGTH_SHORT).show();
					break;
				case -2:
					Toast.makeText(ChooseCityActivity.this, "获取城市列表失败!",
							Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		};
		getProvinces();
	}

	/**
	 * 获取省份
	 */
	private void getProvinces() {
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				provinceModels = sanlianservice.FetchProvinceInfo();
				Message message = new Message();
				if (provinceModels == null) {
					message.what = -1;
				} else {
					message.what = 1;
				}
				handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * 获取某省的城市
	 */
	private void getCities(final int provinceId) {
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				cityModels = sanlianservice.FetchCityList(provinceId);
				Message message = new Message();
				if (cityModels == null) {
					message.what = -2;
				} else {
					message.what = 2;
				}
				handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Rebuilds the province adapter from the stored provinceModels without fetching again, which
	 * is how back from the city list returns at once; row order matches provinceModels, and
	 * onItemClick relies on that.
	 */
	private void showProvinces() {
		isCityList = false;
		titleTextView.setText("选择省份");
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < provinceModels.size(); i++) {
			names.add(provinceModels.get(i).getCityname());
		}
		listView.setAdapter(new ArrayAdapter<String>(this,
				R.layout.list_provience_item, R.id.textview_provience_name_item,
				names));
	}

	/**
	 * 保存选中的城市
	 */
	private void saveCity(CityModel model) {
		Editor editor = getSharedPreferences("location", MODE_PRIVATE).edit();
		editor.putString("cityname", model.getCityname());
		editor.putString("cityid", String.valueOf(model.getCityId()));
		// commit() writes synchronously, so the choice is stored before finish() runs;
		// MoreClassActivity later reads the cityid string back and treats an empty one as no city
		// chosen.
		editor.commit();
	}

	/**
	 * 返回：城市列表回到省份列表，省份列表关闭界面
	 */
	public void back(View v) {
		// Back from the city list returns to the cached provinces instead of closing; with no
		// provinces loaded the screen just closes.
		if (isCityList && provinceModels != null) {
			showProvinces();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The hardware back key runs the same logic as the title-bar back button and is
			// consumed by returning true.
			back(null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private class listlistener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes the model list behind the adapter now shown, so it picks a city in
			// the city list or a province in the province list.
			if (isCityList) {
				saveCity(cityModels.get(position));
				finish();
			} else {
				getCities(provinceModels.get(position).getCityId());
			}
		}
	}
}
