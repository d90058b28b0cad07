/*
 * Checks what the loan detail screen shows for loans with server data. The first test funds a user
 * and places a 500 bid on loan 6 through the service. It then reads the screen's figures, its risk
 * tab, its record list and its agreement link. The second test opens a RIZIBAO loan and checks the
 * bundled page its web view loads.
 */
package com.mellavio.p2p.loans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.activity.HTML5Activity;
import com.mellavio.p2p.activity.LoanInfoActivity;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.service.LoanServiceImpl;

import java.io.InputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoanDetailTest extends LoanTestBase {
	@Test
	public void figuresTabsRecordsAndAgreement() throws Exception {
		ZimadaiApp app = signedIn(2000);
		assertTrue(new LoanServiceImpl().confirmBid(app.getToken(), "6", "500", "GONGYLJR", "").length() > 0);
		LoanInfoActivity a = Robolectric.buildActivity(LoanInfoActivity.class, detail("6", "GONGYLJR", "PUBLISHED", 400000, 80000, 12.8, 6)).setup().get();
		waitFor(() -> text(a, R.id.title_txt).length() > 0);
		// The rate 12.8 is split at the decimal point into "12" and ".8".
		assertEquals("12", text(a, R.id.tv_loan_rate));
		assertEquals(".8", text(a, R.id.tv_loan_rate_2));
		assertEquals("400,000.00", text(a, R.id.tv_loan_amount));
		// The 80000 passed in as the open amount, less the 500 bid, gives 79500.0. The 2000
		// balance less the same bid gives the 1,500.00 checked below.
		assertEquals("79500.0", text(a, R.id.tv_ensure_amount_window));
		assertEquals("100", text(a, R.id.tv_loan_leave_amount_info));
		assertEquals("1", text(a, R.id.tv_record_num));
		assertEquals("1,500.00", text(a, R.id.tv_loan_leave_amount));

		// The risk tab's web view is absent until the tab is shown, so the test waits for it
		// before reading the URL.
		a.findViewById(R.id.btn_loan_case_safe).performClick();
		waitFor(() -> a.findViewById(R.id.web_view_baozhang) != null);
		assertTrue(shadowOf((WebView) a.findViewById(R.id.web_view_baozhang)).getLastLoadedUrl().endsWith("/page/RISK"));
		a.findViewById(R.id.btn_loan_invest_record).performClick();
		waitFor(() -> a.findViewById(R.id.list_fragment_loan_info) != null);
		ListView records = (ListView) a.findViewById(R.id.list_fragment_loan_info);
		// The single record is the 500 bid placed at the start.
		assertEquals(1, records.getAdapter().getCount());
		View row = records.getAdapter().getView(0, null, records);
		assertEquals("500.00元", ((TextView) row.findViewById(R.id.tv_amount)).getText().toString());

		a.findViewById(R.id.text_loan_info_pro).performClick();
		Intent web = waitStarted();
		assertEquals(HTML5Activity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("AGREEMENTURL").contains("/agreement/SERVICEAGREEMENT?productId=6"));
	}

	/** A product the server sends no description page for shows the app's own page on it. */
	@Test
	public void productWithoutDescriptionShowsItsBundledPage() throws Exception {
		signIn(freshPhone());
		LoanInfoActivity a = Robolectric.buildActivity(LoanInfoActivity.class, detail("7", "RIZIBAO", "PUBLISHED", 1000000, 860000, 7.2, 0)).setup().get();
		waitFor(() -> a.findViewById(R.id.web_view_rzb) != null);
		String url = shadowOf((WebView) a.findViewById(R.id.web_view_rzb)).getLastLoadedUrl();
		assertEquals("file:///android_asset/xm/xm-index.html", url);
		// Reads the asset itself, to show that the loaded URL points at this product's page and
		// not just at some file.
		try (InputStream page = a.getAssets().open("xm/xm-index.html")) {
			assertTrue(new String(page.readAllBytes(), "UTF-8").contains("<h2>日息宝</h2>"));
		}
	}
}
