/*
 * FTP upload settings (host url, user name, password, remote path and port), set through setters
 * only.
 */
package com.mellavio.p2p.model;

/**
 * FTP 上传配置
 */
public class FtpUpload {

	private String url;
	private String userName;
	private String password;
	private String path;
	private int port;

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
