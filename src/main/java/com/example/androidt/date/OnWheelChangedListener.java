/*
 * Callback that receives a WheelView with its previous and new value.
 */
package com.example.androidt.date;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
