/*
 * Shows either a notice or the service agreement, chosen by the TYPE extra. With TYPE 2 it
 * requests the agreement from the server through BaseRunnable and hands the reply to
 * NoticeDetailCallback. Any other TYPE, including the default 1 when the extra is absent, shows
 * the TITLE and CONTENT extras directly.
 */
package com.mellavio.p2p.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ApiUrls;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.http.BaseRunnable;
import com.mellavio.p2p.util.CommonUtils;
import com.mellavio.p2p.util.DesUtils;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 *  公告详情页面
 */
public class NoticeIndetailsActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleView;
	private TextView contentView;
	private TextView headerTitleView;
	private String titleExtra;
	String contentExtra;
	private ImageView backButton;
	private ZimadaiApp app = null;//app 对象
	private int type ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_indetails);
		titleExtra = getIntent().getStringExtra("TITLE");
		contentExtra = getIntent().getStringExtra("CONTENT");
		// Defaults to 1 when the intent has no TYPE extra, which selects the notice branch.
		type = getIntent().getIntExtra("TYPE", 1);
		app = (ZimadaiApp) getApplicationContext();
		setupViews();
	}

	private void setupViews() {
		//如果type为2，代表是协议，从服务器获取数据
		if(type ==2){
			titleView = (TextView) findViewById(R.id.notice_title);
			contentView = (TextView) findViewById(R.id.notice_content);
			backButton = (ImageView) findViewById(R.id.btn_img_back);
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(this);
			headerTitleView = (TextView) findViewById(R.id.title_txt);
			headerTitleView.setText("协议");
			loadAgreement();
		}else{
			titleView = (TextView) findViewById(R.id.notice_title);
			contentView = (TextView) findViewById(R.id.notice_content);
			backButton = (ImageView) findViewById(R.id.btn_img_back);
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(this);
			headerTitleView = (TextView) findViewById(R.id.title_txt);
			headerTitleView.setText("公告");
			titleView.setText(titleExtra);
			contentView.setText(contentExtra);
		}
	}


	/** 加载协议 */
	private void loadAgreement() {
		// The agreement address is the shared action base from ApiUrls with a fixed path appended.
		String serviceUrl = ApiUrls.COM_ACTION_NEW.toString()+"35/agreement/SERVICEAGREEMENT";
		JsonObject params = CommonUtils.getJsonParams();
		// The login token travels inside the JSON body under loginKey, alongside whatever
		// CommonUtils.getJsonParams supplies.
		params.addProperty("loginKey", app.getToken());
		String jsons = params.toString();
		try {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			// The whole JSON string is DES-encrypted by DesUtils and sent as the single
			// "parameters" form value.
			pairs.add(new BasicNameValuePair("parameters", DesUtils
					.encrypt(jsons, "YOUR_DES_KEY")));
			BaseRunnable runable = new BaseRunnable(serviceUrl, pairs);
			runable.setListener(new NoticeDetailCallback(this));
			// The request runs through BaseRunnable; its reply reaches this screen only through
			// NoticeDetailCallback.
			runable.execute2();
		} catch (Exception e) {
			// A failure while building or starting the request is only printed, and the title and
			// content views keep their layout text.
			e.printStackTrace();
		}
	}
	
	/**
	 * A field initializer, so this handler exists from construction, before onCreate or
	 * loadAgreement runs.
	 */
	Handler handler = new NoticeDetailHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_img_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}
}
