/*
 * Fetches FetchDeductionUserList for the current user id on a background thread, then hands the
 * result to a main-thread Handler that binds it to the list view. Tapping a row opens
 * RecommendDetailActivity for that row. The fetched list sits in one field shared by the worker
 * thread, setView and onItemClick, so it has to be filled before the adapter and click listener
 * are set.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import galdelix.yhuihui.adapter.RecommAdapter;
import galdelix.yhuihui.model.RecommMode;
import galdelix.yhuihui.model.UserInfo;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.Sanlianservice;

/*
 * 推荐人姓名
 */
public class RecommendNameActivity extends Activity implements
		AdapterView.OnItemClickListener {
	private Sanlianservice sanlianservice = null;
	private Handler handler = null;
	private RecommAdapter adapter;
	private List<RecommMode> modelList;
	private ListView nameInfo;
	private MyDialog dialog =null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_name);
		initView();
		sanlianservice = new Sanlianservice();
		dialog =new MyDialog(this);
		// Created before getData runs, because the worker thread posts its result to this handler.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Every reply dismisses the loading dialog, including the -1 sent for a null list;
				// only code 1 goes on to build the list.
				dialog.cancel();
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					dialog.cancel();
					try {
						setView();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
			}
		};
		getData();

	}

	private void getData() {
		dialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				modelList = sanlianservice.FetchDeductionUserList(String.valueOf(UserInfo.userid));
				Message message = new Message();
				if (modelList == null) {
					message.what = -1;
				}else {
					message.what = 1;
				}
				handler.sendMessage(message);
			}
		}).start();
	}

	private void initView() {
		nameInfo = (ListView) findViewById(R.id.listview_recomm_name);
	}

	private void setView() {
		adapter = new RecommAdapter(this, modelList);
		nameInfo.setAdapter(adapter);
		// The click listener is attached only once data has arrived, so onItemClick has a list to
		// index by position.
		nameInfo.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent();
		i.setClass(this, RecommendDetailActivity.class);
		// The tapped row's sub-user id and data type travel as the extras "subUserID" and
		// "dataType".
		i.putExtra("subUserID", modelList.get(position).getSubUserID());
		i.putExtra("dataType", modelList.get(position).getSubdataType());
		startActivity(i);
	}

	public void back(View v) {
		finish();
	}
}
