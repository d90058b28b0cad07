/*
 * Backs the bank card screens: listing a user's cards, adding, setting default and unbinding
 * cards, and loading the bank, province and city choices used when adding a card. Every method
 * sends a request through DataUtil, parses the JSON reply into a BaseJasonBean and reads the data
 * map only when the code is 1000. The server message, and for some calls the code, is kept in
 * instance fields for the caller to read afterwards.
 */
package com.mellavio.p2p.service;

import com.mellavio.p2p.model.Bank;
import com.mellavio.p2p.model.BaseJasonBean;
import com.mellavio.p2p.model.City;
import com.mellavio.p2p.model.UserCard;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.JSONUtil;
import com.google.gson.internal.StringMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 银行卡管理Service实现类
 * 
 */
public class UserCardServiceImpl implements UserCardService {

	/**
	 * Last server message; each method writes it, though addCard does so only on failure, and the
	 * code is written only by getCardList and by addCard on failure.
	 */
	private String message; // 返回result为0时，提示的错误信息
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

	@SuppressWarnings("unchecked")
	// 通过用户Id获取银行卡列表
	@Override
	public List<UserCard> getCardList(String userId, boolean isFresh)
			throws Exception {
		// Null when the code is not 1000, empty when the reply has no data map; isFresh is passed
		// through to the request unchanged.
		List<UserCard> cards = null;
		String reStr = DataUtil.getAction_getCardList(userId, isFresh);
		BaseJasonBean baceJasonBean = (BaseJasonBean) JSONUtil.jsonToBean(
				reStr, BaseJasonBean.class);
		if (baceJasonBean.getCode() == 1000) {
			cards = new ArrayList<UserCard>();
			HashMap<String, Object> data = baceJasonBean.getData();
			if (data != null) {
				List<StringMap<Object>> banksList = (List<StringMap<Object>>) data
						.get("userBanks");
				UserCard card = null;
				for (StringMap<Object> bank : banksList) {
					card = new UserCard();
					// Ids come as Gson Doubles, so 7.0 becomes "7"; card number, name and branch
					// are trimmed of surrounding spaces.
					card.setId(String.valueOf(
							((Double) bank.get("id")).intValue()));
					card.setCardId(((String) bank.get("cardNumber"))
							.trim());
					card.setCardName(((String) bank.get("cardName"))
							.trim());
					card.setImgPath((String) bank.get("imgPath"));
					card.setBranchName(((String) bank.get("branchName"))
							.trim());
					// The default flag becomes card status 1 for true and 0 for false.
					card.setCardStatus(((Boolean) bank.get("default"))
							.booleanValue() ? 1 : 0);
					StringMap<Object> cityMap = (StringMap<Object>) bank
							.get("city");
					// City is optional; without it the card keeps no city id or name.
					if (cityMap != null) {
						card.setCityId(String.valueOf(
								((Double) cityMap.get("id")).intValue()));
						card.setCityName((String) cityMap.get("name"));
					}
					cards.add(card);
				}
			}
		}
		setMessage(baceJasonBean.getMessage());
		setCode(baceJasonBean.getCode());
		return cards;
	}

	@Override
	public boolean addCard(String realName, String cardNum, String bankId,
			String cityId, String branch) throws Exception {
		// Returns true on code 1000; the message and code are written only on failure.
		boolean isAdded = false;
		String reStr = DataUtil.getAction_addCard(realName, cardNum, bankId,
				cityId, branch);
		BaseJasonBean baceJasonBean = (BaseJasonBean) JSONUtil.jsonToBean(
				reStr, BaseJasonBean.class);
		if (baceJasonBean.getCode() == 1000) {
			isAdded = true;
		} else {
			setMessage(baceJasonBean.getMessage());
			setCode(baceJasonBean.getCode());
		}
		return isAdded;
	}

	@Override
	public int setDefaultCard(String cardId, String userId) throws Exception {
		String reStr = DataUtil.getAction_setDefaultCard(cardId, userId);
		BaseJasonBean baceJasonBean = (BaseJasonBean) JSONUtil.jsonToBean(
				reStr, BaseJasonBean.class);
		// Returns the data.result number truncated to int, or 0 when the code is not 1000; only
		// the message is stored.
		Double result = 0.0;
		if (baceJasonBean.getCode() == 1000) {
			HashMap<String, Object> data = baceJasonBean.getData();
			result = Double.valueOf(((Double) data.get("result")).doubleValue());
		}
		setMessage(baceJasonBean.getMessage());
		return result.intValue();
	}

	@Override
	public int unbindCard(String cardId) throws Exception {
		String reStr = DataUtil.getAction_unbindCard(cardId);

		BaseJasonBean baceJasonBean = (BaseJasonBean) JSONUtil.jsonToBean(
				reStr, BaseJasonBean.class);
		// Same shape as setDefaultCard: 0 on failure, otherwise the server's result value.
		Double result = 0.0;
		if (baceJasonBean.getCode() == 1000) {
			HashMap<String, Object> data = baceJasonBean.getData();
			result = Double.valueOf(((Double) data.get("result")).doubleValue());
		}
		setMessage(baceJasonBean.getMessage());
		return result.intValue();
	}

	@Override
	public List<Bank> getBankList() throws Exception {
		List<Bank> bankList = null;
		String reStr = DataUtil.getAction_getBankList();
		BaseJasonBean baceJasonBean = (BaseJasonBean) JSONUtil.jsonToBean(
				reStr, BaseJasonBean.class);
		if (baceJasonBean.getCode() == 1000) {
			bankList = new ArrayList<Bank>();
			HashMap<String, Object> data = baceJasonBean.getData();
			if (data != null) {
				List<StringMap<Object>> banks = (List<StringMap<Object>>) data
						.get("banks");
				Bank bank = null;
				for (StringMap<Object> stringMap : banks) {
					bank = new Bank();
					// Code, name and bank number are trimmed; thirdPayType and imgPath are kept as
					// sent.
					bank.setId(((Double) stringMap.get("id")).intValue());
					bank.setCode(((String) stringMap.get("code")).trim());
					bank.setName(((String) stringMap.get("name")).trim());
					bank.setImgPath((String) stringMap.get("imgPath"));
					bank.setBankNumber(((String) stringMap
							.get("bankNumber")).trim());
					bank.setThirdPayType((String) stringMap
							.get("thirdPayType"));
					bankList.add(bank);
				}
			}
		}
		setMessage(baceJasonBean.getMessage());
		return bankList;
	}

	@Override
	public List<String> getProvinceList() throws Exception {
		List<String> provinceList = null;
		String reStr = DataUtil.getAction_getProvinceList();
		BaseJasonBean baceJasonBean = (BaseJasonBean) JSONUtil.jsonToBean(
				reStr, BaseJasonBean.class);
		if (baceJasonBean.getCode() == 1000) {
			provinceList = new ArrayList<String>();
			HashMap<String, Object> data = baceJasonBean.getData();
			// The empty list created above is replaced by the server's provinces list, so a reply
			// without that key returns null, not an empty list.
			provinceList = (List<String>) data.get("provinces");
		}
		setMessage(baceJasonBean.getMessage());
		return provinceList;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<City> getCitiesByProvince(String province) throws Exception {
		List<City> cityList = null;
		String reStr = DataUtil.getAction_getCityListByProvince(province);
		BaseJasonBean baceJasonBean = (BaseJasonBean) JSONUtil.jsonToBean(
				reStr, BaseJasonBean.class);

		if (baceJasonBean.getCode() == 1000) {
			// Null on failure; empty when the cities list is absent.
			cityList = new ArrayList<City>();
			HashMap<String, Object> data = baceJasonBean.getData();
			List<StringMap<Object>> citiesList = (List<StringMap<Object>>) data
					.get("cities");
			if (citiesList != null) {
				City city = null;
				for (StringMap<Object> stringMap : citiesList) {
					city = new City();
					city.setId(String.valueOf(
							((Double) stringMap.get("id")).intValue()));
					city.setName((String) stringMap.get("name"));
					// The province argument, not a value from the reply, is stored on each City.
					city.setProvince(province);
					city.setCityCode((String) stringMap.get("cityCode"));
					cityList.add(city);
				}
			}
		}
		setMessage(baceJasonBean.getMessage());
		return cityList;
	}
}
