/*
 * Walks the home screen's three entry points against the server. A banner opens the web page
 * screen with the URL it carries, a product card opens the loan detail with its id and type, and
 * the notice bar opens the notice detail with its title. Each step reads the intent the home
 * screen started, then builds the target activity from that same intent to check that it shows
 * what was passed. All steps share one home activity and run in order.
 */
package com.mellavio.p2p.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.ServerTestBase;
import com.mellavio.p2p.activity.HTML5Activity;
import com.mellavio.p2p.activity.LoanInfoActivity;
import com.mellavio.p2p.activity.MFirstActivity;
import com.mellavio.p2p.activity.NoticeIndetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends ServerTestBase {
	@Test
	public void bannerProductAndNoticeOpenTheirScreens() throws Exception {
		MFirstActivity home = Robolectric.buildActivity(MFirstActivity.class).setup().get();
		// The test waits for the default banner image to be hidden, which it takes as the sign
		// that the banner list has arrived.
		waitFor(() -> home.findViewById(R.id.image_default_banner).getVisibility() == View.GONE);
		ViewPager banners = (ViewPager) home.findViewById(R.id.viewPager);
		assertEquals(4, banners.getAdapter().getCount());
		clickCurrent(banners);
		Intent web = shadowOf(home).getNextStartedActivity();
		assertEquals(HTML5Activity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("BannerGotoUrl").endsWith("/page/ABOUT"));
		HTML5Activity page = Robolectric.buildActivity(HTML5Activity.class, web).setup().get();
		assertEquals(web.getStringExtra("BannerGotoUrl"), shadowOf((WebView) page.findViewById(R.id.about_webview)).getLastLoadedUrl());

		ViewPager products = (ViewPager) home.findViewById(R.id.mViewPager);
		waitFor(() -> products.getAdapter() != null && products.findViewById(R.id.btn_loan_info) != null);
		products.findViewById(R.id.btn_loan_info).performClick();
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(LoanInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", detail.getStringExtra("Id"));
		assertEquals("BAOLI", detail.getStringExtra("type"));
		LoanInfoActivity loan = Robolectric.buildActivity(LoanInfoActivity.class, detail).setup().get();
		waitFor(() -> ((TextView) loan.findViewById(R.id.title_txt)).getText().length() > 0);
		assertEquals("500,000.00", ((TextView) loan.findViewById(R.id.tv_loan_amount)).getText().toString());

		TextView prompt = (TextView) home.findViewById(R.id.prompttext);
		waitFor(() -> prompt.getText().length() > 0);
		home.findViewById(R.id.notice_layout).performClick();
		Intent notice = shadowOf(home).getNextStartedActivity();
		assertEquals(prompt.getText().toString(), notice.getStringExtra("TITLE"));
		NoticeIndetailsActivity details = Robolectric.buildActivity(NoticeIndetailsActivity.class, notice).setup().get();
		assertEquals(prompt.getText().toString(), ((TextView) details.findViewById(R.id.notice_title)).getText().toString());
		String content = ((TextView) details.findViewById(R.id.notice_content)).getText().toString();
		// Either of the two notice bodies is accepted, since the test does not fix which notice
		// the prompt bar holds when it is tapped.
		assertTrue(content, content.equals("平台将于本周日凌晨进行系统升级，期间暂停服务。") || content.equals("月满盈新一期已开放认购，年化9.6%。"));
	}

	/**
	 * Taps the banner page on screen, which is the child whose left edge equals the pager's scroll
	 * offset. For example, scrollX 0 picks the child at left 0. If no child lines up, it falls
	 * back to the first child.
	 */
	private static void clickCurrent(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View v = pager.getChildAt(i);
			if (v.getLeft() == pager.getScrollX()) { v.performClick(); return; }
		}
		pager.getChildAt(0).performClick();
	}
}
