package com.mellavio.p2p.service;

import com.mellavio.p2p.model.Banner;

import java.util.List;

/**
 * Banner服务层
 * 主要接口
 * 		获取banner数据
 */
public interface BannerService {
	/**
	 * 获取Banner
	 * @return 
	 * 			banner列表
	 * @throws Exception 
	 */
	List<Banner> getBanners(String url) throws Exception;
	
	/**
	 * 获取服务器返回的错误信息 
	 */
	String getMessage();
}
