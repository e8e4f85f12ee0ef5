/*
 * Robolectric tests of the city picker and the location screen, built on CartTestBase's waitFor
 * and text helpers. The picker test loads the grouped city list, touches the letter index and
 * checks the popup and the selected group. It then taps a city, and in a second picker taps the
 * current-city button, checking the result each sends back. The location test captures standard
 * output, because that is the only place the screen shows the areas it loads.
 */
package com.example.androidt.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.example.androidt.R;
import com.example.androidt.activity.ChooseCityActivity;
import com.example.androidt.activity.LocationCityActivity;
import com.example.androidt.adapter.PinyinAdapter;
import com.example.androidt.customer.AssortView;

/** J26: picking a city from the A–Z list, or the current one; the location screen. */
@RunWith(RobolectricTestRunner.class)
public class CityTest extends CartTestBase {

	@Test
	public void pickACityByItsInitialOrKeepTheCurrentOne() {
		// The currentCity extra is what the current-city button shows and sends back later.
		ChooseCityActivity choose = Robolectric.buildActivity(ChooseCityActivity.class, intent("上海市")).setup().get();
		final ExpandableListView cities = (ExpandableListView) choose.findViewById(R.id.elist);
		// The adapter is set only once the city list has loaded, so reading it straight after
		// setup could see null.
		waitFor(() -> cities.getExpandableListAdapter() != null);
		ExpandableListAdapter adapter = cities.getExpandableListAdapter();
		// Only initials that have cities get a group, so letters such as A, C and D are absent.
		assertEquals(Arrays.asList("B", "F", "G", "H", "J", "N", "Q", "S", "X"), groups(adapter));
		// Index 7 in the list above is "S".
		assertEquals(Arrays.asList("上海市", "深圳市"), children(adapter, 7));

		// Touching "X" on the index selects its group and shows the letter until the finger lifts.
		AssortView index = (AssortView) choose.findViewById(R.id.assort);
		// The touch point below is derived from the height, so a view that was never laid out
		// would put every touch at y 0.
		assertTrue(index.getHeight() > 0);
		// The index has 27 slots, "#" then A to Z, so X is slot 24. Adding 0.5 aims at its middle,
		// e.g. a height of 540 gives 540 × 24.5 / 27 = 490.
		float y = index.getHeight() * (24 + 0.5f) / 27; // "#", "A" … "X"
		index.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
		PopupWindow letter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(letter.isShowing());
		assertEquals("X", ((TextView) letter.getContentView().findViewById(R.id.content)).getText().toString());
		// The selected flat position is mapped back to its group, and 8 is "X" in the group list.
		assertEquals(8, ExpandableListView.getPackedPositionGroup(
				cities.getExpandableListPosition(cities.getSelectedItemPosition())));
		// Lifting the finger at the same point must dismiss the letter popup.
		index.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, y, 0));
		assertFalse(letter.isShowing());

		// Group 3 is "H", and its first child is expected to be 杭州市.
		int hangzhou = cities.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, 0));
		cities.performItemClick(null, hangzhou, 0);
		// The result code, city and key extras are what the picker's caller reads back.
		assertEquals(1101, shadowOf(choose).getResultCode());
		assertEquals("杭州市", shadowOf(choose).getResultIntent().getStringExtra("city"));
		assertEquals(5, shadowOf(choose).getResultIntent().getIntExtra("key", 0));
		assertTrue(choose.isFinishing());

		// A fresh picker is used because the first one has already finished.
		ChooseCityActivity keep = Robolectric.buildActivity(ChooseCityActivity.class, intent("上海市")).setup().get();
		assertEquals("上海市", text(keep.findViewById(R.id.btnCurrentCity)));
		keep.findViewById(R.id.btnCurrentCity).performClick();
		assertEquals(1101, shadowOf(keep).getResultCode());
		assertEquals("上海市", shadowOf(keep).getResultIntent().getStringExtra("city"));
	}

	@Test
	public void locationScreenLoadsTheAreasAndCloses() {
		// The screen only prints the areas it asks for.
		PrintStream out = System.out;
		final ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		LocationCityActivity location;
		try {
			// As the home-services screen's location text opens it: no extras.
			location = Robolectric.buildActivity(LocationCityActivity.class).setup().get();
			// The marker line is printed after the areas, so waiting for it ensures the area names
			// below have been printed too.
			waitFor(() -> printed.toString().contains("result-----------"));
		} finally {
			// Restoring System.out in finally keeps a failed wait from leaving later tests writing
			// into the buffer.
			System.setOut(out);
		}
		// The captured output is the failure message, so a miss shows what was printed.
		assertTrue(printed.toString(), printed.toString().contains("济南市") && printed.toString().contains("青岛市"));
		assertEquals("选择地址", text(location.findViewById(R.id.text_head)));
		// image_head is the header's back image, and tapping it finishes the screen.
		View back = location.findViewById(R.id.image_head);
		back.performClick();
		assertTrue(location.isFinishing());
	}

	private static Intent intent(String currentCity) {
		return new Intent(RuntimeEnvironment.getApplication(), ChooseCityActivity.class).putExtra("currentCity", currentCity);
	}

	private static List<String> groups(ExpandableListAdapter adapter) {
		List<String> out = new ArrayList<String>();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			// Group labels come from PinyinAdapter's key list, so the cast fails if the picker
			// ever uses another adapter.
			out.add(((PinyinAdapter) adapter).getList().getKeyIndex(g));
		}
		return out;
	}

	private static List<String> children(ExpandableListAdapter adapter, int g) {
		List<String> out = new ArrayList<String>();
		for (int c = 0; c < adapter.getChildrenCount(g); c++) {
			// String.valueOf gives the child's text however the adapter stores it.
			out.add(String.valueOf(adapter.getChild(g, c)));
		}
		return out;
	}
}
