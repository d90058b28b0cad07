/*
 * Static HTTP helpers built on Apache HttpClient and HttpURLConnection: form POSTs and GETs that
 * return the trimmed reply body, optional reply caches, stream reading, file download into a
 * directory named by a hash of the URL, and a multipart upload. post and get throw an Exception
 * with the message send_error on a non-200 status or an empty body. postWithCache and getWithCache
 * store a reply only after such a call has returned. The two caches are static, created on the
 * first caching write, and shared by every caller. uploadFile reads the static uploadValue, so
 * that value must be set before the call.
 */
package com.mellavio.p2p.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Network util<br>
 * Input stream convert to string | read one line or more line<br>
 * Get/Post operation<br>
 * hash work <br>
 * download file<br>
 */
public class HttpUtil {
	private HttpUtil(){
	}
	public static String lastResponse;
	public static String lastError;
	
	/**
	 * Static and read only when the upload runs, so an upload sends whatever value was set last.
	 */
	public static String uploadValue;	 //上传文件时提交的C_A参数值
	
	
	/**
	 * Null until the first caching write in getWithCache; the lookup checks for null before using
	 * it.
	 */
	private static ResponseCache getCache = null;

	private static ResponseCache postCache = null;
	/**
	 * Both timeouts are in milliseconds and apply to every client that newHttpClient builds.
	 */
	private static final int CONNECTION_TIMEOUT = 10 * 1000;	 //http请求超时时间
	private static final int SOCKET_TIMEOUT = 10 * 1000;         //数据上传过程中socket最大空闲时间
	/**
	 * post, get and downloadToDir throw an Exception with this message; postWithCache also
	 * compares replies against it before caching.
	 */
	private static final String SEND_ERROR = "send_error";
	/**
	 * First-in, first-out store of reply strings: keys records the order of insertion, and values
	 * maps each key to its reply. A repeated key is appended to keys again, so it takes two slots,
	 * and evicting its older copy removes the value held under that key.
	 */
	private static class ResponseCache {

		private static final int MAX_SIZE = 10;// 10 urls at most

		private LinkedList keys;
		private Hashtable<String, String> values;

		public ResponseCache() {
			keys = new LinkedList();
			values = new Hashtable<String, String>();
		}

		public void put(String key, String value) {
			keys.add(key);
			// With ten keys held, the eleventh put makes the size 11, so the oldest key is polled
			// and its value dropped before the new value is stored.
			if (keys.size() > MAX_SIZE) {

				String oldKey = (String) keys.poll();
				values.remove(oldKey);
			}
			values.put(key, value);// save cache

		}
		
		/**
		 * Returns null on a miss, which the callers treat as not cached.
		 */
		public String get(String key){
			return values.get(key);
		}
	}

	/**
	 * Each request builds its own client with both timeouts, so no connection is shared between
	 * calls.
	 */
	public static HttpClient newHttpClient() {
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams,CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, SOCKET_TIMEOUT);
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		return httpClient;
	}

	

	/**
	 * post with cache
	 */
	public static String postWithCache(String url, List<NameValuePair> nvps, boolean useCache)
			throws Exception {

		// The key comes from List.toString, so the same pairs in another order make a different
		// key.
		String data = null;
		// The cache key is the URL together with the form parameters.
		String key = url + (nvps == null ? "" : nvps.toString());
		// On a hit the cached reply is returned with no request sent; when useCache is false both
		// the lookup and the store are skipped.
		if(postCache!=null && useCache){
			data = postCache.get(key);
			if(data!=null){
				return data;
			}
		}
		data = post(url, nvps);
		Log.i("Caller", "data = " + data);
		// Failures from post arrive as exceptions and never reach this store, so the check only
		// keeps out a reply body that is exactly send_error.
		if (useCache && !SEND_ERROR.equals(data)) {
			if(postCache == null){
				postCache = new ResponseCache();
			}
			postCache.put(key, data);
		}
		
		return data;
	}

	/**
	 * 以POST方式提交数据
	 * @param url 发送到的网址
	 * @param nvps 提交数据
	 */
	public static String post(String url, List<NameValuePair> nvps) throws Exception {

		HttpPost httpPost = new HttpPost(url);
		// A null list sends the POST with no body; pairs are form-encoded in UTF-8.
		if(nvps != null) httpPost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
		HttpClient client = newHttpClient();
		HttpResponse response = client.execute(httpPost);
		int sCode = response.getStatusLine().getStatusCode();
		// Any status but 200 throws before the body is read.
		if (sCode != HttpStatus.SC_OK) {
			throw new Exception(SEND_ERROR);
		}
		String data = EntityUtils.toString(response.getEntity());
		// isEmpty also treats a body of only whitespace, or the text null, as empty.
		if (StringUtils.isEmpty(data)) {
			throw new Exception(SEND_ERROR);
		}
		// Removes every \n and a leading byte-order mark; \r characters remain.
		data = StringUtils.trimNewlines(data);
		
		return data;
	}

	public static String getWithCache(String url, boolean useCache) throws Exception {
		String data = null;
		if(getCache!=null && useCache){
			data = getCache.get(url);
			if(data!=null){
				return data;
			}
		}
		data = get(url);
		// get throws rather than returning ERROR, so this only keeps a reply whose text is exactly
		// ERROR out of the cache.
		if (useCache && !"ERROR".equals(data)) {
			if(getCache == null){
				getCache = new ResponseCache();
			}
			getCache.put(url, data);
		}
		return data;
	}

	/**
	 * get method.
	 */
	public static String get(String url) throws Exception {
		HttpGet httpGet = new HttpGet(url);
		HttpClient client = newHttpClient();
		HttpResponse response = client.execute(httpGet);
		HttpEntity entity = response.getEntity();
		int sCode = response.getStatusLine().getStatusCode();
		if (sCode != HttpStatus.SC_OK) {
			throw new Exception(SEND_ERROR);
		}
		// readStream reads the content to its end and closes it.
		InputStream inputStream = entity.getContent();
		String result = readStream(inputStream);
		if(StringUtils.isEmpty(result)){
			throw new Exception(SEND_ERROR);
		}
		return StringUtils.trimNewlines(result);
	}

	/**
	 * input stream to string string.
	 * 
	 * @param inputStream
	 *            the input stream
	 * @return the string
	 * @throws Exception
	 *             the exception
	 */
	public static String readStream(InputStream inputStream)
			throws Exception {
		String result = null;
		result = readStreamWithCharset(inputStream, HTTP.UTF_8);
		return result;
	}

	/**
	 * Reads in 1 KB chunks into memory and decodes all the bytes at once, so a multibyte character
	 * split across two chunks still decodes whole.
	 */
	public static String readStreamWithCharset(InputStream inputStream, String charset) throws Exception{
		String result = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		for (int n; (n = inputStream.read(b)) != -1;) {
			bos.write(b, 0, n);
		}
		byte[] data = bos.toByteArray();
		bos.close();
		inputStream.close();
		result = new String(data, charset);
		return result;
	}
	
	//dir : the directory to write file
	public static String downloadToDir(String url, File dir) throws Exception{
		// The file name is the hash of the URL, so the same URL always maps to the same file
		// within a given directory.
		File tempFile = new File(dir, hash(url));

		// The directory is created before downloadToFile opens the file inside it.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// An existing file is reused; a failed download leaves none and throws.
		if (!tempFile.exists() && !downloadToFile(url, tempFile)) {
			throw new Exception(SEND_ERROR);
		}
		return tempFile.getPath();
	}
	
	//download operation
	public static boolean downloadToFile(String url, File file) {
		FileOutputStream fileoutput = null;
		InputStream temp = null;
		boolean done = false;
		try{
			URL imgurl = new URL(url);
			
			// Only the connect timeout is set; reads use the connection's default.
			HttpURLConnection inputconn = (HttpURLConnection)imgurl.openConnection();
			inputconn.setConnectTimeout(25 * 1000);
			inputconn.setRequestMethod("GET");				
			
			int responseCode = inputconn.getResponseCode();
			// A non-200 reply leaves done false and creates no file.
			if(responseCode == HttpURLConnection.HTTP_OK){
				fileoutput = new FileOutputStream(file);
				temp = inputconn.getInputStream();
				byte[] buffer = new byte[1024];
				int length = temp.read(buffer);
				while(length!=-1){
					fileoutput.write(buffer, 0, length);
					length = temp.read(buffer);
				}
				done = true;
			}
		}catch (Exception e){
		}finally{
			if(temp!=null) try {temp.close();} catch (Exception e) {}
			if(fileoutput!=null) try {fileoutput.close();} catch (Exception e) {}
		}
		
		// True only for a whole 200 reply; a file this call began and could not finish is removed.
		if (!done && fileoutput != null) {
			file.delete();
		}
		return done;
	}
	
	
	/**
	 * 对文本求散列值,用作下载文件名.
	 * 
	 * @param text
	 *            the source text
	 * @return after hash string
	 */
	public static String hash(String text) {
		// The result is used by downloadToDir as a file name.
		return HashUtil.hash(text);
	}
	
	//把inputStream一行一行地输出
	@Deprecated
	public static String readLines(InputStream is){
		// Decodes with the platform's default charset, unlike readStream's UTF-8, and ends every
		// line, the last one included, with \n.
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		try {
			String str = null;
			while((str = br.readLine()) != null) {
				sb.append(str + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	
	//服务端返回的结果
	public static String uploadFile(File file) throws Exception {

		//为请求创建一个Boundary
		String BOUNDARY = UUID.randomUUID().toString();
		// Every part starts with "--", the boundary and CRLF, and the body ends with "--", the
		// boundary, "--" and CRLF. With boundary b, for example, each part opens with --b and the
		// body ends with --b--.
		String PREFIX = "--", LINE_END = "\r\n";
		String CONTENT_TYPE = "multipart/form-data";
		String CHARSET = HTTP.UTF_8;
		//请求行 web服务器接受多部份表单数据的URL
		String RequestURL = "http://upload.example/m-i.php?A=C";
		String response = "";
		URL url = new URL(RequestURL);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setReadTimeout(5 * 1000);
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("connection", "keep-alive");
		conn.setRequestProperty("Charsert", CHARSET);
		
		// The boundary named here must match the one written between the parts below.
		conn.setRequestProperty("Content-Type", CONTENT_TYPE+ ";" + "boundary="+ BOUNDARY);
		
		StringBuilder sb = new StringBuilder();
		sb.append("Content-Disposition: form-data; name=\"C_A\"").append(LINE_END);
		sb.append("Content-Type: text/plain; charset=").append(CHARSET).append(LINE_END);
		sb.append("Content-Transfer-Encoding: 8bit").append(LINE_END);
		sb.append(LINE_END);
		
		// The part headers end in a blank line and the raw value follows; a null uploadValue is
		// written as the text null.
		String param = sb.toString()+uploadValue;	//参数属性+"\r\n"+参数值
		
		DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
		// getBytes with no charset encodes the headers and the C_A value in the platform's default
		// charset.
		dos.write((PREFIX + BOUNDARY + LINE_END).getBytes());
		dos.write(param.getBytes());				//参数对
		dos.write((LINE_END).getBytes());
		// With a null file the body holds only the C_A part, and the method returns error without
		// reading any reply.
		if(file!=null){
			StringBuilder sb1 = new StringBuilder();
			sb1.append("Content-Disposition: form-data; name=\"link_img\"; filename=\"" + file.getName() + "\""+ LINE_END);
			sb1.append("Content-Type: application/octet-stream; charset=").append(CHARSET).append(LINE_END);
			//请求头末尾的空行
			sb1.append(LINE_END);
			dos.write((PREFIX + BOUNDARY + LINE_END).getBytes());
			dos.write(sb1.toString().getBytes());		//写请求头
			//发送一个file
			InputStream is = new FileInputStream(file);
			byte[] bytes = new byte[1024];
			int len = 0;
			while ((len = is.read(bytes)) != -1) {
				dos.write(bytes, 0, len);
			}
			is.close();
			dos.write(LINE_END.getBytes());
			byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
			dos.write(end_data);
			dos.flush();
			
			// getResponseCode sends the request; only a 200 reply has its body read.
			int res = conn.getResponseCode();
			if (res == 200) {
				InputStream input = conn.getInputStream();
				response = readStream(input);
			}
			dos.close();
			conn.disconnect();
			// A non-200 status, or an empty or whitespace-only reply, becomes the string error.
			if(StringUtils.isEmpty(response)){
				response = "error";
			}else{
				response = StringUtils.trimNewlines(response);
			}
			return response;
		}
		return "error";
	}
}
