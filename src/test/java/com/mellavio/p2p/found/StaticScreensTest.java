/*
 * Drives four screens under Robolectric and checks only what happens on the device: the about
 * screen's collapsible sections, the guide pager's enter button on its last page, the close taps
 * of the notice and image viewer screens, and the picture picker's album launch and cancel. Each
 * test builds its activity through the full lifecycle with setup(). It then acts on views by id
 * and asserts visibility changes, a started intent or isFinishing(). No test shares state with
 * another.
 */
package com.mellavio.p2p.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mellavio.p2p.R;
import com.mellavio.p2p.activity.AboutUsActivity;
import com.mellavio.p2p.activity.BlackActivity;
import com.mellavio.p2p.activity.GuideActivity;
import com.mellavio.p2p.activity.ImageActivity;
import com.mellavio.p2p.activity.SelectPicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Screens without a server call that nothing in the code starts yet. */
@RunWith(RobolectricTestRunner.class)
public class StaticScreensTest {

	@Test
	public void aboutUsSectionsExpandAndCollapse() {
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		// Each row holds the view tapped to expand, the view that tap reveals, and the view tapped
		// to collapse. The loop reads them as s[0], s[1] and s[2] in that order.
		int[][] sections = {
				{R.id.tv_about_title_details, R.id.tv_about_title_details_content, R.id.tv_about_pack_up},
				{R.id.tv_abouot_community_details_content, R.id.tv_comm_lookup_details, R.id.tv_about_community_pack_up},
				{R.id.tv_abouot_treasure_details, R.id.tv_abouot_treasure_details_content, R.id.tv_about_treasure_pack_up}};
		for (int[] s : sections) {
			// The content starts hidden. The expand tap swaps it with the expand view, and the
			// collapse tap swaps them back to the start state.
			assertEquals(View.GONE, about.findViewById(s[1]).getVisibility());
			about.findViewById(s[0]).performClick();
			assertEquals(View.VISIBLE, about.findViewById(s[1]).getVisibility());
			assertEquals(View.GONE, about.findViewById(s[0]).getVisibility());
			about.findViewById(s[2]).performClick();
			assertEquals(View.GONE, about.findViewById(s[1]).getVisibility());
			assertEquals(View.VISIBLE, about.findViewById(s[0]).getVisibility());
		}
	}

	@Test
	public void guideShowsTheEnterButtonOnItsLastPage() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.guidePages);
		// The pager has four pages, so index 3 is the last one, where the enter button must be
		// visible before it can be tapped.
		assertEquals(4, pages.getAdapter().getCount());
		pages.setCurrentItem(3);
		View enter = guide.findViewById(R.id.btn_in);
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();
		assertTrue(guide.isFinishing());
	}

	@Test
	public void blackNoticeAndImageViewerClose() {
		BlackActivity black = Robolectric.buildActivity(BlackActivity.class).setup().get();
		black.findViewById(R.id.btn_img_back).performClick();
		assertTrue(black.isFinishing());
		ImageActivity image = Robolectric.buildActivity(ImageActivity.class).setup().get();
		image.findViewById(R.id.img_viewer).performClick();
		assertTrue(image.isFinishing());
	}

	@Test
	public void selectPicOpensTheAlbumAndCancelCloses() {
		// This is set before setup() so the mounted state is already in place when the picker
		// screen is created.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		SelectPicActivity pick = Robolectric.buildActivity(SelectPicActivity.class).setup().get();
		pick.findViewById(R.id.btn_pick_photo).performClick();
		assertEquals(Intent.ACTION_PICK, shadowOf(pick).getNextStartedActivityForResult().intent.getAction());
		pick.findViewById(R.id.btn_cancel).performClick();
		assertTrue(pick.isFinishing());
	}
}
