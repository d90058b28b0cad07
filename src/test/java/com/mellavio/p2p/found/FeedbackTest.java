/*
 * Tests the feedback screen that opens from the main screen's found tab. Sent feedback is checked
 * on the test server by reading its private feedback list through reflection, where each entry is
 * the sender's phone, a colon and the text. The first test sends text of an accepted length and
 * expects the screen to close. The second tries empty, too short and too long text, each refused
 * with its own message, and checks that the server list did not grow and the screen stayed open.
 */
package com.mellavio.p2p.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.mellavio.p2p.R;
import com.mellavio.p2p.SignedInTestBase;
import com.mellavio.p2p.activity.FeedbackActivity;
import com.mellavio.p2p.activity.MFirstActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FeedbackTest extends SignedInTestBase {

	/** The main screen, switched from the home tab to the found tab as a user taps it. */
	static FragmentActivity foundTab() throws Exception {
		FragmentActivity main = Robolectric.buildActivity(MFirstActivity.class).setup().get();
		main.findViewById(R.id.tab_found_layout).performClick();
		// The found tab's views appear after the tab switch, so the helper waits for the
		// suggestion entry before returning.
		waitFor(() -> main.findViewById(R.id.suggestion_layout) != null);
		return main;
	}

	@SuppressWarnings("unchecked")
	static List<String> feedback() throws Exception {
		// The server's feedback field is read by reflection, so renaming that field breaks these
		// tests.
		Field f = server.getClass().getDeclaredField("feedback");
		f.setAccessible(true);
		return (List<String>) f.get(server);
	}

	@Test
	public void feedbackOfFifteenToAHundredCharactersReachesTheServer() throws Exception {
		String phone = freshPhone();
		signIn(phone);
		FragmentActivity main = foundTab();
		main.findViewById(R.id.suggestion_layout).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(FeedbackActivity.class.getName(), started.getComponent().getClassName());
		FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class, started).setup().get();
		// This text has 19 characters, inside the 15 to 100 range the test name states.
		String text = "希望增加更多短期产品，方便资金周转安排";
		((EditText) screen.findViewById(R.id.feedback_text)).setText(text);
		screen.findViewById(R.id.feedback_btn).performClick();
		waitFor(screen::isFinishing);
		assertEquals("已经收到您的宝贵意见！", toast());
		assertTrue(feedback().contains(phone + ": " + text));
	}

	@Test
	public void emptyShortAndLongFeedbackIsNotSent() throws Exception {
		signIn(freshPhone());
		FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		int before = feedback().size();
		// The cases are empty, three characters, and 101 characters made by filling a 101-char
		// array with null characters and replacing each one.
		String[] inputs = {"", "太短了", new String(new char[101]).replace('\0', '长')};
		String[] toasts = {"亲，您还没有输入建议！", "您的意见有些太短哦~", "您的意见有些太长哦,不能再输了~"};
		for (int i = 0; i < inputs.length; i++) {
			((EditText) screen.findViewById(R.id.feedback_text)).setText(inputs[i]);
			screen.findViewById(R.id.feedback_btn).performClick();
			assertEquals(toasts[i], toast());
		}
		// The pause gives any request the clicks might have started time to reach the server
		// before the count is compared.
		Thread.sleep(200);
		assertEquals(before, feedback().size());
		assertFalse(screen.isFinishing());
	}
}
