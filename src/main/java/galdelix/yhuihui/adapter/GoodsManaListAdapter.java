/*
 * Builds goods-management rows from a GoodsModel list, each with a name, a price, a listing state,
 * an optional discount badge and an image requested through ImageLoader from a fixed server
 * address plus the goods image path. Rows are recycled through convertView. For that reason every
 * field, including badge visibility and state color, is written on each call rather than only when
 * the row is inflated.
 */
package galdelix.yhuihui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import bill.image.ImageLoader;

import java.util.ArrayList;

import galdelix.yhuihui.R;
import galdelix.yhuihui.model.GoodsModel;

/**
 * @info 商品管理适配器
 * 
 */
public class GoodsManaListAdapter extends BaseAdapter {

	private ArrayList<GoodsModel> data = null;
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader = null;
	private Context context = null;

	public GoodsManaListAdapter(ArrayList<GoodsModel> data, Context context) {
		this.data = data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// One loader is created per adapter and used for the image request of every row.
		imageLoader = new ImageLoader(context, "/sanlian/");
		this.context = context;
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

	@SuppressLint({ "ResourceAsColor", "ResourceAsColor" }) @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled row is offered. A reused row still holds the
		// previous item's values until they are overwritten below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_goodsmana_item, null);
		}
		ImageView goodsImage = (ImageView) convertView
				.findViewById(R.id.imageview_goodsmana_item_image);
		TextView goodsname = (TextView) convertView
				.findViewById(R.id.textview_goodsmana_list_name);
		TextView goodsprice = (TextView) convertView
				.findViewById(R.id.textview_goodsmana_list_price);
		TextView goodsstate = (TextView) convertView
				.findViewById(R.id.textview_goodsmana_list_state);
		FrameLayout frameLayout = (FrameLayout) convertView
				.findViewById(R.id.view_discount_view);
		TextView textView = (TextView) convertView
				.findViewById(R.id.view_discount_textview);
		// The check compares text, so only a discount of exactly "1.0" hides the badge. Any other
		// value is parsed as a float and scaled by ten, e.g. "0.5" gives 5.0 and the badge reads
		// "5.0折". A non-numeric string makes parseFloat throw NumberFormatException.
		if (data.get(position).getDiscount().equals("1.0")) {
			frameLayout.setVisibility(View.GONE);
		} else {
			frameLayout.setVisibility(View.VISIBLE);
			textView.setText(Float.parseFloat(data.get(position).getDiscount())
					* 10
					+ "折");
		}

		goodsname.setText(data.get(position).getGoodsName());
		goodsprice.setText("￥:" + data.get(position).getGoodsprice());
		// A false goods state shows the on-shelf label in red, and a true state shows the
		// off-shelf label in gray.
		if (!data.get(position).getGoodsState()) {
			goodsstate.setTextColor(context.getResources().getColor(R.color.red));
			goodsstate.setText("上架中");
		} else {
			goodsstate.setTextColor(context.getResources().getColor(R.color.gray3));
			goodsstate.setText("已下架");
		}

		imageLoader.DisplayImage(
				"http://app.goods-server.example:8080/"
						+ data.get(position).getGoodsImage(), goodsImage,
				false, false);
		return convertView;
	}

}
