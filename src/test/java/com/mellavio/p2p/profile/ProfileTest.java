/*
 * Checks the user centre against the test server: the account header, saving personal data,
 * uploading an avatar, and handling an expired login. Each test signs in a fresh phone, opens the
 * user centre and reaches the edit screens through the avatar menu, which the menu helper opens
 * and taps. Saved values are read back through PersonalServiceImpl with the app's token, so they
 * prove what the server stored rather than what the screen shows.
 */
package com.mellavio.p2p.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.SignedInTestBase;
import com.mellavio.p2p.activity.ChangePersonalDataActivity;
import com.mellavio.p2p.activity.LoginActivity;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.Personal;
import com.mellavio.p2p.service.PersonalServiceImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ProfileTest extends SignedInTestBase {

	/** Opens the avatar menu and taps one of its items. */
	static void menu(FragmentActivity host, int item) {
		host.findViewById(R.id.iv_per_portrait).performClick();
		// The avatar menu is a dialog, so it is taken as Robolectric's latest dialog and must be
		// showing before an item is tapped.
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		menu.findViewById(item).performClick();
	}

	@Test
	public void userCentreShowsTheAccountAndSavesPersonalData() throws Exception {
		String phone = freshPhone();
		ZimadaiApp app = signIn(phone);
		FragmentActivity host = userCentre();
		assertEquals(phone, ((TextView) host.findViewById(R.id.tv_per_user_name)).getText().toString());
		// A fresh account has no funds; the amount is filled after loading, so the test waits
		// until it reads ¥0.00.
		waitFor(() -> "¥0.00".equals(((TextView) host.findViewById(R.id.tv_per_available_amount)).getText().toString()));
		menu(host, R.id.tv_changeInfo);
		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals(ChangePersonalDataActivity.class.getName(), started.getComponent().getClassName());
		ChangePersonalDataActivity edit = Robolectric.buildActivity(ChangePersonalDataActivity.class, started).setup().get();
		assertEquals(phone, ((TextView) edit.findViewById(R.id.tv_phone_number)).getText().toString());
		// ids and values are parallel: field i gets values[i], and got below is read back in the
		// same order for the comparison.
		int[] ids = {R.id.et_education, R.id.et_academy, R.id.et_marriage, R.id.et_placeOfAbode, R.id.et_company_industry, R.id.et_company_scale, R.id.et_post, R.id.et_salary};
		String[] values = {"本科", "某大学", "已婚", "上海", "金融", "100-500人", "经理", "10000-20000"};
		for (int i = 0; i < ids.length; i++) ((EditText) edit.findViewById(ids[i])).setText(values[i]);
		edit.findViewById(R.id.tv_save).performClick();
		waitFor(() -> edit.getString(R.string.str_personal_save_ok).equals(toast()));
		Personal saved = new PersonalServiceImpl().getPersonal(app.getToken());
		String[] got = {saved.getEducation(), saved.getAcademy(), saved.getMarriage(), saved.getPlaceOfAbode(), saved.getCompanyIndustry(), saved.getCompanyScale(), saved.getPost(), saved.getSalary()};
		for (int i = 0; i < ids.length; i++) assertEquals(values[i], got[i]);
	}

	@Test
	public void avatarIsUploadedAndRegisteredToTheUser() throws Exception {
		ZimadaiApp app = signIn(freshPhone());
		FragmentActivity host = userCentre();
		menu(host, R.id.tv_changeImg);
		pickAndCrop(host);
		// A one-element holder, because the lambda can only capture effectively final locals; it
		// keeps the URL for the match and its failure message.
		String[] avatar = new String[1];
		// The upload finishes after the crop, so the test polls the server until an avatar URL is
		// stored.
		waitFor(() -> (avatar[0] = new PersonalServiceImpl().getPersonal(app.getToken()).getAvartar()) != null);
		// The stored URL must name a numbered upload image on the local test server.
		assertTrue(avatar[0], avatar[0].matches("http://127\\.0\\.0\\.1:\\d+/img/upload-\\d+\\.jpg"));
	}

	@Test
	public void cancellingThePickerUploadsNothing() throws Exception {
		ZimadaiApp app = signIn(freshPhone());
		FragmentActivity host = userCentre();
		menu(host, R.id.tv_changeImg);
		// Answers the picker's request with RESULT_CANCELED and no data, as when the user backs
		// out.
		shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		// Gives any upload time to happen before checking that none did.
		Thread.sleep(300);
		assertEquals(null, new PersonalServiceImpl().getPersonal(app.getToken()).getAvartar());
	}

	@Test
	public void anExpiredLoginLeadsToTheLoginScreen() throws Exception {
		ZimadaiApp app = signIn(freshPhone());
		app.setToken("expired-key");
		// Built with no intent; the save uses the app's token, which the server now rejects.
		ChangePersonalDataActivity edit = Robolectric.buildActivity(ChangePersonalDataActivity.class).setup().get();
		edit.findViewById(R.id.tv_save).performClick();
		waitFor(() -> edit.getString(R.string.str_personal_save_failed).equals(toast()));
		assertEquals(LoginActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
		// The login is ended: the token is cleared and the app reports it is signed out.
		assertEquals(null, app.getToken());
		assertEquals(false, app.isLoggedIn());
	}
}
