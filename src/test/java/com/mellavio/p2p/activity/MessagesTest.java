/*
 * Checks the message centre against notices that the test server creates for account events, here
 * a top-up and an investment. Reading a notice through the detail screen lowers the server's
 * unread count. Deleting it there returns a result that the list applies through onActivityResult.
 * The settings test clears the in-app box for top-up notices and shows that the following top-up
 * and investment leave only one notice.
 */
package com.mellavio.p2p.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.service.MessageServiceImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


public class MessagesTest extends ActivityTestBase {

	/** The list shows the server's notices of a top-up and an investment; opening one reads it, deleting it drops it. */
	@Test
	public void readAndDeleteMessage() throws Exception {
		String phone = freshPhone();
		String key = register(phone, PASSWORD, "");
		invest(key);
		signIn(key, phone);
		final MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
		assertEquals("消息中心", ((TextView) list.findViewById(R.id.title_txt)).getText().toString());
		waitFor(() -> list.adapter != null);
		// invest both tops up and invests, which gives two notices, both still unread.
		assertEquals(2, list.adapter.getCount());
		assertEquals(2, list.unreadCount);
		assertEquals("投资成功", list.messages.get(0).getTitle());

		// row 1 is the first message: row 0 is the list's pull-to-refresh header
		list.listView.performItemClick(null, 1, 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
		final com.mellavio.p2p.service.MessageService service = new MessageServiceImpl();
		MessageActivity detail = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
		assertTrue(((android.widget.TextView) detail.findViewById(R.id.notice_content)).getText().toString().contains("500.00"));
		// Opening the detail marks the notice read on the server, checked here through a separate
		// service instance, so the unread count drops from two to one.
		waitFor(() -> service.getUnreadCount(key) == 1);

		detail.findViewById(R.id.tv_set).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> detail.isFinishing());
		// The two activities were built separately, so the detail's result code and intent are
		// handed to the list by hand.
		list.onActivityResult(0, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		assertEquals(1, list.adapter.getCount());
		// The server confirms the delete as well: one notice is left.
		assertEquals(1, new MessageServiceImpl().loadMessages(key, 8, 0).size());
	}

	/** Settings load from the server, and a cleared in-app box for top-ups stops the next top-up's notice. */
	@Test
	public void messageSettingsSaved() throws Exception {
		String phone = freshPhone();
		String key = register(phone, PASSWORD, "");
		signIn(key, phone);
		final MessageSettingActivity screen = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
		final CheckBox topupInApp = (CheckBox) screen.findViewById(R.id.cb_1_2);
		// The box becomes checked once the server's settings arrive, so waiting on it marks the
		// end of the load.
		waitFor(() -> topupInApp.isChecked());
		assertTrue(((CheckBox) screen.findViewById(R.id.cb_4_1)).isChecked());
		assertFalse(((CheckBox) screen.findViewById(R.id.cb_4_3)).isChecked());
		topupInApp.setChecked(false);
		screen.findViewById(R.id.tv_save).performClick();
		waitFor(() -> screen.getString(R.string.info_Setting_ok).equals(ShadowToast.getTextOfLatestToast()));
		invest(key);
		// Only the investment's notice arrives; the top-up produced none after its box was
		// cleared.
		assertEquals(1, new MessageServiceImpl().loadMessages(key, 8, 0).size());
	}
}
