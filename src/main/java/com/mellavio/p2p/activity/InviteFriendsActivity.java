/*
 * Invite-friends web page whose address and share text come from the share list that
 * DataUtil.getShareList returns for the loginKey extra. A background thread parses that JSON with
 * Gson into shareList. It then sends the handler 1 on code "1", or -1 with an error text. The
 * share button stays hidden until configPlatforms reveals it, and tapping it sends 0.
 */
package com.mellavio.p2p.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mellavio.p2p.R;
import com.mellavio.p2p.model.ShareList;
import com.mellavio.p2p.util.DataUtil;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 邀请好友: 网页取自 73/usersharecodelist 的 url, 标题栏分享按钮打开分享面板 (见 InviteFriendsHandler).
 */
public class InviteFriendsActivity extends BaseActivity {
	Context mContext;
	UMSocialService mController;
	WebView mWebView;
	ShareList shareList;
	private Handler handler = new InviteFriendsHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_friends);
		mContext = this;
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		((TextView) findViewById(R.id.title_txt)).setText("邀请好友");
		ImageView backButton = (ImageView) findViewById(R.id.btn_img_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new InviteFriendsCloseListener(this));
		ImageView shareButton = (ImageView) findViewById(R.id.help_view);
		shareButton.setImageResource(R.drawable.ic_menu_share);
		// Hidden until configPlatforms runs, which needs shareList already parsed.
		shareButton.setVisibility(View.GONE);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(0);
			}
		});
		mWebView = (WebView) findViewById(R.id.web_view_invite_friends);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient());
		final String loginKey = getIntent().getStringExtra("loginKey");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Starts as the failure message with a default failure text, so an exception or a
				// null parse result leaves it as the reply.
				Message msg = handler.obtainMessage(-1, "网络连接失败");
				try {
					shareList = new Gson().fromJson(DataUtil.getShareList(loginKey), ShareList.class);
					if ("1".equals(shareList.code)) {
						msg = handler.obtainMessage(1);
					} else if (shareList.message != null && shareList.message.length() > 0) {
						msg.obj = shareList.message;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	// 分享内容取自 shareList, 分享按钮在取到之后才显示
	void configPlatforms() {
		// Needs shareList non-null; a missing field shows as the word null in the text.
		mController.setShareContent(shareList.shareTitle + "\n" + shareList.shareContent + "\n" + shareList.share_url);
		findViewById(R.id.help_view).setVisibility(View.VISIBLE);
	}
}
