/*
 * Common base for the request factories, extending TXRequestFactory. It keeps a name comparator
 * for key/value pairs and offers two URL helpers that return the given url rather than building a
 * query string.
 */
package com.example.androidt.factory;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.example.androidt.utils.TXDebug;
import com.example.androidt.utils.TXRequestFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Comparator;

import org.apache.http.message.BasicNameValuePair;

public abstract class BaseFactory extends TXRequestFactory {

    /**
     * Orders pairs by name with String.compareTo, so "appsecret" sorts before "memberid". If
     * either pair or either name is null, it reports them as equal.
     */
    private static Comparator<BasicNameValuePair> paramsCompre = new Comparator<BasicNameValuePair>() {
        @Override
        public int compare(BasicNameValuePair lhs, BasicNameValuePair rhs) {
            if (lhs != null && rhs != null) {
                if (lhs.getName() != null && rhs.getName() != null) {
                    return lhs.getName().compareTo(rhs.getName());
                }
            }
            return 0;
        }
    };

    /**
     * 空url时返回null，否则记录日志并原样返回
     */
    @SuppressLint("DefaultLocale")
    public String getUrlWithQueryString(String url) {

        // TextUtils.isEmpty is true for both null and "", so both return null. A blank " " is
        // logged and returned.
        if (!TextUtils.isEmpty(url)) {
            TXDebug.o("send", "url:" + url);
            return url;
        }

        return null;
    }

    /**
     * 编码结果不使用，原样返回url
     */
    public String getUrlWithQueryStringSimple(String url) {

        try {
            URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return url;
    }

}
