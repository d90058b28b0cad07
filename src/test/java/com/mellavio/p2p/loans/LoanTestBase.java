package com.mellavio.p2p.loans;

import android.content.Intent;

import com.mellavio.p2p.SignedInTestBase;
import com.mellavio.p2p.common.ZimadaiApp;

import org.robolectric.RuntimeEnvironment;

/** A fresh user, verified, with a card and a recharged balance, signed in as LoginActivity does. */
abstract class LoanTestBase extends SignedInTestBase {
	/**
	 * Each call registers a fresh phone, so tests never share a balance or investments.
	 */
	static ZimadaiApp signedIn(double balance) throws Exception {
		String phone = freshPhone(), key = register(phone, PASSWORD, "");
		fund(key, balance);
		return signIn(key, phone);
	}

	/** The detail screen's intent as the loan list builds it for a loan row. */
	static Intent detail(String id, String type, String status, double amount, double left, double interest, int months) {
		// TStatus is derived from months, e.g. 6 gives "MONTH_6"; Daynum is always 0.
		return new Intent(RuntimeEnvironment.getApplication(), com.mellavio.p2p.activity.LoanInfoActivity.class).putExtra("Id", id).putExtra("type", type)
				.putExtra("Status", status).putExtra("Amount", amount).putExtra("AvailabeAmount", left).putExtra("Interest", interest)
				.putExtra("Months", months).putExtra("Daynum", 0).putExtra("TStatus", "MONTH_" + months);
	}
}
