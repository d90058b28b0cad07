/*
 * Turns server replies for the home page, loan lists, loan details, bid records and bid
 * confirmation into model objects. Each method calls a DataUtil action and parses the JSON text
 * into a BaseJasonBean with JSONUtil. It reads the data part only when the reply code is 1000;
 * otherwise it returns null, an empty string or a bare HomeBean. Numbers arrive as Double in the
 * untyped maps and are cast to int or long where whole values are needed. The reply message goes
 * into a shared field for getMessage, so callers read it right after the call they care about.
 */
package com.mellavio.p2p.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.mellavio.p2p.common.LoanMonths;
import com.mellavio.p2p.common.ProductType;
import com.mellavio.p2p.model.BaseJasonBean;
import com.mellavio.p2p.model.HomeBean;
import com.mellavio.p2p.model.LoanInfoRecord;
import com.mellavio.p2p.model.NoticeBean;
import com.mellavio.p2p.model.RecommendLoan;
import com.mellavio.p2p.model.SimpleLoan;
import com.mellavio.p2p.util.CalculateUtil;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.JSONUtil;
import com.mellavio.p2p.util.LogUtil;
import com.google.gson.internal.StringMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 借款操作的逻辑处理类
 * 
 * 
 */
public class LoanServiceImpl implements LoanService {
	private static final String TAG = "LoanServiceImpl";
	/**
	 * Message of the most recent reply; each load method overwrites it, but confirmBid writes it
	 * only when the code is not 1000.
	 */
	private String message;
	/**
	 * Written only by confirmBid when its reply code is not 1000, so it keeps the last failing bid
	 * code until the next failing one.
	 */
	private int code;

	@Override
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@SuppressWarnings("unchecked")
	@Override
	public HomeBean loadHome(String loginKey, Context context)
			throws Exception {
		// Returned even when the code is not 1000, in which case loans and notices are never set
		// on it.
		HomeBean homeBean = new HomeBean();

		String str = DataUtil.getAction_getRecommendList(loginKey);
		System.out.println("asdasdad:"+str);
		LogUtil.i(TAG, "getRecommendList = " + str);
		BaseJasonBean baseBean = JSONUtil.jsonToBean(str, BaseJasonBean.class);
		HashMap<String, Object> data = baseBean.getData();

		if (baseBean.getCode() == 1000) {
			List<RecommendLoan> list = new ArrayList<RecommendLoan>();
			List<NoticeBean> beans=new ArrayList<NoticeBean>();
			list.clear();
			beans.clear();
			@SuppressWarnings("rawtypes")
			List result = (List) data.get("ALLProductVOs");
			@SuppressWarnings("rawtypes")
			List result_notice=(List) data.get("news");
			if(result_notice!=null){
				for (@SuppressWarnings("rawtypes")
				Iterator iterator = result_notice.iterator(); iterator.hasNext();) {
					StringMap map = (StringMap) iterator.next();
					NoticeBean bean=new NoticeBean();
					bean.setId((Double) map.get("id"));
					bean.setTitle((String) map.get("title"));
					bean.setContent((String) map.get("content"));
					beans.add(bean);
					// Each notice writes its id into the InvestInfo preferences under the same
					// key, so only the last notice's id remains; it is stored as Double text, e.g.
					// 12 becomes "12.0".
					SharedPreferences sp=context.getSharedPreferences("InvestInfo",Context.MODE_PRIVATE);
					Editor editor=sp.edit();
					editor.putString("id", ""+map.get("id"));
					editor.commit();
				}
			}
			
			if (result != null) {
				for (@SuppressWarnings("rawtypes")
				Iterator iterator = result.iterator(); iterator.hasNext();) {
					StringMap map = (StringMap) iterator.next();
					RecommendLoan loan = new RecommendLoan();
					// Gson reads JSON numbers into untyped maps as Double; casting to int drops
					// the fraction, e.g. 37.0 becomes "37".
					loan.setId(String.valueOf((int) Double.valueOf(
							(Double) map.get("id")).doubleValue()));
					loan.setAvailabeAmount(Double.valueOf(Double.valueOf(
							(Double) map.get("availabeAmount")).doubleValue()));
					loan.setInterest(Double.valueOf((Double) map.get("interest")));
					// Both productstatus and productType take the same productType string.
					loan.setProductstatus((String) map.get("productType"));
					loan.setAppendAmount(Double.valueOf((Double) map
							.get("appendAmount")));
					loan.setAmount(Double.valueOf((Double) map
							.get("amount")));
					loan.setMinAmount((Double.valueOf((Double) map
							.get("minAmount"))));
					loan.setProductType((String) map.get("productType"));
					loan.setStatus((String) map.get("status"));
					loan.setFinishedRatio((Double) map.get("finishedRatio"));
					// A product is kept only when its productType equals the name of some
					// ProductType constant; all others are left out of the list.
					ProductType[] values = ProductType.values();
					for (ProductType value : values) {
						if (value.toString().equals(loan.getProductType())) {
							// numDay and dayNum both receive the reply's numDay value.
							loan.setNumDay((int) Double.valueOf(
									(Double) map.get("numDay")).doubleValue());
							loan.setDayNum((int) Double.valueOf(
									(Double) map.get("numDay")).doubleValue());
							// Months are set only when the month string matches a LoanMonths
							// constant name whose month count is positive; otherwise months keep
							// the model's default.
							LoanMonths[] months = LoanMonths.values();
							for (LoanMonths month : months) {
								String monthString = (String) map.get("month");
								if (month.toString().equals(monthString)) {
									int months2 = month.getMonths();
									if (months2 > 0) {
										loan.setMonths(months2);
									}
								}
							}

							list.add(loan);
							// Leaves the type loop after the first match, so each product is added
							// once.
							break;
						}
					}
				}
			}
			homeBean.setLoans(list);
			homeBean.setBeans(beans);
		}
		setMessage(baseBean.getMessage());
		return homeBean;
	}

	@SuppressWarnings("unchecked")
	@Override
	public SimpleLoan loadRecommendLoan(int id) throws Exception {
		// Stays null unless the code is 1000 and the datas list is present.
		SimpleLoan loan = null;

		String reStr = DataUtil.getAction_getRecommendLoan(id);
		BaseJasonBean baseBean = JSONUtil.jsonToBean(reStr, BaseJasonBean.class);
		if (baseBean.getCode() == 1000) {
			List<HashMap<String, Object>> result = baseBean.getDatas();
			if (result != null) {
				// Only the first entry is read; the list must hold at least one, since get(0)
				// throws on an empty list.
				HashMap<String, Object> map = (HashMap<String, Object>) result
						.get(0);
				loan = new SimpleLoan();
				loan.setLoanId(""
						+ (int) Double.valueOf((Double) map.get("id"))
								.doubleValue());
				loan.setProTitle((String) map.get("loanTitle"));
				loan.setContactAmount(Double.valueOf((Double) map
						.get("contactAmount")));
				loan.setInterest(Double.valueOf((Double) map
						.get("interest")));
				loan.setLoanMonths((int) Double.valueOf(
						(Double) map.get("loanMonthsValue")).doubleValue());// 借款期限
				loan.setOpenTime((String) map.get("openTime"));
				loan.setWaittingPayRatio(Double.valueOf((Double) map
						.get("waittingPayRatio")));
				loan.setFinishedRatio(Double.valueOf((Double) map
						.get("finishedRatio")));
				loan.setFinishedAmount(Double.valueOf((Double) map
						.get("finishedAmount")));
				// leaveTime is rounded to the nearest long, e.g. 3.6 becomes 4.
				loan.setLongTimes(Math.round(Double.valueOf(
						(Double) map.get("leaveTime")).doubleValue()));
				loan.setLoanStatus((String) map.get("loanStatusValue"));
				loan.setLoanType((String) map.get("productType"));
				loan.setRepaymentType((String) map.get("repaymentTypeValue"));
				loan.setFactoringMechanism((String) map.get("securityOrgName"));
			}
		}
		setMessage(baseBean.getMessage());
		return loan;
	}

	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<SimpleLoan> loadLoanList(int pageIndex, int pageSize,
			String productType) throws Exception {
		// Null when the code is not 1000; an empty list when the code is 1000 but productList is
		// absent.
		ArrayList<SimpleLoan> list = null;

		String reStr = DataUtil.getAction_getLoanList(pageIndex, pageSize,
				productType);
		LogUtil.i(TAG, "reStr(getLoanList) = " + reStr);
		BaseJasonBean baseBean = JSONUtil.jsonToBean(reStr, BaseJasonBean.class);
		HashMap<String, Object> data = baseBean.getData();
		if (baseBean.getCode() == 1000) {
			list = new ArrayList<SimpleLoan>();

			@SuppressWarnings("rawtypes")
			List result = (List) data.get("productList");
			if (result != null) {
				for (@SuppressWarnings("rawtypes")
				Iterator iterator = result.iterator(); iterator.hasNext();) {
					StringMap map = (StringMap) iterator.next();
					SimpleLoan loan = new SimpleLoan();
					loan.setLoanId(""
							+ (int) Double.valueOf((Double) map.get("id"))
									.doubleValue());
					loan.setId((String) map.get("loanId"));
					loan.setProTitle((String) map.get("loanTitle"));
					loan.setRepaymentType((String) map.get("repaymentType"));
					loan.setContactAmount(Double.valueOf((Double) map.get("contactAmount")));
					loan.setInterest(Double.valueOf((Double) map.get("interest")));
					loan.setLoanTypeName((String) map.get("loanTypeName"));
					// The status field receives the raw loanMonths string, the same string that is
					// turned into months below for non-day types.
					loan.setStatus((String) map.get("loanMonths"));
					// loanMonthsValue is read from the page-level data map, not from the item, so
					// every item gets the same value; for non-day types it is replaced below.
					if (data.get("loanMonthsValue") != null) {
						loan.setLoanMonths(((Number) data.get("loanMonthsValue")).intValue());
					}
					loan.setOpenTime((String) map.get("openTime"));
					loan.setFinishedRatio(Double.valueOf((Double) map.get("finishedRatio")));
					loan.setFinishedAmount(Double.valueOf((Double) map.get("finishedAmount")));
					// Remaining amount is contract amount minus finished amount via
					// CalculateUtil.doubleSubtract with 2 as its last argument, e.g. 10000 and
					// 2500 give 7500.
					loan.setLeaveAmount(CalculateUtil.doubleSubtract(
							loan.getContactAmount(), loan.getFinishedAmount(), 2));
					// longValue truncates, e.g. 3.9 becomes 3.
					loan.setLongTimes(Double.valueOf((Double) map.get("timeDistance")).longValue());
					loan.setLoanStatus((String) map.get("loanStatus"));
					loan.setLoanType((String) map.get("productType"));
					// MORE_DAY, DAY_NUM and CAIXIANGYU products are counted in days from dayNum;
					// every other type takes its length from the LoanMonths constant named by
					// loanMonths.
					if (ProductType.MORE_DAY.toString().equals(loan.getLoanType())
							|| "DAY_NUM".equals(loan.getLoanType())
							|| ProductType.CAIXIANGYU.toString().equals(
									loan.getLoanType())) {
						loan.setNumDay((int) Double.valueOf(
								(Double) map.get("dayNum")).doubleValue());
						loan.setDayNum((int) Double.valueOf(
								(Double) map.get("dayNum")).doubleValue());
					} else {
						// Enum.valueOf throws IllegalArgumentException for a string naming no
						// LoanMonths constant and NullPointerException for null, which ends the
						// whole call.
						loan.setLoanMonths(LoanMonths.valueOf((String) map.get("loanMonths")).getMonths());
					}
					loan.setLoanTime((String) map.get("loanTime"));
					list.add(loan);
				}
			}

		}
		setMessage(baseBean.getMessage());
		return list;

	}

	@Override
	public String confirmBid(String loanId, String amount, String loginKey,
			String paymentIds, String userOrgId) throws Exception {
		// Stays empty when the code is not 1000.
		String data = "";

		// Holds the raw reply text of the bid request.
		String transactionID = DataUtil.getAction_confirmationBid(loanId, amount, loginKey,
				paymentIds, userOrgId);
		BaseJasonBean baseBean = JSONUtil.jsonToBean(transactionID, BaseJasonBean.class);
		if (baseBean.getCode() == 1000) {

			// The whole data map is flattened with HashMap.toString, giving text in the form
			// {key=value}.
			data = baseBean.getData().toString();
			LogUtil.i(TAG, "data=" + data);

		} else {
			// Message and code are recorded only on failure, so after a successful bid getMessage
			// and getCode still show earlier values.
			setMessage(baseBean.getMessage());
			setCode(baseBean.getCode());
		}

		return data;

	}

	@Override
	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	@Override
	public String loadLoanMore(String loanId) throws Exception {
		String str = DataUtil.getAction_getLoanMore(loanId);
		BaseJasonBean baseBean = JSONUtil.jsonToBean(str, BaseJasonBean.class);
		// Empty when the code is not 1000; null when the code is 1000 but loanInfo is absent.
		String loanInfo = "";
		if (baseBean.getCode() == 1000) {
			loanInfo = (String) baseBean.getData().get("loanInfo");
		}
		setMessage(baseBean.getMessage());
		return loanInfo;
	}

	@Override
	public ArrayList<LoanInfoRecord> loadRecordList(String loanId,
			String productType, int pageIndex, int pageSize) throws Exception {
		// Null when the code is not 1000, otherwise a list that may be empty.
		ArrayList<LoanInfoRecord> list = null;

		String s = DataUtil.getAction_getRecordListById(loanId, productType,
				pageIndex, pageSize);
		BaseJasonBean baseBean = JSONUtil.jsonToBean(s, BaseJasonBean.class);

		if (baseBean.getCode() == 1000) {
			list = new ArrayList<LoanInfoRecord>();
			HashMap<String, Object> data = baseBean.getData();

			if (data != null) {
				@SuppressWarnings("unchecked")
				List<StringMap> temp = (List<StringMap>) data.get("records");
				// Records are read only when both totalCount and records are present; otherwise
				// the list comes back empty.
				if (data.get("totalCount") != null && temp != null) {
					// The same total is copied into every record, so callers can read the overall
					// count from any one of them.
					int totalCount = (int) Double.valueOf(
							(Double) data.get("totalCount")).doubleValue();

					for (StringMap map : temp) {
						LoanInfoRecord record = new LoanInfoRecord();
						record.setAmount(Double.valueOf(
								(Double) map.get("amount")).doubleValue());
						record.setLoanId(loanId);
						// productType must not be null here; RIZIBAO records take the name from
						// userNickName, other types from name.
						if (productType.equals(ProductType.RIZIBAO.toString())) {
							record.setName((String) map.get("userNickName"));
						} else {
							record.setName((String) map.get("name"));
						}
						record.setDate((String) map.get("bidDate"));
						record.setTotalCount(totalCount);
						list.add(record);
					}
				}
			}

		}
		setMessage(baseBean.getMessage());
		return list;

	}

	@Override
	public SimpleLoan loadLoanDetail(String loanId, String productType,
			String token) throws Exception {
		SimpleLoan loan = null;

		String str = DataUtil.getAction_getLoanById(loanId, productType, token);

		BaseJasonBean baseBean = JSONUtil.jsonToBean(str, BaseJasonBean.class);
		if (baseBean.getCode() == 1000) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> map = (HashMap<String, Object>) baseBean
					.getData();

			loan = new SimpleLoan();
			loan.setLoanId(""
					+ (int) Double.valueOf((Double) map.get("id")).doubleValue());
			// The title comes from loanId with every space removed, e.g. "AB 12 3" becomes
			// "AB123".
			loan.setProTitle(((String) map.get("loanId")).replace(" ", ""));
			loan.setContactAmount(Double.valueOf((Double) map.get("amount")));
			loan.setInterest(Double.valueOf((Double) map.get("interest")));
			// The loan type is only assigned further down, so the product type is read from the
			// reply here.
			if (ProductType.MORE_DAY.toString().equals(map.get("productType"))
					|| "DAY_NUM".equals(map.get("productType"))) {
				// Day-based products take dayNum; every other type reads its length in months from
				// numDay.
				loan.setNumDay((int) Double.valueOf((Double) map.get("dayNum"))
						.doubleValue());
				loan.setDayNum((int) Double.valueOf((Double) map.get("dayNum"))
						.doubleValue());
			} else {
				loan.setLoanMonths((int) Double.valueOf(
						(Double) map.get("numDay")).doubleValue());// 借款期限
			}
			// minAmount and appendAmount are truncated to int, e.g. 100.5 becomes 100.
			loan.setMinMoney((int) Double.valueOf((Double) map.get("minAmount"))
					.doubleValue());
			loan.setAppendAmount((int) Double.valueOf(
					(Double) map.get("appendAmount")).doubleValue());
			loan.setLeaveAmount(Double.valueOf((Double) map.get("availabeAmount")));
			loan.setRepaymentType((String) map.get("repaymentType"));

			// A missing or empty productType falls back to RONGZI, so the stored loan type is
			// never null or empty.
			String loanType = (String) map.get("productType");
			if (loanType == null || "".equals(loanType)) {
				loanType = ProductType.RONGZI.toString();
			}
			loan.setLoanType(loanType);
			loan.setLoanStatus((String) map.get("status"));
			loan.setProDesc((String) map.get("proDesc"));
			loan.setReturnSource((String) map.get("returnSource"));
			loan.setComInfo((String) map.get("comInfo"));
			loan.setBusinessField((String) map.get("businessField"));
			loan.setGuaranty((String) map.get("guaranty"));
			loan.setRiskControl((String) map.get("riskControl"));
			loan.setLawsuit((String) map.get("lawsuit"));
			loan.setComment((String) map.get("comment"));
			loan.setBorrowType((String) map.get("borrowType"));
			loan.setLoanPic((String) map.get("loanPic"));
			loan.setCompanyName((String) map.get("companyName"));
			loan.setBusinessStatus((String) map.get("businessStatus"));
			loan.setFinishedRatio((Double) map.get("finishedRatio"));

			@SuppressWarnings("unchecked")
			List<String> comPics = (List<String>) map.get("comPics");
			// Picture paths are joined with a trailing comma, e.g. [a.jpg, b.jpg] becomes
			// "a.jpg,b.jpg,"; an absent list gives an empty string.
			StringBuilder builder = new StringBuilder();
			if (comPics != null) {
				for (String path : comPics) {
					builder.append(path + ",");
				}
			}
			loan.setComPics(builder.toString());

			@SuppressWarnings("unchecked")
			List<String> guarantAttch = (List<String>) map.get("guarantAttch");
			// Guarantee attachments are joined the same way.
			StringBuilder builder2 = new StringBuilder();
			if (guarantAttch != null) {
				for (String path : guarantAttch) {
					builder2.append(path + ",");
				}
			}
			loan.setGuarantAttch(builder2.toString());
		}
		setMessage(baseBean.getMessage());
		return loan;

	}

}
