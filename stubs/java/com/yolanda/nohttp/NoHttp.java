/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp), which is not served: a small working
 * replacement with the members the app calls. Requests go out with HttpURLConnection on worker
 * threads; callbacks arrive on the main thread.
 */
package com.yolanda.nohttp;

import android.app.Application;

import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.StringRequest;

public class NoHttp {

    private static Application sApplication;

    /**
     * Remembers the application; this stand-in keeps no cookies or cache that would need it.
     */
    public static void initialize(Application application) {
        sApplication = application;
    }

    public static StringRequest createStringRequest(String url, RequestMethod method) {
        return new StringRequest(url, method);
    }

    /**
     * @return a queue running up to three requests at a time
     */
    public static RequestQueue newRequestQueue() {
        return new RequestQueue(3);
    }
}
