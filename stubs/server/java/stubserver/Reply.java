/*
 * Server stand-in (not part of the app): the reply envelopes the app reads. status 1 is success,
 * 0 a failure explained by errmsg, 2 "logged in elsewhere" (the screens send the user to login).
 * Paths that use another envelope (status 0 = ok with "message") build it with status(int).
 */
package stubserver;

import java.util.LinkedHashMap;

public class Reply extends LinkedHashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	public static Reply status(int status) {
		Reply r = new Reply();
		r.put("status", status);
		return r;
	}

	public static Reply ok() {
		return status(1);
	}

	public static Reply fail(String errmsg) {
		return status(0).with("errmsg", errmsg);
	}

	public static Reply relogin() {
		return status(2).with("errmsg", "您的账号已在其他设备登录，请重新登录");
	}

	public Reply with(String name, Object value) {
		put(name, value);
		return this;
	}

	/** Bytes sent as they are, with their content type. */
	public static class Raw {
		public final String contentType;
		public final byte[] bytes;

		public Raw(String contentType, byte[] bytes) {
			this.contentType = contentType;
			this.bytes = bytes;
		}
	}
}
