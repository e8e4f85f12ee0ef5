/*
 * Stand-in for NoHttp's Response (com.yolanda.nohttp.rest, not served): the outcome of one request.
 */
package com.yolanda.nohttp.rest;

public class Response<T> {

    private final T result;

    private final Exception exception;

    Response(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /**
     * @return the parsed body, null when the request failed
     */
    public T get() {
        return result;
    }

    /**
     * @return why the request failed, null when it didn't
     */
    public Exception getException() {
        return exception;
    }
}
