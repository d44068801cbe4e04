/*
 * Feeds the goods shopping list, filling each row with a name, a price, a discount text and a
 * remote image. It also wires the add button of each row to a listener supplied by
 * GoodsPayBackActivity. Rows are recycled via convertView, so the content and button tag of every
 * row are rewritten on each call.
 */
package galdelix.yhuihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bill.image.ImageLoader;

import java.util.ArrayList;

import galdelix.yhuihui.GoodsPayBackActivity;
import galdelix.yhuihui.R;
import galdelix.yhuihui.model.GoodsModel;

public class GoodsShoppingAdapter extends BaseAdapter {

	private ArrayList<GoodsModel> data = null;
	private LayoutInflater inflater = null;
	/**
	 * The same listener instance is attached to the add button of every row.
	 */
	private GoodsPayBackActivity.AddViewListener listener = null;
	private ImageLoader imageLoader = null;

	public GoodsShoppingAdapter(ArrayList<GoodsModel> data, Context context,
			GoodsPayBackActivity.AddViewListener listener) {
		this.data = data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listener = listener;
		imageLoader = new ImageLoader(context, "/sanlian/");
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_goodsshopping_item,
					null);
		}
		ImageView addview = (ImageView) convertView
				.findViewById(R.id.imageview_goodsshopping_add);
		// The tag is reset on every call because a recycled row would otherwise keep the position
		// of the item it last showed, and anything reading the tag would get the wrong row.
		addview.setTag(position);
		addview.setOnClickListener(listener);
		ImageView goodsImage = (ImageView) convertView
				.findViewById(R.id.imageview_goods_shopping_image);

		TextView goodsname = (TextView) convertView
				.findViewById(R.id.imageview_goods_shopping_name);
		TextView goodsprice = (TextView) convertView
				.findViewById(R.id.imageview_goods_shopping_price);
		TextView view = (TextView) convertView
				.findViewById(R.id.imageview_goods_shopping_lefts);
		TextView goodsdiscount = (TextView) convertView
				.findViewById(R.id.imageview_goods_shopping_lefts);
		goodsname.setText(data.get(position).getGoodsName());
		goodsprice.setText("￥:" + data.get(position).getGoodsprice());
		// A discount of exactly "1.0" is shown as the text "no", and any other value is shown as
		// its raw string, e.g. "0.8".
		if (data.get(position).getDiscount().equals("1.0")) {
			goodsdiscount.setText("no");
		} else {
			goodsdiscount.setText(data.get(position).getDiscount());
		}
		// The image URL is a fixed server prefix followed by the model's image path.
		imageLoader.DisplayImage(
				"http://app.goods-server.example:8080/"
						+ data.get(position).getGoodsImage(), goodsImage,
				false, false);
		return convertView;
	}

}
