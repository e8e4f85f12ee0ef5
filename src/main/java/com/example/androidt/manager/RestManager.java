/*
 * Static helpers that send HTTP requests through the shared TXHttpUtil instance, each resetting
 * its timeout to 30000 before dispatching. Three POST overloads encode a JSON object, a raw JSON
 * string or a Jackson-serialized map as a UTF-8 byte entity. The other two pass loopj
 * RequestParams as a POST or a GET, and results go to the supplied TXResultHandler.
 */
package com.example.androidt.manager;

import android.content.Context;

import com.example.androidt.utils.TXHttpUtil;
import com.example.androidt.utils.TXResultHandler;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.loopj.android.http.RequestParams;

import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

public class RestManager {
	public static void requestRemoteData(Context context, String url, JSONObject requestParams, TXResultHandler handler) {
		TXHttpUtil.getInstance().setTimout(30000);
		HttpEntity entity = null;
		try {
			// If encoding fails the exception is only printed, so the post below still goes out
			// with a null entity.
			byte[] body = requestParams.toString().getBytes("UTF-8");
			entity = new ByteArrayEntity(body);
		} catch (Exception e) {
			e.printStackTrace();
		}
		TXHttpUtil.getInstance().post(context, url, entity, "Content-Type", handler);
	}

	public static void requestRemoteData(Context context, String url, String json, TXResultHandler handler) {
		TXHttpUtil.getInstance().setTimout(30000);
		HttpEntity entity = null;
		try {
			byte[] body = json.getBytes("UTF-8");
			entity = new ByteArrayEntity(body);
		} catch (Exception e) {
			e.printStackTrace();
		}
		TXHttpUtil.getInstance().post(context, url, entity, "Content-Type", handler);
	}

	public static void requestRemoteData(Context context, Map<String, Object> parameter, TXResultHandler handler) {
		TXHttpUtil.getInstance().setTimout(30000);
		// The map must contain a url entry, because a missing one throws NullPointerException
		// here.
		String url = parameter.get("url").toString();
		// Removing the entry keeps the address out of the serialized body, but it also changes the
		// caller's map.
		parameter.remove("url");
		HttpEntity entity = null;
		try {
			// When serialization fails, SerializeObject yields null and getBytes then throws, so
			// the catch leaves the entity null.
			byte[] body = SerializeObject(parameter).getBytes("UTF-8");
			entity = new ByteArrayEntity(body);
		} catch (Exception e) {
			e.printStackTrace();
		}
		TXHttpUtil.getInstance().post(context, url, entity, "Content-Type", handler);
	}

	private static String SerializeObject(Map<String, Object> obj) {
		ObjectMapper objectMapper = new ObjectMapper();
		String json = null;
		try {
			json = objectMapper.writeValueAsString(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	public static void requestRemoteData(String url, RequestParams params, TXResultHandler handler) {
		TXHttpUtil.getInstance().setTimout(30000);
		TXHttpUtil.getInstance().post(url, params, handler);
	}


	public static void requestRemoteDataByGet(String url, RequestParams params, TXResultHandler handler) {
		TXHttpUtil.getInstance().setTimout(30000);
		TXHttpUtil.getInstance().get(url, params, handler);
	}
}
