/*
 * Shows the activity_black notice layout and closes the screen through a BlackCloseListener
 * attached to the back image.
 */
package com.mellavio.p2p.activity;

import android.os.Bundle;

import com.mellavio.p2p.R;

/**
 * 提醒页 (activity_black: 提示文字), 返回键关闭.
 */
public class BlackActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_black);
		findViewById(R.id.btn_img_back).setOnClickListener(new BlackCloseListener(this));
	}
}
