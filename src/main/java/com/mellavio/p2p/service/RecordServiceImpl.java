/*
 * Loads investment records and per-phase repayment records from DataUtil responses and maps each
 * entry of the bean's data list into a model object. Each method returns null unless the response
 * code is 1000. A code of 1000 with no entries gives an empty list. Gson returns JSON numbers as
 * Double, so ids and counts go through intValue, and a missing numeric key throws
 * NullPointerException on unboxing. Only the message is stored after each call; the code field
 * changes only through its setter.
 */
package com.mellavio.p2p.service;

import com.mellavio.p2p.common.AppConstants;
import com.mellavio.p2p.model.BaseJasonBean;
import com.mellavio.p2p.model.ReceivingRecord;
import com.mellavio.p2p.model.UserInvestingRecord;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class RecordServiceImpl implements RecordService {
	private String message;
	private int code;

	@Override
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * A loanType of -1 sends an empty type string, so no product type is named in the request. Any
	 * other value is mapped to a name by AppConstants.
	 */
	@Override
	public ArrayList<UserInvestingRecord> getInvestingRecords(int page,
            int pageSize, String user_id, int loanType) throws Exception {
		ArrayList<UserInvestingRecord> records = null;

		String type_str = "";
		if (loanType != -1) {
			type_str = AppConstants.getProductTypeName(loanType);
		}
		// DataUtil takes pageSize before page here, the reverse of this method's own parameter
		// order.
		String jsonMessage = DataUtil.getAction_getRecordList(user_id, type_str,
				pageSize, page);
		BaseJasonBean baseJasonBean = JSONUtil.jsonToBean(jsonMessage,
				BaseJasonBean.class);
		if (baseJasonBean.getCode() == 1000) {
			records = new ArrayList<UserInvestingRecord>();
			for (HashMap<String, Object> data : baseJasonBean.getDatas()) {
				UserInvestingRecord record = new UserInvestingRecord();
				// User id and loan type come from the arguments rather than the response, so every
				// record in the list carries the same values.
				record.setUserId(user_id);
				record.setLoanType(loanType);
				// An id of 7.0 becomes "7"; loanId is converted the same way.
				record.setId(Double.valueOf((Double) data.get("id"))
						.intValue() + "");
				record.setLoanId(Double.valueOf((Double) data.get("loanId"))
						.intValue() + "");
				record.setProTitle((String) data.get("loanTitle"));
				record.setInvestedAmount(Double.valueOf((Double) data
						.get("lendAmount")));
				record.setInterest(Double
						.valueOf((Double) data.get("interest")));
				// loanMonthsValue arrives as a string, so "12" parses to 12. A non-numeric value
				// throws NumberFormatException.
				record.setLoanMonths(Integer.parseInt((String) data
						.get("loanMonthsValue")));
				record.setLoanStatus((String) data.get("loanLenderStatusValue"));
				records.add(record);
			}
		}
		setMessage(baseJasonBean.getMessage());
		return records;
	}

	/**
	 * Unlike the record-based overload, this reads title, invested amount and loan id from each
	 * response entry, taking the amount from totalLendAmount.
	 */
	@Override
	public ArrayList<ReceivingRecord> getLoanPhrases(String loanId,
            int page, int pageSize) throws Exception {
		ArrayList<ReceivingRecord> records = null;
		// Here page comes before pageSize.
		String jsonMessage = DataUtil
				.getAction_getLoanPharses(loanId, page, pageSize);
		BaseJasonBean baseJasonBean = JSONUtil.jsonToBean(jsonMessage,
				BaseJasonBean.class);
		if (baseJasonBean.getCode() == 1000) {
			records = new ArrayList<ReceivingRecord>();
			for (HashMap<String, Object> data : baseJasonBean.getDatas()) {
				ReceivingRecord record = new ReceivingRecord();
				record.setProTitle((String) data.get("loanTitle"));
				record.setInvestedAmount(Double.valueOf((Double) data
						.get("totalLendAmount")));
				record.setLoanId(Double.valueOf((Double) data.get("loanId"))
						.intValue() + "");
				// phaseCount and phaseNumber fill loan months and current month. For example, 12.0
				// and 3.0 become 12 and 3.
				record.setLoanMonths((Double.valueOf((Double) data
						.get("phaseCount"))).intValue());
				record.setNowMonth((Double.valueOf((Double) data
						.get("phaseNumber"))).intValue());
				record.setReceivingDate((String) data.get("repayDate"));
				record.setReceivedDate((String) data.get("realyRepayDate"));
				record.setReceivingAmount(Double.valueOf((Double) data
						.get("repayPrincipal")));
				record.setReceivingProfit(Double.valueOf((Double) data
						.get("repayInterest")));
				record.setReceivingStatus((String) data
						.get("loanPhaseStatusValue"));
				records.add(record);
			}
		}
		setMessage(baseJasonBean.getMessage());
		return records;
	}

	/**
	 * Requests phases by the investing record's id, not its loanId. It copies title, invested
	 * amount and loan id from that record into every result.
	 */
	@Override
	public ArrayList<ReceivingRecord> getLoanPhrases(
            UserInvestingRecord investingRecord) throws Exception {
		ArrayList<ReceivingRecord> records = null;
		String jsonMessage = DataUtil.getAction_getLoanPharsesById(investingRecord
				.getId());
		BaseJasonBean baseJasonBean = JSONUtil.jsonToBean(jsonMessage,
				BaseJasonBean.class);
		if (baseJasonBean.getCode() == 1000) {
			records = new ArrayList<ReceivingRecord>();
			for (HashMap<String, Object> data : baseJasonBean.getDatas()) {
				ReceivingRecord record = new ReceivingRecord();
				record.setProTitle(investingRecord.getProTitle());
				record.setInvestedAmount(investingRecord.getInvestedAmount());
				record.setLoanId(investingRecord.getLoanId());
				record.setLoanMonths((Double.valueOf((Double) data
						.get("phaseCount"))).intValue());
				record.setNowMonth((Double.valueOf((Double) data
						.get("phaseNumber"))).intValue());
				record.setReceivingDate((String) data.get("repayDate"));
				record.setReceivedDate((String) data.get("realyRepayDate"));
				record.setReceivingAmount(Double.valueOf((Double) data
						.get("repayPrincipal")));
				record.setReceivingProfit(Double.valueOf((Double) data
						.get("repayInterest")));
				record.setReceivingStatus((String) data
						.get("loanPhaseStatusValue"));
				records.add(record);
			}
		}
		setMessage(baseJasonBean.getMessage());
		return records;
	}
}
