/*
 * Shows merchants from a MerchantClassModel list. Each row has a name, an address, a discount
 * badge and an image loaded through ImageLoader from a fixed server address plus the merchant's
 * image path. A new row is inflated per call, so badge visibility and texts start from the layout
 * defaults every time.
 */
package galdelix.yhuihui.adapter;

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
import galdelix.yhuihui.model.MerchantClassModel;

/**
 * @info 商家信息列表适配器
 * 
 */
public class MainClassadapter extends BaseAdapter {

	private Context context = null;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	private ArrayList<MerchantClassModel> data;

	public MainClassadapter(Context context,
			ArrayList<MerchantClassModel> merchantClassModels) {
		this.context = context;
		imageLoader = new ImageLoader(context, "/sanlian/");
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.data = merchantClassModels;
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
		View view = inflater.inflate(R.layout.list_main_item, null);
		TextView nametextView = (TextView) view
				.findViewById(R.id.textview_main_list_name);
		TextView phoneTextView = (TextView) view
				.findViewById(R.id.textview_main_list_phone);
		ImageView userimageView = (ImageView) view
				.findViewById(R.id.imageview_mian_list_image);
		FrameLayout frameLayout = (FrameLayout) view
				.findViewById(R.id.view_discount_view_shiyu);
		TextView textView = (TextView) view
				.findViewById(R.id.view_discount_textview_shiu);
		// Any discount text other than exactly "1.0" is parsed and scaled by ten, e.g. "0.75"
		// becomes 7.5 and the badge reads "7.5折". A non-numeric string makes parseFloat throw
		// NumberFormatException.
		if (!data.get(position).getDiscount().equals("1.0")) {
			frameLayout.setVisibility(View.VISIBLE);
			textView.setText(Float.parseFloat(data.get(position).getDiscount())
					* 10
					+ "折");
		} else {
			// INVISIBLE rather than GONE keeps the badge's space in the row layout, so rows with
			// and without a discount keep the same arrangement.
			frameLayout.setVisibility(View.INVISIBLE);
		}

		nametextView.setText(data.get(position).getMerchantName().toString());
		phoneTextView.setText(data.get(position).getAddress());
		imageLoader.DisplayImage("http://app.goods-server.example:8080/"
				+ data.get(position).getMerchantImageUrl(), userimageView,
				false, false);
		return view;
	}

}
