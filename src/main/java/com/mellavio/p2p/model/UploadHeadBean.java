package com.mellavio.p2p.model;

/**
 * Public fields with no accessors; code may be null when it is absent.
 */
public class UploadHeadBean {

	public String service;

	public Integer code;

	public String headImg;
}
