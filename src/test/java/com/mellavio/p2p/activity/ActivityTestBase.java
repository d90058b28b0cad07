package com.mellavio.p2p.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mellavio.p2p.SignedInTestBase;
import com.mellavio.p2p.util.DataUtil;


/** Signed-in users of the activity tests: an investor, and the entries of the main screen's "mine" tab. */
abstract class ActivityTestBase extends SignedInTestBase {
	/** The real-name check, a bound card, a top-up of 1000 and an investment of 500 in product 1 (BAOLI). */
	static void invest(String key) throws Exception {
		// fund covers the real-name check, the bound card and the top-up of 1000.
		fund(key, 1000);
		// A bid of 500 on product "1", leaving 500 of the 1000.
		DataUtil.getAction_confirmationBid(key, "1", "500", "BAOLI", "");
	}

	/** Opens the main screen's "mine" tab, taps the entry and returns the intent it starts. */
	static Intent fromMine(int entry) throws Exception {
		MFirstActivity main = mineTab();
		main.findViewById(entry).performClick();
		// Null if the tap starts nothing.
		return shadowOf(main).getNextStartedActivity();
	}
}
