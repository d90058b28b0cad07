/*
 * Exercises the invitation screens with signed-in users created on the test server: the shared
 * invite link, inviting by phone, the invited friends with their commission, and the invite
 * agreement. Friends are registered with the inviter's phone as the third argument to register,
 * which links them to that user. One friend also invests so that a commission exists. Each screen
 * loads from the server after setup, so every test waits on the field or view that the load fills
 * before asserting.
 */
package com.mellavio.p2p.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.mellavio.p2p.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class InvitesTest extends ActivityTestBase {

	/** The invite page shows the server's invite link and shares it through the share service. */
	@Test
	public void shareInvite() throws Exception {
		String phone = freshPhone();
		String key = register(phone, PASSWORD, "");
		signIn(key, phone);
		Intent start = fromMine(R.id.hailfellow_layout);
		// The entry passes the login key to the invite screen in the loginKey extra.
		assertEquals(key, start.getStringExtra("loginKey"));
		final InviteFriendsActivity screen = Robolectric.buildActivity(InviteFriendsActivity.class, start).setup().get();
		final View share = screen.findViewById(R.id.help_view);
		// The share button shows only once the page has loaded, so its visibility marks when the
		// loaded URL can be read.
		waitFor(() -> share.getVisibility() == View.VISIBLE);
		String url = shadowOf(screen.mWebView).getLastLoadedUrl();
		// The link points at the local test server on any port and ends in a six-digit code.
		assertTrue(url, url.matches("http://127.0.0.1:\\d+/invite/\\d{6}"));
		share.performClick();
		// Running the main looper's pending tasks lets the share intent start before it is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The started intent is a chooser that wraps the actual send intent under EXTRA_INTENT.
		Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(url));
	}

	/** Inviting by phone: a number that isn't a phone number is refused by the server, a phone number is accepted; the friends list opens from here. */
	@Test
	public void inviteByMobile() throws Exception {
		signIn(freshPhone());
		final InviteActivity screen = Robolectric.buildActivity(InviteActivity.class).setup().get();
		// A new user has no invitees, so the list settles empty with its empty view shown.
		waitFor(() -> screen.getListAdapter().isEmpty() && screen.emptyView.getVisibility() == View.VISIBLE);
		((EditText) screen.findViewById(R.id.et_name)).setText("李四");
		((EditText) screen.findViewById(R.id.et_phone)).setText("1580012");
		screen.findViewById(R.id.btn_invite).performClick();
		// A seven-digit number passes the screen and reaches the server, whose format refusal is
		// toasted.
		waitFor(() -> "手机号格式错误".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) screen.findViewById(R.id.et_phone)).setText(freshPhone());
		screen.findViewById(R.id.btn_invite).performClick();
		waitFor(() -> screen.getString(R.string.str_invite_ok).equals(ShadowToast.getTextOfLatestToast()));
		screen.findViewById(R.id.tv_award_agree).performClick();
		assertEquals(FriendInviteProtocolActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	/** Invited friends with the total commission; a friend who invested opens his investments, one who did not only a notice. */
	@Test
	public void friendsAndTheirInvestments() throws Exception {
		String phone = freshPhone(), investor = freshPhone();
		String key = register(phone, PASSWORD, "");
		invest(register(investor, PASSWORD, phone));
		register(freshPhone(), PASSWORD, phone);
		signIn(key, phone);
		final MoreFriendsActivity screen = Robolectric.buildActivity(MoreFriendsActivity.class).setup().get();
		// Two friends were registered under this user, and only one of them invested.
		waitFor(() -> screen.records != null && screen.records.size() == 2);
		// The 2.50 shown is the commission on the friend's 500 investment: 500 × 0.005 = 2.50.
		assertEquals("2.50", screen.commissionView.getText().toString().replace("¥", ""));
		// Position 2 holds the friend who did not invest and position 1 the investor, in the order
		// the server lists them.
		screen.listView.performItemClick(null, 2, 0);
		assertEquals(screen.getString(R.string.str_not_invested), ShadowToast.getTextOfLatestToast());
		screen.listView.performItemClick(null, 1, 0);
		Intent open = shadowOf(screen).getNextStartedActivity();
		final FriendInvestedActivity detail = Robolectric.buildActivity(FriendInvestedActivity.class, open).setup().get();
		waitFor(() -> detail.records != null && detail.records.size() == 1);
		// The investor's single investment carries the whole 2.5 commission.
		assertEquals(2.5, detail.records.get(0).getCommission(), 0.001);
	}

	/** The invite agreement shows the server's text. */
	@Test
	public void inviteAgreement() throws Exception {
		signIn(freshPhone());
		final FriendInviteProtocolActivity screen = Robolectric.buildActivity(FriendInviteProtocolActivity.class).setup().get();
		waitFor(() -> screen.contentView.getText().length() > 0);
		assertTrue(screen.contentView.getText().toString().contains("邀请"));
	}
}
