package galdelix.yhuihui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import bill.image.ImageLoader;

import java.util.ArrayList;

import galdelix.yhuihui.R;

/**
 * @info 图片翻页适配器：每张图片一页（viewpageritem），图片从服务器加载
 * 
 */
public class GoodsViewPagerAdapter extends PagerAdapter {

	private ArrayList<View> views = null;
	private String[] imageURLs = null;
	private ImageLoader imageLoader = null;

	public GoodsViewPagerAdapter(ArrayList<View> views, String[] imageURLs,
			Context context) {
		this.views = views;
		this.imageURLs = imageURLs;
		imageLoader = new ImageLoader(context, "/sanlian/");
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		ImageView imageView = (ImageView) view.findViewById(R.id.viewpage_item);
		// Each time a page is instantiated, its image is requested again, with the server prefix
		// put in front of the stored path.
		imageLoader.DisplayImage("http://app.goods-server.example:8080/"
				+ imageURLs[position], imageView, false, false);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
