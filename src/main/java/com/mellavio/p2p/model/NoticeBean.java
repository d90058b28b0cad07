/*
 * Holds one home-page notice as an id plus title and content text; the id can be set but has no
 * getter here.
 */
package com.mellavio.p2p.model;

/**
 * 首页公告
 */
public class NoticeBean {

	private Double id;
	private String title;
	private String content;

	public void setId(Double id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
