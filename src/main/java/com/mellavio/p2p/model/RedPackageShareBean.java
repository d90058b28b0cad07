/*
 * Holds one shared red-packet entry: two int counters, an end date, and the title, text, link and
 * image link used for sharing. All are plain fields with getters and setters, plus a constructor
 * that fills every field at once.
 */
package com.mellavio.p2p.model;

public class RedPackageShareBean {
	/**
	 * Leaves both counters at 0 and every string null.
	 */
	public RedPackageShareBean() {
		super();
	}

	/**
	 * Parameters run in field order, the two ints first and then five strings. Because the ints
	 * share one type and the strings share another, swapping adjacent arguments compiles silently
	 * and stores values in the wrong fields.
	 */
	public RedPackageShareBean(int redPNumGain, int redPNum, String endDate,
			String shareTitle, String shareCenter, String share_url,
			String share_imgurl) {
		super();
		this.redPNumGain = redPNumGain;
		this.redPNum = redPNum;
		this.endDate = endDate;
		this.shareTitle = shareTitle;
		this.shareCenter = shareCenter;
		this.share_url = share_url;
		this.share_imgurl = share_imgurl;
	}

	private int redPNumGain;// 累计赠送金额
	private int redPNum; // 累计赠送次数
	private String endDate; // 截止时间
	private String shareTitle;// 分享标题
	private String shareCenter;// 分享内容
	private String share_url;// 分享地址
	private String share_imgurl;// 分享图片地址

	public int getRedPNumGain() {
		return redPNumGain;
	}

	public void setRedPNumGain(int redPNumGain) {
		this.redPNumGain = redPNumGain;
	}

	public int getRedPNum() {
		return redPNum;
	}

	public void setRedPNum(int redPNum) {
		this.redPNum = redPNum;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareCenter() {
		return shareCenter;
	}

	public void setShareCenter(String shareCenter) {
		this.shareCenter = shareCenter;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getShare_imgurl() {
		return share_imgurl;
	}

	public void setShare_imgurl(String share_imgurl) {
		this.share_imgurl = share_imgurl;
	}

}
