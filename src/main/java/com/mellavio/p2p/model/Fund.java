/*
 * Holds one key and value string pair as public fields.
 */
package com.mellavio.p2p.model;

public class Fund {
	public String key;
	public String value;
}
