/*
 * Fetches a list of banks for a city code and card number and lets the user narrow it by name.
 * onCreate reads cityCode and cardNo from the intent extras, creates an empty banks list and sends
 * the request. The response goes to SearchBankResponseHandler, text changes go to
 * SearchBankTextWatcher, and row taps go to SearchBankItemClickListener; each receives this
 * activity.
 */
package com.mellavio.p2p.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.adapter.SearchBankAdapter;
import com.mellavio.p2p.common.ApiUrls;
import com.mellavio.p2p.http.BaseRunnable;
import com.mellavio.p2p.model.SearchBank;
import com.mellavio.p2p.util.CommonUtils;
import com.mellavio.p2p.util.DesUtils;
import com.mellavio.p2p.util.LogUtil;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SearchBankActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "SearchBankActivity";
	private ImageView searchView;
	private TextView cancelView;
	EditText searchEdit;
	ListView listView;
	SearchBankAdapter adapter;
	List<SearchBank> banks;
	Context context;

	Handler handler = new SearchBankHandler(this);

	/**
	 * These empty defaults are overwritten by the intent extras in onCreate.
	 */
	private String cityCode = "";
	private String cardNo = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchbank_layout);
		context = this;
		Bundle bundle = getIntent().getExtras();
		cityCode = bundle.getString("cityCode");
		cardNo = bundle.getString("cardNo");

		banks = new ArrayList<SearchBank>();
		initViews();
		// banks exists before the request, so filterBanks works on an empty list until results
		// arrive.
		requestBanks();
	}

	private void initViews() {
		cancelView = (TextView) findViewById(R.id.cancel_view);
		searchView = (ImageView) findViewById(R.id.search_view);
		searchEdit = (EditText) findViewById(R.id.search_edittext);
		searchEdit.addTextChangedListener(new SearchBankTextWatcher(this));
		listView = (ListView) findViewById(R.id.searchbank_list);
		listView.setOnItemClickListener(new SearchBankItemClickListener(this));

		searchView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}

	/**
	 * Case-sensitive substring match on brabank_name that keeps the original order. An empty name
	 * matches every bank, because contains("") is true.
	 */
	final List<SearchBank> filterBanks(String name) {
		List<SearchBank> list = new ArrayList<SearchBank>();
		for (int i = 0; i < banks.size(); i++) {
			SearchBank bank = banks.get(i);
			if (bank.brabank_name.contains(name)) {
				list.add(bank);
			}
		}
		return list;
	}

	private void requestBanks() {
		StringBuilder sb = new StringBuilder(ApiUrls.COM_ACTION_NEW.toString()).append("88/banklists");
		String url = sb.toString();
		// Starts from the common JSON parameters, then adds cityCode and cardNo before
		// serialising.
		JsonObject params = CommonUtils.getJsonParams();
		params.addProperty("cityCode", cityCode);
		params.addProperty("cardNo", cardNo);
		String strData = params.toString();
		LogUtil.i(TAG, "request bank list, cityCode = " + cityCode);
		try {
			List<NameValuePair> nvp = new ArrayList<NameValuePair>();
			// The whole JSON string goes through DesUtils.encrypt and is sent as the single form
			// field "parameters".
			nvp.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "CHANGEME")));
			BaseRunnable runnable = new BaseRunnable(url, nvp);
			runnable.setListener(new SearchBankResponseHandler(this));
			runnable.execute2();
		} catch (Exception e) {
			// Any exception while encrypting or starting the request is printed and dropped, with
			// nothing shown to the user.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the cancel view has a case; the search icon is registered in initViews, but its
		// click takes the default branch.
		switch (v.getId()) {
		case R.id.cancel_view:
			finish();
			break;
		default:
			break;
		}
	}
}
