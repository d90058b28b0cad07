/*
 * Drives the withdrawal screen end to end against the test server. Each test signs in a fresh user
 * with a bound card and funds, opens CashActivity from the mine tab through openCash, then types
 * amounts and answers the confirm dialog. Results are checked both on screen and through
 * balance(), which asks the server, so a withdrawal counts only if the server's enabled amount
 * changed. Dialogs and toasts are read from Robolectric's latest-dialog and latest-toast records
 * right after each click.
 */
package com.mellavio.p2p.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.activity.CashActivity;
import com.mellavio.p2p.activity.CashSuccessActivity;
import com.mellavio.p2p.activity.LoginActivity;
import com.mellavio.p2p.activity.MFirstActivity;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.service.CashServiceImpl;
import com.mellavio.p2p.service.UserCardServiceImpl;

public class CashTest extends MoneyTestBase {

	CashActivity openCash() throws Exception {
		MFirstActivity home = mineTab();
		home.findViewById(R.id.bt_per_drawings).performClick();
		Intent i = shadowOf(home).getNextStartedActivity();
		// Robolectric only records the started intent, so the activity is built below from that
		// same intent and gets whatever the mine tab put in it.
		assertEquals(CashActivity.class.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(CashActivity.class, i).setup().get();
	}

	/** Mine tab → 提现 → confirm: 24/withdrawal/ takes 250 off the server's balance and the success screen opens. */
	@Test
	public void withdraw() throws Exception {
		String no = card("622202");
		signIn("李四", no, 1000);
		final CashActivity cash = openCash();
		// The available amount is filled after setup; asserting earlier would read an empty label.
		waitFor(() -> text(cash, R.id.tv_cash_enable_amount).length() > 0);
		// The 1000 from signIn shows with a thousands separator and two decimals.
		assertEquals("¥1,000.00", text(cash, R.id.tv_cash_enable_amount));
		assertEquals(masked(no), text(cash, R.id.tv_card_number));
		assertEquals("北京市", text(cash, R.id.tv_open_city));
		((EditText) cash.findViewById(R.id.et_cash_amount)).setText("250");
		cash.findViewById(R.id.btn_cash).performClick();
		AlertDialog dlg = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent done = started(cash, CashSuccessActivity.class);
		// 1000 − 250 = 750, read from the server rather than from the screen.
		assertEquals(750.0, balance(), 0.001);
		CashSuccessActivity ok = Robolectric.buildActivity(CashSuccessActivity.class, done).setup().get();
		assertTrue(text(ok, R.id.currenttime_view).length() > 0);
		ok.findViewById(R.id.tv_finish_next).performClick();
		// The finish button starts its next screen with a "choose" extra of 2; -1 is only the
		// fallback when the extra is absent.
		assertEquals(2, shadowOf(ok).getNextStartedActivity().getIntExtra("choose", -1));
	}

	/** An amount over the balance is cut to it (and refused by the server once the balance shrank elsewhere); cancel sends nothing; a zero amount or an empty branch is refused. */
	@Test
	public void amountRules() throws Exception {
		signIn("王五", card("622202"), 100);
		final CashActivity cash = openCash();
		waitFor(() -> text(cash, R.id.tv_cash_enable_amount).length() > 0);
		EditText amount = (EditText) cash.findViewById(R.id.et_cash_amount);
		amount.setText("5000");
		// The field clamps to the 100 balance as text is set: 5000 becomes "100.0", written as a
		// double.
		assertEquals("100.0", amount.getText().toString());
		cash.findViewById(R.id.btn_cash).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The negative button sends nothing, so the server still holds 100.
		assertEquals(100.0, balance(), 0.001);
		amount.setText("0");
		cash.findViewById(R.id.btn_cash).performClick();
		assertEquals(cash.getString(R.string.str_cash_error), ShadowToast.getTextOfLatestToast());
		String cardId = new UserCardServiceImpl().getCardList(token, false).get(0).getId();
		// Withdraws 80 outside the screen, so the server holds 20 while the screen still allows 50
		// through to the confirm step.
		new CashServiceImpl().cash(token, 80, cardId, "x", "1");
		amount.setText("50");
		cash.findViewById(R.id.btn_cash).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The refusal comes back from the server as a toast, so the test polls for it.
		waitFor(() -> "可用余额不足".equals(ShadowToast.getTextOfLatestToast()));
		// 20 = 100 − 80; the refused 50 was not taken.
		assertEquals(20.0, balance(), 0.001);
		((EditText) cash.findViewById(R.id.et_branch)).setText("");
		// The amount is still 50 here, so only the empty branch can cause this refusal.
		cash.findViewById(R.id.btn_cash).performClick();
		assertEquals(cash.getString(R.string.hint_card_branch), ShadowToast.getTextOfLatestToast());
	}

	/** A withdrawal refused for an expired login (3004) ends the session and opens the login screen. */
	@Test
	public void expiredLoginOnWithdrawalOpensLogin() throws Exception {
		signIn("赵六", card("622202"), 100);
		ZimadaiApp app = (ZimadaiApp) RuntimeEnvironment.getApplication();
		final CashActivity cash = openCash();
		waitFor(() -> text(cash, R.id.tv_cash_enable_amount).length() > 0);
		// The token is swapped only after the screen loaded, so the first balance fetch succeeds
		// and only the withdrawal meets the bad token.
		app.setToken("expired");
		((EditText) cash.findViewById(R.id.et_cash_amount)).setText("50");
		cash.findViewById(R.id.btn_cash).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		started(cash, LoginActivity.class);
		assertFalse(app.isLoggedIn());
	}
}
