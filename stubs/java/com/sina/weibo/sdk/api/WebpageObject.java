// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served: a web page to share.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
	public String defaultText;

	public WebpageObject() {
	}
}
