/*
 * Touch events drive the selection and onDraw shows it. The nine nodes sit in a square grid whose
 * cells are one third of the view's shorter side, centered in the view, and hit tests and drawing
 * use the same centers. selected, tracking and the last touch point are shared between the two,
 * and each touch event ends with invalidate.
 */
package com.mellavio.p2p.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mellavio.p2p.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Gesture-lock pad: a 3x3 grid of nodes numbered 0-8 row by row. A finger drawn across the nodes
 * selects each one once, joined by a line; on lifting the finger the pattern (one digit per node, in
 * order) goes to the PasswordListener. reset() clears it for the next try.
 */
public class SudokoView extends View {

	/** The setting screen implements onSudokuInput, the unlock screen onPasswordInput; both are told. */
	public interface PasswordListener {
		/**
		 * Default methods let a listener implement only the callback it needs.
		 */
		default void onSudokuInput(StringBuilder pattern) {
		}

		default void onPasswordInput(StringBuilder pattern) {
		}
	}

	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Drawable nodeNormal;
	private final Drawable nodePressed;
	private final List<Integer> selected = new ArrayList<Integer>();
	private PasswordListener listener;
	private float touchX, touchY;
	private boolean tracking;

	public SudokoView(Context context) {
		this(context, null);
	}

	public SudokoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		nodeNormal = getResources().getDrawable(R.drawable.lock_pattern_node_normal);
		nodePressed = getResources().getDrawable(R.drawable.lock_pattern_node_pressed);
		linePaint.setColor(getResources().getColor(R.color.sudoku_line_color));
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setPasswordListener(PasswordListener listener) {
		this.listener = listener;
	}

	public void reset() {
		selected.clear();
		tracking = false;
		invalidate();
	}

	private float cell() {
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	private float centerX(int node) {
		// On a 600x900 view the cell is 200, so node 4 centers at x 300 and at y 150 + 300 = 450.
		return (getWidth() - cell() * 3) / 2 + cell() * (node % 3 + 0.5f);
	}

	private float centerY(int node) {
		return (getHeight() - cell() * 3) / 2 + cell() * (node / 3 + 0.5f);
	}

	private int nodeAt(float x, float y) {
		// A hit must be within a third of a cell of a center on both axes (about 67 px for a cell
		// of 200), so the gaps between nodes select nothing.
		float r = cell() / 3;
		for (int i = 0; i < 9; i++) {
			if (Math.abs(x - centerX(i)) < r && Math.abs(y - centerY(i)) < r) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
		// No break: DOWN falls through so the node under the first touch is selected.
		case MotionEvent.ACTION_DOWN:
			selected.clear();
			tracking = true;
		case MotionEvent.ACTION_MOVE:
			int node = nodeAt(touchX, touchY);
			if (tracking && node >= 0 && !selected.contains(node)) {
				selected.add(node);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Only a non-empty pattern is reported; both callbacks get the same StringBuilder, so
			// changes made in the first are seen by the second.
			if (tracking && !selected.isEmpty() && listener != null) {
				tracking = false;
				StringBuilder pattern = new StringBuilder();
				for (int n : selected) {
					pattern.append(n);
				}
				listener.onSudokuInput(pattern);
				listener.onPasswordInput(pattern);
			}
			// selected is kept after lifting, so the pattern stays drawn until reset or the next
			// touch-down.
			tracking = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			reset();
			break;
		}
		invalidate();
		// Returning true keeps the MOVE and UP events coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cell = cell();
		// Each node drawable is two thirds of a cell wide, the same square as its hit area.
		int half = (int) (cell / 3);
		linePaint.setStrokeWidth(cell / 12);
		for (int i = 1; i < selected.size(); i++) {
			int a = selected.get(i - 1), b = selected.get(i);
			canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), linePaint);
		}
		if (tracking && !selected.isEmpty()) {
			int last = selected.get(selected.size() - 1);
			canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
		}
		for (int i = 0; i < 9; i++) {
			Drawable d = selected.contains(i) ? nodePressed : nodeNormal;
			int x = (int) centerX(i), y = (int) centerY(i);
			d.setBounds(x - half, y - half, x + half, y + half);
			d.draw(canvas);
		}
	}
}
