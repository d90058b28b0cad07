package com.mellavio.p2p.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.service.PersonalServiceImpl;
import com.mellavio.p2p.common.ApiUrls;
import com.mellavio.p2p.util.DataUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import p2pserver.LendingServer;

/** Users made on the server's replacement through the app's own DataUtil calls, and a signed-in session. */
final class Accounts {
	private static int next = (int) (System.nanoTime() % 10000000);

	static String phone() {
		return "139" + String.format("%08d", ++next);
	}

	static JsonObject reply(String s) {
		return new JsonParser().parse(s).getAsJsonObject();
	}

	/** Registers the phone (invited by shareCode if not null) and returns its loginKey. */
	static String register(LendingServer server, String phone, String shareCode) throws Exception {
		DataUtil.getAction_getRequestCode(phone, "RIGIST");
		String code = server.lastCode(phone);
		return reply(DataUtil.getAction_regist(phone, "secret1", code, shareCode, "test")).getAsJsonObject("data").get("loginKey").getAsString();
	}

	/** Real name, a bound card, a top-up of 1000 and an investment of 500 in product 1 (BAOLI). */
	static void invest(String key, String phone) throws Exception {
		DataUtil.getAction_authId(key, "110105" + phone + "0", "张三");
		String card = "622202" + phone + "00";
		DataUtil.getAction_addCard(key, "1", "1", "支行", card);
		String order = reply(DataUtil.getAction_recharge(key, 1000, card)).getAsJsonObject("data")
				.getAsJsonObject("rechargeData").get("no_order").getAsString();
		new java.net.URL(ApiUrls.COM_ACTION_NEW + "notify/" + order).openStream().close();
		DataUtil.getAction_confirmationBid(key, "1", "500", "BAOLI", "");
	}

	/** Opens the main screen's "mine" tab, taps the entry and returns the intent it starts. */
	static Intent fromMine(int entry) throws Exception {
		final MFirstActivity main = Robolectric.buildActivity(MFirstActivity.class, new Intent().putExtra("choose", 2)).setup().get();
		main.findViewById(entry).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	/** Signs the app in with this key, as LoginResultHandler fills the session. */
	static ZimadaiApp login(String key, String phone) throws Exception {
		ZimadaiApp app = (ZimadaiApp) RuntimeEnvironment.getApplication();
		SimpleUser user = new SimpleUser();
		user.setPersonInfo(new PersonalServiceImpl().getPersonal(key));
		app.setUser(user);
		app.setLoggedIn(true);
		app.setDeviceId(phone);
		app.setToken(key);
		return app;
	}
}
