/*
 * Shows a fixed list of prebuilt views as ViewPager pages, adding each one on demand and removing
 * it when the pager discards it.
 */
package com.mellavio.p2p.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/*
 * ViewPager Adapter
 */
public class ViewPagerAdapter extends PagerAdapter {
	private List<View> views;

	public ViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		return views != null && views.size() > 0 ? views.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild all pages on notifyDataSetChanged.
		return POSITION_NONE;
	}
}
