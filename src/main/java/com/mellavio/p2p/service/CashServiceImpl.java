/*
 * Implements the recharge, recharge-screen, withdraw-screen and withdrawal calls by sending each
 * request through DataUtil and parsing the reply into a BaseJasonBean. A reply code of 1000 counts
 * as success, and only then is the data map read. The server's message and code are stored in
 * instance fields that callers read through getMessage and getCode after a call, so one instance
 * holds the result of whichever call ran last.
 */
package com.mellavio.p2p.service;

import com.mellavio.p2p.model.BaseJasonBean;
import com.mellavio.p2p.model.Cash;
import com.mellavio.p2p.model.RechargeInfo;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.JSONUtil;
import com.google.gson.internal.StringMap;

import java.util.HashMap;

/**
 * 提现查询service实现类
 * 
 */
public class CashServiceImpl implements CashService {

	/**
	 * Last server message; overwritten by each call, except cash, which writes it only on failure.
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
	// 充值
	@Override
	public RechargeInfo recharge(String userId, double rechargeAmount,
			String code) throws Exception {
		// Every payment field is read as a string from the rechargeData object; the result stays
		// null if that object is absent or the code is not 1000.
		String reStr = DataUtil.getAction_recharge(userId, rechargeAmount, code);
		BaseJasonBean baceJasonBean = (BaseJasonBean) JSONUtil.jsonToBean(
				reStr, BaseJasonBean.class);
		RechargeInfo rechargeInfo = null;

		if (baceJasonBean.getCode() == 1000) {
			// 充值界面显示
			HashMap<String, Object> data = baceJasonBean.getData();
			StringMap<String> rechargeDate = (StringMap<String>) data
					.get("rechargeData");
			if (rechargeDate != null) {
				rechargeInfo = new RechargeInfo();
				rechargeInfo.setOid_partner(rechargeDate.get("oid_partner"));
				rechargeInfo.setNo_order(rechargeDate.get("no_order"));
				rechargeInfo.setBusi_partner(rechargeDate.get("busi_partner"));
				rechargeInfo.setSign_type(rechargeDate.get("sign_type"));
				rechargeInfo.setNotify_url(rechargeDate.get("notify_url"));
				rechargeInfo.setAcct_name(rechargeDate.get("acct_name"));
				rechargeInfo.setName_goods(rechargeDate.get("name_goods"));
				rechargeInfo.setCard_no(rechargeDate.get("card_no"));
				rechargeInfo.setMoney_order(rechargeDate.get("money_order"));
				rechargeInfo.setRisk_item(rechargeDate.get("risk_item"));
				rechargeInfo.setSign(rechargeDate.get("sign"));
				rechargeInfo.setId_type(rechargeDate.get("id_type"));
				rechargeInfo.setUser_id(rechargeDate.get("user_id"));
				rechargeInfo.setDt_order(rechargeDate.get("dt_order"));
				rechargeInfo.setId_no(rechargeDate.get("id_no"));
			}
		}
		// Message and code are stored whether or not the call succeeded.
		setMessage(baceJasonBean.getMessage());
		setCode(baceJasonBean.getCode());
		return rechargeInfo;
	}

	@SuppressWarnings("unchecked")
	// 充值界面显示信息
	@Override
	public String getRechargeInfo(String userId) throws Exception {
		// An empty string, not null, is returned when the call fails or carries no data; a data
		// map without cardNumber yields null.
		String cardNumber = "";
		String reStr = DataUtil.getAction_getRechargeInfo(userId);
		BaseJasonBean baceJasonBean = (BaseJasonBean) JSONUtil.jsonToBean(
				reStr, BaseJasonBean.class);
		if (baceJasonBean.getCode() == 1000) {
			if (baceJasonBean.getData() != null) {
				HashMap<String, Object> data = baceJasonBean.getData();
				cardNumber = (String) data.get("cardNumber");
			}
		}
		setMessage(baceJasonBean.getMessage());
		setCode(baceJasonBean.getCode());
		return cardNumber;
	}

	@SuppressWarnings("unchecked")
	// 提现界面获取信息
	@Override
	public Cash getCashInfo(String userId) throws Exception {
		Cash cash = null;
		String reStr = DataUtil.getAction_getCashInfo(userId);
		BaseJasonBean baceJasonBean = (BaseJasonBean) JSONUtil.jsonToBean(
				reStr, BaseJasonBean.class);
		if (baceJasonBean.getCode() == 1000) {
			// 提现界面显示
			cash = new Cash();
			HashMap<String, Object> data = baceJasonBean.getData();
			StringMap<Object> rechargeDate = (StringMap<Object>) data
					.get("userPoint");
			// Amounts come from userPoint as Gson Doubles; the maximum withdrawable amount is set
			// equal to the available balance, e.g. 500.0 available gives a most amount of 500.0.
			cash.setEnableAmount(Double.valueOf(((Double) rechargeDate
					.get("availablePoints")).doubleValue()));// 可用余额
			cash.setFrozenAmount(Double.valueOf(((Double) rechargeDate
					.get("frozenPoints")).doubleValue()));// 冻结余额
			cash.setMostAmount(Double
					.valueOf(((Double) rechargeDate.get("availablePoints")).doubleValue()));// 可提现的最大值
		}
		setMessage(baceJasonBean.getMessage());
		setCode(baceJasonBean.getCode());
		return cash;
	}

	// 提现
	@Override
	public boolean cash(String userId, double amount, String type,
			String withdrawAccount, String tradePassword) throws Exception {
		boolean isCashed = false;
		String reStr = DataUtil.getAction_cash(userId, amount, type,
				withdrawAccount, tradePassword);
		BaseJasonBean baceJasonBean = (BaseJasonBean) JSONUtil.jsonToBean(
				reStr, BaseJasonBean.class);

		// On success the stored message and code keep their earlier values, so they describe an
		// earlier call; read them only after a false return.
		if (baceJasonBean.getCode() == 1000) {
			isCashed = true;
		} else {
			setMessage(baceJasonBean.getMessage());
			setCode(baceJasonBean.getCode());
		}
		return isCashed;
	}
}
