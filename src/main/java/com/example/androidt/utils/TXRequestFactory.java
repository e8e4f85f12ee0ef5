/*
 * Base for parameter factories, giving each instance its own empty JSONObject to fill.
 */
package com.example.androidt.utils;

import org.json.JSONObject;

public abstract class TXRequestFactory implements TXParamsFactory{
	
	public JSONObject requestParams = new JSONObject();
}
