/*
 * Runs one HTTP POST off the calling thread and reports the outcome in two ways: to listeners set
 * by the caller, and as a status code sent to a shared MessageHandler that logs it. Callers set
 * the url, params, caching and listeners through the constructors and setters, then call execute2
 * or run. run posts through HttpUtil.postWithCache, passes the reply string to
 * OnNetReturnsListener.parse and maps its return value to a message code. The listener must be set
 * before running.
 */
package com.mellavio.p2p.http;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.NameValuePair;

/**
 * 网络请求的基类,在子线程中以POST方式加载或者提交数据,
 * {@linkplain BaseRunnable.OnNetReturnsListener#parse(String)}方法传入请求返回的字符串.
 * 需提交参数时请使用带参数的构造方法或{@linkplain #setParams(List)}<br>
 * 
 */
public class BaseRunnable implements Runnable {

	private static final String TAG = "BaseRunnable";

	/** 回调函数入口 */
	private OnNetReturnsListener listener;

	/** 异常回调函数 */
	private OnErrorListener errorListener;

	/**
	 * Sent when the POST throws; MessageHandler matches it by the literal value -99, so the two
	 * must stay in step.
	 */
	private static final int MSG_NETWORK_ERROR = -99;

	/**
	 * Sent when no OnNetReturnsListener is set; MessageHandler matches the literal -98.
	 */
	private static final int MSG_NULL_CALLBACK = -98;


	/**
	 * Serves both as the value parse returns and as the message code sent to the handler.
	 */
	public static final int RESULT_SUCCESS = 1;

	public static final int RESULT_FAILURE = 0;

	private boolean enabled = false;

	private String url;

	private List<NameValuePair> params;

	/**
	 * One handler shared by all instances; every run reports its status code here.
	 */
	private static Handler handler = new MessageHandler();
	
	private boolean useCache = false;

	/**
	 * 默认构造函数
	 */
	public BaseRunnable() {
		init(false, "", null);
	}
	
	public BaseRunnable(boolean enabled) {
		init(enabled, "", null);
	}

	public BaseRunnable(String url) {
		init(false, url, null);
	}

	public BaseRunnable(boolean enabled, String url) {
		init(enabled, url, null);
	}

	public BaseRunnable(boolean enabled, String url, List<NameValuePair> params) {
		init(enabled, url, params);
	}

	/**
	 * 构造一个对象，用以执行POST请求
	 * @param url 访问的网址
	 * @param params 提交的数据
	 */
	public BaseRunnable(String url, List<NameValuePair> params) {
		// Unlike the other constructors, this one sets enabled to true.
		init(true, url, params);
	}

	private void init(boolean enabled, String url, List<NameValuePair> params){
		this.enabled = enabled;
		this.url = url;
		this.params = params;
	}

	/**
	 * 设置网络可用标志
	 */
	public void setEnabled(boolean enable) {
		enabled = enable;
	}

	/**
	 * 设置要访问的网址
	 */
	public void setUrl(String url) {
		this.url = url;
	}


	/**
	 * 设置POST请求索要提交的数据
	 */
	public void setParams(List<NameValuePair> params) {
		this.params = params;
	}
	
	public void setUseCache(boolean useCache){
		this.useCache = useCache;
	}

	/**
	 * 在新线程中执行该任务，类似于AsyncTask
	 */
	public void execute2() {
		// Makes a new cached pool on each call and hands this task to it; the cast holds because
		// newCachedThreadPool builds a ThreadPoolExecutor.
		Executor exec = Executors.newCachedThreadPool();
		((ThreadPoolExecutor) exec).execute(this);
	}

	@Override
	public void run() {
		String result = null;
		try {
			// Writes the field itself, so later runs also see the empty list; an empty list gives
			// a cache key of url plus "[]".
			if(params == null) {
				params = new ArrayList<NameValuePair>();
			}
			// Any exception, including the send_error thrown by HttpUtil.post on a non-200 status
			// or an empty body, lands in the catch below.
			result = HttpUtil.postWithCache(url, params, useCache);
		} catch (Exception e) {
			// The error listener runs on this worker thread, before the network-error message is
			// queued.
			if (errorListener != null) {
				errorListener.onError();
			}
			handler.sendEmptyMessage(MSG_NETWORK_ERROR);
			return;
		}

		if (listener != null) {
			// The reply may come from the cache. Any return value other than RESULT_SUCCESS counts
			// as failure: a return of 2, for example, sends RESULT_FAILURE.
			if (listener.parse(result) == RESULT_SUCCESS) {
				handler.sendEmptyMessage(RESULT_SUCCESS);
			} else {
				handler.sendEmptyMessage(RESULT_FAILURE);
			}
		} else {
			// The message is queued before the throw, so the handler still logs the missing
			// callback; the NullPointerException then ends run on the thread that runs it.
			handler.sendEmptyMessage(MSG_NULL_CALLBACK);
			throw new NullPointerException(
					"you must implement OnNetReturnsListener before in BaseRunnable to do start() method ");
		}
	}


	/**
	 * 设置异常监听器,在网络I/O异常发生后回掉的函数
	 */
	public void setErrorListener(OnErrorListener errorListener) {
		this.errorListener = errorListener;
	}



	/**
	 * 设置解析网络后的回调监听
	 */
	public void setListener(OnNetReturnsListener listener) {
		this.listener = listener;
	}

	//网络请求回调函数接口，子类要实现该方法
	public interface OnNetReturnsListener {
		/**
		 * Parse the server' reply string
		 * @param reply Server's return information String
		 * @return {@link BaseRunnable#RESULT_FAILURE}: indicates some bad error happened, <br>
		 * 		   {@link BaseRunnable#RESULT_SUCCESS}: indicates server return success.
		 */
		public int parse(String reply);
	}

	//网络请求中异常回调函数接口，子类可以实现该方法以指定异常的处理方法
	public interface OnErrorListener {
		public void onError();
	}
}
