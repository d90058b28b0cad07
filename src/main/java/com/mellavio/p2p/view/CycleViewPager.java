/*
 * A Fragment: setData hands it the page views, their ADInfo list and the click listener, builds
 * the dots and installs the adapter. After that, onPageSelected and onPageScrollStateChanged keep
 * currentPosition on a real page and the dots in step with it. cycleTask reposts itself on the
 * Handler as a single chain, which startCycle starts and onDestroyView cancels. onCreateView must
 * run before setData, which fills the layouts it found. setLoop must also come before setData,
 * since the dot count and start page depend on it.
 */
package com.mellavio.p2p.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mellavio.p2p.R;
import com.mellavio.p2p.model.ADInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel (layout view_cycle_viewpager_contet): a BaseViewPager over the banner images with one
 * indicator dot per banner. In loop mode the caller passes a copy of the last image first and of the
 * first image last; reaching a copy jumps to the real page, so positions given to the listener are
 * 1-based. With auto scroll on, startCycle() turns the page every interval unless the user touched the
 * pager within that time.
 */
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {

	public interface PageChangeListener {
		void onBannerClick(ADInfo info, int position, View imageView);
	}

	private BaseViewPager viewPager;
	private LinearLayout indicatorLayout;
	/**
	 * Empty until setData, so setIndicator called before then does nothing.
	 */
	private ImageView[] indicators = new ImageView[0];
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	private PageChangeListener listener;
	/**
	 * Pager index of the page shown; in loop mode with three or more views, onPageSelected never
	 * leaves it on a copy at index 0 or the last index.
	 */
	private int currentPosition;
	private boolean loop;
	private boolean autoScroll;
	private boolean scrolling;
	private int interval = 5000;
	/**
	 * Time the pager last went idle, after a drag or an automatic turn; cycleTask measures from
	 * it.
	 */
	private long releaseTime;
	private final Handler handler = new Handler();
	private final Runnable cycleTask = new Runnable() {
		@Override
		public void run() {
			// Returning without a repost ends the chain, so startCycle is needed to restart it.
			if (getActivity() == null || !autoScroll || imageViews.isEmpty()) {
				return;
			}
			// releaseTime is also set when an automatic turn settles just after the previous tick,
			// hence the 500 ms slack: with interval 5000, a turn that settled 300 ms after the
			// last tick leaves 4700 ms at this tick, over 4500, so the page turns again.
			if (!scrolling && System.currentTimeMillis() - releaseTime > interval - 500) {
				// The modulo wraps the last index to 0; with 5 views in loop mode, 3 goes to 4,
				// the copy of the first page, which onPageSelected maps back to 1.
				viewPager.setCurrentItem((currentPosition + 1) % imageViews.size(), true);
			}
			handler.postDelayed(this, interval);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_cycle_viewpager_contet, container, false);
		viewPager = (BaseViewPager) view.findViewById(R.id.viewPager);
		indicatorLayout = (LinearLayout) view.findViewById(R.id.layout_viewpager_indicator);
		return view;
	}

	@Override
	public void onDestroyView() {
		handler.removeCallbacks(cycleTask);
		super.onDestroyView();
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	public boolean isCycle() {
		return loop;
	}

	public void setAutoScroll(boolean autoScroll) {
		this.autoScroll = autoScroll;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public void startCycle() {
		// Removing first keeps repeated calls from running two chains.
		handler.removeCallbacks(cycleTask);
		if (autoScroll) {
			handler.postDelayed(cycleTask, interval);
		}
	}

	public void setData(List<ImageView> views, List<ADInfo> list, PageChangeListener l) {
		imageViews = views;
		infos = list;
		listener = l;
		// In loop mode the two copies get no dot: 5 views give 3 dots, and fewer than 2 views give
		// none.
		int dots = loop ? Math.max(views.size() - 2, 0) : views.size();
		indicators = new ImageView[dots];
		indicatorLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		for (int i = 0; i < dots; i++) {
			View dot = inflater.inflate(R.layout.view_cycle_viewpager_indicator, indicatorLayout, false);
			indicators[i] = (ImageView) dot.findViewById(R.id.image_indicator);
			indicatorLayout.addView(dot);
		}
		setIndicator(0);
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(new BannerAdapter());
		// Loop mode starts on index 1, the first real page, just past the copy of the last.
		currentPosition = loop && views.size() > 1 ? 1 : 0;
		viewPager.setCurrentItem(currentPosition);
	}

	private void setIndicator(int selected) {
		for (int i = 0; i < indicators.length; i++) {
			indicators[i].setBackgroundResource(i == selected ? R.drawable.page_indicator_focused : R.drawable.page_indicator);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPosition = position;
		int last = imageViews.size() - 1;
		if (loop && last > 1) {
			// With 5 views (last is 4), index 0, the copy of the last page, maps to 3 and index 4
			// maps to 1; the dot shown is that index minus 1.
			if (position == 0) {
				currentPosition = last - 1;
			} else if (position == last) {
				currentPosition = 1;
			}
			setIndicator(currentPosition - 1);
		} else {
			setIndicator(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			scrolling = true;
			return;
		}
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			releaseTime = System.currentTimeMillis();
			// The jump from a copy to its real page happens here, unanimated and only after the
			// scroll has settled, so it is not seen.
			viewPager.setCurrentItem(currentPosition, false);
		}
		scrolling = false;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	private class BannerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final ImageView v = imageViews.get(position);
			if (listener != null) {
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Uses currentPosition at click time, not this page's position; loop mode
						// subtracts 1 for the leading copy, and the guard drops clicks that fall
						// outside infos.
						int index = loop ? currentPosition - 1 : currentPosition;
						if (index >= 0 && index < infos.size()) {
							listener.onBannerClick(infos.get(index), currentPosition, v);
						}
					}
				});
			}
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
