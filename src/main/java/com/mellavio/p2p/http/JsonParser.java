/*
 * Turns server JSON replies into model objects, one static method for each shape of reply. Most
 * methods parse the text with org.json and copy named fields, reading list entries from an array
 * under datas, banklist or recodes. A JSONException stops parsing and is only printed, so the
 * caller gets whatever was built before the failure: a partial or empty list, a bean with fields
 * left unset, -1 from parseCode, an empty string from parseUrl, or null from parseSearchBanks.
 * Only parseCapitalRecords maps its array through Gson, using CapitalRecordListType.
 */
package com.mellavio.p2p.http;

import com.mellavio.p2p.model.CapitalRecord;
import com.mellavio.p2p.model.DialogBean;
import com.mellavio.p2p.model.InvestmentRecoveryBean;
import com.mellavio.p2p.model.PaymentPlanBean;
import com.mellavio.p2p.model.RewardBean;
import com.mellavio.p2p.model.RewardDataBean;
import com.mellavio.p2p.model.SearchBank;
import com.mellavio.p2p.model.UploadHeadBean;
import com.mellavio.p2p.util.LogUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//将返回的json结构化成对应的实体对象
public class JsonParser {
	private final static String TAG = "JsonManager";


	/**
	 * 投资回收管理的解析
	 * @param jsonString
	 * @param i
	 */
	public static List<InvestmentRecoveryBean> parseInvestmentRecovery(String jsonString, int i) {
		List<InvestmentRecoveryBean> list = new ArrayList<InvestmentRecoveryBean>() ;
		JSONObject json = null;
		try {
			// A JSONException on any entry, such as a missing dueDate, ends the loop, and the list
			// keeps only the entries before it.
			json = new JSONObject(jsonString);
			JSONArray jaArray = json.getJSONArray("datas");
			for(int index=0;index<jaArray.length();index++){
				JSONObject jsonobject1=(JSONObject)jaArray.get(index);
				// loanStatus is read for every entry, even when i matches no branch, so a missing
				// loanStatus stops parsing whatever the value of i.
				String loanStatus = jsonobject1.getString("loanStatus");
				if(i==0){
					InvestmentRecoveryBean investmentRecoveryBean = new InvestmentRecoveryBean();
					investmentRecoveryBean.loanTitle=jsonobject1.getString("loanTitle");
					investmentRecoveryBean.productType=jsonobject1.getString("productType");
					investmentRecoveryBean.lendTime=jsonobject1.getString("lendTime");
					investmentRecoveryBean.lendAmount=jsonobject1.getString("lendAmount");
					investmentRecoveryBean.productCode=jsonobject1.getString("productCode");
					investmentRecoveryBean. loanStatus=loanStatus;
					investmentRecoveryBean.loanId=jsonobject1.getString("loanId");
					// getInt throws if id is missing or cannot be read as a number, which ends the
					// whole loop.
					investmentRecoveryBean.Id=jsonobject1.getInt("id");
					investmentRecoveryBean.productTypeValue=jsonobject1.getString("productTypeValue");
					investmentRecoveryBean.openTime=jsonobject1.getString("openTime");
					// The investmen* fields copy lendAmount, loanTitle and lendTime again, plus
					// revenue, interest and dueDate, under other names.
					investmentRecoveryBean.investmengetmoney = jsonobject1.getString("revenue");
					investmentRecoveryBean.investmengetyield = jsonobject1.getString("interest");
					investmentRecoveryBean.investmenmoney = jsonobject1.getString("lendAmount");
					investmentRecoveryBean.investmenname= jsonobject1.getString("loanTitle");
					investmentRecoveryBean.investmenstartday = jsonobject1.getString("lendTime");
					investmentRecoveryBean.investmengetrepayment = jsonobject1.getString("dueDate");
					list.add(investmentRecoveryBean);
				}else if (i==1) {
					InvestmentRecoveryBean investmentRecoveryBean = new InvestmentRecoveryBean();
					investmentRecoveryBean.loanTitle=jsonobject1.getString("loanTitle");
					investmentRecoveryBean.productType=jsonobject1.getString("productType");
					investmentRecoveryBean.lendTime=jsonobject1.getString("lendTime");
					investmentRecoveryBean.lendAmount=jsonobject1.getString("lendAmount");
					investmentRecoveryBean.productCode=jsonobject1.getString("productCode");
					investmentRecoveryBean. loanStatus=loanStatus;
					investmentRecoveryBean.loanId=jsonobject1.getString("loanId");
					investmentRecoveryBean.Id=jsonobject1.getInt("id");
					investmentRecoveryBean.productTypeValue=jsonobject1.getString("productTypeValue");
					investmentRecoveryBean.openTime=jsonobject1.getString("openTime");
					investmentRecoveryBean.investmengetmoney = jsonobject1.getString("revenue");
					investmentRecoveryBean.investmengetyield = jsonobject1.getString("interest");
					investmentRecoveryBean.investmenmoney = jsonobject1.getString("lendAmount");
					investmentRecoveryBean.investmenname= jsonobject1.getString("loanTitle");
					investmentRecoveryBean.investmenstartday = jsonobject1.getString("lendTime");
					investmentRecoveryBean.investmengetrepayment = jsonobject1.getString("dueDate");
					list.add(investmentRecoveryBean);
				}else if(i==2){
					InvestmentRecoveryBean investmentRecoveryBean = new InvestmentRecoveryBean();
					investmentRecoveryBean.loanTitle=jsonobject1.getString("loanTitle");
					investmentRecoveryBean.productType=jsonobject1.getString("productType");
					investmentRecoveryBean.lendTime=jsonobject1.getString("lendTime");
					investmentRecoveryBean.lendAmount=jsonobject1.getString("lendAmount");
					investmentRecoveryBean.productCode=jsonobject1.getString("productCode");
					investmentRecoveryBean. loanStatus=loanStatus;
					investmentRecoveryBean.loanId=jsonobject1.getString("loanId");
					investmentRecoveryBean.Id=jsonobject1.getInt("id");
					investmentRecoveryBean.productTypeValue=jsonobject1.getString("productTypeValue");
					investmentRecoveryBean.openTime=jsonobject1.getString("openTime");
					investmentRecoveryBean.investmengetmoney = jsonobject1.getString("revenue");
					investmentRecoveryBean.investmengetyield = jsonobject1.getString("interest");
					investmentRecoveryBean.investmenmoney = jsonobject1.getString("lendAmount");
					investmentRecoveryBean.investmenname= jsonobject1.getString("loanTitle");
					investmentRecoveryBean.investmenstartday = jsonobject1.getString("lendTime");
					investmentRecoveryBean.investmengetrepayment = jsonobject1.getString("dueDate");
					list.add(investmentRecoveryBean);
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return list;
	}

	public static List<CapitalRecord> parseCapitalRecords(String jsonString) {
		List<CapitalRecord> tuans = new ArrayList<CapitalRecord>();
		// Gson fills each CapitalRecord by matching field names to keys. A Gson parse failure is
		// not a JSONException, so the catch below does not handle it.
		Gson gson = new Gson();
		try {
			JSONObject object = new JSONObject(jsonString);
			JSONArray array = object.getJSONArray("datas");
			// The array is turned back into text because Gson is given a JSON string here, not an
			// org.json object.
			tuans = gson.fromJson(array.toString(),
					new CapitalRecordListType().getType());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return tuans;
	}


	public static List<PaymentPlanBean> parsePaymentPlans(String json) {
		List<PaymentPlanBean> paymentPlanBeans = new ArrayList<PaymentPlanBean>();
		try {
			JSONObject jsonobject = new JSONObject(json);
			JSONArray sums = jsonobject.getJSONArray("datas");
			for (int i=0; i<sums.length();i++) {
				JSONObject jsonObject = sums.getJSONObject(i);
				PaymentPlanBean planBean=new PaymentPlanBean();
				planBean.productName=jsonObject.getString("productName");
				// optDouble gives NaN when the key is missing or not numeric, so these two fields
				// never stop an entry, unlike the getString fields.
				planBean.repayPrincipal=jsonObject.optDouble("repayPrincipal");
				planBean.repayInterest=jsonObject.optDouble("repayInterest");
				planBean.repayDate = jsonObject.getString("repayDate");
				planBean.code = jsonObject.getString("code");
				planBean.loanTitle = jsonObject.getString("loanTitle");
				planBean.loanTypeName = jsonObject.getString("loanTypeName");
				paymentPlanBeans.add(planBean);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return paymentPlanBeans;
	}


	/**
	 * On failure, fields read before the error keep their values: a reply without code still sets
	 * headImg and service, and leaves code unset.
	 */
	public static UploadHeadBean parseUploadHead(String string) {
		UploadHeadBean tuans = new UploadHeadBean();
		try {
			JSONObject object = new JSONObject(string);
			tuans.headImg=object.getString("headImg");
			tuans.service=(object.getString("service"));
			tuans.code=object.getInt("code");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return tuans;
	}
	
	public static int parseCode(String string) {
		LogUtil.i(TAG, "json=" + string);
		// Stays -1 when the text does not parse or code is missing or not numeric.
		int code = -1;
		try {
			JSONObject object = new JSONObject(string);
			code = object.getInt("code");
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return code;
	}

	/**
	 * Ignores its argument and always returns an empty string.
	 */
	public static String parseEmptyString(String string) {
		return "";
	}

	public static List<SearchBank> parseSearchBanks(String string) {
		// Stays null unless the reply parses and its code is 1000; a reply with any other code
		// returns null, not an empty list.
		List<SearchBank> SearchBanks = null;
		try {
			JSONObject object = new JSONObject(string);
			if (object.getInt("code") == 1000) { 
				SearchBanks = new ArrayList<SearchBank>();
				JSONArray array = object.getJSONArray("banklist");
				for (int i = 0; i < array.length(); i++) {
					SearchBank searchBank = new SearchBank();
					JSONObject object2 = (JSONObject) array.get(i);
					searchBank.brabank_name = object2.getString("brabank_name");
					searchBank.prcptcd = object2.getString("prcptcd");
					// bankId and mes are read from the outer object, not the list entry, so every
					// SearchBank from one reply gets the same two values.
					searchBank.bank_id = object.getInt("bankId");
					searchBank.mes= object.getString("mes");
					SearchBanks.add(searchBank);
				}
			}
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return SearchBanks;
	}



	public static RewardDataBean parseRewards(String string) {
		System.out.println("asdasdas:" + string);
		RewardDataBean bean = new RewardDataBean();
		List<RewardBean> tuans = new ArrayList<RewardBean>();
		try {
			JSONObject object = new JSONObject(string);
			
			// A missing sums object throws here and leaves every total and bean.beans unset.
			JSONObject sums = object.getJSONObject("sums");
			
			// Each total falls back to the string 0 when its key is missing, so one absent total
			// does not stop the others.
			try{
				bean.all = sums.getString("ALL");
			}catch (Exception e) {
				bean.all = "0";
			}
			try{
				bean.invest = sums.getString("TOUZI");
			}catch (Exception e) {
				bean.invest = "0";
			}
			try{
				bean.register = sums.getString("ZHUCE");
			}catch (Exception e) {
				bean.register = "0";
			}
			try{
				bean.invitation = sums.getString("YAOQING");
			}catch (Exception e) {
				bean.invitation = "0";
			}
			
			// beans is assigned only after the loop completes, so a failure inside recodes leaves
			// it unset while the totals above stay set.
			JSONArray recodes = object.getJSONArray("recodes");
			for (int i = 0; i < recodes.length(); i++) {
				RewardBean tuan = new RewardBean();
				JSONObject object2 = (JSONObject) recodes.get(i);
				tuan.reason = object2.getString("activeName");
				tuan.money = object2.getString("rewardNum");
				tuan.date = object2.getString("sendDate");
				tuans.add(tuan);
			}
			bean.beans = tuans;
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return bean;
	}
	public static String parseUrl(String jsonString) {

		  // Stays empty when the reply does not parse or has no url key.
		  String data="";
			JSONObject jsonobject = null;
			try { 
				jsonobject = new JSONObject(jsonString);
				data=jsonobject.getString("url");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		
		
		return data;
	}


	public static DialogBean parseDialog(String json) {
		DialogBean bean = new DialogBean();
		try {
			JSONObject jsonobject = new JSONObject(json);
			bean.message  = jsonobject.getString("message");
			bean.code = jsonobject.getInt("code");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		return bean;
	}

	
}
