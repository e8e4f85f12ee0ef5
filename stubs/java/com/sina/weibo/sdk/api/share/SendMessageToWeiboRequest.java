// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served: a share request with a
// WeiboMessage.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest extends BaseRequest {
	public WeiboMessage message;

	public SendMessageToWeiboRequest() {
	}

	@Override
	public boolean checkArgs() {
		return message != null && message.checkArgs();
	}
}
