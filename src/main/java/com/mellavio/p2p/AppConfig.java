package com.mellavio.p2p;

/**
 * 应用的配置类
 * 
 */
public final class AppConfig {

	/**
	 * 此应用是否调试模式运行
	 */
	public static final boolean DEBUG = true;

}
