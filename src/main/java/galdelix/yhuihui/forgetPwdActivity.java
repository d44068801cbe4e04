/*
 * Shows a remote page in the layout's WebView, and back() closes the screen.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 找回密码：打开商城网站的找回密码页面
 */
public class forgetPwdActivity extends Activity {

	private WebView webView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpwd);
		webView = (WebView) findViewById(R.id.webView1);
		// Without a client set, WebView hands link clicks to the system, which opens them outside
		// the app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl("https://app.shop.example:8080/ForgetPwd.aspx");
	}

	public void back(View v) {
		finish();
	}
}
