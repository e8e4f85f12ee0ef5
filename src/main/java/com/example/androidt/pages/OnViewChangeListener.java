/*
 * Callback interface that receives an int position whenever onViewChange is called.
 */
package com.example.androidt.pages;

public interface OnViewChangeListener {
	public void onViewChange(int position);
}
