/*
 * The header view holds headerContainer at height 0, and a downward drag at the top of the list
 * grows that height by the drag divided by 1.8; releasing past headerHeight starts a refresh. At
 * the end of the list, an upward drag grows the footer's bottom margin the same way, and releasing
 * past 50 starts a load. A single Scroller animates the height or margin back through
 * computeScroll, with scrollingHeader choosing which. The caller must call stopRefresh or
 * stopLoadMore when its load ends, or the state stays busy.
 */
package com.mellavio.p2p.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.mellavio.p2p.R;

/**
 * ListView with pull-down refresh (header xlistview_header) and pull-up / click load-more (footer
 * xlistview_footer).
 */
public class XListView extends ListView {

	/**
	 * Called on the UI thread from touch handling or the footer click.
	 */
	public interface LoadListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int STATE_NORMAL = 0, STATE_READY = 1, STATE_LOADING = 2;
	private static final int SCROLL_DURATION = 400, PULL_LOAD_MORE_DELTA = 50;
	private static final float OFFSET_RATIO = 1.8f;

	private final Scroller scroller;
	/**
	 * -1 means no drag is in progress; it is set back on release.
	 */
	private float lastY = -1;
	/**
	 * Only one of the two can animate at a time, since both share the scroller.
	 */
	private boolean scrollingHeader;
	private LoadListener loadListener;

	private final View headerContainer;
	private final View headerContent;
	private final View headerArrow;
	private final TextView headerHint;
	private final TextView headerTime;
	/**
	 * Measured height of the header content and the threshold for refresh; it is 0 until the first
	 * layout.
	 */
	private int headerHeight;
	private boolean refreshEnabled = true;
	private boolean refreshing;

	private final LinearLayout footerView;
	private final View footerContainer;
	private final TextView footerHint;
	private final View footerProgress;
	private boolean loadMoreEnabled;
	private boolean loadingMore;
	private boolean footerAdded;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		LayoutInflater inflater = LayoutInflater.from(context);

		headerContainer = inflater.inflate(R.layout.xlistview_header, null);
		LinearLayout headerView = new LinearLayout(context);
		// Height 0 hides the header; its layout height is the visible height that dragging
		// changes.
		headerView.addView(headerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		headerContent = headerContainer.findViewById(R.id.xlistview_header_content);
		headerArrow = headerContainer.findViewById(R.id.xlistview_header_arrow);
		headerHint = (TextView) headerContainer.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) headerContainer.findViewById(R.id.xlistview_header_time);
		addHeaderView(headerView);
		headerContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// A layout pass that reports 0 keeps the last measured value.
				if (headerContent.getHeight() > 0) {
					headerHeight = headerContent.getHeight();
				}
			}
		});

		footerContainer = inflater.inflate(R.layout.xlistview_footer, null);
		footerView = new LinearLayout(context);
		// The footer starts at height 0 and opens only when load-more is enabled.
		footerView.addView(footerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		footerHint = (TextView) footerContainer.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = footerContainer.findViewById(R.id.xlistview_footer_progressbar);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added once and before the adapter is set, the order older platform
		// versions of ListView require.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	public void setLoadListener(LoadListener l) {
		loadListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnabled = enable;
		// INVISIBLE keeps the content measured; the header can still be pulled open, but no
		// refresh starts.
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setLoadMoreEnabled(boolean enable) {
		loadMoreEnabled = enable;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContainer.getLayoutParams();
		lp.height = enable ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
		footerContainer.setLayoutParams(lp);
		if (enable) {
			// Enabling clears any load left busy and shows the normal hint.
			loadingMore = false;
			setFooterState(STATE_NORMAL);
			footerView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		} else {
			footerView.setOnClickListener(null);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		setLoadMoreEnabled(enable);
	}

	public void stopRefresh() {
		if (refreshing) {
			// Clearing refreshing first lets resetHeaderHeight close the header to 0 instead of
			// holding it open.
			refreshing = false;
			resetHeaderHeight();
		}
		setHeaderState(STATE_NORMAL);
	}

	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			setFooterState(STATE_NORMAL);
		}
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	private int getHeaderVisibleHeight() {
		return headerContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
		// Negative heights clamp to 0, for example when pushing up past the closed header.
		lp.height = Math.max(height, 0);
		headerContainer.setLayoutParams(lp);
	}

	private void setHeaderState(int state) {
		headerArrow.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		headerArrow.setRotation(state == STATE_READY ? 180 : 0);
		headerHint.setText(state == STATE_READY ? R.string.xlistview_header_hint_ready
				: state == STATE_LOADING ? R.string.xlistview_header_hint_loading : R.string.xlistview_header_hint_normal);
	}

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) footerContainer.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContainer.getLayoutParams();
		lp.bottomMargin = Math.max(margin, 0);
		footerContainer.setLayoutParams(lp);
	}

	private void setFooterState(int state) {
		footerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		footerHint.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		footerHint.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
	}

	private void startLoadMore() {
		// Guards against a second load from a click or pull while one is running.
		if (loadingMore) {
			return;
		}
		loadingMore = true;
		setFooterState(STATE_LOADING);
		if (loadListener != null) {
			loadListener.onLoadMore();
		}
	}

	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		// Nothing to do when the header is closed, or when refreshing and no taller than
		// headerHeight. Otherwise the target is headerHeight while refreshing, else 0: refreshing
		// at height 180 with headerHeight 120 animates down by 60.
		if (height == 0 || (refreshing && height <= headerHeight)) {
			return;
		}
		int target = refreshing ? headerHeight : 0;
		scrollingHeader = true;
		scroller.startScroll(0, height, 0, target - height, SCROLL_DURATION);
		invalidate();
	}

	private void resetFooterHeight() {
		int margin = getFooterBottomMargin();
		if (margin > 0) {
			scrollingHeader = false;
			scroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers a first event that arrives without a DOWN.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// At the top, either the header is open or the finger moves down, so pushing up on an
			// open header shrinks it; setSelection(0) keeps the list pinned at the top meanwhile.
			if (getFirstVisiblePosition() == 0 && (getHeaderVisibleHeight() > 0 || dy > 0)) {
				// An 18 px move adds 10 px of height.
				setHeaderVisibleHeight((int) (dy / OFFSET_RATIO) + getHeaderVisibleHeight());
				if (refreshEnabled && !refreshing) {
					setHeaderState(getHeaderVisibleHeight() > headerHeight ? STATE_READY : STATE_NORMAL);
				}
				setSelection(0);
			} else if (getLastVisiblePosition() == getCount() - 1 && (getFooterBottomMargin() > 0 || dy < 0)) {
				if (loadMoreEnabled) {
					// Pulling up (negative dy) adds margin: a 90 px pull adds 50, which is not yet
					// over the 50 threshold.
					setFooterBottomMargin(getFooterBottomMargin() + (int) (-dy / OFFSET_RATIO));
					if (!loadingMore) {
						setFooterState(getFooterBottomMargin() > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
					}
				}
			}
			break;
		// Any other action, such as UP or CANCEL, ends the drag.
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (refreshEnabled && !refreshing && getHeaderVisibleHeight() > headerHeight) {
					// Set before resetHeaderHeight so the header settles at headerHeight while
					// loading instead of closing.
					refreshing = true;
					setHeaderState(STATE_LOADING);
					if (loadListener != null) {
						loadListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == getCount() - 1) {
				if (loadMoreEnabled && getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// The list still gets every event, so normal list scrolling continues.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollingHeader) {
				// Each frame writes the scroller's current y as the header height or footer
				// margin, and postInvalidate asks for the next frame until the scroll finishes.
				setHeaderVisibleHeight(scroller.getCurrY());
			} else {
				setFooterBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}
}
