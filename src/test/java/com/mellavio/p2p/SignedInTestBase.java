package com.mellavio.p2p;


import com.google.gson.JsonParser;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.service.PersonalServiceImpl;
import com.mellavio.p2p.util.CommonUtils;
import com.mellavio.p2p.util.DataUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Registers a fresh user on the server's replacement and signs the app in, as LoginActivity's handler does. */
public abstract class SignedInTestBase extends ServerTestBase {
	private static int next = (int) (System.nanoTime() % 1000000);

	protected static String freshPhone() {
		return String.format("139%08d", next++);
	}

	protected static ZimadaiApp signIn(String phone) throws Exception {
		DataUtil.getAction_getRequestCode(phone, "RIGIST");
		String reply = DataUtil.getAction_regist(phone, "abc123", server.lastCode(phone), "", "test");
		String key = new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("data").get("loginKey").getAsString();
		ZimadaiApp app = (ZimadaiApp) RuntimeEnvironment.getApplication();
		CommonUtils.appSetUser(app, new PersonalServiceImpl().getPersonal(key));
		app.setLoggedIn(true);
		app.setToken(key);
		app.setDeviceId(phone);
		return app;
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
