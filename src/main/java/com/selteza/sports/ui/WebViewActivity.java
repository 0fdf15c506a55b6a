package com.selteza.sports.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selteza.sports.R;
import com.selteza.sports.SportsApp;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.utils.Utility;

/**
 * In-app browser for an outside link (extra_article_external_link), titled by the headline when
 * one is given.
 */
public class WebViewActivity extends Activity {

	private WebView mWebView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_activity);

		TextView title = Utility.setupActionBar(this);
		String headline = getIntent().getStringExtra(AppCommon.EXTRA_ARTICLE_HEADLINE);
		if (headline != null) {
			title.setText(Utility.htmlToText(headline));
		}

		mWebView = (WebView) findViewById(R.id.webView);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Links the page opens stay in this browser.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(getIntent().getStringExtra(AppCommon.EXTRA_ARTICLE_EXTERNAL_LINK));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onPause() {
		SportsApp.getAppInstance().getAppTracker().onPauseTracking(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		SportsApp.getAppInstance().getAppTracker().onResumeTracking(this);
		super.onResume();
	}

	@Override
	protected void onStart() {
		SportsApp.getAppInstance().getAppTracker().onStartTracking(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		SportsApp.getAppInstance().getAppTracker().onStopTracking(this);
		super.onStop();
	}
}
