/*
 * Signs in a user with a card and 1000 paid in, then invests 300 in product 7. It checks that the
 * same figures appear on the mine tab, on the asset summary screen, and on the three detail
 * screens the summary opens. Each detail screen is built from the intent the summary started.
 */
package com.mellavio.p2p.money;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.mellavio.p2p.R;
import com.mellavio.p2p.activity.AssetsInfoActivity;
import com.mellavio.p2p.activity.AssetsInvestedDistributionActivity;
import com.mellavio.p2p.activity.AssetsManagementActivity;
import com.mellavio.p2p.activity.AssetsProfitDistributionActivity;
import com.mellavio.p2p.service.LoanServiceImpl;

public class AssetsTest extends MoneyTestBase {

	/**
	 * 1000 paid in, 300 into 日资宝: the mine tab's figures, the summary and its three detail screens show what 9/userAssert/
	 * computed. (The summary's starter is UserCenterFragment, which no screen hosts, so it is opened directly.)
	 */
	@Test
	public void assetsFromServer() throws Exception {
		signIn("张三", card("622202"), 1000);
		// The expected split is a total of 1000, available 1000 - 300 = 700, and receiving 300.
		// All 300 is in the daily product, none is in the other product, and profit is still 0.
		new LoanServiceImpl().confirmBid(token, "7", "300", "RIZIBAO", "0");
		Activity home = mineTab();
		// Amounts are shown with a ¥ sign, thousands separators and two decimals, so 1000 reads as
		// ¥1,000.00.
		assertEquals("¥1,000.00", text(home, R.id.tv_cumulative_view));
		assertEquals("¥700.00", text(home, R.id.tv_more_view));
		assertEquals("¥300.00", text(home, R.id.tv_get_view));
		assertEquals("¥0.00", text(home, R.id.tv_pre_assets));
		assertEquals("2", text(home, R.id.tv_red_packet_total));

		AssetsManagementActivity m = Robolectric.buildActivity(AssetsManagementActivity.class).setup().get();
		assertEquals("¥1,000.00", text(m, R.id.tv_assets_total));
		assertEquals("¥700.00", text(m, R.id.tv_assets_available));
		assertEquals("¥300.00", text(m, R.id.tv_assets_receiving));
		assertEquals("¥300.00", text(m, R.id.tv_invested_rzb));
		assertEquals("¥0.00", text(m, R.id.tv_invested_zdb));

		// Each tile tap starts one screen. getNextStartedActivity consumes that intent, so the
		// next tile's intent is read fresh.
		m.findViewById(R.id.btn_img_assets_info).performClick();
		Intent i = shadowOf(m).getNextStartedActivity();
		Activity info = Robolectric.buildActivity(AssetsInfoActivity.class, i).setup().get();
		assertEquals("¥1,000.00", text(info, R.id.tv_assets_amount));
		assertEquals("¥700.00", text(info, R.id.tv_assets_available));

		m.findViewById(R.id.btn_img_invested_distribution).performClick();
		Activity inv = Robolectric.buildActivity(AssetsInvestedDistributionActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
		assertEquals("¥300.00", text(inv, R.id.tv_invested_total));

		m.findViewById(R.id.btn_img_profit_distribution).performClick();
		Activity pr = Robolectric.buildActivity(AssetsProfitDistributionActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
		assertEquals("¥0.00", text(pr, R.id.tv_profit_total));
	}
}
