package com.mellavio.p2p.common;

/**
 * ScopedStore 的作用域
 */
public enum Scope {
	/**
	 * The constants carry no data; each one's meaning comes from how ScopedStore uses it.
	 */
	APP, SESSION
}
