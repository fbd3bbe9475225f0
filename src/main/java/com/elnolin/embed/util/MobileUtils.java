/*
 * Static helpers for an Android app: checking connectivity and running services, finding a local
 * IPv4 address, loading a bitmap or a file into memory, and mostly sending HTTP GET and POST
 * requests with Apache HttpClient. The HttpClient helpers build a new DefaultHttpClient per call,
 * configure it through initHttpClient, build the request from their maps or file, and execute it.
 * Most then pass the response to processResponse, which returns the body bytes for status 200 or
 * 206 and throws otherwise. String variants decode those bytes as UTF-8, and overloads without a
 * timeout pass DEFAULT_TIMEOUT. Failures become BizException, usually with a string resource
 * looked up through the given Application; no state is kept between calls.
 */
package com.elnolin.embed.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elnolin.R;
import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.exception.ServiceException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.util.InetAddressUtils;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class MobileUtils {

	// 超时设置
	public final static int TIMEOUT = 5000;
	/**
	 * Socket read timeout in milliseconds used by every request overload that has no timeout
	 * parameter and delegates to the one that does; the connect timeout is fixed separately in
	 * initHttpClient.
	 */
	private static final int DEFAULT_TIMEOUT = 10000;

	/**
	 * 判断网络是否可用
	 * 
	 * @param mApplication
	 *            上下文
	 * @return true 可用/false 不可用
	 */
	@SuppressWarnings("deprecation")
	public static boolean isNetworkActive(Context mApplication)
    {
        ConnectivityManager manager = (ConnectivityManager)mApplication.getSystemService(
                Context.CONNECTIVITY_SERVICE
        );
        if (manager != null)
        {
            // Gives true as soon as any network the system lists is in the CONNECTED state; a
            // missing manager, a null list or no connected entry all give false.
            NetworkInfo[] info = manager.getAllNetworkInfo();
            if (info != null)
            {
                for (int i = 0; i < info.length; i++)
                {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

	/**
	 * 判断某个后台服务是否正在运行
	 * 
	 * @param mcontext
	 * @param cls
	 *            服务的类
	 * @return true 正在运行/false 没有运行
	 */
	@SuppressWarnings("deprecation")
	public static boolean isActiveRunning(Context mcontext, Class cls) {
		ActivityManager manager = (ActivityManager) mcontext
				.getSystemService(Context.ACTIVITY_SERVICE);
		// At most 30 running services are requested, so the search covers only those; a matching
		// service outside that list reports false.
		ArrayList<RunningServiceInfo> info = (ArrayList<RunningServiceInfo>) manager
				.getRunningServices(30);
		// The match is on the fully qualified class name exactly as cls.getName() returns it.
		String className = cls.getName();
		for (RunningServiceInfo runningServiceInfo : info) {
			if (runningServiceInfo.service.getClassName().toString()
					.equals(className)) {
				return true;
			}
		}
		return false;
	}

	public static String getLocalIpAddress() {
		try {
			// Walks every interface and every address in enumeration order and returns the first
			// one that passes the test below; if none passes, or enumeration throws
			// SocketException, the result is null.
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					// Loopback addresses and anything whose textual form is not IPv4, such as IPv6
					// addresses, are skipped.
					if (!inetAddress.isLoopbackAddress()
							&& InetAddressUtils
									.isIPv4Address(inetAddress.getHostAddress())) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
		}
		return null;
	}

	public static Bitmap getBitmap(String urlString) {
		Bitmap bitmap = null;
		try {
			// Downloads with HttpURLConnection rather than HttpClient and decodes the stream into
			// a Bitmap; an IOException is printed and gives null, and a stream BitmapFactory
			// cannot decode also leaves null.
			URL myFileUrl = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 发起post请求，用以上传多媒体文件
	 * @param url
	 * @param file
	 * @param mApplication
	 * @return
	 */
	public static String postFile(String url, File file, Application mApplication) {
		return postFile(url,file,DEFAULT_TIMEOUT,mApplication);
	}

	/**
	 * 发起post请求，用以上传多媒体文件
	 * @param url
	 * @param file
	 * @param timeout
	 * @param mApplication
	 * @return
	 */
	public static String postFile(String url, File file,
								  int timeout, Application mApplication) {
		try {
			byte[] bytes = postFileReturnBytes(url, file, timeout,mApplication);
			// postFileReturnBytes gives null when file is null or cannot be opened, and that null
			// is passed on instead of being decoded.
			return bytes == null ? null : new String(bytes,
					"utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new BizException(mApplication.getString(R.string.mobilecore_notsupport_encodeing), e);
		}
	}

	public static byte[] postFileReturnBytes(String url, File file,
			Application mApplication) {
		return postFileReturnBytes(url,file,DEFAULT_TIMEOUT,mApplication);
	}
	
	public static byte[] postFileReturnBytes(String url, File file,
			int timeout, Application mApplication) {

		HttpClient httpClient = null;
		HttpResponse response = null;
		// With a null file no request is made and the method returns null.
		if (file != null) {
			FileBody body = null;
			try {
				httpClient = new DefaultHttpClient();
				initHttpClient(httpClient,timeout);
				body = new FileBody(file);
				MultipartEntity reqEntity = new MultipartEntity();
				// The file is sent as the only multipart part, named file.
				FormBodyPart bodyPart = new FormBodyPart("file", body);
				reqEntity.addPart(bodyPart);
				String md5String = "";
				try {
					// The file is opened a second time here just to compute the digest; if it
					// cannot be opened the method returns null without sending anything, and the
					// finally block still runs.
					FileInputStream fis = new FileInputStream(file);
					md5String = MD5.encode(fis, mApplication);
				} catch (FileNotFoundException e) {
					return null;
				}
				url = String.format("%s&md5=%s",url, md5String);
				HttpPost httpPost = new HttpPost(url);
				httpPost.setEntity(reqEntity);
				response = httpClient.execute(httpPost);
				return processResponse(response);
			} catch (IOException e) {
				throw new BizException(mApplication.getString(R.string.mobilecore_network_wrong), e);
			} finally {
				// Closing the FileBody's stream is best effort; any exception is swallowed so it
				// cannot replace the result or the BizException already being thrown.
				if (body != null){
					try{
						body.getInputStream().close();
					}catch(Exception e){
						
					}
				}
				IOUtils.close(httpClient);
			}
		}
		return null;
	}

	/**
	 * post 请求
	 * 
	 * @param url
	 * @param params
	 * @param mApplication
	 * @return
	 */
	public static String post(String url, Map<String, Object> params,
                              Application mApplication) {
		return post(url,params,DEFAULT_TIMEOUT,mApplication);
	}

	/**
	 * post 请求
	 * 
	 * @param url
	 * @param params
	 * @param timeout   请求等待时间  单位毫秒（1000 = 1秒钟）
	 * @param mApplication
	 * @return
	 */
	public static String post(String url, Map<String, Object> params,
                              int timeout, Application mApplication) {

		try {
			// postReturnBytes either returns the body bytes or throws, so the result is decoded
			// without a null check.
			return new String(postReturnBytes(url, params, timeout,mApplication),
					"utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new BizException(mApplication.getString(R.string.mobilecore_notsupport_encodeing), e);
		}
	}

	public static byte[] postReturnBytes(String url,
			Map<String, Object> params, Application mApplication) {
		return postReturnBytes(url,params,DEFAULT_TIMEOUT,mApplication);
	}
	
	public static byte[] postReturnBytes(String url,
			Map<String, Object> params, int timeout, Application mApplication) {

		HttpClient httpClient = null;
		try {
			httpClient = new DefaultHttpClient();
			HttpResponse response = null;
			initHttpClient(httpClient,timeout);

			HttpPost httpPost = new HttpPost(url);
			// Null or empty params send a POST with no body at all.
			if (params != null && !params.isEmpty()) {
				if (httpPost.getParams() != null) {
					List<NameValuePair> list = new ArrayList<NameValuePair>();
					Iterator<Entry<String, Object>> it = params.entrySet()
							.iterator();
					while (it.hasNext()) {
						Entry<String, Object> item = it.next();
						// Entries become a UTF-8 url-encoded form; a null value is sent as an
						// empty string, so {a=1, b=null} yields a=1&b=.
						if (item.getValue() == null) {
							list.add(new BasicNameValuePair(item.getKey(), ""));
						} else {
							list.add(new BasicNameValuePair(item.getKey(), item.getValue().toString()));
						}
					}
					UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
							list, HTTP.UTF_8);
					httpPost.setEntity(entity);
				} else {
					// When the request reports no parameter object, an empty BasicHttpParams is
					// attached and the map is not sent.
					HttpParams httpParams = new BasicHttpParams();
					httpPost.setParams(httpParams);
				}
			}
			response = httpClient.execute(httpPost);
			return processResponse(response);

		} catch (IOException e) {
			throw new BizException(mApplication.getString(R.string.mobilecore_network_wrong), e);
		} finally {
			IOUtils.close(httpClient);
		}
	}

	private static byte[] processResponse(HttpResponse response)
			throws IOException, UnsupportedEncodingException {
		// The whole body is buffered before the status is checked so that a failing response's
		// text can become the exception message.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		response.getEntity().writeTo(bos);
		int httpStatus = response.getStatusLine().getStatusCode();
		// Only 200 and 206 count as success; any other status, 404 for example, throws
		// BizException whose message is the body decoded as UTF-8. BizException is unchecked,
		// since no throws clause names it, so it passes through the callers' IOException handlers
		// unchanged.
		if (httpStatus == 200 || httpStatus == 206) {
		}else{
			throw new BizException(new String(bos.toByteArray(),
					"utf-8"));
		}
		if (httpStatus == 500) {
			throw new ServiceException(new String(bos.toByteArray(), "utf-8"));
		} 
		else {
			return bos.toByteArray();
		}
	}

	private static void initHttpClient(HttpClient httpClient, int timeout) {
		HttpParams httpParameters = httpClient.getParams();
		// The connect timeout is fixed at 2000 ms whatever the caller passes; timeout only bounds
		// waiting for data on the socket, so get(url, app) waits up to 2 s to connect and 10 s
		// between reads.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 2000);
		HttpConnectionParams.setSoTimeout(httpParameters, timeout);
		httpParameters.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
				HttpVersion.HTTP_1_1);
	}

	private static String appendQuery(String url, Map<String, Object> params) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (Entry<String, Object> item : params.entrySet()) {
			Object value = item.getValue();
			list.add(new BasicNameValuePair(item.getKey(), value == null ? "" : value.toString()));
		}
		return url + (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(list, HTTP.UTF_8);
	}

	/**
	 * get 请求
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public static String get(String url, Map<String, Object> params, Application mApplication) {
		return get(url,params,DEFAULT_TIMEOUT,mApplication);
	}

	/**
	 * get 请求
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public static String get(String url, Map<String, Object> params, int timeout, Application mApplication) {
		try {
			return new String(getBytes(url,params,timeout,mApplication), "utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new BizException(mApplication.getString(R.string.mobilecore_notsupport_encodeing), e);
		}
	}

	public static byte[] getBytes(String url, Map<String, Object> params, Application mApplication) {
		return getBytes(url,params,DEFAULT_TIMEOUT,mApplication);
	}
	
	public static byte[] getBytes(String url, Map<String, Object> params, int timeout, Application mApplication) {
		HttpGet httpGet;
		HttpClient httpClient = null;
		try {
			httpClient = new DefaultHttpClient();
			initHttpClient(httpClient,timeout);
			httpGet = new HttpGet(url);
			// With parameters the request URI is replaced by the url plus the encoded query;
			// URI.create throws IllegalArgumentException for a malformed result, which is not an
			// IOException and is not caught here.
			if (params != null && !params.isEmpty()) {
				if (httpGet.getParams() != null) {
					httpGet.setURI(URI.create(appendQuery(url, params)));
				} else {
					HttpParams httpParams = new BasicHttpParams();
					httpGet.setParams(httpParams);
				}
			}
			HttpResponse response = httpClient.execute(httpGet);
			return processResponse(response);

		} catch (IOException e) {
			throw new BizException(mApplication.getString(R.string.mobilecore_network_wrong), e);
		} finally {
			IOUtils.close(httpClient);
		}
	}

	/**
	 * get 请求
	 * 
	 * @param url
	 * @return
	 */
	public static String get(String url, Application mApplication) {
		return get(url,DEFAULT_TIMEOUT,mApplication);
	}

	/**
	 * get 请求
	 * 
	 * @param url
	 * @param timeout
	 * @return
	 */
	public static String get(String url, int timeout, Application mApplication) {
		try {
			return new String(getBytes(url,timeout,mApplication), "utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new BizException(mApplication.getString(R.string.mobilecore_notsupport_encodeing), e);
		}
	}

	public static byte[] getBytes(String url, Application mApplication) {
		return getBytes(url,DEFAULT_TIMEOUT,mApplication);
	}

	public static byte[] getBytes(String url, int timeout, Application mApplication) {
		HttpGet post;
		HttpClient httpClient = null;
		try {
			httpClient = new DefaultHttpClient();
			initHttpClient(httpClient,timeout);
			// The url is sent as given, with no query building.
			post = new HttpGet(url);
			HttpResponse response = httpClient.execute(post);
			return processResponse(response);
		} catch (UnsupportedEncodingException e) {
			throw new BizException(mApplication.getString(R.string.mobilecore_notsupport_encodeing), e);
		} catch (IOException e) {
			throw new BizException(mApplication.getString(R.string.mobilecore_network_wrong), e);
		} finally {
			IOUtils.close(httpClient);
		}
	}

	public static void getToFile(String url, Map<String, Object> params,
								 File file, Application mApplication) {
		getToFile(url,params,file,DEFAULT_TIMEOUT,mApplication);
	}
	
	public static void getToFile(String url, Map<String, Object> params,
			File file, int timeout,Application mApplication) {
		HttpGet post;
		FileOutputStream fos = null;
		HttpClient httpClient = null;
		try {
			httpClient = new DefaultHttpClient();
			initHttpClient(httpClient,timeout);
			post = new HttpGet(url);
			if (params != null && !params.isEmpty()) {
				// Shares appendQuery with getBytes, so null values and separators are handled the
				// same way.
				post.setURI(URI.create(appendQuery(url, params)));
			}
			HttpResponse response = httpClient.execute(post);
			int httpStatus = response.getStatusLine().getStatusCode();
			// The status is checked before the file is opened, so a failed request neither creates
			// nor truncates the target file; the response body becomes the BizException message.
			if (httpStatus != 200 && httpStatus != 206) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				response.getEntity().writeTo(bos);
				throw new BizException(new String(bos.toByteArray(),
						"utf-8"));
			}
			// The entity is streamed straight into the file instead of buffered in memory; fos is
			// closed in the finally block on every path.
			fos = new FileOutputStream(file);
			response.getEntity().writeTo(fos);
			fos.flush();
		} catch (UnsupportedEncodingException e) {
			throw new BizException(mApplication.getString(R.string.mobilecore_notsupport_encodeing), e);
		} catch (IOException e) {
			throw new BizException(mApplication.getString(R.string.mobilecore_network_wrong), e);
		} finally {
			IOUtils.close(fos);
			IOUtils.close(httpClient);
		}
	}

	public static String postByCard(String url, Map<String, Object> params,
                                    Application mApplication) {
		// Starts the retrying post at attempt 0 with the default timeout.
		return innerPostByCard(url, params, DEFAULT_TIMEOUT, mApplication);
	}
	

	private static String innerPostByCard(String url,
			Map<String, Object> params, int timeout, Application mApplication) {
		try {
			return new String(postByCardReturnBytes(url, params, timeout,
					mApplication, 0), "utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new BizException(mApplication.getString(R.string.mobilecore_notsupport_encodeing), e);
		}
	}

	private static byte[] postByCardReturnBytes(String url,
			Map<String, Object> params, int timeout,
			Application mApplication, int reTryTime) {
		Long time1 = System.currentTimeMillis();
		// reTryTime counts attempts that have already failed; the catch below throws once it
		// exceeds 1, so a call starting at 0 makes at most three attempts (0, 1, 2), and this null
		// return is reached only for a start value above 2.
		if (reTryTime > 2) {
			return null;
		}

		HttpClient httpClient = null;
		try {
			httpClient = new DefaultHttpClient();
			HttpResponse response = null;
			initHttpClient(httpClient,timeout);

			HttpPost httpPost = new HttpPost(url);
			// Body building matches postReturnBytes: a UTF-8 url-encoded form with null values
			// sent as empty strings.
			if (params != null && !params.isEmpty()) {
				if (httpPost.getParams() != null) {
					List<NameValuePair> list = new ArrayList<NameValuePair>();
					Iterator<Entry<String, Object>> it = params.entrySet()
							.iterator();
					while (it.hasNext()) {
						Entry<String, Object> item = it.next();
						if (item.getValue() == null) {
							list.add(new BasicNameValuePair(item.getKey(), ""));
						} else {
							list.add(new BasicNameValuePair(item.getKey(), item.getValue().toString()));
						}
					}
					UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
							list, HTTP.UTF_8);
					httpPost.setEntity(entity);
				} else {
					HttpParams httpParams = new BasicHttpParams();
					httpPost.setParams(httpParams);
				}
			}
			response = httpClient.execute(httpPost);
			return processResponse(response);

		} catch (IOException e) {
			// 网络出错时重试，超过次数后抛出异常
			if (reTryTime > 1) {
				throw new BizException(mApplication.getString(R.string.mobilecore_network_wrong), e);
			} else {
				// Each retry recurses with the same arguments and a fresh client; the failed
				// attempt's client is closed by its own finally only after this recursive call
				// returns.
				return postByCardReturnBytes(url, params, timeout,
						mApplication, reTryTime + 1);
			}
		} finally {
			IOUtils.close(httpClient);
		}
	}

	/**
	 * 发起post请求
	 * 
	 * @param url
	 * @param getParams
	 *            get参数
	 * @param postParams
	 *            post参数
	 * @return
	 */
	public static String postWithSign(String url,
			Map<String, String> getParams, Map<String, String> postParams, Application mApplication) {
		return postWithSign(url, getParams, postParams, DEFAULT_TIMEOUT, mApplication);
	}

	public static byte[] postReturnBytesWithSign(String url,
			Map<String, String> getParams, Map<String, String> postParams,
			int timeout, Application mApplication) {
		HttpClient httpClient = null;
		try {
			httpClient = new DefaultHttpClient();
			HttpResponse response = null;
			initHttpClient(httpClient,timeout);

			StringBuilder urlBuilder = new StringBuilder(url);
			if (getParams != null && !getParams.isEmpty()) {
				Iterator<Entry<String, String>> it = getParams.entrySet()
						.iterator();
				while (it.hasNext()) {
					Entry<String, String> item = it.next();
					String key = item.getKey();
					String value = item.getValue();
					if (urlBuilder.toString().contains("?"))
						urlBuilder.append("&").append(key).append("=")
								.append(value);
					else
						urlBuilder.append("?").append(key).append("=")
								.append(value);
				}
			}
			HttpPost httpPost = new HttpPost(urlBuilder.toString());
			// The gzip Content-Encoding header is set before the body is built, whether or not
			// postParams later supply one.
			httpPost.setHeader("Content-Encoding", "gzip");
			if (postParams != null && !postParams.isEmpty()) {
				if (httpPost.getParams() != null) {
					List<NameValuePair> list = new ArrayList<NameValuePair>();
					Iterator<Entry<String, String>> it = postParams
							.entrySet().iterator();
					while (it.hasNext()) {
						Entry<String, String> item = it
								.next();
						if (item.getValue() == null) {
							list.add(new BasicNameValuePair(item.getKey(), ""));
						} else {
							list.add(new BasicNameValuePair(item.getKey(), item.getValue().toString()));
						}
					}
					UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
							list, HTTP.UTF_8);

					// gzip压缩
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					GZIPOutputStream gzip = new GZIPOutputStream(
							baos);
					// The url-encoded form is written through the gzip stream and finish() writes
					// the trailer, so the byte array holds the complete compressed form; that
					// array becomes the request body.
					entity.writeTo(gzip);
					gzip.finish();
					ByteArrayEntity encoder = new ByteArrayEntity(
							baos.toByteArray());
					httpPost.setEntity(encoder);
				} else {
					HttpParams httpParams = new BasicHttpParams();
					httpPost.setParams(httpParams);
				}
			}
			response = httpClient.execute(httpPost);
			return processResponse(response);

		} catch (IOException e) {
			throw new BizException(mApplication.getString(R.string.mobilecore_network_wrong), e);
		} finally {
			IOUtils.close(httpClient);
		}
	}

	/**
	 * 发起post请求
	 * 
	 * @param url
	 * @param getParams
	 *            get参数
	 * @param postParams
	 *            post参数
	 * @param timeout
	 * @param mApplication
	 * @return
	 */
	public static String postWithSign(String url,
			Map<String, String> getParams, Map<String, String> postParams,
			int timeout, Application mApplication) {

		try {

			// postReturnBytesWithSign returns bytes or throws, so they are decoded directly.
			return new String(postReturnBytesWithSign(url, getParams,
					postParams, timeout, mApplication), "utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new BizException(mApplication.getString(R.string.mobilecore_notsupport_encodeing), e);
		}
	}
	
	/**
	 * File文件转换成byte[]字节数组
	 * @param file
	 * @return byte[]数组
	 */
    public static byte[] File2byte(File file) { 
            // Reads the whole file into memory in 1024-byte chunks; a missing or unreadable file
            // is printed and gives null.
            byte[] buffer = null; 
             try 
    { 
             FileInputStream fis = new FileInputStream(file);
             ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
             byte[] b = new byte[1024]; 
             int n; 
             try {
             while ((n = fis.read(b)) != -1) { 
                        bos.write(b, 0, n); 
             } 
             } finally {
             // The inner finally closes the input even when a read throws, before the outer catch
             // handles the error.
             fis.close(); 
             }
             bos.close(); 
             buffer = bos.toByteArray(); 
             } 
              catch (FileNotFoundException e) {
					e.printStackTrace();
				} 
              catch (IOException e) {
					e.printStackTrace();
				}
     return buffer; 
     } 

	/**
	 * 发起post请求
	 * 
	 * @param url
	 * @param postParams
	 *            post参数
	 * @param file
	 * @return
	 */
	public static String postFile(String url, Map<String, Object> postParams,
                                  File file, Application mApplication) {
		return postFile(url,postParams,file,DEFAULT_TIMEOUT,mApplication);
	}

	/**
	 * 发起post请求
	 * 
	 * @param url
	 * @param getParams
	 *            get参数
	 * @param postParams
	 *            post参数
	 * @param file
	 * @param mApplication
	 * @return
	 */
	public static String postFileWithSign(String url,
			Map<String, String> getParams, Map<String, String> postParams,
			File file, Application mApplication) {
		return postFileWithSign(url,getParams,postParams,file,DEFAULT_TIMEOUT,mApplication);
	}
	
	/**
	 * 发起post请求
	 * 
	 * @param url
	 * @param postParams
	 *            post参数
	 * @param file
	 * @param timeout
	 * @return
	 */
	public static String postFile(String url, Map<String, Object> postParams,
			File file, int timeout, Application mApplication) {

		try {

			// The bytes come from the params overload of postFileReturnBytes, which always sends a
			// request, so this decode gets no null from a missing file.
			return new String(postFileReturnBytes(url, postParams,
					file, timeout, mApplication),
					"utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new BizException(mApplication.getString(R.string.mobilecore_notsupport_encodeing), e);
		}
	}
	
	/**
	 * 发起post请求
	 * 
	 * @param url
	 * @param getParams
	 *            get参数
	 * @param postParams
	 *            post参数
	 * @param file
	 * @param timeout
	 * @param mApplication
	 * @return
	 */
	public static String postFileWithSign(String url,
			Map<String, String> getParams, Map<String, String> postParams,
			File file, int timeout, Application mApplication) {

		try {

			return new String(postFileReturnBytesWithSign(url, getParams,
					postParams, file, timeout, mApplication),
					"utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new BizException(mApplication.getString(R.string.mobilecore_notsupport_encodeing), e);
		}
	}

	/**
	 * 发起post请求
	 * 
	 * @param url
	 * @param params
	 *            post参数
	 * @param file
	 * @param timeout
	 * @return
	 */
	public static byte[] postFileReturnBytes(String url,Map<String, Object> params,
			File file, int timeout, Application mApplication) {
		HttpClient httpClient = null;
		HttpResponse response = null;
		FileBody body = null;
		try {
			httpClient = new DefaultHttpClient();
			HttpPost httpPost = null;
			initHttpClient(httpClient,timeout);
			httpPost = new HttpPost(url);
			// With a file the body is multipart: a part named file followed by one UTF-8 text part
			// per entry, null values as empty text.
			if (file != null) {
				body = new FileBody(file);
				MultipartEntity reqEntity = new MultipartEntity();
				reqEntity.addPart("file", body);
				if (params != null) {
					for (Entry<String, Object> item : params.entrySet()) {
						reqEntity.addPart(item.getKey(), new StringBody(item.getValue() == null ? "" : item.getValue().toString(), Charset.forName(HTTP.UTF_8)));
					}
				}
				httpPost.setEntity(reqEntity);
			}

			// Without a file the entries go as a url-encoded form instead; with neither a file nor
			// entries the POST has no body.
			if (file == null && params != null && !params.isEmpty()) {
				if (httpPost.getParams() != null) {
					List<NameValuePair> list = new ArrayList<NameValuePair>();
					Iterator<Entry<String, Object>> it = params.entrySet()
							.iterator();
					while (it.hasNext()) {
						Entry<String, Object> item = it.next();
						if (item.getValue() == null) {
							list.add(new BasicNameValuePair(item.getKey(), ""));
						} else {
							list.add(new BasicNameValuePair(item.getKey(), item.getValue().toString()));
						}
					}
					UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
							list, HTTP.UTF_8);
					httpPost.setEntity(entity);
				} else {
					HttpParams httpParams = new BasicHttpParams();
					httpPost.setParams(httpParams);
				}
			}
			response = httpClient.execute(httpPost);
			return processResponse(response);

		} catch (IOException e) {
			throw new BizException(mApplication.getString(R.string.mobilecore_network_wrong), e);
		} finally {
			if (body != null){
				try {
					body.getInputStream().close();
				} catch (Exception e) {

				}
			}
			IOUtils.close(httpClient);
		}
	}
	/**
	 * 发起post请求
	 * 
	 * @param url
	 * @param getParams
	 *            get参数
	 * @param postParams
	 *            post参数
	 * @param file
	 * @param timeout
	 * @return
	 */
	public static byte[] postFileReturnBytesWithSign(String url,
			Map<String, String> getParams, Map<String, String> postParams,
			File file, int timeout, Application mApplication) {

		HttpClient httpClient = null;
		HttpResponse response = null;
		FileBody body = null;
		try {
			httpClient = new DefaultHttpClient();
			HttpPost httpPost = null;
			initHttpClient(httpClient,timeout);
			StringBuilder urlBuilder = new StringBuilder(url);
			// getParams are appended to url verbatim, exactly as in postReturnBytesWithSign.
			if (getParams != null && !getParams.isEmpty()) {
				Iterator<Entry<String, String>> it = getParams.entrySet()
						.iterator();
				while (it.hasNext()) {
					Entry<String, String> item = it.next();
					String key = item.getKey();
					String value = item.getValue();
					if (urlBuilder.toString().contains("?"))
						urlBuilder.append("&").append(key).append("=")
								.append(value);
					else
						urlBuilder.append("?").append(key).append("=")
								.append(value);
				}
			}
			httpPost = new HttpPost(urlBuilder.toString());

			// One multipart entity collects the file and the post entries; it is attached whenever
			// a file or any entry is added, so a request with neither has no body.
			MultipartEntity reqEntity = new MultipartEntity();
			if (file != null) {
				body = new FileBody(file);
				reqEntity.addPart("file", body);
				httpPost.setEntity(reqEntity);
			}

			if (postParams != null && !postParams.isEmpty()) {
				if (httpPost.getParams() != null) {
					Iterator<Entry<String, String>> it = postParams
							.entrySet().iterator();
					while (it.hasNext()) {
						Entry<String, String> item = it
								.next();
						if (item.getValue() == null) {
							// A null value becomes an empty part built without an explicit
							// charset, unlike the UTF-8 parts for non-null values.
							reqEntity.addPart(item.getKey(), new StringBody(""));
						} else {
							reqEntity.addPart(item.getKey(), new StringBody(item.getValue(), Charset.forName(HTTP.UTF_8)));
						}
					}
					httpPost.setEntity(reqEntity);
				} else {
					HttpParams httpParams = new BasicHttpParams();
					httpPost.setParams(httpParams);
				}
			}
			response = httpClient.execute(httpPost);
			return processResponse(response);

		} catch (IOException e) {
			throw new BizException(mApplication.getString(R.string.mobilecore_network_wrong), e);
		} finally {
			if (body != null){
				try {
					body.getInputStream().close();
				} catch (Exception e) {

				}
			}
			IOUtils.close(httpClient);
		}
	}

	/**
	 * post 请求
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public static String post(String url, Map<String, String> params) {
		// This family takes no Application, so its error messages are literal strings rather than
		// string resources.
		return post(url, params, DEFAULT_TIMEOUT);
	}

	/**
	 * post 请求
	 * 
	 * @param url
	 * @param params
	 * @param timeout
	 * @return
	 */
	public static String post(String url, Map<String, String> params,
			int timeout) {

		try {
			// postReturnBytes here returns the body bytes or throws, so no null check is needed
			// before decoding.
			return new String(postReturnBytes(url, params, timeout), "utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new BizException("不支持的字符集!", e);
		}
	}

	public static byte[] postReturnBytes(String url,
			Map<String, String> params, int timeout) {

		HttpClient httpClient = null;
		try {
			httpClient = new DefaultHttpClient();
			HttpResponse response = null;
			initHttpClient(httpClient,timeout);

			HttpPost httpPost = new HttpPost(url);
			if (params != null && !params.isEmpty()) {
				if (httpPost.getParams() != null) {
					List<NameValuePair> list = new ArrayList<NameValuePair>();
					Iterator<Entry<String, String>> it = params.entrySet()
							.iterator();
					while (it.hasNext()) {
						Entry<String, String> item = it.next();
						if (item.getValue() == null) {
							list.add(new BasicNameValuePair(item.getKey(), ""));
						} else {
							list.add(new BasicNameValuePair(item.getKey(), item.getValue().toString()));
						}
					}
					UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
							list, HTTP.UTF_8);
					httpPost.setEntity(entity);
				} else {
					HttpParams httpParams = new BasicHttpParams();
					httpPost.setParams(httpParams);
				}
			}
			response = httpClient.execute(httpPost);
			return processResponse(response);

		} catch (BizException e) {
			throw e;
		} catch (Exception e) {
			// Every other exception, runtime ones included, is wrapped: a SocketTimeoutException
			// gets the timeout message and anything else the network message.
			if (e instanceof SocketTimeoutException) {
				throw new BizException("请求超时，请稍后重试！", e);
			} else {
				throw new BizException("网络出错，可能的原因是：您的网络不通!", e);
			}
		} finally {
			IOUtils.close(httpClient);
		}
	}

}
