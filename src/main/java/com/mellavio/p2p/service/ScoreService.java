package com.mellavio.p2p.service;

import com.mellavio.p2p.model.Score;

import java.util.ArrayList;

/**
 * 积分服务层
 * 主要接口
 * 		获取积分列表
 *
 */
public interface ScoreService {
	/**
	 * 获取积分列表
	 * @param key
	 * 				登录凭证
	 * @param page
	 * 				 页码
	 * @param pageSize
	 * 				 每页大小
	 * @throws Exception 
	 */
	ArrayList<Score> getScores(String key, int page, int pageSize) throws Exception;
	
	/**
	 * 获取服务器返回的错误信息
	 */
	String getMessage();
}
