/*
 * Shows commission detail rows for one referred member. subUserID and dataType come from the
 * intent, and a worker thread passes them to FetchDeductionList together with the logged-in user's
 * id. The resulting list is kept in modelList, and the handler on the UI thread binds it to the
 * list view, adding a toast when it is empty. A null result gives a failure toast instead.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

import galdelix.yhuihui.adapter.RecommDetailAdapter;
import galdelix.yhuihui.model.RecommDetailMode;
import galdelix.yhuihui.model.UserInfo;
import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.Sanlianservice;

/*
 * 推荐提成明细：RecommendNameActivity 的一行传来 subUserID 和 dataType
 */
public class RecommendDetailActivity extends Activity {
	private Sanlianservice sanlianservice = null;
	private Handler handler = null;
	private RecommDetailAdapter adapter;
	private List<RecommDetailMode> modelList;
	private ListView detailInfo;
	private MyDialog dialog = null;
	/**
	 * Both extras go to the service exactly as received; an absent extra is sent as null.
	 */
	private String subUserID;
	private String dataType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_detail);
		detailInfo = (ListView) findViewById(R.id.recommend_detail);
		subUserID = getIntent().getStringExtra("subUserID");
		dataType = getIntent().getStringExtra("dataType");
		sanlianservice = new Sanlianservice();
		dialog = new MyDialog(this);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				dialog.cancel();
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					adapter = new RecommDetailAdapter(RecommendDetailActivity.this, modelList);
					detailInfo.setAdapter(adapter);
					if (modelList.size() == 0) {
						Toast.makeText(RecommendDetailActivity.this, "暂无提成明细", Toast.LENGTH_SHORT).show();
					}
					break;
				case -1:
					Toast.makeText(RecommendDetailActivity.this, "提成明细获取失败！！！", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};
		getData();
	}

	/**
	 * 在线程里取明细：成功发 1，返回 null 发 -1
	 */
	private void getData() {
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				modelList = sanlianservice.FetchDeductionList(String.valueOf(UserInfo.userid), subUserID, dataType);
				Message message = new Message();
				// Null and an empty list are told apart: null means the fetch failed, while an
				// empty list means there are no entries.
				message.what = modelList == null ? -1 : 1;
				handler.sendMessage(message);
			}
		}).start();
	}

	public void back(View v) {
		finish();
	}
}
