/*
 * Handles Rzb redemption: redeem submits an amount and reports success as a boolean, while
 * getRedemptionInfo turns the server data into an Rzb with balance and profit formatted to two
 * decimals. Both parse the response with JSONUtil into a BaseJasonBean and treat code 1000 as
 * success. Failure details go into the message and code fields for later getMessage and getCode
 * calls.
 */
package com.mellavio.p2p.service;

import com.mellavio.p2p.model.BaseJasonBean;
import com.mellavio.p2p.model.Rzb;
import com.mellavio.p2p.util.CalculateUtil;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.JSONUtil;
import com.google.gson.internal.StringMap;

/**
 * Rzb服务实现层
 */
public class RedemptionServiceImpl implements RedemptionService {
	// 错误信息
	private String message;
	private int code;

	//获得消息
	@Override
	public String getMessage() {
		return message;
	}

	//设置消息
	public void setMessage(String message) {
		this.message = message;
	}

	//获得Code
	public int getCode() {
		return code;
	}

	//设置Code
	public void setCode(int code) {
		this.code = code;
	}

	@Override
	public boolean redeem(String key, double redemptionAmount) throws Exception {
		String reStr = DataUtil.getAction_rzbRedemption(key, redemptionAmount);
		BaseJasonBean baseJasonBean = JSONUtil.jsonToBean(reStr, BaseJasonBean.class);

		boolean isOK = false;
		if(baseJasonBean.getCode() == 1000){
			isOK = true;
		} else {
			// Message and code are written only on failure; after a success they keep earlier
			// values.
			setMessage(baseJasonBean.getMessage());
			setCode(baseJasonBean.getCode());
		}

		return isOK;
	}

	@Override
	public Rzb getRedemptionInfo(String key) throws Exception {
		String reStr = DataUtil.getAction_getRzbRedemptionInfo(key);
		BaseJasonBean baseJasonBean = JSONUtil.jsonToBean(reStr, BaseJasonBean.class);

		Rzb cutRzb = null;
		// Any code other than 1000 makes the method return null.
		if(baseJasonBean.getCode() ==1000){
			cutRzb = new Rzb();
			StringMap dataInfo = (StringMap) baseJasonBean.getData().get("cup");//Rzb赎回页

			if(dataInfo != null){
				Object currentBalance = dataInfo.get("current_balance");//当前持有金额
				if(currentBalance != null){
					// A missing balance or profit falls back to 0 so the result always holds
					// numbers.
					cutRzb.setCurrentBalance(CalculateUtil.formatNubmer(Double.valueOf((double)currentBalance), 2));
				} else{
					cutRzb.setCurrentBalance(0d);
				}

				Object totalProfit = dataInfo.get("total_profit");//总收益
				if(totalProfit != null){
					cutRzb.setTotalProfit(CalculateUtil.formatNubmer(Double.valueOf((double)totalProfit), 2));
				}else{
					cutRzb.setTotalProfit(0d);
				}

				// totaldailyamount is read from the top-level data map, not from the cup object;
				// an empty or missing string becomes "0".
				String amount = (String)baseJasonBean.getData().get("totaldailyamount");
				if(amount != null && !"".equals(amount)){
					cutRzb.setTotalDailyAmount(amount);
				}else{
					cutRzb.setTotalDailyAmount("0");
				}
			}
			else {
				// Without a cup object all three fields default to zero.
				cutRzb.setCurrentBalance(0d);
				cutRzb.setTotalProfit(0d);
				cutRzb.setTotalDailyAmount("0");
			}
		}
		setMessage(baseJasonBean.getMessage());
		setCode(baseJasonBean.getCode());

		return cutRzb;
	}
}
