package com.mellavio.p2p.service;

import com.mellavio.p2p.model.Cash;
import com.mellavio.p2p.model.RechargeInfo;

/**
 * 提现查询Service类
 * 
 * 
 */
public interface CashService {

    /**
     * 充值
     * 
     * @param userId
     * @param rechargeAmount
     * @param code
     * @return
     * @throws Exception
     */
    public RechargeInfo recharge(String userId, double rechargeAmount, String code) throws Exception;

    /**
     * 获取充值界面信息
     * 
     * @param userId
     * @return
     * @throws Exception
     */
    public String getRechargeInfo(String userId) throws Exception;

    // 提现界面
    /**
     * 获取提现界面信息
     * 
     * @param userId
     * @return
     * @throws Exception
     */
    public Cash getCashInfo(String userId) throws Exception;

    /**
     * 用户提现
     * 
     * @param userId
     *            用户Id
     * @param amount
     *            提现金额
     * @param type
     *            提现类型
     * @param withdrawAccount
     * @param tradePassword
     *            交易密码
     * @return
     * @throws Exception
     */
    public boolean cash(String userId, double amount, String type, String withdrawAccount,
                        String tradePassword) throws Exception;

    /**
     * 获取Result提示信息
     * 
     * @return
     */
    public String getMessage();

    /**
     * Server status code from the last call. It is set together with the message, except after a
     * successful cash call, which leaves both unchanged.
     */
    public int getCode();

    default String getErrorMessage() { return getMessage(); }

    default int getErrorCode() { return getCode(); }
}
