/*
 * Screen for setting a gesture password: onCreate loads the sudoku layout, keeps the app object
 * and the 3x3 indicator, and gives the pattern view a SudokuInputHandler built with this activity.
 * showMessage turns a drawn digit string into lit indicator cells. firstPassword and
 * secondPassword start as null.
 */
package com.mellavio.p2p.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.view.SudokoView;

/**
 * 设置手势密码: 绘制两次, 一致后保存 (见 SudokuInputHandler).
 */
public class SudokuActivity extends BaseActivity {
	ZimadaiApp app;
	String firstPassword = null;
	String secondPassword = null;
	SudokoView sudokuView;
	private ViewGroup indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sudoku);
		app = (ZimadaiApp) getApplication();
		indicator = (ViewGroup) findViewById(R.id.lock_indicator);
		sudokuView = (SudokoView) findViewById(R.id.sudoko);
		sudokuView.setPasswordListener(new SudokuInputHandler(this));
	}

	// 在顶部 3x3 指示器中标出已绘制的点 (密码为 1-9 的数字)
	void showMessage(String password) {
		// Child i stands for digit i+1, so for password "159" children 0, 4 and 8 show
		// lock_selected and every other child shows lock_default.
		for (int i = 0; i < indicator.getChildCount(); i++) {
			((ImageView) indicator.getChildAt(i)).setImageResource(password.contains(String.valueOf(i + 1))
					? R.drawable.lock_selected : R.drawable.lock_default);
		}
	}
}
