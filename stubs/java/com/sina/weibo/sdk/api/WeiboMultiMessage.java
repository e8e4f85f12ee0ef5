// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served: a message of the newer
// clients (API level 10351 and up).
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public BaseMediaObject mediaObject;

	public WeiboMultiMessage() {
	}

	public boolean checkArgs() {
		return mediaObject != null && mediaObject.checkArgs();
	}
}
