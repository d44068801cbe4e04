package galdelix.yhuihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import galdelix.yhuihui.R;

/**
 * @info 商品状态列表适配器（上架、下架、不限）
 * 
 */
public class GoodsClassStateAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private String[] data = null;

	public GoodsClassStateAdapter(String[] data, Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int position) {
		return data[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_goods_class_item, null);
		}
		// 状态行不需要选中边框
		convertView.findViewById(R.id.goods_class_div_margin).setVisibility(View.INVISIBLE);
		// Only the margin view and the text are set here, so the dot and background keep the
		// layout's defaults.
		TextView classtextview = (TextView) convertView
				.findViewById(R.id.textview_class_text);
		classtextview.setText(data[position]);
		return convertView;
	}
}
