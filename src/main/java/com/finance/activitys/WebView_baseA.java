/*
 * Shows a web page from the launching extras, with JavaScript on, a WebChromeClient and a back
 * button.
 */
package com.finance.activitys;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.privirel.finance.R;

/**
 * 网页浏览：显示extra "web_title"，加载 "web_url"
 */
public class WebView_baseA extends Activity {
	Context context;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_base);
		context = this;
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("web_title"));
		findViewById(R.id.backbtn).setOnClickListener(new WebViewCloseListener(this));
		webView = (WebView) findViewById(R.id.webview);
		// Enabled before loadUrl, so scripts run on the first page.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebViewJsChromeClient(this));
		// Loaded last, after the client is set, so the client sees the page from its start.
		webView.loadUrl(getIntent().getStringExtra("web_url"));
	}
}
