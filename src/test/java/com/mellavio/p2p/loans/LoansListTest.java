/*
 * Checks the home screen's loan list tab in one chain of steps. These are the first page,
 * load-more from the footer, the no-more toast, pull-to-refresh back to the first page, and the
 * intent a row tap builds for the detail screen. All steps share one list and must run in this
 * order, since each waitFor checks the row count the previous step left.
 */
package com.mellavio.p2p.loans;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.ServerTestBase;
import com.mellavio.p2p.activity.LoanInfoActivity;
import com.mellavio.p2p.activity.MFirstActivity;
import com.mellavio.p2p.fragments.LoansFragment;
import com.mellavio.p2p.view.XListView;

import java.text.DecimalFormat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoansListTest extends ServerTestBase {
	@Test
	public void pagesLoadMoreRefreshAndOpenDetail() throws Exception {
		MFirstActivity home = Robolectric.buildActivity(MFirstActivity.class).setup().get();
		home.findViewById(R.id.tab_market_layout).performClick();
		waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(MFirstActivity.TAB_LOANS_FRAGMENT_TAG) != null);
		LoansFragment loans = (LoansFragment) home.getSupportFragmentManager().findFragmentByTag(MFirstActivity.TAB_LOANS_FRAGMENT_TAG);
		XListView list = (XListView) loans.getView().findViewById(android.R.id.list);
		// 11 loans on the server, 8 a page; the header row and the footer row come with the list
		waitFor(() -> list.getAdapter() != null && list.getCount() == 10);
		// Tapping the footer row, the last position, loads page two. Its 3 loans give 11 + 2 = 13
		// rows, and the toast reports there is no further page.
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		waitFor(() -> list.getCount() == 13);
		assertEquals(home.getString(R.string.xlistview_has_no_more), ShadowToast.getTextOfLatestToast());
		list.setSelection(0);
		waitFor(() -> list.getFirstVisiblePosition() == 0);
		long t = SystemClock.uptimeMillis();
		// A drag from y 10 to y 400 at the top of the list triggers a refresh. The refresh reloads
		// only the first page, so the count goes back to 10 rows.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 400, 0));
		waitFor(() -> list.getCount() == 10);

		// Position 2 is the second loan, because the header row takes position 0.
		shadowOf(list).performItemClick(2);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(LoanInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("Id"));
		assertEquals("DANBAO", detail.getStringExtra("type"));
		// the amount still open, as its row shows it (other tests may have invested in it already)
		TextView leave = (TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tv_leave_amount);
		assertEquals(leave.getText().toString(), new DecimalFormat("#,##0.00").format(detail.getDoubleExtra("AvailabeAmount", 0)));
	}
}
