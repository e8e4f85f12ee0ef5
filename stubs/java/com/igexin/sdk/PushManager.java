// Stand-in for the igexin (Getui) push SDK (com.igexin.sdk), which is not served. There is no push
// service here; getClientid gives this install's client id, made once and kept in the app's
// preferences.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
	private static final String PREFERENCES_NAME = "igexin_push";
	private static final String KEY_CLIENT_ID = "clientid";
	private static final PushManager INSTANCE = new PushManager();

	private PushManager() {
	}

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public synchronized String getClientid(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		String clientId = pref.getString(KEY_CLIENT_ID, null);
		if (clientId == null) {
			clientId = UUID.randomUUID().toString().replace("-", "");
			pref.edit().putString(KEY_CLIENT_ID, clientId).commit();
		}
		return clientId;
	}
}
