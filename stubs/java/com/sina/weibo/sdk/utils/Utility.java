// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served: helpers.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

	/** A new unique id, to name a shared object. */
	public static String generateGUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
