package com.mellavio.p2p.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring chart of how a total is split: value i is an arc in color i, its share taken against the total
 * that was set (not the sum of the values); what the values leave of the total stays a gray ring.
 */
public class RoundDistributionBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private double total;
	private double[] values = new double[0];
	private int[] colors = new int[0];

	public RoundDistributionBar(Context context) {
		this(context, null);
	}

	public RoundDistributionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setTotal(double total) {
		this.total = total;
		invalidate();
	}

	public void setValues(double[] values) {
		this.values = values;
		invalidate();
	}

	public void setColors(int[] colors) {
		this.colors = colors;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is an eighth of the smaller side. The radius is inset by half the stroke so
		// the ring fits.
		float stroke = Math.min(getWidth(), getHeight()) / 8f;
		float radius = Math.min(getWidth(), getHeight()) / 2f - stroke / 2;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.LTGRAY);
		canvas.drawCircle(cx, cy, radius, paint);
		// With no positive total, only the gray ring is shown.
		if (total <= 0) {
			return;
		}
		// Arcs start at 12 o'clock and follow one another clockwise.
		float start = -90;
		// A value without a color, or a color without a value, is ignored.
		for (int i = 0; i < values.length && i < colors.length; i++) {
			// Share of the set total: 25 of 100 sweeps 90 degrees.
			float sweep = (float) (360 * values[i] / total);
			paint.setColor(colors[i]);
			canvas.drawArc(oval, start, sweep, false, paint);
			start += sweep;
		}
	}
}
