/*
 * An abstract ImageView whose onDraw replaces the default drawing. The drawable is stretched to
 * the view's full size in an offscreen layer, the subclass's mask is composited into that layer so
 * only the mask's opaque pixels remain, and the layer is then merged back.
 */
package com.mellavio.p2p.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its drawable through a mask: only where the mask from createMask() is opaque
 * does the image show (PorterDuff DST_IN).
 */
public abstract class MaskedImage extends ImageView {
  private Bitmap mask;
  private Paint maskPaint;

  public MaskedImage(Context context) {
    super(context);
  }

  public MaskedImage(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public abstract Bitmap createMask();

  @Override
  protected void onDraw(Canvas canvas) {
    Drawable drawable = getDrawable();
    int w = getWidth();
    int h = getHeight();
    if (drawable == null || w == 0 || h == 0) {
      return;
    }
    if (maskPaint == null) {
      maskPaint = new Paint();
      maskPaint.setFilterBitmap(false);
      maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }
    // The layer confines DST_IN to the image alone, rather than to what is already drawn beneath
    // the view.
    int saved = canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
    drawable.setBounds(0, 0, w, h);
    drawable.draw(canvas);
    // createMask should return a bitmap of exactly the view's size; a mask of any other size is
    // rebuilt on every draw.
    if (mask == null || mask.isRecycled() || mask.getWidth() != w || mask.getHeight() != h) {
      mask = createMask();
    }
    canvas.drawBitmap(mask, 0, 0, maskPaint);
    canvas.restoreToCount(saved);
  }
}
