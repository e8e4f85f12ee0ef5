/*
 * Lazily created singleton that keeps every TXAbsActivity between its onCreate and onDestroy. This
 * lets clearActivity finish all of them and then end the process.
 */
package com.example.androidt.utils;

import java.util.ArrayList;

public class TXActivityStackManager{

	public static TXActivityStackManager activityStackManager = null;

	public ArrayList<TXAbsActivity> activtyList = new ArrayList<TXAbsActivity>();

	private TXActivityStackManager() {

	}

	public static TXActivityStackManager getInstance() {
		if (activityStackManager == null) {
			activityStackManager = new TXActivityStackManager();
		}
		return activityStackManager;
	}

	public void addActivity(TXAbsActivity activty) {
		activtyList.add(activty);
	}

	public void removeActvity(TXAbsActivity activity) {
		activtyList.remove(activity);
	}

	public void clearActivity() {
		for (TXAbsActivity activity : activtyList) {
			activity.finish();
		}
		activtyList.clear();
		// Ends the whole process once the screens are finished.
		System.exit(0);
	}
}
