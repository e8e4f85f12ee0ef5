// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which is not served: the message of a share
// request (title, description, thumbnail and the shared object).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	/** What a message can carry. */
	public interface IMediaObject {
		boolean checkArgs();
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	/** WeChat takes thumbnails up to 32 KB and needs a valid object. */
	public boolean checkArgs() {
		if (thumbData != null && thumbData.length > 32 * 1024) {
			return false;
		}
		return mediaObject != null && mediaObject.checkArgs();
	}
}
