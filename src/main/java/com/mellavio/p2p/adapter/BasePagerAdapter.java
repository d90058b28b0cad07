/*
 * Base for ViewPager adapters that build one View per item lazily through the subclass's
 * createPageView and keep it in pageViews, indexed by item. setItems replaces the list,
 * reallocates that array and notifies the pager. instantiateItem fills a slot on demand and
 * destroyItem empties it. With infinite looping on, the pager sees Integer.MAX_VALUE pages and
 * every page position is reduced modulo the item count.
 */
package com.mellavio.p2p.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 配合使用ViewPager
 * 
 */

public abstract class BasePagerAdapter<T> extends PagerAdapter {

	private boolean infiniteLoop = false;

	protected Activity activity;

	protected List<T> items;

	protected View[] pageViews;

	public BasePagerAdapter(Activity activity) {
		this.activity = activity;
		this.items = new ArrayList<T>();
	}

	public void setInfiniteLoop(boolean infiniteLoop) {
		this.infiniteLoop = infiniteLoop;
	}

	@Override
	public int getCount() {
		// In loop mode the count is huge so the user can keep swiping in either direction. The
		// real number of items comes from getItemCount.
		return infiniteLoop ? Integer.MAX_VALUE : (items != null ? items.size() : 0);
	}

	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	public View getPageView(int position) {
		return pageViews != null ? (infiniteLoop ? pageViews[position % pageViews.length] : pageViews[position]) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public Object getItem(int position) {
		// Wraps by modulo like the page methods. An empty list makes position % 0 throw
		// ArithmeticException.
		return items == null ? null : items.get(position % items.size());
	}

	public void setItems(List<T> items) {
		this.items = items;
		createPageViews();
		notifyDataChanged();
	}

	public List<T> getItems() {
		return items;
	}

	/**
	 * Slots start null and are filled by instantiateItem. A null or empty list drops the array
	 * instead.
	 */
	public void createPageViews() {
		if (items == null || items.size() == 0) {
			recyclePageViews();
		} else {
			pageViews = new View[items.size()];
		}
	}

	public void clearItems() {
		if (items != null) {
			items.clear();
		}
		recyclePageViews();
	}

	public void recyclePageViews() {
		if (pageViews != null) {
			if (pageViews.length > 0) {
				for (View view : pageViews) {
				}
			}
			pageViews = null;
		}
	}

	private void notifyDataChanged() {
		notifyDataSetChanged();
	}

	public abstract View createPageView(int position);

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager destroy and rebuild every page after notifyDataSetChanged,
		// which setItems relies on to show the new views.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object view;
		if (pageViews  != null) {
			// For example, with 3 items pager position 7 maps to slot 1.
			int referencePosition = position % pageViews.length;
			if (pageViews[referencePosition] == null) {
				pageViews[referencePosition] = createPageView(referencePosition);
			}
			// A View can have only one parent, so a cached view still attached elsewhere is
			// detached before it is added here. This happens, for instance, when another looped
			// position reaches the same slot.
			if (pageViews[referencePosition].getParent() != null) {
				((ViewGroup) pageViews[referencePosition].getParent()).removeView(pageViews[referencePosition]);
			}
			container.addView(pageViews[referencePosition]);
			view = pageViews[referencePosition];
		} else {
			view = super.instantiateItem(container, position);
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		if (pageViews != null) {
			// Clearing the slot makes the next instantiateItem for this item build a fresh view.
			pageViews[position % pageViews.length] = null;
		}
	}

}
