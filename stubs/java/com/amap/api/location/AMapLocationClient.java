// Stand-in for the AMap location SDK (com.amap.api.location), which is not served. There is no location
// service here: startLocation reports, on the main thread, the fixed test location a test set with
// setTestLocation, or else error 13 (no location source), once or, without onceLocation, every
// interval until onDestroy.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
	private static String[] testAddress;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private AMapLocationListener listener;
	private boolean started;
	private final Runnable locate = new Runnable() {

		@Override
		public void run() {
			if (!started) {
				return;
			}
			AMapLocationListener current = listener;
			if (option.isOnceLocation()) {
				started = false;
			} else {
				handler.postDelayed(this, option.getInterval());
			}
			if (current != null) {
				current.onLocationChanged(locate());
			}
		}
	};

	public AMapLocationClient(Context context) {
	}

	/** Test hook: the place every client then reports; null for none (error 13). */
	public static synchronized void setTestLocation(String province, String city,
			String district, String street) {
		testAddress = province == null ? null : new String[] { province, city, district, street };
	}

	private static synchronized String[] testAddress() {
		return testAddress;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option == null ? new AMapLocationClientOption() : option;
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void startLocation() {
		started = true;
		handler.removeCallbacks(locate);
		handler.post(locate);
	}

	private void stopLocation() {
		started = false;
		handler.removeCallbacks(locate);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	private AMapLocation locate() {
		AMapLocation location = new AMapLocation("lbs");
		String[] address = testAddress();
		if (address == null) {
			location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
			location.setErrorInfo("no location source");
			return location;
		}
		if (option.isNeedAddress()) {
			location.setProvince(address[0]);
			location.setCity(address[1]);
			location.setDistrict(address[2]);
			location.setStreet(address[3]);
		}
		return location;
	}
}
