/*
 * A lazily created singleton that owns one NoHttp request queue. The add method enqueues a string
 * request under a what code and wraps the listener in a NoHttpManager together with the context
 * and request.
 */
package com.example.androidt.utils;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

public class NoHttpStaticUtils {
    private final RequestQueue mQueue;
    private static NoHttpStaticUtils callService;

    private NoHttpStaticUtils() {
        mQueue = NoHttp.newRequestQueue();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance and one queue.
     */
    public synchronized static NoHttpStaticUtils getInstance() {
        if (callService == null) {
            callService = new NoHttpStaticUtils();
        }
        return callService;
    }

    public <T> void add(Context context, int what, Request<String> request, NoHttpListener<String> httpListener) {
        mQueue.add(what, request, new NoHttpManager<>(context, request, httpListener));
    }
}
