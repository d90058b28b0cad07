/*
 * Holds the two strings of one two-column detail row; they are set only through the constructor
 * and then only read.
 */
package com.mellavio.p2p.model;

/**
 * 配资详情行（左右两列）
 */
public class PEIZIInfo {

	private String leftInfo;
	private String rightInfo;

	public PEIZIInfo(String leftInfo, String rightInfo) {
		this.leftInfo = leftInfo;
		this.rightInfo = rightInfo;
	}

	public String getLeftInfo() {
		return leftInfo;
	}

	public String getRightInfo() {
		return rightInfo;
	}
}
