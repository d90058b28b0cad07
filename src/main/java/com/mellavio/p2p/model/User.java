/*
 * Serializable, cloneable entity with no fields of its own; clone returns the shallow copy from
 * Object.clone, typed as User.
 */
package com.mellavio.p2p.model;

import java.io.Serializable;

/**
 * 用户（服务端实体，借款人）
 */
public class User implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	@Override
	public User clone() throws CloneNotSupportedException {
		return (User) super.clone();
	}
}
