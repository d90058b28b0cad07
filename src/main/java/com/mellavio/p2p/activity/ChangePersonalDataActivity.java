/*
 * Edits the logged-in user's personal profile. onCreate copies the stored Personal into eight text
 * inputs, and a save click copies the trimmed inputs back into that same object and sends it from
 * a new thread. The worker reports to its handler with 1 for saved, 0 for rejected and -1 for an
 * exception. The Personal is changed in place before the server has answered.
 */
package com.mellavio.p2p.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mellavio.p2p.R;
import com.mellavio.p2p.common.ZimadaiApp;
import com.mellavio.p2p.model.City;
import com.mellavio.p2p.model.Personal;
import com.mellavio.p2p.model.SimpleUser;
import com.mellavio.p2p.service.PersonalService;
import com.mellavio.p2p.service.PersonalServiceImpl;

import java.util.List;

/**
 * 修改个人资料: 学历、毕业院校、婚姻、居住地、行业、公司规模、职位、月收入, 保存到 14/updateUserInfo.
 */
public class ChangePersonalDataActivity extends BaseActivity implements View.OnClickListener {
	PersonalService api;
	City selectedCity;
	List<City> cities;
	String selectedItem;
	List<String> items;
	private ZimadaiApp app;
	private Personal personal;
	private EditText educationInput, academyInput, marriageInput, abodeInput, industryInput, scaleInput, postInput, salaryInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_personal_data);
		api = new PersonalServiceImpl();
		app = (ZimadaiApp) getApplication();
		findViewById(R.id.tv_close).setOnClickListener(this);
		findViewById(R.id.tv_save).setOnClickListener(this);
		educationInput = (EditText) findViewById(R.id.et_education);
		academyInput = (EditText) findViewById(R.id.et_academy);
		marriageInput = (EditText) findViewById(R.id.et_marriage);
		abodeInput = (EditText) findViewById(R.id.et_placeOfAbode);
		industryInput = (EditText) findViewById(R.id.et_company_industry);
		scaleInput = (EditText) findViewById(R.id.et_company_scale);
		postInput = (EditText) findViewById(R.id.et_post);
		salaryInput = (EditText) findViewById(R.id.et_salary);
		SimpleUser user = app.getLoginUser();
		// With no login user or no stored profile, an empty Personal is used and the method
		// returns early, so the name, phone and email labels and all inputs stay blank.
		personal = user != null ? user.getPersonInfo() : null;
		if (personal == null) {
			personal = new Personal();
			return;
		}
		((TextView) findViewById(R.id.tv_real_name)).setText(personal.getRealName());
		((TextView) findViewById(R.id.tv_phone_number)).setText(personal.getPhoneNumber());
		((TextView) findViewById(R.id.tv_email)).setText(personal.getEmail());
		educationInput.setText(personal.getEducation());
		academyInput.setText(personal.getAcademy());
		marriageInput.setText(personal.getMarriage());
		abodeInput.setText(personal.getPlaceOfAbode());
		industryInput.setText(personal.getCompanyIndustry());
		scaleInput.setText(personal.getCompanyScale());
		postInput.setText(personal.getPost());
		salaryInput.setText(personal.getSalary());
	}

	@Override
	public void onClick(View v) {
		// Only tv_close and tv_save have this listener, so every click that is not close is a
		// save.
		if (v.getId() == R.id.tv_close) {
			finish();
			return;
		}
		personal.setEducation(educationInput.getText().toString().trim());
		personal.setAcademy(academyInput.getText().toString().trim());
		personal.setMarriage(marriageInput.getText().toString().trim());
		personal.setPlaceOfAbode(abodeInput.getText().toString().trim());
		personal.setCompanyIndustry(industryInput.getText().toString().trim());
		personal.setCompanyScale(scaleInput.getText().toString().trim());
		personal.setPost(postInput.getText().toString().trim());
		personal.setSalary(salaryInput.getText().toString().trim());
		// The bridge is constructed here on the UI thread, so its handler is created on that
		// thread, not on the worker.
		new Thread(new ChangePersonalDataBridge()).start();
	}

	class ChangePersonalDataBridge implements Runnable {
		final ChangePersonalDataActivity activity = ChangePersonalDataActivity.this;
		public Handler handler = new ChangePersonalDataHandler(this);

		@Override
		public void run() {
			try {
				// Any exception from the service or the token lookup becomes message -1 instead of
				// ending the worker thread uncaught.
				handler.sendEmptyMessage(api.savePersonal(personal, app.getToken()) ? 1 : 0);
			} catch (Exception e) {
				handler.sendEmptyMessage(-1);
			}
		}
	}
}
