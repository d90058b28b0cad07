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

    /**
     * Fetches one loan for this user and device.
     */
    public SimpleLoan getLoanDetail(String userId,String deviceId,String deviceType)throws Exception;

	/**
	 * 获取贷款列表（预登录页面）
	 * 
	 * @param page	页数
	 * @param pageSize	页数量
	 * @return
	 * @throws Exception
	 */
	public ArrayList<SimpleLoan> getLoanList(int page, int pageSize, String type)
			throws Exception;
	
	/**
	 * 获取贷款详情首页
	 * 
	 * @param index
	 * @return
	 * @throws Exception
	 */
	public SimpleLoan getLoan(int index) throws Exception;

	//贷款详细（购买）
	public String getLoanInfo(String userId) throws Exception;
	
	//提交申请贷款
	public String submitLoan(String userId,String sid,String iid,String secret,String lid) throws Exception;
	
	// 贷款记录
	public ArrayList<LoanInfoRecord> getLoanRecords(String userId, String loanInfoId,
                                                    int page, int pageSize) throws Exception;
	
	/**
	 * Builds the home screen data for the given user.
	 */
	public HomeBean getHome(String usrId,Context context) throws Exception;
	
	/**
	 * Server message from the last call. Read it after a method returns a failure value.
	 */
	public String getMessage();

    /**
     * Server status code from the last call.
     */
    public int getCode();

	
}
