// Stand-in for the QQ SDK (com.tencent.tauth), which is not served: the answer of a QQ request.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
