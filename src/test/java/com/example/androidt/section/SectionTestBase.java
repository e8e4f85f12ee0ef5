package com.example.androidt.section;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidt.AppTestBase;
import com.example.androidt.utils.TXShareFileUtil;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.State;

/**
 * Helpers of the section tests (not a test): screens started from the Intent their caller
 * builds, the screen a click opens, a pull-up gesture, and the seeded rows of a section.
 */
abstract class SectionTestBase extends AppTestBase {

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Puts the section flag the callers write before they start a section screen. */
	static void section(String impType) {
		TXShareFileUtil.getInstance().putString("imp_type", impType);
	}

	/** Clicks the view and returns the Intent the screen started, checking its class. */
	static Intent clickOpens(Activity screen, View view, Class<?> expected) {
		view.performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertNotNull("a screen is opened", next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * Waits until the image views show what their section's reply handed out. Picasso hands its
	 * images over in batches after a short delay on its own looper, so the clock moves on a
	 * little while waiting.
	 */
	static void waitForImages(Activity screen, int... ids) {
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			for (int id : ids) {
				if (((ImageView) screen.findViewById(id)).getDrawable() == null) {
					return false;
				}
			}
			return true;
		});
	}

	/**
	 * A user's pull-up at the end of a pull-to-refresh list: the list is scrolled to its last
	 * row, which asks for the next page once the next frame has laid the list out there.
	 */
	static void pullUp(PullToRefreshListView view) {
		ListView list = view.getRefreshableView();
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** The ids a section's slots of one imgtype name, as the data file lists them. */
	static List<Integer> slotIds(String section, String imgtype, String key) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Map<String, Object> slot : server.state().findAll("sections", "section", section)) {
			if (imgtype.equals(slot.get("imgtype")) && slot.get(key) != null) {
				for (Object id : (List<?>) slot.get(key)) {
					ids.add(((Number) id).intValue());
				}
			}
		}
		return ids;
	}

	/** What the list shows in one text view of each row (header rows left out). */
	static List<String> rowTexts(ListView list, int textId) {
		List<String> out = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			out.add(((TextView) row.findViewById(textId)).getText().toString());
		}
		return out;
	}

	/** Taps a row of the list (position counts the header rows) and returns what it opened. */
	static Intent tapRow(Activity screen, ListView list, int position, Class<?> expected) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertNotNull("a screen is opened", next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	/** The names of goods rows of the data file, by id. */
	static List<String> names(Object... productids) {
		List<String> out = new ArrayList<String>();
		for (Object id : productids) {
			out.add(State.text(server.state().find("goods", "productid", id).get("name")));
		}
		return out;
	}

	/** No screen threw while it handled a reply (the event bus logs and swallows it). */
	static void assertNoScreenFailed() {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Event")) {
			assertFalse(item.msg + " " + item.throwable, item.msg.startsWith("Could not dispatch"));
		}
	}

	static int intOf(Object o) {
		return (int) Double.parseDouble(String.valueOf(o));
	}
}
