package com.example.androidt.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.androidt.AppTestBase;
import com.example.androidt.bean.UserBean2;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Helpers of the home-service tests (not a test): starting the screen an Intent names, finding a
 * shown dialog by a view it holds, and tapping rows of adapter views as a user does.
 */
abstract class ServiceTestBase extends AppTestBase {

	/** The provider form travels in the app's UserBean2 singleton, which outlives a test. */
	@Before
	@After
	public void emptyProviderForm() {
		UserBean2.getInstance().mMap.clear();
	}

	/** Starts the activity the Intent names, as the system would for startActivity. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> open(Intent intent, Class<T> expected) {
		assertNotNull("a screen was started", intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup();
	}

	/** The screen the activity started last, checked to be the expected one and started. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		return open(shadowOf(from).getNextStartedActivity(), expected).get();
	}

	/** The shown dialog that holds a view with the id (the newest first). */
	static Dialog dialogWith(int id) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog d = shown.get(i);
			if (d.isShowing() && d.findViewById(id) != null) {
				return d;
			}
		}
		throw new AssertionError("no dialog shows view " + id);
	}

	/** The adapter of a list, without the header rows a pull-to-refresh list adds. */
	static ListAdapter items(AdapterView<?> list) {
		Adapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : (ListAdapter) a;
	}

	static int count(AdapterView<?> list) {
		return items(list) == null ? 0 : items(list).getCount();
	}

	/** The row view an adapter makes for a position. */
	static View row(AdapterView<?> list, int position) {
		return items(list).getView(position, null, list);
	}

	/** Taps a row of a list that has an OnItemClickListener. */
	static void tapItem(AdapterView<?> list, int position) {
		list.performItemClick(row(list, position), position, position);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
