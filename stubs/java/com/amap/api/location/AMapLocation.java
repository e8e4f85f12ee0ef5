// Stand-in for the AMap location SDK (com.amap.api.location), which is not served: one location, or
// (getErrorCode() other than 0) why there is none.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	public static final int LOCATION_SUCCESS = 0;
	/** No location source (no GPS, Wi-Fi or cell information) could be used. */
	public static final int ERROR_CODE_FAILURE_LOCATION = 13;

	private int errorCode = LOCATION_SUCCESS;
	private String errorInfo = "success";
	private String province = "";
	private String city = "";
	private String district = "";
	private String street = "";

	public AMapLocation(String provider) {
		super(provider);
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}
}
