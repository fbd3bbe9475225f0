/*
 * Sends form-encoded HTTP POST requests and query-string GET requests through Apache Commons
 * HttpClient, and returns the response body as bytes or as UTF-8 text. The String methods decode
 * what the byte methods return, and the overloads without a timeout use DEFAULT_TIMEOUT. Each byte
 * method builds a new client, sets its timeouts through initHttpClient, runs the request, reads
 * the body with processResponse and releases the connection in finally. Network errors are logged
 * and turned into a null result instead of being thrown.
 */
package com.jalmero.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.httpclient.util.EncodingUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HTTP GET/POST请求工具类
 * 
 */
public class MobileUtil {
	public static final Logger logger = LoggerFactory.getLogger(MobileUtil.class);
	
	
	/**
	 * Socket read timeout in milliseconds for the overloads without a timeout; the wait for a
	 * connection is set separately to 2000 ms in initHttpClient.
	 */
	private static final int DEFAULT_TIMEOUT = 10000;
	
	
	/**
	 * POST方式提交请求
	 * 
	 * @param url
	 *        地址
	 * @param params
	 *        参数
	 * @return
	 */
	public static String post(String url, Map<String, Object> params) {
		return post(url, params,DEFAULT_TIMEOUT);
	}
	
	
	/**
	 * POST方式提交请求
	 * @param url
	 * @param params
	 * @param timeout 超时时间
	 * @return
	 */
	public static String post(String url, Map<String, Object> params,int timeout){
		try {
			byte[] bytes = postReturnBytes(url, params,timeout);
			// Null means the request failed and was already logged, so it is returned instead of
			// being decoded.
			if (bytes == null) {
				return null;
			}
			return new String(bytes, "utf-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is supported on every Java platform, so this branch is not expected to run.
			logger.error("不支持的字符集!" + e);
			return null;
		}
	}
	
	public static byte[] postReturnBytes(String url,Map<String, Object> params){
		return postReturnBytes(url, params, DEFAULT_TIMEOUT);
	}

	/**
	 * POST方式提交请求
	 * 
	 * @param url
	 * @param params
	 * @param timeout
	 *        超时时间
	 * @return
	 */
	public static byte[] postReturnBytes(String url, Map<String, Object> params,int timeout) {
		// Each call builds its own client and method, so the timeouts set below affect only this
		// request.
		HttpClient httpClient = new HttpClient();
		//新建HttpPost请求对象
		PostMethod method = null;
		try {
			//初始化超时时间
			initHttpClient(httpClient,timeout);

			method = new PostMethod(url);
			method.addRequestHeader("Content-Type",
					"application/x-www-form-urlencoded;charset=UTF-8");
			//构建HttpPost请求参数,params不为空
			if (params != null && !params.isEmpty()) {
				List<NameValuePair> parames = new ArrayList<NameValuePair>();
				for (Map.Entry<String, Object> p : params.entrySet()) {
					parames.add(new NameValuePair(p.getKey(), p.getValue()
							.toString()));
				}
				if (!parames.isEmpty()) {
					//把请求参数放入请求对象
					method.setRequestBody(parames.toArray(new NameValuePair[parames
							.size()]));
				}
			}
			//执行请求
			httpClient.executeMethod(method);
			//处理返回结果
			return processResponse(method);
		} catch (IOException e) {
			// Errors from connecting, sending or reading the body all land here; they are logged
			// and the method falls through to return null.
			logger.error("网络出错，可能的原因是：您的网络不通!\n或者服务器停掉了!" + e);
		} finally {
			// Released only after processResponse has read the whole body, because the body stream
			// depends on this connection.
			if (method != null) {
				method.releaseConnection();
			}
		}
		return null;
	}

	/**
	 * 读取HttpClient返回的内容为字节数组
	 * 
	 * @param method
	 * @return
	 * @throws IOException
	 * @throws UnsupportedEncodingException
	 */
	private static byte[] processResponse(HttpMethod method)
			throws IOException, UnsupportedEncodingException {
		// The status is used only for logging: 200 and 206 count as success, while any other
		// status logs the body as UTF-8 text and still returns it, so callers get error pages as
		// ordinary results.
		int stausCode = method.getStatusLine().getStatusCode();
		InputStream is = method.getResponseBodyAsStream();
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		byte[] bs = new byte[1024 * 8];
		int len;
		// Copies the stream in 8 KB chunks until read returns -1.
		while ((len = is.read(bs)) != -1) {
			bao.write(bs, 0, len);
		}
		if (stausCode != 200 && stausCode != 206) {
			String msg = new String(bao.toByteArray(), "utf-8");
			logger.error(msg);
		}
		return bao.toByteArray();
	}

	/**
	 * 初始化httpclient
	 * 
	 * @param httpClient
	 * @param timeout
	 */
	private static void initHttpClient(HttpClient httpClient,int timeout) {
		// The wait for a connection from the connection manager is fixed at 2000 ms; only the
		// socket read timeout comes from the caller.
		HttpClientParams httpParams = httpClient.getParams();

		//连接管理器超时时间设置
		httpParams.setConnectionManagerTimeout(2000);
		//socket通讯超时时间设置
		httpParams.setSoTimeout(timeout);//socket通讯超时时间
	}

	public static String get(String url, Map<String, Object> params) {
		return get(url, params,DEFAULT_TIMEOUT);
	}
	
	/**
	 * Decodes like post: a null from getBytes is passed through, otherwise the bytes are read as
	 * UTF-8.
	 */
	public static String get(String url, Map<String, Object> params,int timeout) {
		try {
			byte[] bytes = getBytes(url, params,timeout);
			if (bytes == null) {
				return null;
			}
			return new String(bytes, "utf-8");
		} catch (UnsupportedEncodingException e) {
			logger.error("不支持的字符集!" + e);
			return null;
		}
	}

	public static byte[] getBytes(String url, Map<String, Object> params) {
		return getBytes(url, params,DEFAULT_TIMEOUT);
	}
	
	/**
	 * GET方式提交请求
	 * 
	 * @param url
	 * @param params
	 * @param timeout
	 * @return
	 */
	public static byte[] getBytes(String url, Map<String, Object> params,int timeout) {
		HttpClient httpClient = new HttpClient();
		GetMethod method = null;
		try {
			initHttpClient(httpClient,timeout);

			method = new GetMethod(url);

			// Parameters are form-url-encoded as UTF-8 and appended after any query string already
			// on the method, joined by &; for example url ?a=1 with params b="x y" gives
			// a=1&b=x+y. Null values fail as in postReturnBytes.
			if (params != null && !params.isEmpty()) {
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				for (Map.Entry<String, Object> p : params.entrySet()) {
					pairs.add(new NameValuePair(p.getKey(), p.getValue().toString()));
				}
				String query = EncodingUtil.formUrlEncode(
						pairs.toArray(new NameValuePair[pairs.size()]), "UTF-8");
				String existing = method.getQueryString();
				method.setQueryString(existing == null || existing.length() == 0 ? query
						: existing + "&" + query);
			}
			// Logs the final query string, including any appended parameters.
			logger.debug(method.getQueryString());
			httpClient.executeMethod(method);
			return processResponse(method);
		} catch (IOException e) {
			logger.error("网络出错，可能的原因是：您的网络不通!\n或者服务器停掉了!" + e);
		} finally {
			if (method != null) {
				method.releaseConnection();
			}
		}
		return null;
	}

	public static String get(String url) {
		return get(url, DEFAULT_TIMEOUT);
	}
	
	public static String get(String url,int timeout) {
		try {
			byte[] bytes = getBytes(url, timeout);
			if (bytes == null) {
				return null;
			}
			return new String(bytes, "utf-8");
		} catch (UnsupportedEncodingException e) {
			logger.error("不支持的字符集!" + e);
			return null;
		}
	}

	public static byte[] getBytes(String url) {
		return getBytes(url, DEFAULT_TIMEOUT);
	}

	/**
	 * GET方式提交请求
	 * 
	 * @param url
	 * @param timeout
	 * @return
	 */
	public static byte[] getBytes(String url,int timeout) {
		HttpClient httpClient = new HttpClient();
		GetMethod method = null;
		// UnsupportedEncodingException is a subclass of IOException, so its catch has to come
		// first; unlike the other methods, both handlers here log the full stack trace.
		try {
			initHttpClient(httpClient,timeout);

			method = new GetMethod(url);
			httpClient.executeMethod(method);
			return processResponse(method);
		} catch (UnsupportedEncodingException e) {
			logger.error("不支持的字符集!", e);
		} catch (IOException e) {
			logger.error("网络出错，可能的原因是：您的网络不通!\n或者服务器停掉了!", e);
		} finally {
			if (method != null) {
				method.releaseConnection();
			}
		}
		return null;
	}

}
