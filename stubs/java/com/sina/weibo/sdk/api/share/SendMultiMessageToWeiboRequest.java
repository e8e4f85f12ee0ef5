// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served: a share request with a
// WeiboMultiMessage.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends BaseRequest {
	public WeiboMultiMessage multiMessage;

	public SendMultiMessageToWeiboRequest() {
	}

	@Override
	public boolean checkArgs() {
		return multiMessage != null && multiMessage.checkArgs();
	}
}
