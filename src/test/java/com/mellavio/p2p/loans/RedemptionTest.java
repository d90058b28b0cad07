/*
 * Invests 2000 of a 3000 balance in the daily product, then drives the redemption screen. Empty,
 * too large and zero amounts are each refused with their own toast. A 500 redemption ends in a
 * success dialog, and confirming it closes the screen with RESULT_OK. The server figures are then
 * read back through the services.
 */
package com.mellavio.p2p.loans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.activity.RzbRedemptionActivity;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.service.LoanServiceImpl;
import com.mellavio.p2p.service.RedemptionServiceImpl;
import com.mellavio.p2p.service.UserAssetsServiceImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RedemptionTest extends LoanTestBase {
	@Test
	public void redeemsPartOfTheDailyProduct() throws Exception {
		ZimadaiApp app = signedIn(3000);
		assertTrue(new LoanServiceImpl().confirmBid(app.getToken(), "7", "2000", "RIZIBAO", "").length() > 0);
		RzbRedemptionActivity a = Robolectric.buildActivity(RzbRedemptionActivity.class).setup().get();
		TextView remaining = (TextView) a.findViewById(R.id.tv_obtain_reamaining);
		waitFor(() -> remaining.getText().length() > 0);
		assertEquals("2,000.00", remaining.getText().toString());

		a.findViewById(R.id.btn_next).performClick();
		assertEquals(a.getString(R.string.hint_redemption), ShadowToast.getTextOfLatestToast());
		// 2500 is above the 2000 held, so the limit toast appears.
		type(a, "2500");
		a.findViewById(R.id.btn_next).performClick();
		assertEquals(a.getString(R.string.str_rzb_limit), ShadowToast.getTextOfLatestToast());
		// Zero is refused with a message separate from the one for the empty case.
		type(a, "0");
		a.findViewById(R.id.btn_next).performClick();
		assertEquals(a.getString(R.string.hint_redemption_2), ShadowToast.getTextOfLatestToast());

		type(a, "500");
		a.findViewById(R.id.btn_next).performClick();
		// The success dialog appears only after the request completes, so the test waits for it
		// instead of reading it at once.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.info_rzb_redemption_success), shadowOf(d).getMessage().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// The balance is 3000 - 2000 + 500 = 1500, and the product still holds 2000 - 500 = 1500.
		assertEquals(1500, new UserAssetsServiceImpl().getBalance(app.getToken()), 0.001);
		assertEquals(1500, new RedemptionServiceImpl().getRedemptionInfo(app.getToken()).getCurrentBalance(), 0.001);
	}

	private static void type(RzbRedemptionActivity a, String amount) {
		((TextView) a.findViewById(R.id.et_redemption_money)).setText(amount);
	}
}
