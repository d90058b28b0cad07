/*
 * Banner whose content property is gotoUrl under another name: setContent writes it and getContent
 * reads it.
 */
package com.mellavio.p2p.model;

/**
 * 轮播图条目: 一条首页横幅, content 即横幅的跳转地址
 */
public class ADInfo extends Banner {

	public String getContent() {
		return getGotoUrl();
	}

	public void setContent(String content) {
		setGotoUrl(content);
	}
}
