/*
 * Shows the shop's member registration web page in an embedded WebView; back closes the screen.
 */
package galdelix.yhuihui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 注册：打开商城网站的会员注册页面
 */
public class RegisterUserActivity extends Activity {

	private WebView webView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registeruser);
		webView = (WebView) findViewById(R.id.webView1);
		// A plain WebViewClient keeps links tapped on the page inside this WebView instead of
		// handing them to an external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl("https://app.shop.example:8080/Register.aspx");
	}

	public void back(View v) {
		finish();
	}
}
