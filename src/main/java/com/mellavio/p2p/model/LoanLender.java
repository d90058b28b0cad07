/*
 * Serializable loan lender; clone is Object's field-by-field copy, narrowed to LoanLender.
 */
package com.mellavio.p2p.model;

import java.io.Serializable;

/**
 * 借款标的出借人（服务端实体）
 */
public class LoanLender implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	@Override
	public LoanLender clone() throws CloneNotSupportedException {
		return (LoanLender) super.clone();
	}
}
