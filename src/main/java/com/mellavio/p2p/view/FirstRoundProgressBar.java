/*
 * A View that paints a track circle, then a progress arc running clockwise from 12 o'clock, and in
 * ring style the percentage text; its attributes are read once in the constructor. updateProgress
 * clamps the value and requests a redraw with postInvalidate, so it can be called off the UI
 * thread, and onDraw reads progress and max from the fields.
 */
package com.mellavio.p2p.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mellavio.p2p.R;

/**
 * Ring progress bar with the percentage in the middle (attributes R.styleable.RoundProgressBar; style 0
 * draws a ring, 1 a filled sector).
 */
public class FirstRoundProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int roundColor, roundProgressColor, textColor, style;
	private final float roundWidth, textSize;
	private final boolean textIsDisplayable;
	private int max;
	private int progress;

	public FirstRoundProgressBar(Context context) {
		this(context, null);
	}

	public FirstRoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FirstRoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.LTGRAY);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.RED);
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor, Color.RED);
		// The defaults are taken as pixels, since getDimension returns pixels.
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 15);
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
		max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		style = a.getInt(R.styleable.RoundProgressBar_style, 0);
		a.recycle();
	}

	public synchronized void updateProgress(int progress) {
		// Clamped to 0..max: with max 100, 130 becomes 100 and -5 becomes 0.
		this.progress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// Inset by half the stroke width so the ring stays inside the view.
		float radius = Math.min(cx, cy) - roundWidth / 2;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(cx, cy, radius, paint);

		paint.setColor(roundProgressColor);
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
		// Progress 25 of max 100 sweeps 90 degrees; max 0 draws no arc.
		float sweep = max > 0 ? 360f * progress / max : 0;
		if (style == 1) {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// useCenter true closes the arc through the center into a filled sector.
			canvas.drawArc(oval, -90, sweep, true, paint);
		} else {
			canvas.drawArc(oval, -90, sweep, false, paint);
		}

		if (textIsDisplayable && style == 0) {
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			// Integer division truncates: 2 of 3 shows 66%.
			String text = (max > 0 ? progress * 100 / max : 0) + "%";
			// Centered horizontally by measured width; putting the baseline at cy plus half the
			// text size places the text roughly in the vertical middle.
			canvas.drawText(text, cx - paint.measureText(text) / 2, cy + textSize / 2, paint);
		}
	}
}
