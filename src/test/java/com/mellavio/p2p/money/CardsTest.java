/*
 * Drives the card-binding screens against the server. pick() plays a user choosing a row on a
 * chooser screen and handing its result back. fill() chains those pickers in the order the
 * add-card form needs: numbers, bank, province then city, then a branch search keyed by the card
 * number. The first test reaches the card list from the cash screen and binds a card. The second
 * checks the form's refusals, the unsupported-bank toast, a bind started with FLAG 1, and the
 * list's behavior for an unverified user.
 */
package com.mellavio.p2p.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.mellavio.p2p.R;
import com.mellavio.p2p.activity.CardAddInfoActivity;
import com.mellavio.p2p.activity.CardListActivity;
import com.mellavio.p2p.activity.CardSelectActivity;
import com.mellavio.p2p.activity.CashActivity;
import com.mellavio.p2p.activity.CityListCityActivity;
import com.mellavio.p2p.activity.CityListProvinceActivity;
import com.mellavio.p2p.activity.MFirstActivity;
import com.mellavio.p2p.activity.SearchBankActivity;
import com.mellavio.p2p.model.UserCard;
import com.mellavio.p2p.service.UserCardServiceImpl;

public class CardsTest extends MoneyTestBase {

	/** Starts the screen the intent names, waits for its list (id) to fill, taps row `row` and hands its result back to `from`. */
	static <T extends Activity> T pick(Activity from, Intent i, Class<T> cls, int listId, final int row) throws Exception {
		assertEquals(cls.getName(), i.getComponent().getClassName());
		final T a = Robolectric.buildActivity(cls, i).setup().get();
		final ListView list = (ListView) a.findViewById(listId);
		// Waits until the list holds more than row items, so that row is a valid position.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > row);
		// populateItems lays out the rows so the click has a row view to act on. Idling the main
		// looper then runs any work the click posted before the result is read.
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(row);
		shadowOf(Looper.getMainLooper()).idle();
		// With from null, the result is left for the caller to deliver, as fill() does for the
		// province screen.
		if (from != null) shadowOf(from).receiveResult(i, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		return a;
	}

	CardAddInfoActivity fill(CardAddInfoActivity add, String no) throws Exception {
		((EditText) add.findViewById(R.id.et_card_number)).setText(no);
		((EditText) add.findViewById(R.id.et_card_number_2)).setText(no);
		add.findViewById(R.id.tv_card_name).performClick();
		pick(add, shadowOf(add).getNextStartedActivity(), CardSelectActivity.class, R.id.bank_list, 0);
		add.findViewById(R.id.tv_open_city).performClick();
		Intent prov = shadowOf(add).getNextStartedActivity();
		// The province screen starts the city screen itself, so its result exists only after the
		// city pick returns to it. That result is then handed to the form under the province
		// intent.
		CityListProvinceActivity p = pick(null, prov, CityListProvinceActivity.class, R.id.city_list, 0);
		pick(p, shadowOf(p).getNextStartedActivity(), CityListCityActivity.class, R.id.city_list, 0);
		shadowOf(add).receiveResult(prov, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		add.findViewById(R.id.et_card_openning).performClick();
		Intent search = shadowOf(add).getNextStartedActivity();
		assertEquals(no, search.getStringExtra("cardNo"));
		pick(add, search, SearchBankActivity.class, R.id.searchbank_list, 1);
		return add;
	}

	/** 提现 without a card → card list → add: bank, province/city, branch from 88/banklists; 15/userbank/ binds it and the list shows it. */
	@Test
	public void addCardFromList() throws Exception {
		signIn("郑十", null, 0);
		MFirstActivity home = mineTab();
		home.findViewById(R.id.bt_per_drawings).performClick();
		CashActivity cash = Robolectric.buildActivity(CashActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// For a user with no card, the cash screen shows a dialog. Confirming it opens the card
		// list and closes the cash screen.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent toList = shadowOf(cash).getNextStartedActivity();
		assertEquals(CardListActivity.class.getName(), toList.getComponent().getClassName());
		assertTrue(cash.isFinishing());
		final CardListActivity list = Robolectric.buildActivity(CardListActivity.class, toList).setup().get();
		final ListView cards = (ListView) list.findViewById(R.id.listView_cards);
		waitFor(() -> cards.getAdapter() != null);
		assertEquals(View.VISIBLE, list.findViewById(R.id.ll_add_card).getVisibility());

		list.findViewById(R.id.ll_add_card).performClick();
		Intent addIntent = shadowOf(list).getNextStartedActivity();
		final CardAddInfoActivity add = fill(Robolectric.buildActivity(CardAddInfoActivity.class, addIntent).setup().get(), card("622202"));
		assertEquals("中国工商银行", text(add, R.id.tv_card_name));
		assertEquals("北京市", text(add, R.id.tv_open_city));
		assertEquals("中国工商银行北京市支行", text(add, R.id.et_card_openning));
		String no = ((EditText) add.findViewById(R.id.et_card_number)).getText().toString();
		add.findViewById(R.id.btn_ok).performClick();
		waitFor(() -> add.isFinishing());
		// The add screen's result is delivered by hand. After that, the list holds the new card
		// and hides its add row.
		shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		assertEquals(1, cards.getAdapter().getCount());
		assertEquals(View.GONE, list.findViewById(R.id.ll_add_card).getVisibility());

		// On the server, the bound card keeps the number, branch and city that were picked on the
		// form.
		List<UserCard> bound = new UserCardServiceImpl().getCardList(token, false);
		assertEquals(no, bound.get(0).getCardId());
		assertEquals("中国工商银行北京市支行", bound.get(0).getBranchName());
		assertEquals("北京市", bound.get(0).getCityName());
	}

	/** Differing or Luhn-invalid numbers and a card of an unknown bank are refused; an unverified user can't add from the list but reads its limits page (72/staticpage). */
	@Test
	public void addCardRules() throws Exception {
		signIn(null, null, 0);
		refreshUser();
		final CardAddInfoActivity add = fill(Robolectric.buildActivity(CardAddInfoActivity.class, new Intent().putExtra("FLAG", "1")).setup().get(), card("622202"));
		String no = ((EditText) add.findViewById(R.id.et_card_number)).getText().toString();
		// Builds a number that differs from the first only in its 19th digit, raised by one with 9
		// wrapping to 0; for example, a 5 there becomes 6. Typed into the confirm field, it makes
		// the two fields differ.
		String bad = no.substring(0, 18) + (char) ('0' + (no.charAt(18) - '0' + 1) % 10);
		((EditText) add.findViewById(R.id.et_card_number_2)).setText(bad);
		add.findViewById(R.id.btn_ok).performClick();
		assertEquals(add.getString(R.string.str_card_select), ShadowToast.getTextOfLatestToast());
		// Filled into both fields, the changed number now matches itself but fails the card check.
		fill(add, bad);
		add.findViewById(R.id.btn_ok).performClick();
		assertEquals(add.getString(R.string.str_card_wrong), ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.et_card_number_2)).setText(no);
		add.findViewById(R.id.et_card_openning).performClick();
		// With the two fields differing again, the branch search does not start and its own toast
		// appears instead.
		assertEquals(add.getString(R.string.str_card_not_empty_2), ShadowToast.getTextOfLatestToast());

		// The search screen, opened directly with a card number that matches no known bank,
		// answers with the unsupported-bank toast.
		SearchBankActivity s = Robolectric.buildActivity(SearchBankActivity.class,
				new Intent().putExtra("cityCode", "1000").putExtra("cardNo", "9999990000000000000")).setup().get();
		waitFor(() -> "暂不支持此银行".equals(ShadowToast.getTextOfLatestToast()));

		fill(add, no);
		add.findViewById(R.id.btn_ok).performClick();
		waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
		// Because the form was started with FLAG 1, a successful bind opens the next screen with
		// choose = 1, and the server now lists one card.
		assertEquals(1, shadowOf(add).getNextStartedActivity().getIntExtra("choose", -1));
		assertEquals(1, new UserCardServiceImpl().getCardList(token, false).size());

		final CardListActivity list = Robolectric.buildActivity(CardListActivity.class).setup().get();
		list.findViewById(R.id.ll_add_card).performClick();
		assertEquals("请先实名认证", ShadowToast.getTextOfLatestToast());
		// An unverified user is stopped at the add row: a toast appears and no screen is started.
		assertTrue(shadowOf(list).getNextStartedActivity() == null);
		list.findViewById(R.id.text_title_other).performClick();
		waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
		Intent limits = shadowOf(list).getNextStartedActivity();
		// The title's other button opens the web page screen as type 5, with the bank-limit page
		// URL.
		assertEquals(5, limits.getIntExtra("HTML5TYPE", -1));
		assertTrue(limits.getStringExtra("url").endsWith("page/BANK_LIMIT"));
	}
}
