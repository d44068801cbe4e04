package galdelix.yhuihui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import galdelix.yhuihui.R;

/**
 * 下拉刷新列表：列表顶部带一个刷新头（布局 header），在第一项处向下拉过头部高度后松开即刷新，
 * 调用者的 OnRefreshListener 取完数据后调用 onRefreshComplete 收起头部。
 * 是否在顶部由 getFirstVisiblePosition 判断，调用者仍可自设 OnScrollListener。
 */
public class MyListView extends ListView {

	private final static int RELEASE_TO_REFRESH = 0;// 松开刷新
	private final static int PULL_TO_REFRESH = 1;// 下拉刷新
	private final static int REFRESHING = 2;// 正在刷新
	private final static int DONE = 3;// 完成

	// 头部实际偏移与手指移动距离之比
	private final static int RATIO = 3;

	private LinearLayout headView;
	private TextView tipsTextview;
	private TextView lastUpdatedTextView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;

	private RotateAnimation animation;
	private RotateAnimation reverseAnimation;

	private int headContentHeight;// 头部高度
	private boolean isRecored;// 本次触摸是否已记下起点
	private int startY;
	private int state;
	private boolean isBack;// 是否由松开刷新退回下拉刷新

	private OnRefreshListener refreshListener;
	private boolean isRefreshable;

	public MyListView(Context context) {
		super(context);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		headView = (LinearLayout) inflater.inflate(R.layout.header, null);
		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextview = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);

		// The header is not laid out yet, so it is measured by hand to get its height; a top
		// padding of minus that height then puts it fully above the list, for example -60 for a 60
		// px header.
		measureView(headView);
		headContentHeight = headView.getMeasuredHeight();
		headView.setPadding(0, -1 * headContentHeight, 0, 0);
		headView.invalidate();
		addHeaderView(headView, null, false);

		animation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(250);
		animation.setFillAfter(true);

		reverseAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation.setDuration(200);
		reverseAnimation.setFillAfter(true);

		state = DONE;
		isRefreshable = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isRefreshable) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (getFirstVisiblePosition() == 0 && !isRecored) {
					isRecored = true;
					startY = (int) event.getY();
				}
				break;

			// Releasing from PULL_TO_REFRESH only hides the header, while releasing from
			// RELEASE_TO_REFRESH starts a refresh; during REFRESHING a release leaves the header
			// open. Either way, the tracking flags are reset for the next gesture.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (state != REFRESHING) {
					if (state == PULL_TO_REFRESH) {
						state = DONE;
						changeHeaderViewByState();
					}
					if (state == RELEASE_TO_REFRESH) {
						state = REFRESHING;
						changeHeaderViewByState();
						onRefresh();
					}
				}
				isRecored = false;
				isBack = false;
				break;

			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();
				// A drag that began lower in the list is tracked from the moment it reaches the
				// top, so startY becomes the point where the top was reached, not where the finger
				// went down.
				if (!isRecored && getFirstVisiblePosition() == 0) {
					isRecored = true;
					startY = tempY;
				}
				if (state != REFRESHING && isRecored) {
					// 松开即可刷新时，往上推回到头部不足全高则退回下拉状态
					if (state == RELEASE_TO_REFRESH) {
						// Holding the selection at row 0 keeps the list at its top while pulling,
						// so the drag moves the header instead of scrolling rows.
						setSelection(0);
						// With RATIO 3 and a 60 px header, pushing back to 150 px of travel gives
						// 50 < 60 and returns to pulling, while pushing to or above the start
						// point ends the gesture in DONE.
						if (((tempY - startY) / RATIO < headContentHeight)
								&& (tempY - startY) > 0) {
							state = PULL_TO_REFRESH;
							changeHeaderViewByState();
						} else if (tempY - startY <= 0) {
							state = DONE;
							changeHeaderViewByState();
						}
					}
					// 下拉中：拉够头部高度转为松开刷新，推回顶部则结束
					if (state == PULL_TO_REFRESH) {
						setSelection(0);
						// Integer division sets the threshold: a 60 px header needs 180 px of
						// travel, because 179 / 3 is only 59. isBack records the flip, so that a
						// later drop below the threshold plays reverseAnimation.
						if ((tempY - startY) / RATIO >= headContentHeight) {
							state = RELEASE_TO_REFRESH;
							isBack = true;
							changeHeaderViewByState();
						} else if (tempY - startY <= 0) {
							state = DONE;
							changeHeaderViewByState();
						}
					}
					if (state == DONE && tempY - startY > 0) {
						state = PULL_TO_REFRESH;
						changeHeaderViewByState();
					}
					// 头部随手指露出
					if (state == PULL_TO_REFRESH) {
						// The top padding rises from -headContentHeight toward 0 as the finger
						// moves; with a 60 px header and 90 px of travel it is -60 + 30 = -30, so
						// half the header shows.
						headView.setPadding(0, -1 * headContentHeight
								+ (tempY - startY) / RATIO, 0, 0);
					}
					if (state == RELEASE_TO_REFRESH) {
						// Past the threshold the padding turns positive, leaving space above the
						// fully shown header; for example, 240 px of travel gives 80 - 60 = 20.
						headView.setPadding(0, (tempY - startY) / RATIO
								- headContentHeight, 0, 0);
					}
				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	// 按状态改变头部的显示
	private void changeHeaderViewByState() {
		switch (state) {
		case RELEASE_TO_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			arrowImageView.clearAnimation();
			arrowImageView.startAnimation(animation);
			tipsTextview.setText("松开刷新");
			break;
		case PULL_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.VISIBLE);
			// isBack is only true after a pull crossed into RELEASE_TO_REFRESH, so the arrow flips
			// back only if it had flipped before, and not when a pull first starts from DONE.
			if (isBack) {
				isBack = false;
				arrowImageView.startAnimation(reverseAnimation);
			}
			tipsTextview.setText("下拉刷新");
			break;
		case REFRESHING:
			headView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
			tipsTextview.setText("正在刷新...");
			break;
		case DONE:
			headView.setPadding(0, -1 * headContentHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.VISIBLE);
			tipsTextview.setText("下拉刷新");
			break;
		}
	}

	/**
	 * Setting a listener is what turns the pull gesture on; passing null still turns it on, and
	 * onRefresh then calls nothing.
	 */
	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		isRefreshable = true;
	}

	public interface OnRefreshListener {
		public void onRefresh();
	}

	/**
	 * 数据取回后调用：收起头部并记下更新时间
	 */
	public void onRefreshComplete() {
		// Must be called on the main thread once the data is in, because it changes views. Until
		// it is called, the state stays REFRESHING and move events leave the header alone.
		state = DONE;
		lastUpdatedTextView.setText("最近更新:"
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		changeHeaderViewByState();
	}

	private void onRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	// 未布局前先量出头部高度
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int childHeightSpec;
		// A fixed layout height is measured exactly; wrap or match content is measured unbounded,
		// which yields the height the header's content needs.
		if (p.height > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
}
