/*
 * A LinearLayout that holds a ViewPager of remote images and a row of dot indicators.
 * setImageResources builds one ImageView and one dot per URL, loads each image through
 * ImageLoader, installs a new adapter and starts the timer. mCycleTask runs on the main-thread
 * Handler, moves on one page every three seconds, wraps from the last page to the first and posts
 * itself again. The page-change listener enables every dot except the selected one. Attaching to a
 * window restarts the cycle, and detaching removes the pending task.
 */
package galdelix.yhuihui;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import bill.image.ImageLoader;

import java.util.ArrayList;

/**
 * 广告条：图片从服务器加载，自动轮播，下方小点标出当前页（布局 ad_cycle_view）
 */
public class ImageCycleView extends LinearLayout {

	private static final long CYCLE_DELAY = 3000; // 轮播间隔（毫秒）

	private ViewPager mAdvPager = null;
	private LinearLayout mGroup = null; // 小点
	private ArrayList<ImageView> mImageViews = new ArrayList<ImageView>();
	private ImageView[] mDots = null;
	private ImageCycleViewListener mListener = null;
	private ImageLoader imageLoader = null;
	private Handler mHandler = new Handler();

	/* 轮播：翻到下一页，再排下一次 */
	private Runnable mCycleTask = new Runnable() {
		@Override
		public void run() {
			// With zero or one image the task stops without posting itself again, so a single ad
			// never cycles.
			if (mImageViews.size() > 1) {
				// Example with 3 images: from page 2, (2 + 1) % 3 = 0, so the pager goes back to
				// the first image.
				mAdvPager.setCurrentItem((mAdvPager.getCurrentItem() + 1)
						% mImageViews.size());
				mHandler.postDelayed(mCycleTask, CYCLE_DELAY);
			}
		}
	};

	public ImageCycleView(Context context) {
		this(context, null);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.ad_cycle_view, this);
		mAdvPager = (ViewPager) findViewById(R.id.adv_pager);
		mGroup = (LinearLayout) findViewById(R.id.viewGroup);
		imageLoader = new ImageLoader(context, "/sanlian/");
		mAdvPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < mDots.length; i++) {
					mDots[i].setEnabled(i != position); // 不可用即选中
				}
			}
		});
	}

	/**
	 * 设置广告图片
	 * 
	 * @param imageUrlList
	 *            图片地址
	 * @param imageCycleViewListener
	 *            点击监听
	 */
	public void setImageResources(ArrayList<String> imageUrlList,
			ImageCycleViewListener imageCycleViewListener) {
		mListener = imageCycleViewListener;
		// Clearing both lists first lets this be called again with a new set without leftover
		// pages or dots.
		mImageViews.clear();
		mGroup.removeAllViews();
		mDots = new ImageView[imageUrlList.size()];
		for (int i = 0; i < imageUrlList.size(); i++) {
			// Copied into a final local so each click listener reports its own index.
			final int position = i;
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ScaleType.FIT_XY);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onImageClick(position, v);
					}
				}
			});
			imageLoader.DisplayImage(imageUrlList.get(i), imageView, false, false);
			mImageViews.add(imageView);

			mDots[i] = new ImageView(getContext());
			mDots[i].setImageResource(R.drawable.dot);
			mDots[i].setPadding(4, 0, 4, 0);
			// Dot 0 starts disabled, which marks the first page as selected before any page change
			// fires.
			mDots[i].setEnabled(i != 0);
			mGroup.addView(mDots[i]);
		}
		mAdvPager.setAdapter(new ImageCycleAdapter());
		startImageCycle();
	}

	private void startImageCycle() {
		// Removing first keeps at most one pending task, so repeated calls or re-attaches do not
		// speed up the cycle.
		mHandler.removeCallbacks(mCycleTask);
		mHandler.postDelayed(mCycleTask, CYCLE_DELAY);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!mImageViews.isEmpty()) {
			startImageCycle();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeCallbacks(mCycleTask);
		super.onDetachedFromWindow();
	}

	private class ImageCycleAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mImageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = mImageViews.get(position);
			// Each position reuses the same ImageView instance; destroyItem removes it from the
			// container, so it can be added again later.
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/**
	 * 广告条点击监听
	 */
	public static interface ImageCycleViewListener {

		/**
		 * 点击图片
		 * 
		 * @param position
		 *            图片位置
		 * @param imageView
		 *            被点击的图片
		 */
		public void onImageClick(int position, View imageView);
	}
}
