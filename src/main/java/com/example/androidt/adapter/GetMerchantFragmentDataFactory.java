/*
 * A factory whose setup returns the request parameters inherited from BaseFactory without changing
 * them.
 */
package com.example.androidt.adapter;

import com.example.androidt.factory.BaseFactory;

import org.json.JSONObject;

public class GetMerchantFragmentDataFactory extends BaseFactory{
	
	
	@Override
	public JSONObject setup() {
		return super.requestParams;
	}

}
