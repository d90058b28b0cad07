/*
 * Follows a first launch from the start screen through the tutorial to the main screen, taking
 * each screen from the intent the one before it started. Jumping out of the tutorial records
 * showGuide. The main screen then fills its notice, banner indicator and product pager from the
 * server.
 */
package com.mellavio.p2p.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartActivityTest extends ServerTestBase {
	@Test
	public void firstRunGoesThroughTheTutorialToTheHomeTabWithTheServersData() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		TutoialActivity tutorial = next(start, TutoialActivity.class);
		((ViewPager) tutorial.findViewById(R.id.view_pager_tutorial)).setCurrentItem(3);
		tutorial.findViewById(R.id.btn_tutorial_jump).performClick();
		MFirstActivity main = next(tutorial, MFirstActivity.class);
		// showGuide is written once the main screen is under way, so the test waits for it and
		// does not read it at once.
		waitFor(() -> tutorial.getSharedPreferences("showGuide", 0).getBoolean("showGuide", false));

		TextView notice = (TextView) main.findViewById(R.id.prompttext);
		// The notice title arrives from the server after setup, so it is awaited before the banner
		// and product counts are checked.
		waitFor(() -> "平台系统升级公告".equals(notice.getText().toString()));
		assertEquals(2, ((ViewGroup) main.findViewById(R.id.layout_viewpager_indicator)).getChildCount());
		ViewPager products = (ViewPager) main.findViewById(R.id.mViewPager);
		assertEquals(11, products.getAdapter().getCount());
		// other tests may have invested in it already
		assertTrue(((TextView) products.getChildAt(0).findViewById(R.id.tv_leave_amount)).getText().toString().matches("可投：¥[0-9,]+\\.[0-9]{2}"));
	}
}
