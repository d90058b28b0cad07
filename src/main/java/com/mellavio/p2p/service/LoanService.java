/*
 * Declares the loan-facing server operations: home page data, a recommended loan, a paged loan
 * list, bidding, extra loan text, investment records and loan details, plus readers for the
 * message and code left by the last call.
 */
package com.mellavio.p2p.service;

import android.content.Context;

import com.mellavio.p2p.model.HomeBean;
import com.mellavio.p2p.model.LoanInfoRecord;
import com.mellavio.p2p.model.SimpleLoan;

import java.util.ArrayList;

/**
 * 贷款Service类
 * 
 * 
 */
public interface LoanService {

	// 首页数据
	public HomeBean loadHome(String loginKey, Context context) throws Exception;

	public SimpleLoan loadRecommendLoan(int id) throws Exception;

	// 贷款列表
	public ArrayList<SimpleLoan> loadLoanList(int pageIndex, int pageSize, String productType) throws Exception;

	// 投标
	public String confirmBid(String loanId, String amount, String loginKey, String paymentIds, String userOrgId) throws Exception;

	public String loadLoanMore(String loanId) throws Exception;

	// 投资记录
	public ArrayList<LoanInfoRecord> loadRecordList(String loanId, String productType, int pageIndex, int pageSize) throws Exception;

	// 贷款详情
	public SimpleLoan loadLoanDetail(String loanId, String productType, String token) throws Exception;

	public String getMessage();

    public int getCode();

	/**
	 * Default aliases that forward to getMessage and getCode, so either name reads the same stored
	 * value.
	 */
	default String getErrorMessage() { return getMessage(); }

	default int getErrorCode() { return getCode(); }
}
