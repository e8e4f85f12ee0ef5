package com.example.androidt.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * Wraps one shared AsyncHttpClient, so settings such as the timeout apply to every request made
 * through it.
 */
public class TXHttpUtil {

	private AsyncHttpClient asyncHttpClient;

	private static TXHttpUtil httpUtil = null;

	private TXHttpUtil() {
		// The client hands its one HttpContext to every request, and requests running at the same
		// time then read each other's connection from it ("Connection has been shut down"); each
		// request gets a context of its own on top of the shared one (its cookie store).
		this.asyncHttpClient = new AsyncHttpClient() {
			@Override
			protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
					HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
					Context context) {
				return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest,
						contentType, responseHandler, context);
			}
		};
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
