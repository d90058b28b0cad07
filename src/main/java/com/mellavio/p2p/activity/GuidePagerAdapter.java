/*
 * Pager adapter that shows the guide activity's views list, one page per entry; it reads the list
 * on each call, so the list's current size sets the page count.
 */
package com.mellavio.p2p.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePagerAdapter extends PagerAdapter {

	private final GuideActivity activity;

	GuidePagerAdapter(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	/**
	 * The page view itself is returned as the page key, which is why isViewFromObject compares by
	 * identity.
	 */
	@Override
	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView(activity.views.get(position));
		return activity.views.get(position);
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView(activity.views.get(position));
	}

	/**
	 * Returning null means no pager state is saved when the screen is recreated.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View view) {

	}

	@Override
	public void finishUpdate(View view) {

	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

}
