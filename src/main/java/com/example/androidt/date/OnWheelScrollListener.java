package com.example.androidt.date;

/**
 * Callbacks that bracket a wheel scroll: started first, finished last.
 */
public interface OnWheelScrollListener {
	/**
	 * 切换时间时
	 * @param wheel
	 */
	void onScrollingStarted(WheelView wheel);
	/**
	 * 切换时间完成
	 * @param wheel
	 */
	void onScrollingFinished(WheelView wheel);
}
