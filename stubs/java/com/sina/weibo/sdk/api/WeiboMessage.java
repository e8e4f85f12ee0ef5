// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served: a message with one object.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
	public BaseMediaObject mediaObject;

	public WeiboMessage() {
	}

	public boolean checkArgs() {
		return mediaObject != null && mediaObject.checkArgs();
	}
}
