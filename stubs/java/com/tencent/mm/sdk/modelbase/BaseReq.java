// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which is not served: the common type of the
// requests IWXAPI.sendReq takes. No WeChat service is reached from this build.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;

	/** Whether the request carries what WeChat needs; sendReq refuses it otherwise. */
	public abstract boolean checkArgs();
}
