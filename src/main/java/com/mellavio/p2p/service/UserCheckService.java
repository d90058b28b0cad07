package com.mellavio.p2p.service;

/**
 * 用户验证Service类
 *
 */
public interface UserCheckService {

	/**
	 * 验证用户信息
	 * 
	 * @param userName
	 *            用户姓名
	 * @param password
	 * @return
	 * @throws Exception
	 */
    public boolean checkUser(String userName,String password) throws Exception;

	/**
	 * Server message from the last failed check.
	 */
	public String getMessage();

    /**
     * Server status code from the last failed check.
     */
    public int getCode();

    default int getErrorCode() { return getCode(); }
}
