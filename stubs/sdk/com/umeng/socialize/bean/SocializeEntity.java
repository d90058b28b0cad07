package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's SocializeEntity: the shared item a share result refers to.
 */
public class SocializeEntity {
	public final String content;

	public SocializeEntity(String content) {
		this.content = content;
	}
}
