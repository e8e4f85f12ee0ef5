/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which is not served: it lets the
 * app run without the Alipay client. It is billing, so it never takes money and answers unpaid:
 * resultStatus "6001" (the user left the payment), or "4000" for an empty order string. Only a
 * test's own call to answerNextPaidForTest() makes the next payV2 answer paid ("9000").
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
	private static final String VERSION = "stand-in-1.0";
	private static final AtomicBoolean PAID_ONCE = new AtomicBoolean();

	public PayTask(Activity activity) {
	}

	/** Test hook: the next payV2 call, and that one only, answers paid. */
	public static void answerNextPaidForTest() {
		PAID_ONCE.set(true);
	}

	public String getVersion() {
		return VERSION;
	}

	/**
	 * Answers the map the SDK returns: resultStatus, result and memo. orderInfo is the signed
	 * order string (key=value pairs joined by '&amp;', values URL-encoded, the order in biz_content).
	 */
	public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
		Map<String, String> result = new HashMap<String, String>();
		if (orderInfo == null || orderInfo.trim().length() == 0) {
			result.put("resultStatus", "4000");
			result.put("result", "");
			result.put("memo", "订单信息为空");
		} else if (PAID_ONCE.getAndSet(false)) {
			String order = decode(orderInfo);
			result.put("resultStatus", "9000");
			result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\","
					+ "\"out_trade_no\":\"" + field(order, "out_trade_no") + "\","
					+ "\"total_amount\":\"" + field(order, "total_amount") + "\"}}");
			result.put("memo", "");
		} else {
			result.put("resultStatus", "6001");
			result.put("result", "");
			result.put("memo", "用户取消");
		}
		return result;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}

	/** The value of "name" in the order, whether written as JSON ("name":"v") or as name=v. */
	private static String field(String order, String name) {
		Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(order);
		if (m.find()) {
			return m.group(1);
		}
		m = Pattern.compile("(?:^|&)" + name + "=([^&]*)").matcher(order);
		return m.find() ? m.group(1) : "";
	}
}
