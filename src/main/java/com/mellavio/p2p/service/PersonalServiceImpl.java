/*
 * Fetches and saves a user's profile through DataUtil, which returns a JSON response that JSONUtil
 * turns into a BaseJasonBean. Each call stores that response's message and code in fields, so
 * getMessage and getCode describe the most recent request made on this instance.
 */
package com.mellavio.p2p.service;

import com.mellavio.p2p.model.BaseJasonBean;
import com.mellavio.p2p.model.Personal;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.JSONUtil;
import com.mellavio.p2p.util.LogUtil;
import com.google.gson.internal.StringMap;

import java.util.HashMap;

public class PersonalServiceImpl implements PersonalService {
	private static final String TAG = "PersonalServiceImpl";
	private String message;
	private int code;

	@Override
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * Returns null unless the response code is 1000. With code 1000 it returns a Personal, which
	 * stays empty when the data has no userInfo object.
	 */
	@Override
	public Personal getPersonal(String loginKey) throws Exception {
		Personal personal = null;
		LogUtil.i(TAG, "loginKey(getPersonal) = [hidden]");
		String jsonMessage = DataUtil.getAction_getPersonal(loginKey);
		BaseJasonBean baseJasonBean = JSONUtil.jsonToBean(jsonMessage,
				BaseJasonBean.class);
		HashMap<String, Object> data = baseJasonBean.getData();
		if (baseJasonBean.getCode() == 1000) {
			personal = new Personal();
			// The cast expects userInfo as Gson's StringMap. Numbers inside it arrive as Double,
			// hence the Double casts below.
			StringMap dataMap = ((StringMap) data.get("userInfo"));
			if (dataMap != null) {
				// A Double id such as 42.0 becomes the string "42". A missing userId throws
				// NullPointerException when unboxed.
				personal.setId(Double.valueOf((Double) dataMap.get("userId"))
						.intValue()
						+ "");
				personal.setRealName((String) dataMap.get("realname"));
				personal.setSex((String) dataMap.get("gender"));
				personal.setIdNumber((String) dataMap.get("idCard"));
				personal.setPhoneNumber((String) dataMap.get("mobile"));
				personal.setEmail((String) dataMap.get("email"));
				personal.setEducation((String) dataMap.get("educationalType"));
				personal.setAcademy((String) dataMap
						.get("graduateInstitutions"));
				personal.setMarriage((String) dataMap.get("marriageStatus"));
				personal.setPlaceOfAbode((String) dataMap
						.get("residentialAddress"));
				personal.setCompanyIndustry((String) dataMap
						.get("companyIndustry"));
				personal.setCompanyScale((String) dataMap.get("companyScale"));
				personal.setPost((String) dataMap.get("position"));
				personal.setAvartar((String) dataMap.get("avartar"));
				personal.setSalary((String) dataMap.get("incomeMonthly"));
				// Only the string "1" counts as permanent; a missing isPermanent throws
				// NullPointerException.
				personal.setPermanent(((String) dataMap.get("isPermanent"))
						.equals("1") ? true : false);
				personal.setIsFirstInAmount((Boolean) dataMap
						.get("firstInAmount"));
			}
		}
		// Message and code are stored whatever the response code, so a caller that gets null can
		// read getCode and getMessage to learn why.
		setMessage(baseJasonBean.getMessage());
		setCode(baseJasonBean.getCode());
		return personal;
	}

	@Override
	public boolean savePersonal(Personal personal, String loginKey)
			throws Exception {
		boolean saved = false;
		String jsonMessage = DataUtil
				.getAction_savePersonal(personal, loginKey);
		BaseJasonBean baseJasonBean = JSONUtil.jsonToBean(jsonMessage,
				BaseJasonBean.class);
		// True only for response code 1000. Message and code are stored either way.
		saved = (baseJasonBean.getCode() == 1000) ? true : false;
		setMessage(baseJasonBean.getMessage());
		setCode(baseJasonBean.getCode());
		return saved;
	}
}
