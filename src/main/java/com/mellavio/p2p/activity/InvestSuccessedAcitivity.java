/*
 * Result screen after an investment: it shows the amount from InvestValue and pulls lendTime and
 * dueDate out of the data string by text search.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavio.p2p.R;

/**
 * 投资成功: 金额 InvestValue, 投资时间与到期时间取自投标结果 data (lendTime, dueDate); 继续投资回到产品列表.
 */
public class InvestSuccessedAcitivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invest_sucess);
		Intent intent = getIntent();
		String data = intent.getStringExtra("data");
		((TextView) findViewById(R.id.title_txt)).setText("投资结果");
		((TextView) findViewById(R.id.investvalue_text)).setText(intent.getLongExtra("InvestValue", 0) + "元");
		((TextView) findViewById(R.id.text_invest_time)).setText(value(data, "lendTime"));
		((TextView) findViewById(R.id.text_invest_due_time)).setText(value(data, "dueDate"));
		ImageView backButton = (ImageView) findViewById(R.id.btn_img_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		findViewById(R.id.tv_finish_next).setOnClickListener(this);
	}

	// data 是服务端 data 对象的 Map.toString(): {key=value, ...}
	private static String value(String data, String key) {
		// Finds key plus "=" and takes the text up to the next comma-space or, for the last entry,
		// up to but not including the final character; null data or a missing key yields an empty
		// string. Example: for "{a=1, dueDate=x}" and dueDate, i is 6, start is 14, no ", "
		// follows, so the result is substring(14, 15), which is "x".
		int i = data == null ? -1 : data.indexOf(key + "=");
		if (i < 0) {
			return "";
		}
		int start = i + key.length() + 1;
		int end = data.indexOf(", ", start);
		return data.substring(start, end < 0 ? data.length() - 1 : end);
	}

	@Override
	public void onClick(View v) {
		// Continue opens the main screen with choose 1; both buttons then finish this screen.
		if (v.getId() == R.id.tv_finish_next) {
			Intent intent = new Intent(this, MFirstActivity.class);
			intent.putExtra("choose", 1);
			startActivity(intent);
		}
		finish();
	}
}
