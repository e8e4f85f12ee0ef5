/*
 * Stand-in for NoHttp's StringRequest (com.yolanda.nohttp.rest, not served): the reply as text, in
 * the charset the server names (UTF-8 when it names none).
 */
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.RequestMethod;

public class StringRequest extends Request<String> {

    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    protected String parseResponse(byte[] body, String charset) throws Exception {
        return new String(body, charset);
    }
}
