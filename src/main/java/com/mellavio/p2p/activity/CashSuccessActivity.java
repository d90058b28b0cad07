/*
 * Shows the withdrawal result screen stamped with the current local time. The finish button opens
 * MFirstActivity with choose set to 2 and closes this screen; back only closes it.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavio.p2p.R;

import java.util.Date;

public class CashSuccessActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleView, timeView;
	private ImageView backButton;
	private Button finishButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cash_sucess);
		initViews();

		// 获取当前时间
		Date date = new Date(System.currentTimeMillis());
		// getMonth is zero-based, hence the +1. Hours and minutes are not zero-padded, so seven
		// minutes past nine renders as 9时:7分.
		String time = (date.getMonth() + 1) + "月" + date.getDate() + "日(今天)"
				+ date.getHours() + "时:" + date.getMinutes() + "分";
		timeView.setText(time);
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title_txt);
		// 提现时间
		timeView = (TextView) findViewById(R.id.currenttime_view);
		finishButton = (Button) findViewById(R.id.tv_finish_next);
		finishButton.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.btn_img_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView.setText("提现结果");
	}

	// 监听点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_img_back:
			finish();
			break;
		case R.id.tv_finish_next:
			Intent intent = new Intent(this, MFirstActivity.class);
			intent.putExtra("choose", 2);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
}
