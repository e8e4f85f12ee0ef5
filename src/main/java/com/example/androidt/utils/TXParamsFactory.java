/*
 * Contract for an object that builds request parameters as a JSONObject through setup.
 */
package com.example.androidt.utils;

import org.json.JSONObject;

public interface TXParamsFactory {

	public JSONObject setup();
}
