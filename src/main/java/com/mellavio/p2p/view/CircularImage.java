/*
 * Overrides MaskedImage.createMask to return a view-sized ARGB_8888 bitmap, transparent except for
 * an opaque black, anti-aliased oval filling its bounds.
 */
package com.mellavio.p2p.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircularImage extends MaskedImage {
  public CircularImage(Context context) {
    super(context);
  }

  public CircularImage(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CircularImage(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public Bitmap createMask() {
    // The view must be laid out first: createBitmap throws IllegalArgumentException for a zero
    // width or height.
    Bitmap mask =
        Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(mask);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(0xff000000);
    float width = getWidth();
    float height = getHeight();
    RectF rect = new RectF(0, 0, width, height);
    // The oval touches all four edges, so a 100x100 view gives a circle and 100x60 an ellipse.
    canvas.drawOval(rect, paint);
    return mask;
  }
}
