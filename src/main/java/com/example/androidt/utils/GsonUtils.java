/*
 * Turns JSON text into an instance of the given class with Gson.
 */
package com.example.androidt.utils;

import com.google.gson.Gson;

public class GsonUtils {

	private final Gson gson = new Gson();

	public <T> T getObj(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}
}
