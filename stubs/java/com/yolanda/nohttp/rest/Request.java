/*
 * Stand-in for NoHttp's Request (com.yolanda.nohttp.rest, not served): a URL, a method, the added
 * parameters and the timeouts; subclasses turn the body of the reply into T.
 */
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.RequestMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public abstract class Request<T> {

    private final String url;

    private final RequestMethod method;

    private final List<String[]> params = new ArrayList<String[]>();

    private int connectTimeout = 10 * 1000;

    private int readTimeout = 10 * 1000;

    private volatile boolean canceled;

    private Object cancelSign;

    protected Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, String value) {
        params.add(new String[]{key, value});
    }

    public void add(String key, int value) {
        add(key, String.valueOf(value));
    }

    public void setConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    public void setReadTimeout(int millis) {
        readTimeout = millis;
    }

    /**
     * No callback but onFinish is delivered after this; a running exchange is not cut off.
     */
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCancelSign(Object sign) {
        cancelSign = sign;
    }

    Object cancelSign() {
        return cancelSign;
    }

    String url() {
        return url;
    }

    RequestMethod method() {
        return method;
    }

    int connectTimeout() {
        return connectTimeout;
    }

    int readTimeout() {
        return readTimeout;
    }

    /**
     * @return the parameters as application/x-www-form-urlencoded text (UTF-8)
     */
    String formBody() {
        StringBuilder body = new StringBuilder();
        try {
            for (String[] p : params) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(p[0], "UTF-8")).append('=')
                        .append(URLEncoder.encode(p[1] == null ? "" : p[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return body.toString();
    }

    protected abstract T parseResponse(byte[] body, String charset) throws Exception;
}
