/*
 * Lets a logged-in user send written feedback to the server. initViews routes the back and submit
 * buttons to the activity's own onClick, which checks the text length before calling
 * submitFeedback. submitFeedback builds the endpoint URL and adds the text and the app's login
 * token to the common JSON parameters. It encrypts that JSON with DesUtils into a single
 * "parameters" form field and sends it through BaseRunnable, whose response goes to a
 * FeedbackResponseListener.
 */
package com.mellavio.p2p.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

public class FeedbackActivity extends BaseActivity implements View.OnClickListener{

	private ImageView backButton;
	private TextView titleView;
	private ImageView helpView;
	private Button submitButton;
	EditText feedbackInput;

	int submitState = 0;

	ZimadaiApp app = null;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_layout);
		initViews();
		// submitFeedback reads the token from app, and app is assigned before any click on the
		// submit button can be handled.
		app = (ZimadaiApp) this.getApplication();
	}

	private void initViews(){
		backButton = ((ImageView) findViewById(R.id.btn_img_back));
		submitButton = (Button) findViewById(R.id.feedback_btn);
		feedbackInput = (EditText) findViewById(R.id.feedback_text);
		submitButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.title_txt);
		helpView = (ImageView)findViewById(R.id.help_view);
		helpView.setVisibility(View.GONE);
		titleView.setText("\u610f\u89c1\u53cd\u9988");
	}


	/**
	 * As a field initializer, this runs before onCreate, so the handler exists as soon as the
	 * activity is constructed.
	 */
	Handler feedbackHandler = new FeedbackHandler(FeedbackActivity.this);

	private void submitFeedback(String content){
		StringBuilder builder = new StringBuilder();
		builder.append(ApiUrls.COM_ACTION_NEW.toString());
		builder.append("/70");
		builder.append("/subUserSugges");
		String url = builder.toString();
		// Starts from the shared request fields supplied by CommonUtils and adds the feedback text
		// and login token.
		JsonObject resultObject = CommonUtils.getJsonParams();
		resultObject.addProperty("userSugges", content);
		resultObject.addProperty("loginKey", app.getToken());
		String jsonString = resultObject.toString();
		// An exception from encryption or request setup is only printed, and the click then ends
		// without a message to the user.
		try {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("parameters", DesUtils.encrypt(
					jsonString, "CHANGEME")));
			BaseRunnable baseRunnable = new BaseRunnable(url, pairs);
			baseRunnable.setListener(new FeedbackResponseListener(FeedbackActivity.this));
			baseRunnable.execute2();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_img_back:
			finish();
			break;
		case R.id.feedback_btn:
			String feedback = feedbackInput.getText().toString();
			// Accepted lengths are 15 to 100 characters inclusive. For example, 14 characters give
			// the first length toast and 101 give the second, while empty text has its own toast.
			if (!TextUtils.isEmpty(feedback)) {
				if (feedback.length() < 15) {
					Toast.makeText(FeedbackActivity.this, "\u60a8\u7684\u610f\u89c1\u6709\u4e9b\u592a\u77ed\u54e6~",
							Toast.LENGTH_LONG).show();
				} else if (feedback.length() > 100) {
					Toast.makeText(FeedbackActivity.this,
							"\u60a8\u7684\u610f\u89c1\u6709\u4e9b\u592a\u957f\u54e6,\u4e0d\u80fd\u518d\u8f93\u4e86~",
							Toast.LENGTH_LONG).show();
				}else {
					submitFeedback(feedback);
				}
			} else {
				Toast.makeText(FeedbackActivity.this, "\u4eb2\uff0c\u60a8\u8fd8\u6ca1\u6709\u8f93\u5165\u5efa\u8bae\uff01",
						Toast.LENGTH_LONG).show();
			}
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
