/*
 * Loads an about page from the server on a background thread and shows it in a WebView. The worker
 * stores the text in result and then posts code 1. The handler closes the dialog and decodes and
 * displays the text. The screen title comes from the "title" extra of the starting intent.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import galdelix.yhuihui.util.MyDialog;
import galdelix.yhuihui.util.SanlianMservice;

public class GoodsAboutActivity extends Activity {
	private Handler handler = null;
	private MyDialog dialog = null;
	private SanlianMservice mservice = null;
	private String result = null;
	private WebView webView = null;
	private String content;
	private TextView title = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activityaboutus);
		webView = (WebView) findViewById(R.id.webview_aboutus);
		title = (TextView) findViewById(R.id.textview_center_title);
		title.setText(getIntent().getExtras().getString("title"));
		dialog = new MyDialog(this);
		mservice = new SanlianMservice();
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					dialog.cancel();
					try {
						setview();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					break;
				}
			}
		};
		getdata();
	}

	/**
	 * 开启线程请求网络数据.
	 */
	private void getdata() {
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				result = mservice.GetAboutUs();
				Message msg = new Message();
				// Code 1 is sent whether or not the request returned text.
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 设置显示内容
	 * @throws UnsupportedEncodingException
	 */
	private void setview() throws UnsupportedEncodingException {
		// The stored text is URL-encoded HTML. It is decoded as UTF-8 and loaded with a base URL
		// so relative references resolve against the API path.
		webView.loadDataWithBaseURL("http://app.merchant.example:8080/API/", URLDecoder.decode(result, "utf-8"),
				"text/html", "utf-8", null);
	}

	public void back(View view) {
		finish();
	}

}
