// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which is not served: the WeChat pay request,
// with the fields the merchant server signed. Sending it never pays (see WXAPIFactory).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;

	public PayReq() {
	}

	@Override
	public boolean checkArgs() {
		return notEmpty(appId) && notEmpty(partnerId) && notEmpty(prepayId) && notEmpty(nonceStr)
				&& notEmpty(timeStamp) && notEmpty(packageValue) && notEmpty(sign);
	}

	private static boolean notEmpty(String s) {
		return s != null && s.length() > 0;
	}
}
