/*
 * RequestParams subclass whose only change declares getParamsList public, so any caller can read
 * the flattened name-value pairs.
 */
package com.example.androidt.utils;

import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class TXRequestParams extends RequestParams{

	
	private static final long serialVersionUID = 5671360502771940148L;

	@Override
	public List<BasicNameValuePair> getParamsList() {
		return super.getParamsList();
	}
	
}
