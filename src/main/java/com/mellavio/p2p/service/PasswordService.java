package com.mellavio.p2p.service;

/**
 * 密码Service类
 *
 */
public interface PasswordService {

	/**
	 * 获取重置密码验证码
	 * 
	 * @param phoneNumber
	 * @param smsType
	 * @return
	 * @throws Exception
	 */
	public int findPswdRequestCode(String phoneNumber, String smsType)
			throws Exception;

	/**
	 * 检查重置密码验证码
	 * 
	 * @param phoneNumber
	 * @param vrifyCode
	 * @return
	 * @throws Exception
	 */
	public int checkFindPswdCode(String phoneNumber, String vrifyCode)
			throws Exception;

	/**
	 * 重置密码
	 * 
	 * @param phoneNumber
	 * @param vrifyCode
	 * @param newPassword
	 * @return
	 * @throws Exception
	 */
	public int findPswd(String phoneNumber, String vrifyCode,
			String newPassword) throws Exception;

    /**
     * 修改密码
     * @param phoneNumber
     * @param vrifyCode
     * @param newPassword
     * @return
     * @throws Exception
     */
    public int  forgetpwd(String phoneNumber, String vrifyCode,
                          String newPassword) throws Exception;

	/**
	 * Server message from the last call. Read it after a method returns 0.
	 */
	public String getMessage();
	
	/**
	 * Server status code from the last call. Not every method sets it.
	 */
	public int getCode();

	default String getErrorMessage() { return getMessage(); }

	default int getErrorCode() { return getCode(); }

	default int sendVerifyCode(String phoneNumber, String smsType) throws Exception { return findPswdRequestCode(phoneNumber, smsType); }
}
