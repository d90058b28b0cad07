/*
 * Reads the drawables, labels and minimum sizes from styled attributes once, in the constructor.
 * onMeasure sizes the thumb and the track and stores switchWidth, switchHeight and thumbWidth.
 * onDraw reads those fields, so drawing depends on a measure pass having run, and it chooses
 * track, thumb position and label from the checked state that CompoundButton toggles on click. The
 * drawables take this view as their callback and follow its drawable state.
 */
package com.mellavio.p2p.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.mellavio.p2p.R;

/**
 * On/off switch for old Android versions (R.styleable.Switch): a track (trackOn / trackOff, or track
 * for both) with the thumb at the left when off and at the right when on, optionally labelled
 * textOn / textOff (style switchTextAppearance). A click toggles it.
 */
public class MySwitch extends CompoundButton {
	private final Drawable thumb, trackOn, trackOff;
	private final CharSequence textOn, textOff;
	private final int thumbTextPadding, switchMinWidth, switchMinHeight;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Set in onMeasure and read by onDraw. They are zero until the first measure.
	 */
	private int switchWidth, switchHeight, thumbWidth;

	public MySwitch(Context context) {
		this(context, null);
	}

	public MySwitch(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.switchStyle);
	}

	public MySwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Switch, defStyle, 0);
		Drawable track = a.getDrawable(R.styleable.Switch_track);
		thumb = orDefault(a.getDrawable(R.styleable.Switch_thumb), null, R.drawable.switch_thumb_button);
		// An explicit trackOn wins, then the shared track, then the packaged default. trackOff
		// follows the same order, while the thumb has no shared fallback.
		trackOn = orDefault(a.getDrawable(R.styleable.Switch_trackOn), track, R.drawable.switch_track_on_button);
		trackOff = orDefault(a.getDrawable(R.styleable.Switch_trackOff), track, R.drawable.switch_track_off_button);
		textOn = a.getText(R.styleable.Switch_textOn);
		textOff = a.getText(R.styleable.Switch_textOff);
		thumbTextPadding = a.getDimensionPixelSize(R.styleable.Switch_thumbTextPadding, 0);
		switchMinWidth = a.getDimensionPixelSize(R.styleable.Switch_switchMinWidth, 0);
		switchMinHeight = a.getDimensionPixelSize(R.styleable.Switch_switchMinHeight, 0);
		int appearance = a.getResourceId(R.styleable.Switch_switchTextAppearance, 0);
		a.recycle();
		textPaint.setColor(Color.WHITE);
		// The default label is white at 14 sp, converted to pixels with the scaled density. The
		// text appearance below overrides each value only where it sets one.
		textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
		if (appearance != 0) {
			TypedArray t = context.obtainStyledAttributes(appearance, R.styleable.TextAppearance);
			textPaint.setColor(t.getColor(R.styleable.TextAppearance_textColor1, Color.WHITE));
			textPaint.setTextSize(t.getDimensionPixelSize(R.styleable.TextAppearance_textSize1, (int) textPaint.getTextSize()));
			t.recycle();
		}
		thumb.setCallback(this);
		trackOn.setCallback(this);
		trackOff.setCallback(this);
		setClickable(true);
	}

	private Drawable orDefault(Drawable d, Drawable fallback, int res) {
		return d != null ? d : fallback != null ? fallback : getResources().getDrawable(res);
	}

	private float textWidth(CharSequence s) {
		return s == null ? 0 : textPaint.measureText(s, 0, s.length());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The thumb is as wide as its drawable or as the wider label plus padding on both sides,
		// whichever is larger. For example, a 40 px thumb, labels of 30 and 24 px and padding 6
		// give max(40, 30 + 12) = 42.
		thumbWidth = Math.max(thumb.getIntrinsicWidth(), (int) Math.max(textWidth(textOn), textWidth(textOff)) + 2 * thumbTextPadding);
		// The track is at least two thumbs wide, and no narrower than the on-track drawable or the
		// minimum width. Only trackOn's intrinsic size is used here, for both tracks.
		switchWidth = Math.max(switchMinWidth, Math.max(2 * thumbWidth, trackOn.getIntrinsicWidth()));
		switchHeight = Math.max(switchMinHeight, Math.max(trackOn.getIntrinsicHeight(), thumb.getIntrinsicHeight()));
		setMeasuredDimension(resolveSize(switchWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(switchHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The switch is aligned to the right inside the padding and centred vertically.
		int right = getWidth() - getPaddingRight();
		int left = right - switchWidth;
		int top = (getHeight() - switchHeight) / 2;
		Drawable track = isChecked() ? trackOn : trackOff;
		track.setBounds(left, top, right, top + switchHeight);
		track.draw(canvas);
		int thumbLeft = isChecked() ? right - thumbWidth : left;
		thumb.setBounds(thumbLeft, top, thumbLeft + thumbWidth, top + switchHeight);
		thumb.draw(canvas);
		CharSequence text = isChecked() ? textOn : textOff;
		if (text != null) {
			float x = thumbLeft + (thumbWidth - textWidth(text)) / 2;
			// Centres the text vertically: ascent is negative, so subtracting half of descent plus
			// ascent moves the baseline below the middle by about half the glyph height.
			float y = top + switchHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
			canvas.drawText(text, 0, text.length(), x, y, textPaint);
		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		int[] state = getDrawableState();
		// thumb is null until the constructor assigns it, so a state change before then updates no
		// drawable but still invalidates.
		if (thumb != null) {
			thumb.setState(state);
			trackOn.setState(state);
			trackOff.setState(state);
		}
		invalidate();
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		// Accepts invalidations from the three drawables, which hold this view as their callback.
		return super.verifyDrawable(who) || who == thumb || who == trackOn || who == trackOff;
	}
}
