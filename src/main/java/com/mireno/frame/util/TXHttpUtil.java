/*
 * Wraps one shared AsyncHttpClient in a lazily created singleton and forwards GET and POST
 * requests with their handlers to it, so a timeout set once applies to all later requests.
 */
package com.mireno.frame.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import org.apache.http.HttpEntity;

/**
 * http请求封装
 * 超时可设置
 */
public class TXHttpUtil {
	private AsyncHttpClient asyncHttpClient ;
	private static TXHttpUtil httpUtil ;
	
	private TXHttpUtil(){
		asyncHttpClient = new AsyncHttpClient() ;
	}
	
	/**
	 * Creates the instance on the first call and returns that same one afterwards, so all callers
	 * share one client.
	 */
	public static TXHttpUtil getInstance() {
		if(httpUtil == null) {
			httpUtil = new TXHttpUtil() ;
		}
		return httpUtil ;
	}
	
	public void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		asyncHttpClient.get(url, params, responseHandler) ;
	}
	
	public void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		asyncHttpClient.post(url, params, responseHandler) ;
	}
	
	public void post(Context context, String url, HttpEntity entity, String contentType, AsyncHttpResponseHandler responseHandler) {
		asyncHttpClient.post(context, url, entity, contentType, responseHandler) ;
	}
	
	public AsyncHttpClient getAsyncHttpClient() {
		return this.asyncHttpClient ;
	}
	
	/**
	 * Builds a new SyncHttpClient on each call, without the shared client's timeout.
	 */
	public AsyncHttpClient getSyncHttpClient() {
		return new SyncHttpClient() ;
	}
	
	/**
	 * Changes the shared client, so this affects every caller's later requests.
	 */
	public void setTimout(int time) {
		asyncHttpClient.setTimeout(time);
	}

	
}
