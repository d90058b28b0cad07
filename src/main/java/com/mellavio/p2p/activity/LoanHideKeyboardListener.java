/*
 * Touch listener that asks the input method manager to show the soft keyboard for the given
 * EditText on each touch.
 */
package com.mellavio.p2p.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class LoanHideKeyboardListener implements View.OnTouchListener {

	final LoanInfoActivity activity;

	private final InputMethodManager inputMethodManager;

	private final EditText editText;

	LoanHideKeyboardListener(LoanInfoActivity activity,
							 InputMethodManager inputMethodManager, EditText editText) {
		this.activity = activity;
		this.inputMethodManager = inputMethodManager;
		this.editText = editText;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		inputMethodManager.showSoftInput(editText, 0);
		// Returning false leaves the touch unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
