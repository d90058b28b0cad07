package com.umeng.socialize.controller;

/**
 * Stand-in for the Umeng social SDK's UMServiceFactory: one share service per descriptor
 * (e.g. "com.umeng.share").
 */
public class UMServiceFactory {
	private static final java.util.Map<String, UMSocialService> services = new java.util.HashMap<String, UMSocialService>();

	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService s = services.get(descriptor);
		if (s == null) {
			s = new UMSocialService();
			services.put(descriptor, s);
		}
		return s;
	}
}
