/*
 * Callbacks for a NoHttp request, each receiving the what code and the response.
 */
package com.example.androidt.utils;

import com.yolanda.nohttp.rest.Response;

public interface NoHttpListener<T> {
    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);
}
