/*
 * Collects a large form in the inherited requestParams JSONObject: appsecret, devicetoken and
 * memberid; industry, company, person name, ID card, mobile and telephone; several document
 * numbers, each paired with a *_pic field; agentid, groupid and superior; and a list. Each setter
 * writes one key with put, catches and prints JSONException, and can be called in any order. setup
 * returns the same object, so only the keys whose setters ran are present.
 */
package com.example.androidt.factory;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商户提交资质
 */

public class MarketCommitFctory extends BaseFactory {


    public void setAPPSECRET(String APPSECRET) {
        // appsecret is stored as passed.
        try {
            requestParams.put("appsecret", APPSECRET);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setmemberid(String memberid) {
        // Written under memberid, the same key the other factories use for the member.
        try {
            requestParams.put("memberid", memberid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setTOKEN(String TOKEN) {
        // Written under devicetoken.
        try {
            requestParams.put("devicetoken", TOKEN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setindst(String industrytype) {
        // setindst writes the key industrytype.
        try {
            requestParams.put("industrytype", industrytype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setcomname(String comname) {
        try {
            requestParams.put("comname", comname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setname(String name) {
        try {
            requestParams.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setidcard(String idcard) {
        // The ID card string is stored without format checks.
        try {
            requestParams.put("idcard", idcard);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setmobile(String mobile) {
        // mobile and tel are separate keys, so setting one does not affect the other.
        try {
            requestParams.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void settel(String tel) {
        try {
            requestParams.put("tel", tel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setpermit(String permit) {
        try {
            requestParams.put("permit", permit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setpermitpic(String permit_pic) {
        // The key uses an underscore, permit_pic, while the method name has none; statetax_pic,
        // localtax_pic, organizationcode_pic and bankaccount_pic follow the same pattern.
        try {
            requestParams.put("permit_pic", permit_pic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setstatetax(String statetax) {
        try {
            requestParams.put("statetax", statetax);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setstatetaxpic(String statetax_pic) {
        try {
            requestParams.put("statetax_pic", statetax_pic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setlocaltax(String localtax) {
        try {
            requestParams.put("localtax", localtax);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setlocaltaxpic(String localtax_pic) {
        try {
            requestParams.put("localtax_pic", localtax_pic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setorganizationcode(String organizationcode) {
        try {
            requestParams.put("organizationcode", organizationcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setorganizationcodepic(String organizationcode_pic) {
        try {
            requestParams.put("organizationcode_pic", organizationcode_pic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setbankaccount(String bankaccount) {
        // The account string is stored under bankaccount as given.
        try {
            requestParams.put("bankaccount", bankaccount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setbankaccountpic(String bankaccount_pic) {
        try {
            requestParams.put("bankaccount_pic", bankaccount_pic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setidpic(String idcard_pic) {
        // setidpic writes idcard_pic, which pairs with the idcard key.
        try {
            requestParams.put("idcard_pic", idcard_pic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setagentid(String agentid) {
        // agentid, groupid and superior are each plain strings under their own keys.
        try {
            requestParams.put("agentid", agentid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setgroupid(String groupid) {
        try {
            requestParams.put("groupid", groupid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setsuperior(String superior) {
        try {
            requestParams.put("superior", superior);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setlist(List<String> list) {
        // The List goes through the general put(String, Object) overload under the key list; a
        // null list removes the key.
        try {
            requestParams.put("list", list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns requestParams itself, and keys whose setters were never called are absent from it.
     */
    @Override
    public JSONObject setup() {

        return requestParams;

    }
}
