package com.mellavio.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.mellavio.p2p.activity.MFirstActivity;
import com.mellavio.p2p.activity.UserCenterFragment;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.service.CashServiceImpl;
import com.mellavio.p2p.service.PersonalServiceImpl;
import com.mellavio.p2p.service.RegisterServiceImpl;
import com.mellavio.p2p.service.SecurityServiceImpl;
import com.mellavio.p2p.service.UserCardServiceImpl;
import com.mellavio.p2p.util.CommonUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Fresh users made on the server's replacement through the app's own services, and the session LoginActivity's handler fills. */
public abstract class SignedInTestBase extends ServerTestBase {
	protected static final String PASSWORD = "secret88";
	/**
	 * The counter is seeded from the clock so that runs sharing a server get different phones and
	 * IDs.
	 */
	private static int next = (int) (System.nanoTime() % 1000000);

	protected static String freshPhone() {
		// The phone number is "139" plus 8 digits; next = 42 gives 13900000042.
		return String.format("139%08d", next++);
	}

	/** A fresh 18-digit ID number whose last character is IDCardUtil's check code. */
	protected static String idNumber() {
		// The 3-digit sequence repeats every 1000 calls.
		String s = String.format("11010119900307%03d", next++ % 1000);
		int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		int sum = 0;
		for (int i = 0; i < 17; i++) sum += (s.charAt(i) - '0') * w[i];
		// The check character is sum % 11 as an index into this string. For sequence 000 the
		// weighted sum is 152, 152 % 11 = 9, and the check character is '3', giving
		// 110101199003070003.
		return s + "10X98765432".charAt(sum % 11);
	}

	/** A fresh Luhn-valid 19-digit card number of the bank with this 6-digit BIN. */
	protected static String card(String bin) {
		// A 6-digit BIN plus 12 digits makes 18; the check digit makes 19.
		String s = bin + String.format("%012d", (System.nanoTime() + next++) % 1000000000000L);
		int sum = 0;
		// n = 1 is the rightmost payload digit. It is doubled because the appended check digit
		// takes the undoubled last place.
		for (int i = s.length() - 1, n = 1; i >= 0; i--, n++) {
			int d = s.charAt(i) - '0';
			sum += n % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
		}
		// The outer % 10 turns a sum ending in 0 into a check digit of 0, not 10. A sum of 67
		// gives 3.
		return s + (10 - sum % 10) % 10;
	}

	/** Registers the phone with its SMS code (invited by shareCode unless "") and returns the loginKey. */
	protected static String register(String phone, String password, String shareCode) throws Exception {
		RegisterServiceImpl s = new RegisterServiceImpl();
		s.requestRegisterCode(phone);
		// The server records the SMS code it sent, and lastCode reads it back.
		String key = s.register(phone, password, server.lastCode(phone), shareCode, "test");
		if (key == null) {
			throw new AssertionError(s.getMessage());
		}
		return key;
	}

	/** Passes the real-name check under this name with a fresh ID number. */
	protected static void certify(String key, String name) throws Exception {
		new SecurityServiceImpl().verifyAuthId(key, name, idNumber());
	}

	/** Binds the card at a Beijing branch (bank 1, city 1). */
	protected static void addCard(String key, String card) throws Exception {
		assertTrue(new UserCardServiceImpl().addCard(key, "1", "1", "中国工商银行北京市支行", card));
	}

	/** Recharges from the card; the payment system's notice credits it. */
	protected static void topUp(String key, String card, double amount) throws Exception {
		// Posting to notify_url plays the payment system's notice; the balance is credited only
		// after it.
		HttpURLConnection c = (HttpURLConnection) new URL(new CashServiceImpl().recharge(key, amount, card).getNotify_url()).openConnection();
		c.setRequestMethod("POST");
		assertEquals(200, c.getResponseCode());
	}

	/** The real-name check, a fresh card and a balance of amount. */
	protected static void fund(String key, double amount) throws Exception {
		certify(key, "张三");
		String card = card("622202");
		addCard(key, card);
		topUp(key, card, amount);
	}

	/** Signs the app in with this key as LoginActivity's handler does: session, login time and the cached user. */
	protected static ZimadaiApp signIn(String key, String phone) throws Exception {
		ZimadaiApp app = (ZimadaiApp) RuntimeEnvironment.getApplication();
		app.setUser(null);
		CommonUtils.appSetUser(app, new PersonalServiceImpl().getPersonal(key));
		app.setLoggedIn(true);
		app.setLoginDate(new Date());
		app.setToken(key);
		app.setLoginAccount(phone);
		return app;
	}

	protected static ZimadaiApp signIn(String phone) throws Exception {
		return signIn(register(phone, PASSWORD, ""), phone);
	}

	/**
	 * This returns the latest toast, which may come from earlier in the same test.
	 */
	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Each call consumes the intent it returns.
	 */
	protected static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits until the app starts a screen and returns its intent. */
	protected static Intent waitStarted() throws Exception {
		final Intent[] i = new Intent[1];
		waitFor(() -> (i[0] = started()) != null);
		return i[0];
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The main screen on its "mine" tab, once the user is cached (MineInforFragment loads it when there is none). */
	protected static MFirstActivity mineTab() throws Exception {
		MFirstActivity home = Robolectric.buildActivity(MFirstActivity.class, new Intent().putExtra("choose", 2)).setup().get();
		waitFor(() -> ((ZimadaiApp) RuntimeEnvironment.getApplication()).getLoginUser() != null);
		return home;
	}

	/** The user centre (UserCenterFragment, which no screen hosts yet) in a plain host activity. */
	protected static FragmentActivity userCentre() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The commit is asynchronous, hence the wait for the fragment's view below.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserCenterFragment()).commit();
		waitFor(() -> host.findViewById(R.id.iv_per_portrait) != null);
		return host;
	}

	/** Answers the album pick the host started with a picture, and the crop it starts next with a 200x200 bitmap. */
	protected static void pickAndCrop(Activity host) {
		// The crop request appears only after the pick result has been delivered, so the order
		// matters.
		Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		shadowOf(host).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
	}
}
