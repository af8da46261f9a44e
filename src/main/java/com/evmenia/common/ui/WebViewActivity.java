/*
 * Shows a web page: the "title" extra goes into the shared title bar, and the "url" extra is
 * loaded in a WebView with JavaScript turned on.
 */
package com.evmenia.common.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evmenia.common.R;

/** A web page: extras "title" (the title bar) and "url" (loaded here). */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_webview);
		((TextView) findViewById(R.id.tv_common_title)).setText(getIntent().getStringExtra("title"));
		WebView webView = (WebView) findViewById(R.id.common_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// 链接在本页中打开
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		// A missing url extra leaves the view blank instead of calling loadUrl with null.
		if (url != null)
			webView.loadUrl(url);
	}
}
