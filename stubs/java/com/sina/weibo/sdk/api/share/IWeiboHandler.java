// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which is not served: who takes the answers.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	interface Response {
		void onResponse(BaseResponse baseResponse);
	}
}
