package galdelix.yhuihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import galdelix.yhuihui.R;
import galdelix.yhuihui.model.GoodsClassModel;

/**
 * @info 商品二级分类适配器：显示商家的商品分类名
 * 
 */
public class GoodsClassSecondAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private ArrayList<GoodsClassModel> data = null;
	private Context context = null;

	public GoodsClassSecondAdapter(ArrayList<GoodsClassModel> data,
			Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.data = data;
		this.context = context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_goods_class_item, null);
		}
		// 二级分类：与选中的一级分类同底色，不显示小点和边框
		convertView.findViewById(R.id.view_first_class_itemview)
				.setBackgroundColor(context.getResources().getColor(R.color.whitesmoke));
		// INVISIBLE rather than GONE keeps the space the dot and margin views take in the layout,
		// so the text sits where it would with them shown.
		convertView.findViewById(R.id.imageview_class_dot).setVisibility(View.INVISIBLE);
		convertView.findViewById(R.id.goods_class_div_margin).setVisibility(View.INVISIBLE);
		TextView classtextview = (TextView) convertView
				.findViewById(R.id.textview_class_text);
		classtextview.setText(data.get(position).getClassname());
		return convertView;
	}
}
