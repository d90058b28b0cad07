package com.mellavio.p2p.jni;

import android.content.Context;

/**
 * android内部访问so库接口类
 * 
 */
public class NativeJni {
	
	/**
	 * 获取返回数据
	 * @param context 上下文
	 */
	public static native boolean nativeGetResult(Context context);

}
