/*
 * Maps each touch's vertical position to one of 27 equal bands. It remembers the band last
 * reported, so a slide reports a letter only when the band changes, and it redraws on every touch
 * event. onDraw reads the shared chosen and touched state to shade the bar and colour the current
 * letter.
 */
package com.mellavio.p2p.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Alphabet side bar (#, A-Z): touching or sliding over a letter reports it once to the listener and
 * highlights it; the bar darkens while touched.
 */
public class MyLetterListView extends View {

	public interface LetterSelectListener {
		void onLetterSelected(String letter);
	}

	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private LetterSelectListener listener;
	/**
	 * -1 means no letter is chosen. It is reset on any action other than down or move.
	 */
	private int chosen = -1;
	private boolean touched;

	public MyLetterListView(Context context) {
		this(context, null);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLetterSelectListener(LetterSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// For example, on a 540 px bar, y = 100 gives 100 / 540 * 27 = 5.0, so index 5, letter E.
		// A touch outside the view gives an out-of-range index, which the check below ignores.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			touched = true;
			if (index != chosen && index >= 0 && index < LETTERS.length) {
				chosen = index;
				if (listener != null) {
					listener.onLetterSelected(LETTERS[index]);
				}
			}
			break;
		// Up, cancel and any other action end the touch, so the next down reports its letter even
		// when it is the same one.
		default:
			touched = false;
			chosen = -1;
			break;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (touched) {
			canvas.drawColor(Color.parseColor("#40000000"));
		}
		float cell = getHeight() / (float) LETTERS.length;
		paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == chosen ? Color.parseColor("#3399ff") : Color.GRAY);
			paint.setFakeBoldText(i == chosen);
			float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
			// The baseline sits 20% of a cell above the cell's bottom. For example, a cell of 20
			// and i = 1 give 40 - 4 = 36.
			canvas.drawText(LETTERS[i], x, cell * (i + 1) - cell * 0.2f, paint);
		}
	}
}
