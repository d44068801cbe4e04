/*
 * Lists the goods picked so far, one row per GoodsModel, with its name, a count such as x3 for a
 * selected count of 3, and a delete button. Each row is built fresh. Its delete button gets the
 * row position as its tag, and one deleteViewListener is attached to all rows.
 */
package galdelix.yhuihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import galdelix.yhuihui.GoodsPayBackActivity;
import galdelix.yhuihui.R;
import galdelix.yhuihui.model.GoodsModel;

public class GoodsShoppingResultAdapter extends BaseAdapter {

	private ArrayList<GoodsModel> data = null;
	private LayoutInflater inflater = null;
	private GoodsPayBackActivity.deleteViewListener listener = null;

	public GoodsShoppingResultAdapter(ArrayList<GoodsModel> data,
			Context context, GoodsPayBackActivity.deleteViewListener listener) {
		this.data = data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// convertView is not used, so each call inflates a new row.
		view = inflater.inflate(R.layout.list_goodsshoppingresult_item, null);
		TextView nameview = (TextView) view
				.findViewById(R.id.textview_goodsshoppingresult_item_name);
		TextView countview = (TextView) view
				.findViewById(R.id.textview_goodsshoppingresult_item_count);
		ImageView deleteview = (ImageView) view
				.findViewById(R.id.imageview_goodsshppingresult_delete);
		nameview.setText(data.get(position).getGoodsName());
		countview.setText("x" + String.valueOf(data.get(position).getSelectcount()));
		// The tag gives each delete button its row index, since the listener object attached to it
		// is the same for every row.
		deleteview.setTag(position);
		deleteview.setOnClickListener(listener);
		return view;
	}
}
