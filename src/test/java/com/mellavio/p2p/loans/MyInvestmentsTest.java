/*
 * Puts a 600 bid on loan 2 for a newly funded user, then checks the investment records screen and
 * the repayment plan screen. Each of these is a pager whose pages each hold a list. The first page
 * of each shows the bid, and the second page shows its no-data view. A second bid of 300, followed
 * by a pull on each first-page list, checks that a refresh brings in the new rows.
 */
package com.mellavio.p2p.loans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.activity.InvestmentRecordsActivity;
import com.mellavio.p2p.activity.PaymentPlanActivity;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.service.LoanServiceImpl;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyInvestmentsTest extends LoanTestBase {
	@Test
	public void recordsAndRepaymentPlanShowTheServersInvestment() throws Exception {
		ZimadaiApp app = signedIn(1000);
		assertTrue(new LoanServiceImpl().confirmBid(app.getToken(), "2", "600", "DANBAO", "").length() > 0);

		InvestmentRecordsActivity records = Robolectric.buildActivity(InvestmentRecordsActivity.class).setup().get();
		ListView investing = list(records, R.id.investmentrecovery_list, 0);
		// The count settles at 3 for this one bid, and row 1 is the one that shows it.
		waitFor(() -> investing.getAdapter().getCount() == 3);
		View row = investing.getAdapter().getView(1, null, investing);
		assertEquals("担保宝 经营周转DB20150802", text(row, R.id.investmenname));
		assertEquals("投资金额:600.0", text(row, R.id.investmenmoney));
		assertEquals("收益率:11.8%", text(row, R.id.investmengetyield));
		records.findViewById(R.id.right_productmarket_layout).performClick();
		ListView paidOff = list(records, R.id.investmentrecovery_list, 1);
		// The page-1 list may not be attached yet, so its parent is checked before looking for the
		// no-data view beside it.
		waitFor(() -> paidOff.getParent() != null && ((View) paidOff.getParent()).findViewById(R.id.tv_nodatas).getVisibility() == View.VISIBLE);

		PaymentPlanActivity plan = Robolectric.buildActivity(PaymentPlanActivity.class).setup().get();
		ListView unpaid = list(plan, R.id.list_payment, 0);
		waitFor(() -> unpaid.getAdapter().getCount() == 5);
		View phase = unpaid.getAdapter().getView(3, null, unpaid);
		assertEquals("本金", text(phase, R.id.text_payment_type));
		assertEquals("担保宝 经营周转DB20150802", text(phase, R.id.text_payment_title));
		plan.findViewById(R.id.layout_repayment).performClick();
		ListView paid = list(plan, R.id.list_payment, 1);
		waitFor(() -> ((View) paid.getParent()).findViewById(R.id.text_no_data).getVisibility() == View.VISIBLE);

		// a pull to refresh reloads the first page, so a later investment shows beside the first
		assertTrue(new LoanServiceImpl().confirmBid(app.getToken(), "2", "300", "DANBAO", "").length() > 0);
		pullDown(investing);
		// The 300 bid adds one row to the records (3 to 4) and three to the plan (5 to 8).
		waitFor(() -> investing.getAdapter().getCount() == 4);
		pullDown(unpaid);
		waitFor(() -> unpaid.getAdapter().getCount() == 8);
	}

	private static void pullDown(ListView list) {
		// Calls onTouchEvent directly with a 600-pixel downward drag, all at time 0.
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 600, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 600, 0));
	}

	/** The list of the pager's page at the index. */
	private static ListView list(Activity a, int id, int page) throws Exception {
		// The pager id to search depends on the screen type: the repayment plan's container, or
		// the records screen's pager.
		ViewPager pager = (ViewPager) a.findViewById(a instanceof PaymentPlanActivity ? R.id.frame_repayment_container : R.id.productmarket_vpager);
		ListView[] found = new ListView[1];
		waitFor(() -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				View v = pager.getChildAt(i).findViewById(id);
				// A page's left edge is its index times the pager width, so page 1 starts one
				// width in. The one-slot array lets the lambda store the match; if several
				// children match, the last one wins.
				if (v != null && pager.getChildAt(i).getLeft() == page * pager.getWidth()) found[0] = (ListView) v;
			}
			return found[0] != null;
		});
		return found[0];
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
