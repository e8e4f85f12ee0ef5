package com.example.androidt.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import org.apache.http.HttpEntity;

/**
 * Wraps one shared AsyncHttpClient, so settings such as the timeout apply to every request made
 * through it.
 */
public class TXHttpUtil {

	private AsyncHttpClient asyncHttpClient;

	private static TXHttpUtil httpUtil = null;

	private TXHttpUtil() {
		this.asyncHttpClient = new AsyncHttpClient();
	}

	/**
	 * Created on first call and reused after that.
	 */
	public static TXHttpUtil getInstance() {
		if (httpUtil == null) {
			httpUtil = new TXHttpUtil();
		}
		return httpUtil;
	}

	public void get(String urlString, RequestParams params,
			AsyncHttpResponseHandler handler) {
		this.asyncHttpClient.get(urlString, params, handler);
	}

	public void post(String urlString, RequestParams params,
			AsyncHttpResponseHandler handler) {
		this.asyncHttpClient.post(urlString, params, handler);
	}

	public void post(Context context, String url, HttpEntity entity,
			String contentType, AsyncHttpResponseHandler responseHandler) {
		this.asyncHttpClient.post(context, url, entity, contentType,
				responseHandler);
	}

	public AsyncHttpClient getAsyncHttpClient() {
		return this.asyncHttpClient;
	}

	/**
	 * Returns a new SyncHttpClient on each call; it does not get the timeout set through
	 * setTimout.
	 */
	public AsyncHttpClient getSyncHttpClient() {
		return new SyncHttpClient();
	}

	/**
	 * Applies to all later requests on the shared async client.
	 */
	public void setTimout(int millis) {
		this.asyncHttpClient.setTimeout(millis);
	}
}
