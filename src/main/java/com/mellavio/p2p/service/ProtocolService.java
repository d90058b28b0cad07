/*
 * Contract for fetching protocol text by key, optionally with a second string, plus the last
 * call's message and code.
 */
package com.mellavio.p2p.service;

public interface ProtocolService {
	String getMessage();
	int getCode();

	public String getProtocol(String key) throws Exception;

	public String getProtocol(String key, String phone) throws Exception;

	default String getErrorMessage() { return getMessage(); }

	default int getErrorCode() { return getCode(); }
}
