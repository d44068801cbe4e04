/*
 * Hosts five child activities in a TabHost and switches between them with five radio buttons.
 * setupIntent adds the tabs under the tags news_tab, pic_tab, clue_tab, topic_tab and topic_more.
 * onCheckedChanged maps each radio id to one of those tags, so the strings in both places must
 * match. onCreate registers the radio listeners first and then calls setupIntent, which is the
 * only place newsHost is assigned.
 */
package galdelix.yhuihui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

public class MainTabActivity extends TabActivity implements
		CompoundButton.OnCheckedChangeListener {

	/** 声明一个TabHost对象  **/
	private TabHost newsHost;
	private Intent newsNewsIntent;
	private Intent newsPicIntent;
	private Intent newsClueIntent;
	private Intent newsTopicIntent;
	private Intent moreIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView is called.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activitymiantab);
		this.initRadios();
		this.setupIntent();
	}

	private void initRadios() {
		((RadioButton) findViewById(R.id.radio_news)).
		setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_pic)).
		setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_clue)).
		setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_topic)).
		setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_more)).
		setOnCheckedChangeListener(this);

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Switching radios fires this for both the button being unchecked and the one being
		// checked; only the checked one selects a tab.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.radio_news:
				this.newsHost.setCurrentTabByTag("news_tab");
				break;
			case R.id.radio_pic:
				this.newsHost.setCurrentTabByTag("pic_tab");
				break;
			case R.id.radio_clue:
				this.newsHost.setCurrentTabByTag("clue_tab");
				break;
			case R.id.radio_topic:
				this.newsHost.setCurrentTabByTag("topic_tab");
				break;
			case R.id.radio_more:
				// The "more" radio uses the tag topic_more, which matches the fifth tab added in
				// setupIntent.
				this.newsHost.setCurrentTabByTag("topic_more");
				break;
			}
		}
	}

	/*
	 * 配置intent
	 */
	private void setupIntent() {
		/** 获得TabHost对象 **/
		this.newsHost = this.getTabHost();
		this.newsNewsIntent = new Intent(this, MainActivity.class);
		this.newsPicIntent = new Intent(this, MianListActivityTotal.class);
		this.newsClueIntent = new Intent(this, DisPlay2DCodeActivity.class);
		this.newsTopicIntent = new Intent(this, UserCountActivity.class);
		this.moreIntent = new Intent(this, GoodsMoreInfoActivity.class);

		/** 添加TAB标签 **/
		
		this.newsHost.addTab(buildTabSpec("news_tab", "查找",
				R.drawable.back, this.newsNewsIntent));
		this.newsHost.addTab(buildTabSpec("pic_tab", "团购",
				R.drawable.back, this.newsPicIntent));
		this.newsHost.addTab(buildTabSpec("clue_tab", "签到",
				R.drawable.back, this.newsClueIntent));
		this.newsHost.addTab(buildTabSpec("topic_tab", "我的",
				R.drawable.canyin, this.newsTopicIntent));
		this.newsHost.addTab(buildTabSpec("topic_more", "更多",
				R.drawable.back, this.moreIntent));

	}

	/*
	 * 创建TabSpec
	 */
	private TabHost.TabSpec buildTabSpec(String tag, String title, int resIcon,
			final Intent content) {
		// Tag and title set the indicator; the intent is the tab content, so TabHost starts that
		// activity inside the tab when it is first shown.
		return this.newsHost.newTabSpec(tag).setIndicator(title)
				.setContent(content);
	}
	
	public void back(View v) {
		finish();
	}
}
