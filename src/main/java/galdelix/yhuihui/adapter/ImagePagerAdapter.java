package galdelix.yhuihui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import bill.image.ImageLoader;

/**
 * @info 封面图片适配器：每张封面一页，图片从服务器加载
 * 
 */
public class ImagePagerAdapter extends PagerAdapter {

	private String[] data = null;
	private Context context = null;
	private ImageLoader imageLoader = null;

	public ImagePagerAdapter(String[] data, Context context) {
		this.data = data;
		this.context = context;
		imageLoader = new ImageLoader(context, "/sanlian/");
	}

	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		// FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageLoader.DisplayImage("http://app.shop.example:8080/" + data[position], imageView, false, false);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
