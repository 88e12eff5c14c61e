/*
 * Screen that shows the page named by the "mUrl" intent extra, with an optional header title taken
 * from "default_title". The custom web view gets JavaScript, wide viewport, zoom and no caching.
 * Link clicks stay inside the view, except mailto links, which go to the feedback email helper.
 * Back presses end the screen through onExit, which finishes it.
 */
package base.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import base.util.StringUtil;
import base.view.LJWebView;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.utils.DeviceUtils;

public class WebBrowserActivity extends BaseActivity {

	private LJWebView webView = null;
	private String url = "";
	private String pageTitle = "";
	
	@Override
	protected void onExit(boolean closeByUser) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ak);

		// Either extra may be absent and read as null; only the title is checked with
		// StringUtil.isEmpty before use.
		url = getIntent().getStringExtra("mUrl");
		pageTitle = getIntent().getStringExtra("default_title");

		if (!StringUtil.isEmpty(pageTitle)) {
			findView(TextView.class, R.id.ii).setText(pageTitle);
			findView(TextView.class, R.id.ii).setVisibility(View.VISIBLE);
		}
		webView = findViewById(R.id.ie);
		webView.setProgressBarHeight(8);
		webView.setClickable(true);
		webView.setUseWideViewPort(true);
		webView.setSupportZoom(true);
		webView.setBuiltInZoomControls(true);
		webView.setJavaScriptEnabled(true);
		// Every load goes to the network instead of reading cached content.
		webView.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri uri = Uri.parse(url);
				if (uri.getScheme().equals("mailto")) {
					DeviceUtils.sendFeedbackEmail(url.substring(url
							.indexOf("mailto:") + "mailto:".length()));
				} else {
					view.loadUrl(url);
				}
				return true;
			}
		});
		// Received titles are ignored; the header shows only the title from the intent.
		webView.setTitleListener(new LJWebView.TitleListener() {

			@Override
			public void onTitleReceived(String title) {
			}
		});
		webView.loadUrl(url);
	}
}
