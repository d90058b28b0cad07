/*
 * Drives the lock pad with synthetic touch streams and checks the toasts, the saved pattern and
 * the screens started. The first test signs up a user on the server, sets a pattern on
 * SudokuActivity, then replays a later start through StartActivity to InputSudokuActivity. The
 * second test gives InputSudokuActivity a known pattern, uses up its attempts and follows the
 * login intent it starts.
 */
package com.mellavio.p2p.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.mellavio.p2p.R;
import com.mellavio.p2p.activity.InputSudokuActivity;
import com.mellavio.p2p.activity.LoginActivity;
import com.mellavio.p2p.activity.MFirstActivity;
import com.mellavio.p2p.activity.StartActivity;
import com.mellavio.p2p.activity.SudokuActivity;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.Personal;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The gesture password: set twice on SudokuActivity, asked at start on InputSudokuActivity. */
public class GestureTest extends AccountTestBase {

	/** Draws the nodes (0-8, row by row) across the lock pad with one finger. */
	static void draw(Activity a, int... nodes) {
		View v = a.findViewById(R.id.sudoko);
		// Assumes a square 3x3 grid centred in the view, with cells a third of the shorter side.
		float cell = Math.min(v.getWidth(), v.getHeight()) / 3f;
		// Runs one step past the last node. Step 0 is the down, the extra step repeats the last
		// node's point as the up, and the rest are moves. For example, nodes 0, 1, 2 give down,
		// move, move, up.
		for (int i = 0; i <= nodes.length; i++) {
			int n = nodes[Math.min(i, nodes.length - 1)];
			// Node n sits in column n % 3 and row n / 3. For example, node 5 on a 300 x 300 pad is
			// at (250, 150).
			float x = (v.getWidth() - cell * 3) / 2 + cell * (n % 3 + 0.5f), y = (v.getHeight() - cell * 3) / 2 + cell * (n / 3 + 0.5f);
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == nodes.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// The event time is the step index, so the events are time-ordered.
			v.dispatchTouchEvent(MotionEvent.obtain(0, i, action, x, y, 0));
		}
	}

	@Test
	public void setTwiceThenUnlockAtStart() throws Exception {
		String phone = freshPhone();
		register(phone, "secret88", "");
		ZimadaiApp app = (ZimadaiApp) RuntimeEnvironment.getApplication();
		SimpleUser user = new SimpleUser();
		user.setPersonInfo(new Personal());
		app.setUser(user);
		app.setLoggedIn(true);
		SudokuActivity s = Robolectric.buildActivity(SudokuActivity.class).setup().get();
		draw(s, 0, 1, 2);
		assertEquals("至少选择四个点", toast());
		draw(s, 0, 1, 2, 5);
		assertEquals("请再次设置手势密码", toast());
		draw(s, 0, 4, 8, 5);
		assertEquals("手势密码与第一次不一致", toast());
		draw(s, 0, 1, 2, 5);
		draw(s, 0, 1, 2, 5);
		assertEquals("手势密码设置成功", toast());
		assertTrue(s.isFinishing());
		// The saved pattern holds node numbers counted from 1: nodes 0, 1, 2, 5 become 1236.
		assertEquals("1236", DataUtil.getHandPswd(s));

		// next start: the saved login is used, then the gesture is asked
		Context c = RuntimeEnvironment.getApplication();
		DataUtil.saveLoginInfo(c, phone, "secret88");
		c.getSharedPreferences("showGuide", 0).edit().putBoolean("showGuide", true).commit();
		Robolectric.buildActivity(StartActivity.class).setup();
		// The start request is waited for, since it can come from work run off the main thread.
		// Its intent then builds the gesture screen.
		Intent i = waitStarted();
		assertEquals(InputSudokuActivity.class.getName(), i.getComponent().getClassName());
		InputSudokuActivity u = Robolectric.buildActivity(InputSudokuActivity.class, i).setup().get();
		draw(u, 0, 1, 2, 4);
		// A wrong four-node pattern leaves four tries and keeps the screen open.
		assertEquals("手势密码输入错误,剩余4次，请重新输入", toast());
		assertFalse(u.isFinishing());
		draw(u, 0, 1, 2, 5);
		assertEquals(MFirstActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(u.isFinishing());
	}

	@Test
	public void fiveWrongPatternsOrForgottenGestureGoToTheLoginForm() throws Exception {
		String phone = freshPhone();
		register(phone, PASSWORD, "");
		DataUtil.saveLoginInfo(RuntimeEnvironment.getApplication(), phone, PASSWORD);
		// The expected pattern comes in the intent, so this test sets none on SudokuActivity.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), InputSudokuActivity.class).putExtra("hand_pswd", "1236");
		InputSudokuActivity u = Robolectric.buildActivity(InputSudokuActivity.class, i).setup().get();
		// Five wrong drawings use up the attempts, and the last one starts the login form with
		// isges set.
		for (int k = 0; k < 5; k++) {
			draw(u, 8, 7, 6, 3);
		}
		assertEquals("手势密码输入错误5次", toast());
		Intent login = started();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("isges", false));
		// The forgot link on the same screen starts the login form with the same flag.
		click(u, R.id.tv_forgot_pswd);
		Intent forgot = started();
		assertTrue(forgot.getBooleanExtra("isges", false));

		// the login form waits for the password: the saved login isn't sent, the typed one logs in
		LoginActivity form = Robolectric.buildActivity(LoginActivity.class, forgot).setup().get();
		// Gives any automatic login time to run before asserting that none did. waitFor with a
		// condition that is always true idles the main looper once.
		Thread.sleep(500);
		waitFor(() -> true);
		assertFalse(form.isFinishing());
		ZimadaiApp app = (ZimadaiApp) RuntimeEnvironment.getApplication();
		assertFalse(app.isLoggedIn());
		type(form, R.id.et_userName, phone);
		type(form, R.id.et_pswd, PASSWORD);
		click(form, R.id.btn_login);
		// The typed login goes to the server, so the test waits for the form to finish.
		waitFor(form::isFinishing);
		assertTrue(app.isLoggedIn());
		assertEquals(MFirstActivity.class.getName(), started().getComponent().getClassName());
	}
}
