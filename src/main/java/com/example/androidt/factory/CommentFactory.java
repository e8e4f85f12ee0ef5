/*
 * Builds a product-review request body. Member, product, keyousiid and detail ids go in as
 * strings; score, business id, guest flag and order id go in as integers. It also carries name,
 * content, appsecret and device token. Each setter writes one fixed key into the inherited
 * requestParams, and setup returns that same object, so values set after setup still show up in
 * it.
 */
package com.example.androidt.factory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品评论
 */
public class CommentFactory extends BaseFactory {

    public void setUSERID(String memberid) {
        try {
            this.requestParams.put("memberid", memberid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void setAPPSECRET(String APPSECRET) {
        try {
            this.requestParams.put("appsecret", APPSECRET);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setTOKEN(String TOKEN) {
        try {
            this.requestParams.put("devicetoken", TOKEN);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * productid and keyousiid are put as strings here, so setproductid("12") sends "12" rather
     * than the number 12.
     */
    public void setproductid(String productid) {

        try {
            this.requestParams.put("productid", productid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setkeyousiid(String keyousiid) {

        try {
            this.requestParams.put("keyousiid", keyousiid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void setdetid(String detid) {

        try {
            this.requestParams.put("detid", detid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * score is put as a JSON number with no range check, so setscore(0) or setscore(-1) is stored
     * as given.
     */
    public void setscore(int score) {

        try {
            this.requestParams.put("score", score);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setbusinessid(int businessid) {

        try {
            this.requestParams.put("businessid", businessid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * guest goes in as an int; for example, setguest(1) puts guest=1.
     */
    public void setguest(int guest) {

        try {
            this.requestParams.put("guest", guest);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setuname(String uname) {

        try {
            this.requestParams.put("uname", uname);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setcontent(String content) {

        try {
            this.requestParams.put("content", content);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * orderid is numeric here, unlike productid.
     */
    public void setorderid(int orderid) {

        try {
            this.requestParams.put("orderid", orderid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject setup() {
        return this.requestParams;
    }
}
