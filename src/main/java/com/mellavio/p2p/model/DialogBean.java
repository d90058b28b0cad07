/*
 * Pairs a message text with an integer code as public fields.
 */
package com.mellavio.p2p.model;

public class DialogBean {
	public String message;
	public int code;
}
