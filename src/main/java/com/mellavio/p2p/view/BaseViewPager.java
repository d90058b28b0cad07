/*
 * ViewPager whose paging can be switched off with setTouchEnabled(false): it then neither
 * intercepts touches from its children nor handles any itself, so swipes no longer change pages
 * while child views still get their events.
 */
package com.mellavio.p2p.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BaseViewPager extends ViewPager {

  private boolean touchEnabled = true;

  public BaseViewPager(Context context) {
    super(context);
  }

  public BaseViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setTouchEnabled(boolean touchEnabled) {
    this.touchEnabled = touchEnabled;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (touchEnabled) {
      return super.onInterceptTouchEvent(ev);
    } else {
      return false;
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // When disabled, the && short-circuits and super never sees the event.
    return touchEnabled && super.onTouchEvent(ev);
  }
}
