// Stand-in for the AMap location SDK (com.amap.api.location), which is not served: how to locate.
package com.amap.api.location;

public class AMapLocationClientOption {

	public enum AMapLocationMode {
		Battery_Saving, Device_Sensors, Hight_Accuracy
	}

	/**
	 * The mode, Wi-Fi scan, mock, HTTP timeout and cache settings are only stored: no getter reads
	 * them, so they change nothing, whereas the AMap SDK locates by them.
	 */
	private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
	private boolean onceLocation = false;
	private boolean onceLocationLatest = false;
	private long interval = 2000;
	private boolean needAddress = true;
	private boolean wifiActiveScan = true;
	private boolean mockEnable = false;
	private long httpTimeOut = 30000;
	private boolean locationCacheEnable = true;

	public AMapLocationClientOption() {
	}

	public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
		this.locationMode = locationMode;
		return this;
	}

	public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
		this.onceLocation = onceLocation;
		return this;
	}

	public void setOnceLocationLatest(boolean onceLocationLatest) {
		this.onceLocationLatest = onceLocationLatest;
	}

	/** Time between two locations, in ms; at least 1000. */
	public AMapLocationClientOption setInterval(long interval) {
		this.interval = Math.max(1000, interval);
		return this;
	}

	public AMapLocationClientOption setNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
		return this;
	}

	public void setWifiActiveScan(boolean wifiActiveScan) {
		this.wifiActiveScan = wifiActiveScan;
	}

	public AMapLocationClientOption setMockEnable(boolean mockEnable) {
		this.mockEnable = mockEnable;
		return this;
	}

	public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
		this.httpTimeOut = httpTimeOut;
		return this;
	}

	public void setLocationCacheEnable(boolean locationCacheEnable) {
		this.locationCacheEnable = locationCacheEnable;
	}

	boolean isOnceLocation() {
		return onceLocation || onceLocationLatest;
	}

	long getInterval() {
		return interval;
	}

	boolean isNeedAddress() {
		return needAddress;
	}
}
