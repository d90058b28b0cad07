package com.mellavio.p2p.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class RewardsTest extends ActivityTestBase {

	/** My red packets lists the two coupons the server gave at sign-up. */
	@Test
	public void couponsListed() throws Exception {
		signIn(freshPhone());
		final RewardsActivity screen = Robolectric.buildActivity(RewardsActivity.class, fromMine(R.id.packet_layout)).setup().get();
		// The coupon list fills from a background request, so the size is polled; asserting at
		// once would see an empty list.
		waitFor(() -> screen.rewards.size() == 2);
		assertEquals(2, screen.adapter.getCount());
		View row = screen.adapter.getView(0, null, screen.listView);
		assertEquals("使用", ((TextView) row.findViewById(R.id.tv_use)).getText().toString());
		assertEquals(View.GONE, screen.emptyView.getVisibility());
	}

	/** Received rewards: the red packet tab sums the coupons, the invitation tab shows the commission on a friend's 500. */
	@Test
	public void receivedRewardsTabs() throws Exception {
		String phone = freshPhone(), friend = freshPhone();
		String key = register(phone, PASSWORD, "");
		// The friend registers with this phone as inviter before investing, which is what gives
		// the first account a commission. The empty third argument above means no inviter.
		invest(register(friend, PASSWORD, phone));
		signIn(key, phone);
		final RewardActivity screen = Robolectric.buildActivity(RewardActivity.class, fromMine(R.id.reward_layout)).setup().get();
		waitFor(() -> screen.bonusList.size() == 2);
		// The two sign-up coupons add up: 20 + 10 shows as "30.0", and the larger one, 20, is the
		// best.
		assertEquals("30.0", screen.totalPriceText.getText().toString());
		assertEquals("20", screen.bestNumberText.getText().toString());
		screen.findViewById(R.id.text_bonus_invitation).performClick();
		// Tapping the invitation tab replaces the list, so the test waits for the new size of one.
		// "2.50" on the friend's 500 is half a percent.
		waitFor(() -> screen.bonusList.size() == 1);
		assertEquals("2.50", screen.bonusList.get(0).rewardNum);
	}

	/** The rewards pager gets one page of coupons and one of invited friends. */
	@Test
	public void rewardsPager() throws Exception {
		String phone = freshPhone();
		String key = register(phone, PASSWORD, "");
		register(freshPhone(), PASSWORD, phone);
		signIn(key, phone);
		final RewardsManagementActivity screen = Robolectric.buildActivity(RewardsManagementActivity.class).setup().get();
		waitFor(() -> screen.pager.getAdapter() != null);
		assertEquals(2, screen.pager.getAdapter().getCount());
		assertEquals(2, ((ListFragment) screen.fragments.get(0)).getListAdapter().getCount());
		assertEquals(1, ((ListFragment) screen.fragments.get(1)).getListAdapter().getCount());
	}

	/** An investment gives red packets to share; sharing one hands its text to the share service. */
	@Test
	public void sendRedPacket() throws Exception {
		String phone = freshPhone();
		String key = register(phone, PASSWORD, "");
		invest(key);
		signIn(key, phone);
		Intent open = fromMine(R.id.fl_send_red_packge);
		ActivityController<SendRedPackgeAcitivity> visit = Robolectric.buildActivity(SendRedPackgeAcitivity.class, open).setup();
		final SendRedPackgeAcitivity screen = visit.get();
		// The single investment gives one share entry worth five red packets, none of them sent
		// yet ("0/5").
		waitFor(() -> screen.shareBeanList.size() == 1);
		assertEquals("5", screen.totalRedPackageText.getText().toString());
		View row = screen.adapter.getView(0, null, screen.listView);
		assertEquals("0/5", ((TextView) row.findViewById(R.id.tv_red_package_count)).getText().toString());
		row.findViewById(R.id.tv_send_red_package).performClick();
		// Sharing goes through a chooser, so the send intent with the text is wrapped in its
		// EXTRA_INTENT.
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(phone + "送您5个红包"));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		// a later visit's share is reported once: the screen that went no longer listens
		visit.destroy();
		final SendRedPackgeAcitivity again = Robolectric.buildActivity(SendRedPackgeAcitivity.class, open).setup().get();
		waitFor(() -> again.shareBeanList.size() == 1);
		// The count is reset here so that only toasts from the second screen's click are counted.
		ShadowToast.reset();
		again.adapter.getView(0, null, again.listView).findViewById(R.id.tv_send_red_package).performClick();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// Exactly one toast shows that the destroyed first screen did not also react to this
		// share.
		assertEquals(1, ShadowToast.shownToastCount());
	}
	/** A login key the server no longer knows (3004) clears the session and opens the login screen. */
	@Test
	public void expiredSessionGoesToLogin() throws Exception {
		final ZimadaiApp app = signIn(freshPhone());
		// The server does not know this key, so it answers 3004.
		app.setToken("expired");
		// This screen is built without the intent from the mine page, because the expired key is
		// enough to force the login.
		final RewardsActivity screen = Robolectric.buildActivity(RewardsActivity.class).setup().get();
		waitFor(() -> !app.isLoggedIn());
		assertNull(app.getToken());
		assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
