/*
 * Owns one shared OkHttpClient and sends requests described by TwHttpRequest asynchronously. The
 * constructor configures the client once, with ten-second timeouts and a network interceptor that
 * tags each response with the server's IP, and it also prepares a fixed header set that includes a
 * User-Agent. netWork dispatches by method to the GET or POST helper. Each helper enqueues the
 * call, so the given okhttp3.Callback is invoked on an OkHttp worker thread rather than the
 * caller's.
 */
package com.eltator.gamesdk.net.http;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.orhanobut.logger.Logger;
import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.net.net.HttpUtility;
import com.eltator.gamesdk.net.status.TwBaseInfo;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@SuppressLint("NewApi")
public class OkHttpManager {

	public OkHttpClient mOkHttpClient;

	private String TAG = "eltator";

	/**
	 * volatile so that the double-checked locking in getInstance publishes a fully constructed
	 * instance to other threads.
	 */
	public static volatile OkHttpManager instance;

	private Headers mHeaders;

	private Callback<?> callback;
	/**
	 *
	 * Describe:获取单例
	 */
	public static OkHttpManager getInstance() {
		if (instance == null) {
			synchronized (OkHttpManager.class) {
				if (instance == null) {
					instance = new OkHttpManager();
				}
			}
		}
		return instance;
	}

	public OkHttpManager() {
		// 初始化okhttp
		initOkhttp();
	}

	/**
	 *
	 * Describe:进行okhttp的相关配置
	 */
	public void initOkhttp() {
		// Each timeout is 10 seconds; callTimeout also bounds the whole call, including redirects
		// and retries, to 10 seconds.
		mOkHttpClient = new OkHttpClient.Builder()
				.connectTimeout(10000, TimeUnit.MILLISECONDS)
				.readTimeout(10000, TimeUnit.MILLISECONDS)
				.writeTimeout(10000, TimeUnit.MILLISECONDS)
				.callTimeout(10000, TimeUnit.MILLISECONDS)
				.addNetworkInterceptor(new Interceptor() {
					@Override
					public Response intercept(Chain chain) throws IOException {
						// As a network interceptor it sees the live connection, so the socket's
						// remote address is the server actually reached.
						Response response = chain.proceed(chain.request());
						try {
							if (chain != null && chain.connection() != null
									&& chain.connection().socket() != null
									&& chain.connection().socket().getInetAddress() != null
									&& !TextUtils.isEmpty(chain.connection().socket().getInetAddress().getHostAddress())
							) {
								Logger.d(chain.connection().socket().getInetAddress().getHostAddress());
								// Adds the HostAddress header that EltatorOkhttpCallback reads for
								// logs and error text; on any exception the original response is
								// returned unchanged.
								return response.newBuilder().addHeader("HostAddress",chain.connection().socket().getInetAddress().getHostAddress()).build();
							}
						}catch (Exception e){
							e.printStackTrace();
						}
						return response;
					}
				})
				.build();

		// 设置头信息
		Headers.Builder builder = new Headers.Builder();
		// These headers go into mHeaders, which postNetWork attaches to POST requests.
		builder.add("Accept-Charset", "utf8");
		builder.add("Accept-Encoding", "utf8");
		builder.add("Accept", "utf8");
		builder.add("Content-Type", "utf8");
		builder.add("Cache-Control", "no-cache");
		builder.add("Pragma", "no-cache");

		// 设置Webview的UA
		if (CommonFunctionUtils.getAPIVersion((Activity) TwBaseInfo.gContext) > Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// Newer API levels use the WebView default User-Agent plus a suffix, while older ones
			// use a fixed string with the same suffix.
			builder.add("User-Agent", WebSettings.getDefaultUserAgent(TwBaseInfo.gContext) + "; JXTW");
		} else {
			builder.add("User-Agent", "Mozilla/5.0 (Linux; U; Android 2.1-update1; de-de; HTC Desire 1.19.161.5 Build/ERE27) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17; JXTW");
		}

		mHeaders = builder.build();
	}

	/**
	 * 网络请求的方法拆分，如果是GET方法，则使用getNetWork，如果是POST则使用postNetWork
	 * @param twHttpRequest
	 * @param callback
	 */
	public void netWork(TwHttpRequest twHttpRequest, okhttp3.Callback callback){
		// A method other than GET or POST matches neither branch, so no call is made and the
		// callback is never invoked.
		if (twHttpRequest.method == HttpUtility.HttpMethod.GET){
			getNetWork(twHttpRequest,callback);

		}else if (twHttpRequest.method == HttpUtility.HttpMethod.POST){
			postNetWork(twHttpRequest,callback);
		}
	}

	/**
	 * okhttp的POST请求封装
	 * @param twHttpRequest
	 * @param callback
	 */
	public void postNetWork(TwHttpRequest twHttpRequest, okhttp3.Callback callback){
		Request.Builder builder = new Request.Builder();
		builder.url(twHttpRequest.url).headers(mHeaders);
            // mParameters is sent as the form-encoded body, e.g. "do=login&name=a%20b" as produced
            // by PostFormBuilder.
            builder.method("POST", RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"),twHttpRequest.mParameters));
		mOkHttpClient.newCall(builder.build()).enqueue(callback);
	}

	/**
	 * okhttp的GET请求封装
	 * @param twHttpRequest
	 * @param callback
	 */
	public void getNetWork(TwHttpRequest twHttpRequest, okhttp3.Callback callback){
		String requestUrl = "";
		// A null query string sends the bare URL; otherwise the string follows a '?', so url U
		// with "a=1" becomes "U?a=1", and an empty string leaves a trailing '?'.
		if (twHttpRequest.mParameters == null){
			requestUrl = twHttpRequest.url;
		}else {
			requestUrl = twHttpRequest.url + "?" + twHttpRequest.mParameters;
		}
		Request request = new Request.Builder().url(requestUrl).build();
		mOkHttpClient.newCall(request).enqueue(callback);
	}

}
