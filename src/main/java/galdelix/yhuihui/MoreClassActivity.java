/*
 * Lists the categories passed in the moreclass extra and opens MianListActivity for the tapped
 * one, passing its id, its name and the saved city id. A missing extra gives an empty list rather
 * than a crash.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import galdelix.yhuihui.adapter.MoreClassAdapter;
import galdelix.yhuihui.model.ClassModel;

/**
 * 更多分类：首页放不下的分类，点击进入该分类的商家列表
 */
public class MoreClassActivity extends Activity {

	private ListView listView = null;

	private ArrayList<ClassModel> classModels = null;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitymoreclass);
		classModels = (ArrayList<ClassModel>) getIntent().getSerializableExtra(
				"moreclass");
		if (classModels == null) {
			classModels = new ArrayList<ClassModel>();
		}
		listView = (ListView) findViewById(R.id.listview_moreclass);
		listView.setAdapter(new MoreClassAdapter(this, classModels));
		listView.setOnItemClickListener(new listlistener());
	}

	public void back(View v) {
		finish();
	}

	private class listlistener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 与首页分类按钮相同：分类id、标题、城市id
			String cityid = getSharedPreferences("location", MODE_PRIVATE).getString(
					"cityid", "");
			Intent intent = new Intent(MoreClassActivity.this,
					MianListActivity.class);
			intent.putExtra("classid", classModels.get(position).getId());
			intent.putExtra("title", classModels.get(position).getName());
			// The city id is read from the location preferences on each tap; an empty string,
			// meaning no city chosen yet, is sent as -1, and otherwise the stored digits are
			// parsed, so "12" becomes 12.
			intent.putExtra("CityId", cityid.equals("") ? -1 : Integer.parseInt(cityid));
			startActivity(intent);
		}
	}
}
