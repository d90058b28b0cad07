/*
 * Serializable type with no fields beyond its fixed serialization version id.
 */
package com.mellavio.p2p.model;

import java.io.Serializable;

/**
 * 借款/担保机构（服务端实体）
 */
public class Organization implements Serializable {

	private static final long serialVersionUID = 1L;
}
