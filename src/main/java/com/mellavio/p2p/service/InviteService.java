package com.mellavio.p2p.service;

import com.mellavio.p2p.model.FriendsInvestedRecord;
import com.mellavio.p2p.model.InviteRecord;
import com.mellavio.p2p.model.Reward;

import java.util.List;

/**
 * 邀请服务层
 * 主要功能
 * 		获取邀请码个人链接
 * 		获取邀请记录
 *		用户通过邀请获取佣金
 * 		使用短信邀请好友
 * 		获取服务器返回的错误信息
 *
 */
public interface InviteService {
	/**
	 * 获取邀请码个人链接
	 * 给邀请页面用
	 * @param key
	 * 				登录凭证
	 * @return {@link String}
	 * 				邀请码个人链接
	 * @throws Exception
	 * 				可能抛出DataUtil.getAction_getInviteUrl，JSONUtil.jsonToBean的异常
	 */
	String getInviteUrl(String key) throws Exception;
	
	/**
	 * 按页获取每页邀请记录
	 * @param key
	 * 				登录凭证
	 * @param pageNum
	 * 				页码
	 * @return {@link List<InviteRecord>}
	 * 				邀请记录列表
	 * @throws Exception
	 * 				可能抛出DataUtil.getAction_getInvite，JSONUtil.jsonToBean的异常
	 */
	List<InviteRecord> getInviteRecords(String key, int pageNum) throws Exception;

	/**
	 * 获取佣金明细
	 * @param key
	 * @param inviteId
	 * @throws Exception
	 */
	List<Reward> getRewards(String key, String inviteId) throws Exception;

	/**
	 * 获取好友购买详情
	 * @param key
	 * @param inviteId
	 * @param inviteType
	 * @throws Exception
     */
	public List<FriendsInvestedRecord> getFriendInvestedRecords(String key, String inviteId, String inviteType) throws Exception;

	/**
	 * 用户通过短信邀请好友
	 * @param key
	 * 				登录凭证
	 * @param mobile
	 * 				手机号
	 * @param content
	 * 				邀请的短信内容，需自己组装
	 * @return {@link boolean}
	 * 				发送短信结果，true为成功
	 * @throws Exception
	 * 				可能抛出DataUtil.getAction_inviteByMobile的异常
	 */
	boolean inviteByMobile(String key, String mobile, String content) throws Exception;
	
	/**
	 * Message from the last call; inviteByMobile sets it only on failure, so after success it
	 * keeps the previous call's message.
	 */
	String getMessage();

	/**
	 * Code from the last call, with the same rule as getMessage: inviteByMobile leaves it
	 * unchanged on success.
	 */
	int getCode();

	default String getErrorMessage() { return getMessage(); }

	default int getErrorCode() { return getCode(); }
}
