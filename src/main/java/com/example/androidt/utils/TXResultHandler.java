package com.example.androidt.utils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;

/**
 * Turns a loopj reply into the four hooks of a result handler. A JSON reply is parsed by
 * parseBusinessData and handed to onNetSuccess, whatever its "status" says: the screens read status
 * and errmsg from the bean themselves. A reply that can't be made into a bean goes to
 * onBusinessFailure with the reply's status and message; a transport failure or a reply that
 * isn't JSON goes to onNetFailure.
 */
public abstract class TXResultHandler extends AsyncHttpResponseHandler {

	/**
	 * Code passed to onNetFailure for a reply that arrived but isn't JSON. It is never 200, which
	 * would mark the event a success.
	 */
	public static final int CODE_BAD_REPLY = -1;

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		JSONObject response;
		try {
			String text = responseBody == null ? "" : new String(responseBody, getCharset());
			response = new JSONObject(text);
		} catch (JSONException | UnsupportedEncodingException e) {
			onNetFailure(CODE_BAD_REPLY, "服务器返回数据格式错误");
			return;
		}
		Object bean = null;
		try {
			bean = parseBusinessData(response);
		} catch (Exception e) {
			TXDebug.o("TXResultHandler", "parse failed: " + e);
		}
		if (bean == null) {
			String msg = response.optString("errmsg", response.optString("message", ""));
			onBusinessFailure(response.optInt("status", CODE_BAD_REPLY), msg.isEmpty() ? "数据解析失败" : msg);
			return;
		}
		onNetSuccess(bean);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		String msg;
		if (error instanceof SocketTimeoutException || error instanceof ConnectTimeoutException) {
			msg = "网络连接超时，请稍后重试";
		} else if (statusCode == 0) {
			msg = "网络连接失败，请检查您的网络";
		} else {
			msg = "服务器错误(" + statusCode + ")";
		}
		onNetFailure(statusCode, msg);
	}

	/**
	 * @param dataBean what parseBusinessData made of the reply, never null
	 */
	public abstract void onNetSuccess(Object dataBean);

	/**
	 * @param errorCode the HTTP status, 0 when no reply arrived, or CODE_BAD_REPLY
	 * @param errorMsg a message for the user
	 */
	public abstract void onNetFailure(int errorCode, String errorMsg);

	/**
	 * @param errorCode the reply's status
	 * @param errorMsg the reply's errmsg (or message), or a message for the user
	 */
	public abstract void onBusinessFailure(int errorCode, String errorMsg);

	/**
	 * @param response the whole reply
	 * @return the bean for onNetSuccess, or null when the reply holds none
	 */
	public abstract Object parseBusinessData(JSONObject response);
}
