/*
 * Checks the funds-flow list's paging and its type filter against server records: signIn gives one
 * top-up and the loop adds 25 one-unit withdrawals, so the server holds 26 records. rows and label
 * skip the list's header and footer views so that positions count records only. The type popup is
 * reached through the activity's private popupWindow field by reflection.
 */
package com.mellavio.p2p.money;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.mellavio.p2p.R;
import com.mellavio.p2p.activity.FundsFlowActivity;
import com.mellavio.p2p.activity.MFirstActivity;
import com.mellavio.p2p.model.CapitalRecord;
import com.mellavio.p2p.service.CashServiceImpl;
import com.mellavio.p2p.service.UserCardServiceImpl;

public class FundsFlowTest extends MoneyTestBase {

	/** Rows of the list without XListView's header and footer. */
	static int rows(ListView l) {
		return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	static String label(ListView l, int row) {
		// Adapter positions include the header, so record n sits at n plus the header count.
		return ((CapitalRecord) l.getAdapter().getItem(row + l.getHeaderViewsCount())).rechargeType;
	}

	/** One top-up and 25 withdrawals: 20 rows, the footer loads the other 6; the type popup filters by server type. */
	@Test
	public void pagingAndTypeFilter() throws Exception {
		signIn("冯三", card("622202"), 100);
		String cardId = new UserCardServiceImpl().getCardList(token, false).get(0).getId();
		for (int i = 0; i < 25; i++) new CashServiceImpl().cash(token, 1, cardId, "中国工商银行北京市支行", "1");

		MFirstActivity home = mineTab();
		home.findViewById(R.id.capital_layout).performClick();
		final FundsFlowActivity f = Robolectric.buildActivity(FundsFlowActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		final ListView list = (ListView) f.findViewById(R.id.fundsflow_list);
		waitFor(() -> rows(list) == 20);
		// After the first page arrives, pending main-looper work is run and the count is checked
		// again, so a second page must not load unasked.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(20, rows(list));
		assertEquals("提现", label(list, 0));

		ListAdapter a = list.getAdapter();
		// The last adapter position is the footer view; clicking it loads the next page, 20 + 6 =
		// 26.
		a.getView(a.getCount() - 1, null, list).performClick();
		waitFor(() -> rows(list) == 26);
		// Records run newest first, so the top-up, made before the withdrawals, is the last row.
		assertEquals("充值", label(list, 25));

		f.findViewById(R.id.title_layout).performClick();
		java.lang.reflect.Field pw = FundsFlowActivity.class.getDeclaredField("popupWindow");
		pw.setAccessible(true);
		PopupWindow pop = (PopupWindow) pw.get(f);
		assertEquals(true, pop.isShowing());
		final ListView types = (ListView) pop.getContentView().findViewById(R.id.popwindow_list);
		assertEquals(5, types.getAdapter().getCount());
		// Robolectric needs the item views laid out before performItemClick can click one.
		shadowOf(types).populateItems();
		shadowOf(types).performItemClick(1);
		waitFor(() -> rows(list) == 1);
		assertEquals("充值", ((TextView) f.findViewById(R.id.title_txt)).getText().toString());
		assertEquals("充值", label(list, 0));
		assertEquals(View.GONE, f.findViewById(R.id.tv_nodatas).getVisibility());

		f.findViewById(R.id.title_layout).performClick();
		shadowOf(types).performItemClick(4);
		// Type 4 matches none of this user's records, so the list empties and the no-data view
		// shows.
		waitFor(() -> f.findViewById(R.id.tv_nodatas).getVisibility() == View.VISIBLE);
		assertEquals(0, rows(list));
	}
}
