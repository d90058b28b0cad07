/*
 * Reads sizes and colours from styled attributes once and keeps a progress value clamped to 0-100.
 * It draws around the view centre with one shared paint, resetting style, width and colour before
 * each shape. setProgress uses postInvalidate, so it can be called from a thread other than the UI
 * thread.
 */
package com.mellavio.p2p.widget;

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
 * Completion ring (R.styleable.TasksCompletedView): a filled inner circle, an outer circle line at
 * circleDistance around it, a ring background and the progress arc (0-100) with the percentage text.
 */
public class TasksCompletedView extends View {
	private static final int TOTAL = 100;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius, strokeWidth, strokeOuterWidth, circleDistance;
	private final int circleColor, ringColor, circleBgColor, textPercentColor, circleOuterColor;
	private int progress;

	public TasksCompletedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TasksCompletedView);
		// When the attribute is absent, these defaults are raw pixels, not dp.
		radius = a.getDimension(R.styleable.TasksCompletedView_radius, 80);
		strokeWidth = a.getDimension(R.styleable.TasksCompletedView_strokeWidth, 10);
		circleColor = a.getColor(R.styleable.TasksCompletedView_circleColor, Color.WHITE);
		ringColor = a.getColor(R.styleable.TasksCompletedView_ringColor, Color.RED);
		circleBgColor = a.getColor(R.styleable.TasksCompletedView_circleBgColor, Color.LTGRAY);
		textPercentColor = a.getColor(R.styleable.TasksCompletedView_textPercentColor, Color.BLACK);
		circleOuterColor = a.getColor(R.styleable.TasksCompletedView_circleOuterColor, Color.LTGRAY);
		strokeOuterWidth = a.getDimension(R.styleable.TasksCompletedView_strokeOuterWidth, 1);
		circleDistance = a.getDimension(R.styleable.TasksCompletedView_circleDistance, 0);
		a.recycle();
	}

	public void setProgress(int progress) {
		// For example, -5 becomes 0 and 150 becomes 100.
		this.progress = Math.max(0, Math.min(progress, TOTAL));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// This is the radius of the ring stroke's centre line, so the ring's inner edge meets the
		// filled circle. For example, radius 80 and stroke 10 give 85, so the ring covers 80 to
		// 90.
		float ring = radius + strokeWidth / 2;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(circleColor);
		canvas.drawCircle(cx, cy, radius, paint);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeOuterWidth);
		paint.setColor(circleOuterColor);
		// The outer line lies circleDistance beyond the ring's outer edge, at 80 + 10 + 0 = 90
		// with the defaults.
		canvas.drawCircle(cx, cy, radius + strokeWidth + circleDistance, paint);

		paint.setStrokeWidth(strokeWidth);
		paint.setColor(circleBgColor);
		canvas.drawCircle(cx, cy, ring, paint);
		paint.setColor(ringColor);
		// The arc starts at -90 degrees, the top, and sweeps clockwise. For example, progress 25
		// gives 360 * 25 / 100 = 90 degrees.
		canvas.drawArc(new RectF(cx - ring, cy - ring, cx + ring, cy + ring), -90, 360f * progress / TOTAL, false, paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(textPercentColor);
		paint.setTextSize(radius / 2);
		String text = progress + "%";
		// The text size is half the radius. The baseline drops radius / 6 below the centre, about
		// 13.3 px for radius 80.
		canvas.drawText(text, cx - paint.measureText(text) / 2, cy + radius / 6, paint);
	}
}
