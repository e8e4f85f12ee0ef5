// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served: the common type of the
// share requests.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
	public String transaction;

	public abstract boolean checkArgs();
}
