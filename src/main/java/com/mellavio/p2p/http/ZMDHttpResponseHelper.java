/*
 * Adapts BaseRunnable's parse callback. The reply goes to onSucc and RESULT_SUCCESS is returned;
 * if onSucc throws an Exception, onError receives it and RESULT_FAILURE is returned. Errors are
 * not caught.
 */
package com.mellavio.p2p.http;

/**
 * BaseRunnable 的回调适配: 把返回数据交给 onSucc, 处理出错时调用 onError
 */
public abstract class ZMDHttpResponseHelper implements BaseRunnable.OnNetReturnsListener {

	public abstract void onSucc(String response);

	public abstract void onError(Throwable error);

	@Override
	public int parse(String reply) {
		try {
			onSucc(reply);
			return BaseRunnable.RESULT_SUCCESS;
		} catch (Exception e) {
			onError(e);
			return BaseRunnable.RESULT_FAILURE;
		}
	}
}
