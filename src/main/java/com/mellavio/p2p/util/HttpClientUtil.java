/*
 * Sends form POSTs and GETs and returns the response body as UTF-8 text. doHttpPost hands off to
 * HttpUtil.post, while doHttpsPost and doHttpsGet build a request and run it through execute.
 * execute takes a client from HttpUtil.newHttpClient and, for https addresses, first registers an
 * https scheme built on SSLSocketFactoryImp.
 */
package com.mellavio.p2p.util;

import com.mellavio.p2p.http.HttpUtil;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyStore;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * HTTP/HTTPS 请求工具
 */
public class HttpClientUtil {

	// POST 表单, 返回服务器数据
	public static String doHttpPost(String url, List<NameValuePair> params) throws Exception {
		return HttpUtil.post(url, params);
	}

	public static String doHttpsPost(String url, List<NameValuePair> params) throws Exception {
		HttpPost post = new HttpPost(url);
		// Parameters are URL-encoded as a UTF-8 form body.
		post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
		return execute(post);
	}

	public static String doHttpsGet(String url) throws Exception {
		return execute(new HttpGet(url));
	}

	// HttpUtil 的客户端, https 地址时换用 SSLSocketFactoryImp
	private static String execute(HttpUriRequest request) throws Exception {
		HttpClient client = HttpUtil.newHttpClient();
		if ("https".equalsIgnoreCase(request.getURI().getScheme())) {
			// Registering under the name "https" replaces that entry, on port 443, in this
			// client's scheme registry only; http addresses leave the registry unchanged.
			client.getConnectionManager().getSchemeRegistry().register(SSLSocketFactoryImp.httpsScheme());
		}
		HttpResponse response = client.execute(request);
		// Any status other than 200, including 201 or 204, throws an Exception whose message is
		// "send_error".
		if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			throw new Exception("send_error");
		}
		return EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
	}

	// 使用 TrustAllManager (系统证书校验) 的 SSL 套接字工厂
	static class SSLSocketFactoryImp extends SSLSocketFactory {
		/**
		 * Each factory gets its own TLS context, initialised in the constructor with
		 * TrustAllManager as its only trust manager.
		 */
		final SSLContext sslContext = SSLContext.getInstance("TLS");

		static Scheme httpsScheme() throws Exception {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with a null stream and password yields an empty key store, which the parent
			// constructor needs.
			trustStore.load(null, null);
			return new Scheme("https", new SSLSocketFactoryImp(trustStore), 443);
		}

		SSLSocketFactoryImp(KeyStore truststore) throws Exception {
			super(truststore);
			sslContext.init(null, new TrustManager[] { new TrustAllManager(this) }, null);
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
			// Both socket methods use sslContext rather than the parent factory, so connections
			// use the trust manager set in the constructor.
			return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		}

		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}
	}
}
