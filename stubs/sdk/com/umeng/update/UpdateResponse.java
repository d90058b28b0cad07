package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's UpdateResponse: the new version's number, change log and APK
 * address.
 */
public class UpdateResponse {
	public String version;
	public String updateLog;
	public String path;
}
