package com.mellavio.p2p.service;

import com.mellavio.p2p.model.Bank;
import com.mellavio.p2p.model.City;
import com.mellavio.p2p.model.UserCard;

import java.util.List;

/**
 * 用户银行卡Service类
 * 
 */
public interface UserCardService {

	/**
	 * 获取卡列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public List<UserCard> getCardList(String userId, boolean isFresh)
			throws Exception;

	/**
	 * Server message from the last call. Read it after a method returns null, false or 0.
	 */
	public String getMessage();

	/**
	 * Server status code from the last call. 1000 is what the implementations treat as success.
	 */
	public int getCode();

	/**
	 * 添加卡
	 * 
	 * @param realName
	 * @param cardNum
	 * @param bankId
	 * @param cityId
	 * @param branch
	 * @return
	 * @throws Exception
	 */
	public boolean addCard(String realName, String cardNum, String bankId,
			String cityId, String branch) throws Exception;

	/**
	 * 设置默认卡
	 * 
	 * @param cardId
	 * @param userId
	 * @return
	 * @throws Exception
	 */
	public int setDefaultCard(String cardId, String userId) throws Exception;

	/**
	 * 解绑卡
	 * 
	 * @param cardId
	 * @return
	 * @throws Exception
	 */
	public int unbindCard(String cardId) throws Exception;

	/**
	 * 获取银行列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public List<Bank> getBankList() throws Exception;

	/**
	 * 获取省份列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public List<String> getProvinceList() throws Exception;

	/**
	 * 获取省份下的城市列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public List<City> getCitiesByProvince(String province) throws Exception;

	default String getErrorMessage() { return getMessage(); }

	default int getErrorCode() { return getCode(); }
}
