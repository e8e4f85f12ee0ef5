package com.example.androidt.favourite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidt.AppTestBase;
import com.example.androidt.R;
import com.handmark.pulltorefresh.library.extras.PullToRefreshBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.State;

/**
 * Helpers of the favourite, follow and history tests (not a test): the member's rows seeded as
 * the product and shop pages write them, the screens opened with the Intent MyCenterFragment
 * builds, and the rows, dialogs and drags a user sees and makes.
 */
abstract class FavouriteTestBase extends AppTestBase {

	/** One row of "favourites", "history" (idField productid) or "follows" (businessid). */
	static void seed(String table, Object memberid, String shop, String idField, int id, String addtime) {
		synchronized (server.state().lock()) {
			server.state().table(table).add(State.row("memberid", memberid, "shop", shop, idField, id, "addtime", addtime));
		}
	}

	/** The ids (idField) of a member's rows of one shop, in table order. */
	static List<String> held(String table, Object memberid, String shop, String idField) {
		List<String> out = new ArrayList<String>();
		synchronized (server.state().lock()) {
			for (Map<String, Object> row : server.state().findAll(table, "memberid", memberid)) {
				if (shop.equals(row.get("shop"))) {
					out.add(State.text(row.get(idField)));
				}
			}
		}
		return out;
	}

	/** MyCenterFragment starts each of these screens with a plain Intent, no extras. */
	static <T extends Activity> T open(Class<T> screen) {
		return start(screen).get();
	}

	static <T extends Activity> ActivityController<T> start(Class<T> screen) {
		return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup();
	}

	/** The texts of one view of each row the list shows (header rows have none), top down. */
	static List<String> texts(ListView list, int id) {
		List<String> out = new ArrayList<String>();
		if (list.getVisibility() != View.VISIBLE || !list.isShown()) {
			return out;
		}
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i).findViewById(id);
			if (v instanceof TextView) {
				out.add(((TextView) v).getText().toString());
			}
		}
		return out;
	}

	/** The row whose view id shows text. */
	static View row(ListView list, int id, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i).findViewById(id);
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	/** Taps a row of a list whose screen listens for item clicks. */
	static void tapRow(ListView list, View row) {
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** Answers the shown confirm dialog. */
	static void confirm(boolean ok) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull(d);
		d.findViewById(ok ? R.id.btn_yes : R.id.btn_no).performClick();
	}

	/** The next screen the activity started, checked to be of the given class. */
	static Intent started(Activity from, Class<?> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("a screen was started", next);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * Drags the list up past its end as a user pulls for more, and waits until the page has landed
	 * or, past the last page, the list has told so after its 200 ms.
	 */
	static void pullUp(final PullToRefreshBase<?> ptr) {
		float x = ptr.getWidth() / 2f;
		float y = ptr.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		float[] ys = { y, y - 30, y - 150, y - 150 };
		for (int i = 0; i < actions.length; i++) {
			MotionEvent e = MotionEvent.obtain(t, t + 10 * i, actions[i], x, ys[i], 0);
			ptr.dispatchTouchEvent(e);
			e.recycle();
		}
		// The footer row shows the loading label from the release until the reply is handled.
		final View footer = ptr.getChildAt(ptr.getChildCount() - 1);
		assertEquals("the pull started a load", View.VISIBLE, footer.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		waitFor(() -> footer.getVisibility() == View.GONE);
	}
}
