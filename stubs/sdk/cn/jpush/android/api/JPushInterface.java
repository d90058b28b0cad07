package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush Android client SDK's JPushInterface (an outside push service; Maven Central's
 * io.github.jpush:jiguang-sdk is JPush's server-side REST client and has no cn.jpush.android classes).
 * It records whether push is stopped; no messages arrive through it.
 */
public class JPushInterface {
	private static boolean stopped;

	public static void resumePush(Context context) {
		stopped = false;
	}

	public static void stopPush(Context context) {
		stopped = true;
	}
}
