/*
 * Unlock screen for a gesture pattern: the expected pattern arrives in the hand_pswd extra and the
 * gesture view is handed a SudokuPasswordListener. It shows the cached avatar when one is present,
 * and its only click target opens the login screen with isges set.
 */
package com.mellavio.p2p.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.util.Base64Util;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.view.SudokoView;

import java.io.File;

/**
 * 手势密码解锁: 与 hand_pswd 比对 (见 SudokuPasswordListener), 忘记手势密码则重新登录.
 */
public class InputSudokuActivity extends BaseActivity implements View.OnClickListener {
	SudokoView gestureView;
	String handPassword;
	int attemptCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_sudoku);
		handPassword = getIntent().getStringExtra("hand_pswd");
		gestureView = (SudokoView) findViewById(R.id.sudoko);
		gestureView.setPasswordListener(new SudokuPasswordListener(this));
		findViewById(R.id.tv_forgot_pswd).setOnClickListener(this);
		// 头像: 登录时缓存在 /mellavio/{Base64(url)}.png (见 LoginResultHandler)
		String head = DataUtil.getHeadURL(this);
		if (!TextUtils.isEmpty(head)) {
			// The file name is the Base64 of the avatar URL bytes; if the file is absent the
			// layout's default image stays.
			File img = new File(Environment.getExternalStorageDirectory() + "/mellavio/" + Base64Util.encode(head.getBytes()) + ".png");
			if (img.exists()) {
				((ImageView) findViewById(R.id.gesture_head_view)).setImageBitmap(BitmapFactory.decodeFile(img.getPath()));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Opens login without finishing this screen.
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("isges", true);
		startActivity(intent);
	}
}
