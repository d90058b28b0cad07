/*
 * Builds a BitmapShader from the drawable, scaled to cover the view and centered, paints a circle
 * with it, then strokes the border on top. The shader is cached along with the drawable it came
 * from, and setImageDrawable clears that record so the next draw rebuilds it.
 */
package com.mellavio.p2p.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mellavio.p2p.R;

/**
 * ImageView that shows its image center-cropped in a circle, with an optional border
 * (R.styleable.CircleImageView: border_width, border_color, border_overlay).
 */
public class MyCircleImageView extends ImageView {
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int borderWidth;
	private final boolean borderOverlay;
	/**
	 * The drawable the current shader was built from.
	 */
	private Drawable shaded;

	public MyCircleImageView(Context context) {
		this(context, null);
	}

	public MyCircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyCircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
		borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		borderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK));
		borderOverlay = a.getBoolean(R.styleable.CircleImageView_border_overlay, false);
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable d = getDrawable();
		int w = getWidth(), h = getHeight();
		if (d == null || w == 0 || h == 0) {
			return;
		}
		float cx = w / 2f, cy = h / 2f;
		float outer = Math.min(w, h) / 2f;
		// With a 200x100 view and a 4 px border, outer is 50; inner is 46, or 50 when the border
		// overlays the image.
		float inner = borderOverlay ? outer : outer - borderWidth;
		if (d != shaded || bitmapPaint.getShader() == null) {
			Bitmap bitmap = toBitmap(d);
			if (bitmap == null) {
				return;
			}
			BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			// The larger ratio makes the image cover the view: a 100x50 bitmap in a 200x200 view
			// scales by 4 to 400x200 and shifts -100 in x, cropping both sides equally.
			float scale = Math.max(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
			Matrix m = new Matrix();
			m.setScale(scale, scale);
			m.postTranslate((w - bitmap.getWidth() * scale) / 2f, (h - bitmap.getHeight() * scale) / 2f);
			shader.setLocalMatrix(m);
			bitmapPaint.setShader(shader);
			shaded = d;
		}
		canvas.drawCircle(cx, cy, inner, bitmapPaint);
		if (borderWidth > 0) {
			// The stroke is centered on its path, so a radius of outer minus half the width puts
			// its outer edge on outer: 50 and 4 give 48, covering 46 to 50.
			canvas.drawCircle(cx, cy, outer - borderWidth / 2f, borderPaint);
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		shaded = null;
	}

	private static Bitmap toBitmap(Drawable d) {
		if (d instanceof BitmapDrawable) {
			return ((BitmapDrawable) d).getBitmap();
		}
		// Other drawables are rendered at their intrinsic size, at least 1x1, since that size is
		// -1 when a drawable has none.
		int w = Math.max(d.getIntrinsicWidth(), 1), h = Math.max(d.getIntrinsicHeight(), 1);
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		d.setBounds(0, 0, w, h);
		d.draw(c);
		return b;
	}
}
