/*
 * Feeds a ListView one row per CityModel, inflating each row from the city list item layout and
 * showing only the city name. The adapter holds the caller's list by reference, so getCount and
 * getView read it live, and the adapter must be notified after that list changes.
 */
package galdelix.yhuihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import galdelix.yhuihui.R;
import galdelix.yhuihui.model.CityModel;

/**
 * @info 城市列表适配器
 * 
 */
public class CityAdapter extends BaseAdapter {

	private ArrayList<CityModel> data = null;
	private LayoutInflater inflater = null;

	public CityAdapter(Context context, ArrayList<CityModel> data) {
		this.data = data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		// A recycled row is reused, so its name text is overwritten rather than inflated again.
		if (convertview == null) {
			convertview = inflater.inflate(R.layout.list_citylist_item, null);
		}
		TextView nameView = (TextView) convertview
				.findViewById(R.id.textview_city_list_item_name);
		nameView.setText(data.get(position).getCityname());
		return convertview;
	}
}
