package com.umeng.socialize.bean;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Umeng social SDK's SocializeConfig: the platforms the share panel offers, in order.
 */
public class SocializeConfig {
	private List<SHARE_MEDIA> platforms = Arrays.asList(SHARE_MEDIA.values());

	public void setPlatforms(SHARE_MEDIA... media) {
		platforms = Arrays.asList(media);
	}
}
