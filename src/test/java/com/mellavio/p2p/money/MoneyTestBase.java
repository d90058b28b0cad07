package com.mellavio.p2p.money;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import com.mellavio.p2p.SignedInTestBase;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.pay.utils.MobileSecurePayer;
import com.mellavio.p2p.service.CashServiceImpl;
import com.mellavio.p2p.service.PersonalServiceImpl;
import com.mellavio.p2p.service.UserAssetsServiceImpl;

/** A signed-in user with no cached user yet: the mine tab (MineInforFragment) loads it, and the tests wait for that. */
public abstract class MoneyTestBase extends SignedInTestBase {
	protected String token;

	/**
	 * The paid flag in MobileSecurePayer is static, so it is cleared after every test; otherwise
	 * the next test's first payment would already answer paid.
	 */
	@After
	public void unpaid() {
		MobileSecurePayer.setPaidForTest(false);
	}

	/** Registers and signs in a fresh phone; name != null also passes the real-name check; card != null binds it (Beijing). */
	protected void signIn(String name, String card, double funds) throws Exception {
		String phone = freshPhone();
		token = register(phone, PASSWORD, "");
		if (name != null) {
			certify(token, name);
		}
		if (card != null) {
			addCard(token, card);
		}
		if (funds > 0) {
			topUp(token, card, funds);
		}
		// The cached user is dropped so that the mine tab has to load it, which is the path these
		// tests wait on.
		signIn(token, phone).setUser(null);
	}

	/** The cached user as MineInforFragment's handler builds it. */
	protected void refreshUser() throws Exception {
		SimpleUser u = new SimpleUser();
		u.setAssets(new UserAssetsServiceImpl().getAssets(token));
		u.setPersonInfo(new PersonalServiceImpl().getPersonal(token));
		// Counts as validated only when the real name is neither null nor empty.
		u.setIdCardValidated(u.getPersonInfo().getRealName() != null && u.getPersonInfo().getRealName().length() > 0);
		u.setMobileValidated(true);
		((ZimadaiApp) RuntimeEnvironment.getApplication()).setUser(u);
	}

	protected double balance() throws Exception {
		return new CashServiceImpl().getCashInfo(token).getEnableAmount();
	}

	protected static String masked(String card) {
		// The card number needs at least 4 characters or substring throws; "6222021234567890"
		// gives "6222**********7890".
		return card.substring(0, 4) + "**********" + card.substring(card.length() - 4);
	}
}
