package com.mellavio.p2p.money;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import com.mellavio.p2p.ServerTestBase;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.RechargeInfo;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.pay.utils.MobileSecurePayer;
import com.mellavio.p2p.service.CashServiceImpl;
import com.mellavio.p2p.service.LoginServiceImpl;
import com.mellavio.p2p.service.PersonalServiceImpl;
import com.mellavio.p2p.service.RegisterServiceImpl;
import com.mellavio.p2p.service.SecurityServiceImpl;
import com.mellavio.p2p.service.UserAssetsServiceImpl;
import com.mellavio.p2p.service.UserCardServiceImpl;

/** A signed-in user made through the app's own services, with the session the app keeps after login. */
public abstract class MoneyTestBase extends ServerTestBase {
	static int seq = 0;
	protected String token;

	@After
	public void unpaid() {
		MobileSecurePayer.setPaidForTest(false);
	}

	/** Registers and logs in a fresh phone; name != null also passes the real-name check; card != null binds it (Beijing). */
	protected String signIn(String name, String card, double funds) throws Exception {
		String phone = "139" + String.format("%08d", (System.nanoTime() / 1000 + ++seq) % 100000000);
		RegisterServiceImpl reg = new RegisterServiceImpl();
		reg.requestRegisterCode(phone);
		reg.register(phone, "secret88", server.lastCode(phone), "", "");
		token = new LoginServiceImpl().login(phone, "secret88", "test");
		assertNotNull(token);
		if (name != null) {
			String id = "11010119900307" + String.format("%03d", seq % 1000);
			new SecurityServiceImpl().verifyAuthId(token, name, id + checkDigit(id));
		}
		if (card != null) {
			assertTrue(new UserCardServiceImpl().addCard(token, "1", "1", "中国工商银行北京市支行", card));
		}
		if (funds > 0) {
			RechargeInfo r = new CashServiceImpl().recharge(token, funds, card);
			HttpURLConnection c = (HttpURLConnection) new URL(r.getNotify_url()).openConnection();
			c.setRequestMethod("POST");
			assertTrue(c.getResponseCode() == 200);
		}
		ZimadaiApp app = (ZimadaiApp) RuntimeEnvironment.getApplication();
		app.setToken(token);
		app.setLoginAccount(phone);
		app.setLoggedIn(true);
		app.setUser(null);
		return phone;
	}

	/** The cached user as MineInforFragment's handler builds it. */
	protected void refreshUser() throws Exception {
		SimpleUser u = new SimpleUser();
		u.setAssets(new UserAssetsServiceImpl().getAssets(token));
		u.setPersonInfo(new PersonalServiceImpl().getPersonal(token));
		u.setIdCardValidated(u.getPersonInfo().getRealName() != null && u.getPersonInfo().getRealName().length() > 0);
		u.setMobileValidated(true);
		((ZimadaiApp) RuntimeEnvironment.getApplication()).setUser(u);
	}

	protected double balance() throws Exception {
		return new CashServiceImpl().getCashInfo(token).getEnableAmount();
	}

	/** A fresh Luhn-valid 19-digit card number of the bank with this 6-digit BIN. */
	protected static String card(String bin) {
		String s = bin + String.format("%012d", (System.nanoTime() + ++seq) % 1000000000000L);
		int sum = 0;
		for (int i = s.length() - 1, n = 1; i >= 0; i--, n++) {
			int d = s.charAt(i) - '0';
			sum += n % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
		}
		return s + (10 - sum % 10) % 10;
	}

	protected static String masked(String card) {
		return card.substring(0, 4) + "**********" + card.substring(card.length() - 4);
	}

	static String checkDigit(String s) {
		int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		int sum = 0;
		for (int i = 0; i < 17; i++) sum += (s.charAt(i) - '0') * w[i];
		return String.valueOf("10X98765432".charAt(sum % 11));
	}
}
