/*
 * Shows categories from a ClassModel list as rows with a name and an image fetched from a fixed
 * server address plus the category's image path. It uses a view holder: the child views are looked
 * up once when a row is inflated and stored in the row's tag, so recycled rows skip findViewById.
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

import galdelix.yhuihui.R;
import galdelix.yhuihui.model.ClassModel;

/**
 * @info 更多—分类适配器
 * 
 */
public class MoreClassAdapter extends BaseAdapter {

	private ArrayList<ClassModel> data = null;
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;

	public MoreClassAdapter(Context context, ArrayList<ClassModel> data) {
		this.data = data;
		imageLoader = new ImageLoader(context, "/sanlian/");
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
	public View getView(int position, View convertview, ViewGroup parent) {
		datawapper wapper = null;
		// Every newly inflated row gets a datawapper tag, which is what makes the cast in the else
		// branch hold for recycled rows.
		if (convertview == null) {
			wapper = new datawapper();
			convertview = inflater.inflate(R.layout.list_moreclass_item, null);
			wapper.nameView = (TextView) convertview
					.findViewById(R.id.textview_moreclasslist_name);
			wapper.imageView = (ImageView) convertview
					.findViewById(R.id.imageview_moreclasslist_image);
			convertview.setTag(wapper);
		} else {
			wapper = (datawapper) convertview.getTag();
		}
		wapper.nameView.setText(data.get(position).getName());
		imageLoader.DisplayImage("http://app.goods-server.example:8080/"
				+ data.get(position).getImageURL(), wapper.imageView, false,
				false);
		return convertview;
	}

	/* 视图包装类 */
	private class datawapper {
		/**
		 * Holds the cached child views of one row, filled once at inflation and reused for each
		 * later position the row shows.
		 */
		TextView nameView;
		ImageView imageView;
	}
}
