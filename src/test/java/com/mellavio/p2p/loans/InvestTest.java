/*
 * Runs the loan detail screen's invest flow against the server for a newly funded user. The first
 * test invests with a red packet, then checks the success screen and the server's balance and loan
 * figures. The second walks the local amount checks and confirms nothing reached the server.
 * open() must run first, since it stores the loan's open amount in before, and the first test
 * compares against that value at the end.
 */
package com.mellavio.p2p.loans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.activity.InvestSuccessedAcitivity;
import com.mellavio.p2p.activity.LoanInfoActivity;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.service.LoanServiceImpl;
import com.mellavio.p2p.service.UserAssetsServiceImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class InvestTest extends LoanTestBase {
	@Test
	public void investWithRedPacketOpensSuccessAndChargesTheServer() throws Exception {
		ZimadaiApp app = signedIn(5000);
		LoanInfoActivity a = open();
		a.findViewById(R.id.btn_invest).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_window).getVisibility());
		// The user types 990 and picks the first of the two red packets. The window then shows
		// 1,000.00 with 10 from the packet, so 990 + 10 = 1000 is the value invested.
		type(a, "990");
		a.findViewById(R.id.tv_reward).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView coupons = (ListView) popup.getContentView().findViewById(R.id.listView);
		assertEquals(2, coupons.getAdapter().getCount());
		shadowOf(coupons).performItemClick(0);
		assertEquals("1,000.00", text(a, R.id.tv_ensure_amount_window));
		assertEquals("10", text(a, R.id.tv_reward_money));
		a.findViewById(R.id.btn_invest).performClick();
		Intent done = waitStarted();
		assertEquals(InvestSuccessedAcitivity.class.getName(), done.getComponent().getClassName());
		assertEquals(1000, done.getLongExtra("InvestValue", 0));
		InvestSuccessedAcitivity s = Robolectric.buildActivity(InvestSuccessedAcitivity.class, done).setup().get();
		assertEquals("1000元", ((TextView) s.findViewById(R.id.investvalue_text)).getText().toString());
		assertTrue(((TextView) s.findViewById(R.id.text_invest_due_time)).getText().length() > 0);

		// The user paid 990 of the 1000, so the balance is 5000 - 990 = 4010, while the loan's
		// open amount falls by the full 1000.
		assertEquals(4010, new UserAssetsServiceImpl().getBalance(app.getToken()), 0.001);
		assertEquals(before - 1000, new LoanServiceImpl().loadLoanDetail("4", "RONGZI", app.getToken()).getLeaveAmount(), 0.001);
	}

	@Test
	public void amountChecksStopBeforeTheServer() throws Exception {
		ZimadaiApp app = signedIn(1500);
		LoanInfoActivity a = open();
		a.findViewById(R.id.btn_invest).performClick();
		// The first tap opens the amount window. The second, with nothing typed, is refused with
		// the enter-an-amount toast.
		a.findViewById(R.id.btn_invest).performClick();
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
		// the red packets, too, wait for an amount
		ShadowToast.reset();
		a.findViewById(R.id.tv_reward).performClick();
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		type(a, "1500");
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_invest_info_window).getVisibility());
		a.findViewById(R.id.btn_invest).performClick();
		// 1500 is within the balance but is still refused by the screen's amount rule.
		assertEquals(a.getString(R.string.str_amount_wrong), ShadowToast.getTextOfLatestToast());
		type(a, "2000");
		// 2000 exceeds the 1500 balance, so the recharge row shows and the tap ends in the
		// not-enough dialog, with no request made.
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_recharge_window).getVisibility());
		a.findViewById(R.id.btn_invest).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.str_amount_not_enough), shadowOf(d).getMessage().toString());
		assertNull(started());
		assertEquals(1500, new UserAssetsServiceImpl().getBalance(app.getToken()), 0.001);
	}

	/**
	 * Holds loan 4's open amount as read in open(). It is passed to the screen as its open-amount
	 * extra and used as the baseline for the final server check.
	 */
	private double before;

	private LoanInfoActivity open() throws Exception {
		before = new LoanServiceImpl().loadLoanDetail("4", "RONGZI", null).getLeaveAmount();
		LoanInfoActivity a = Robolectric.buildActivity(LoanInfoActivity.class, detail("4", "RONGZI", "PUBLISHED", 200000, before, 12.0, 3)).setup().get();
		waitFor(() -> text(a, R.id.title_txt).length() > 0);
		return a;
	}

	private static void type(LoanInfoActivity a, String amount) {
		((TextView) a.findViewById(R.id.edt_invest_amount)).setText(amount);
	}
}
