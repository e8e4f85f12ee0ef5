/*
 * Adds no keys of its own, so setup returns requestParams exactly as inherited.
 */
package com.example.androidt.factory;

import org.json.JSONObject;

public class GetMerchantFragmentDataFactory extends BaseFactory {
    @Override
    public JSONObject setup() {
        return requestParams;
    }
}
