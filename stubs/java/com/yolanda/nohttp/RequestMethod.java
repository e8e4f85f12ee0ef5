/*
 * Stand-in for NoHttp's RequestMethod (com.yolanda.nohttp, not served): the methods the app uses.
 */
package com.yolanda.nohttp;

public enum RequestMethod {
    /**
     * The parameters go in the body, form-urlencoded.
     */
    POST
}
