/*
 * Shows the image_view layout full screen and closes it when the img_viewer image is tapped, via
 * ImageCloseListener.
 */
package com.mellavio.p2p.activity;

import android.os.Bundle;

import com.mellavio.p2p.R;

/**
 * 全屏图片 (image_view: img_viewer), 点击图片关闭.
 */
public class ImageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_view);
		findViewById(R.id.img_viewer).setOnClickListener(new ImageCloseListener(this));
	}
}
