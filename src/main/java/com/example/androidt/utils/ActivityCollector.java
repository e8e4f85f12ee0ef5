package com.example.androidt.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab-host activities, each added in its onCreate.
 */
public class ActivityCollector {

	public static List<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}
}
