/*
 * Stand-in for NoHttp's OnResponseListener (com.yolanda.nohttp.rest, not served). Every callback
 * runs on the main thread: onStart, then onSucceed or onFailed, then onFinish.
 */
package com.yolanda.nohttp.rest;

public interface OnResponseListener<T> {

    void onStart(int what);

    /**
     * The server answered (whatever its HTTP status).
     */
    void onSucceed(int what, Response<T> response);

    /**
     * No answer: the connection failed or timed out.
     */
    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
