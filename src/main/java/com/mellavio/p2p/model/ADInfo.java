package com.mellavio.p2p.model;

/**
 * 轮播图条目
 */
public class ADInfo {

	private String id;
	private String url;
	private String content;
	private String shareTitle;
	private String shareCenter;
	private String shareUrl;
	private String shareImgurl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareImgurl() {
		return shareImgurl;
	}

	public void setShareImgurl(String shareImgurl) {
		this.shareImgurl = shareImgurl;
	}
}
