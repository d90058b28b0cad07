/*
 * Points record that can only be written here: id, a boxed count that may be null, a time string
 * and a description.
 */
package com.mellavio.p2p.model;

/**
 * 积分记录
 */
public class Score {

	private String id;
	private Integer number;
	private String getTime;
	private String content;

	public void setId(String id) {
		this.id = id;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	public void setGetTime(String getTime) {
		this.getTime = getTime;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
