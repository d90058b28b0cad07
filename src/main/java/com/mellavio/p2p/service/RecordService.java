/*
 * Contract for paging through a user's investment records and for listing a loan's repayment
 * phases, either from an investment record or by loan id with paging. getMessage reports the last
 * call.
 */
package com.mellavio.p2p.service;

import com.mellavio.p2p.model.ReceivingRecord;
import com.mellavio.p2p.model.UserInvestingRecord;

import java.util.ArrayList;

public interface RecordService {
	String getMessage();

	ArrayList<UserInvestingRecord> getInvestingRecords(int page, int size,
            String user_id, int loanType) throws Exception;

	ArrayList<ReceivingRecord> getLoanPhrases(UserInvestingRecord record)
			throws Exception;

	ArrayList<ReceivingRecord> getLoanPhrases(String loanId, int page, int size)
			throws Exception;
}
