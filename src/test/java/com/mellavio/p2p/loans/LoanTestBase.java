package com.mellavio.p2p.loans;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonParser;
import com.mellavio.p2p.ServerTestBase;
import com.mellavio.p2p.common.ApiUrls;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.service.PersonalServiceImpl;
import com.mellavio.p2p.util.CommonUtils;
import com.mellavio.p2p.util.DataUtil;

import java.util.Date;

import org.robolectric.RuntimeEnvironment;

/** A fresh user on the server's replacement, verified, with a card and a recharged balance, signed in as LoginActivity does. */
abstract class LoanTestBase extends ServerTestBase {
	private static long next = System.nanoTime() % 100000000L;

	static ZimadaiApp signedIn(double balance) throws Exception {
		String phone = String.format("137%08d", next++);
		DataUtil.getAction_getRequestCode(phone, "RIGIST");
		String reply = DataUtil.getAction_regist(phone, "abc123", server.lastCode(phone), "", "test");
		String key = new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("data").get("loginKey").getAsString();
		DataUtil.getAction_authId(key, "110101" + phone.substring(3) + "1234", "张三");
		if (balance > 0) {
			String card = "6222020" + phone;
			DataUtil.getAction_addCard(key, "1", "1", "支行", card);
			String order = new JsonParser().parse(DataUtil.getAction_recharge(key, balance, card)).getAsJsonObject()
					.getAsJsonObject("data").getAsJsonObject("rechargeData").get("no_order").getAsString();
			new java.net.URL(ApiUrls.COM_ACTION_NEW + "notify/" + order).openStream().close();
		}
		ZimadaiApp app = (ZimadaiApp) RuntimeEnvironment.getApplication();
		CommonUtils.appSetUser(app, new PersonalServiceImpl().getPersonal(key));
		app.setLoggedIn(true);
		app.setToken(key);
		app.setDeviceId(phone);
		app.setLoginDate(new Date());
		return app;
	}

	/** The detail screen's intent as the loan list builds it for a loan row. */
	static Intent detail(String id, String type, String status, double amount, double left, double interest, int months) {
		return new Intent(RuntimeEnvironment.getApplication(), com.mellavio.p2p.activity.LoanInfoActivity.class).putExtra("Id", id).putExtra("type", type)
				.putExtra("Status", status).putExtra("Amount", amount).putExtra("AvailabeAmount", left).putExtra("Interest", interest)
				.putExtra("Months", months).putExtra("Daynum", 0).putExtra("TStatus", "MONTH_" + months);
	}

	static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
