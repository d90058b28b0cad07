/*
 * Drives the top-up screen from the mine tab's button through the payment step, with
 * MobileSecurePayer.setPaidForTest choosing whether payment answers unpaid or paid; MoneyTestBase
 * sets it back to unpaid after each test. rechargeButton waits for the button's intent because the
 * button first looks up cards, and where it leads depends on the user: the top-up screen, the
 * add-card screen or the real-name screen. Balances are read from the server, so a paid answer
 * counts only once the server has credited it.
 */
package com.mellavio.p2p.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.activity.CardAddInfoActivity;
import com.mellavio.p2p.activity.MFirstActivity;
import com.mellavio.p2p.activity.RechargeActivity;
import com.mellavio.p2p.activity.RechargeSuccessActivity;
import com.mellavio.p2p.activity.SecurityRealActivity;
import com.mellavio.p2p.activity.UserCardSelectActivity;
import com.mellavio.p2p.pay.utils.MobileSecurePayer;
import com.mellavio.p2p.service.UserCardServiceImpl;

public class RechargeTest extends MoneyTestBase {

	/** The mine tab's 充值 button after its card lookup: the intent it starts. */
	Intent rechargeButton() throws Exception {
		MFirstActivity home = mineTab();
		home.findViewById(R.id.bt_per_recharge).performClick();
		// peek leaves the intent in place so getNextStartedActivity can take it below.
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		return shadowOf(home).getNextStartedActivity();
	}

	/** The plug-in's stand-in first answers unpaid (the screen says so, nothing credited), then paid: success screen, balance grows. */
	@Test
	public void recharge() throws Exception {
		String no = card("622202");
		signIn("孙七", no, 0);
		final RechargeActivity r = Robolectric.buildActivity(RechargeActivity.class, rechargeButton()).setup().get();
		waitFor(() -> text(r, R.id.et_card_number_recharge).length() > 0);
		assertEquals(masked(no), text(r, R.id.et_card_number_recharge));
		((EditText) r.findViewById(R.id.et_amount)).setText("500");
		r.findViewById(R.id.btn_next).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The unpaid answer carries ret_code 1006, and the screen shows it in a dialog.
		assertTrue(shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("1006"));
		assertEquals(0.0, balance(), 0.001);

		MobileSecurePayer.setPaidForTest(true);
		r.findViewById(R.id.btn_next).performClick();
		Intent done = started(r, RechargeSuccessActivity.class);
		// On a paid answer the payer POSTs the order's notify_url before posting its result, so
		// the server is credited by the time the success screen is started.
		assertEquals(500.0, balance(), 0.001);
		Activity ok = Robolectric.buildActivity(RechargeSuccessActivity.class, done).setup().get();
		// The success screen formats 500 as "¥500.0", unlike the cash screen's two-decimal form.
		assertEquals("¥500.0", text(ok, R.id.recharge_text));
	}

	/** A second card picked in UserCardSelectActivity is the one charged; an empty amount is refused. */
	@Test
	public void pickedCardAndEmptyAmount() throws Exception {
		signIn("周八", card("622202"), 0);
		String cmb = card("622588");
		// Binds a second card straight through the service, so the picker below must list two
		// cards.
		new UserCardServiceImpl().addCard(token, "5", "3", "招商银行广州市支行", cmb);
		final RechargeActivity r = Robolectric.buildActivity(RechargeActivity.class, rechargeButton()).setup().get();
		waitFor(() -> text(r, R.id.et_card_number_recharge).length() > 0);
		r.findViewById(R.id.btn_next).performClick();
		// No amount has been typed yet, so the button refuses before any payment.
		assertEquals(r.getString(R.string.str_recharge_error), ShadowToast.getTextOfLatestToast());

		r.findViewById(R.id.tv_card_name).performClick();
		Intent pick = shadowOf(r).getNextStartedActivity();
		assertEquals(UserCardSelectActivity.class.getName(), pick.getComponent().getClassName());
		final UserCardSelectActivity sel = Robolectric.buildActivity(UserCardSelectActivity.class, pick).setup().get();
		final ListView list = (ListView) sel.findViewById(R.id.card_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(1);
		// Robolectric does not route results between activities, so the picker's result is handed
		// to the top-up screen by hand.
		shadowOf(r).receiveResult(pick, shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
		assertEquals("招商银行", text(r, R.id.tv_card_name));
		assertEquals(masked(cmb), text(r, R.id.et_card_number_recharge));

		MobileSecurePayer.setPaidForTest(true);
		((EditText) r.findViewById(R.id.et_amount)).setText("80");
		r.findViewById(R.id.btn_next).performClick();
		waitFor(() -> shadowOf(r).peekNextStartedActivity() != null);
		assertEquals(80.0, balance(), 0.001);
		// getRechargeInfo returns the number of the card charged, showing the picked card was used
		// rather than the first one.
		assertEquals(cmb, new com.mellavio.p2p.service.CashServiceImpl().getRechargeInfo(token));
	}

	/** Without a card the button goes to adding one (FLAG "1"); without the real-name check to SecurityRealActivity. */
	@Test
	public void noCardOrNotCertified() throws Exception {
		signIn("吴九", null, 0);
		Intent add = rechargeButton();
		assertEquals(CardAddInfoActivity.class.getName(), add.getComponent().getClassName());
		// This user passed the real-name check but has no card, so the button leads to adding one.
		assertEquals("1", add.getStringExtra("FLAG"));

		// A new uncertified user replaces the first, and the button now leads to the real-name
		// screen with a toast.
		signIn(null, null, 0);
		Intent sec = rechargeButton();
		assertEquals(SecurityRealActivity.class.getName(), sec.getComponent().getClassName());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_certify_3), ShadowToast.getTextOfLatestToast());
	}
}
