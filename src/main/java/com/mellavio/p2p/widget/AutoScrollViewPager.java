/*
 * Posts a runnable on the view's message queue that moves the pager on by one page and posts
 * itself again. The runnable is scheduled when the view is attached and removed when it is
 * detached.
 */
package com.mellavio.p2p.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.mellavio.p2p.view.BaseViewPager;

/**
 * Banner pager that turns to the next page (wrapping to the first) every 5 seconds while it is shown.
 */
public class AutoScrollViewPager extends BaseViewPager {
	private static final int INTERVAL = 5000;
	private final Runnable turnPage = new Runnable() {
		@Override
		public void run() {
			// For example, with 3 pages, page 2 goes to (2 + 1) % 3 = 0. With zero or one page
			// nothing moves, but the runnable still posts itself again.
			if (getAdapter() != null && getAdapter().getCount() > 1) {
				setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
			}
			postDelayed(this, INTERVAL);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		postDelayed(turnPage, INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Drops the pending turn, which stops the chain of reposts once the view leaves the
		// window.
		removeCallbacks(turnPage);
		super.onDetachedFromWindow();
	}
}
