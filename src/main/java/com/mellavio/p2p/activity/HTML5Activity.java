/*
 * Shows a web page picked by the HTML5TYPE extra, defaulting to 1 when absent. Types 0 and 1 load
 * no page directly: loadPageUrl asks the server for the page address, passing the type as the
 * callback's what value, with HTML5PageClient as the web client. Every other type reads a URL from
 * its own intent extra and uses HTML5WebViewClient. Type 3 also sets up sharing through the share
 * service, whose listener is removed again in onDestroy.
 */
package com.mellavio.p2p.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ApiUrls;
import com.mellavio.p2p.http.BaseRunnable;
import com.mellavio.p2p.util.CommonUtils;
import com.mellavio.p2p.util.DesUtils;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 网页页面, HTML5TYPE: 0 关于我们, 1 帮助中心 (地址由 72/staticpage 取得), 2 gotoUrl, 3 banner (可分享),
 * 4 协议 AGREEMENTURL, 5 url + 标题 type.
 */
public class HTML5Activity extends BaseActivity implements View.OnClickListener {
	/**
	 * Stays empty for types 0 and 1, and becomes null when the chosen extra is missing.
	 */
	String url = "";
	WebView webView;
	TextView titleText;
	Context context;
	Handler handler = new HTML5MessageHandler(this);
	private UMSocialService shareService;
	private final ShareResultListener shareListener = new ShareResultListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helpcenter);
		context = this;
		titleText = (TextView) findViewById(R.id.title_txt);
		ImageView backButton = (ImageView) findViewById(R.id.btn_img_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		ImageView shareButton = (ImageView) findViewById(R.id.help_view);
		// Hidden by default; only type 3 shows it and gives it the share icon.
		shareButton.setVisibility(View.GONE);
		webView = (WebView) findViewById(R.id.about_webview);
		webView.getSettings().setJavaScriptEnabled(true);

		Intent intent = getIntent();
		int type = intent.getIntExtra("HTML5TYPE", 1);
		if (type == 0 || type == 1) {
			webView.setWebViewClient(new HTML5PageClient(this));
			loadPageUrl(type == 0 ? "ABOUT" : "HELP", type);
			return;
		}
		webView.setWebViewClient(new HTML5WebViewClient(this));
		if (type == 2) {
			url = intent.getStringExtra("gotoUrl");
		} else if (type == 3) {
			url = intent.getStringExtra("BannerGotoUrl");
			shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
			shareService.registerListener(shareListener);
			// Share text is title, summary and link on separate lines; a missing extra appears as
			// the word null.
			shareService.setShareContent(intent.getStringExtra("shareTitle") + "\n" + intent.getStringExtra("shareCenter") + "\n"
					+ intent.getStringExtra("shareUrl"));
			shareButton.setImageResource(R.drawable.ic_menu_share);
			shareButton.setVisibility(View.VISIBLE);
			shareButton.setOnClickListener(this);
		} else if (type == 4) {
			url = intent.getStringExtra("AGREEMENTURL");
		} else {
			// Covers type 5 and any unknown value; the type extra is used as the title.
			url = intent.getStringExtra("url");
			titleText.setText(intent.getStringExtra("type"));
		}
		// A missing extra leaves the web view empty instead of loading a null URL.
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	// 关于我们/帮助中心的地址由服务端静态页接口给出, 结果经 HTML5ResultCallback 交给 handler
	private void loadPageUrl(String pageType, int what) {
		try {
			JsonObject json = CommonUtils.getJsonParams();
			json.addProperty("pageType", pageType);
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			// The JSON request, with the page type added, is encrypted by DesUtils and sent as the
			// single form field parameters.
			pairs.add(new BasicNameValuePair("parameters", DesUtils.encrypt(json.toString(), "12345678")));
			BaseRunnable request = new BaseRunnable(ApiUrls.COM_ACTION_NEW + "72/staticpage", pairs);
			request.setListener(new HTML5ResultCallback(this, what));
			request.execute2();
		} catch (Exception e) {
			// Errors building the request are only logged, leaving the page blank.
			e.printStackTrace();
		}
	}

	final void changeProgressStatus(boolean loading) {
		if (loading) {
			showCustomDialog(R.string.loading);
		} else {
			dismissCustomDialog();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (shareService != null) {
			shareService.unregisterListener(shareListener);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_img_back) {
			finish();
		} else if (v.getId() == R.id.help_view && shareService != null) {
			shareService.openShare(this, false);
		}
	}

}
