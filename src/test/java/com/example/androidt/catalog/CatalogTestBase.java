package com.example.androidt.catalog;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.example.androidt.AppTestBase;
import com.example.androidt.event.HttpResponseEvent;
import com.handmark.pulltorefresh.library.extras.PullToRefreshBase;

import de.greenrobot.event.EventBus;

/** Helpers of the catalogue tests (not a test): finding views and reading what lists show. */
public abstract class CatalogTestBase extends AppTestBase {

	/** Counts the replies the app's screens hear, by request type (the handlers' codes). */
	public static class Replies {
		private final Map<Integer, Integer> counts = new HashMap<Integer, Integer>();

		public void onEventMainThread(HttpResponseEvent e) {
			counts.merge(e.requestType, 1, Integer::sum);
		}

		int of(int requestType) {
			return counts.getOrDefault(requestType, 0);
		}
	}

	/** Starts counting the replies the screens get from now on. */
	static Replies listen() {
		Replies r = new Replies();
		EventBus.getDefault().register(r);
		return r;
	}

	/** The live fragment of a class in an activity. */
	static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (cls.isInstance(f)) {
				return cls.cast(f);
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	static <T extends View> T view(View root, int id) {
		return (T) root.findViewById(id);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The text the view with this id shows in each row the list has laid out, in order. */
	static List<String> column(AbsListView list, int id) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View t = list.getChildAt(i).findViewById(id);
			if (t instanceof TextView) {
				out.add(((TextView) t).getText().toString().trim());
			}
		}
		return out;
	}

	/** The laid-out row of a list whose view with this id shows the text. */
	static View row(AbsListView list, int id, String text) {
		int i = column(list, id).indexOf(text);
		int seen = -1;
		for (int c = 0; c < list.getChildCount(); c++) {
			if (list.getChildAt(c).findViewById(id) instanceof TextView && ++seen == i) {
				return list.getChildAt(c);
			}
		}
		throw new AssertionError("no row showing " + text + " in " + column(list, id));
	}

	/** Taps a list row as the user does: the list's item click for that row. */
	static void tapRow(AbsListView list, int id, String text) {
		View r = row(list, id, text);
		int position = list.getPositionForView(r);
		list.performItemClick(r, position, list.getItemIdAtPosition(position));
	}

	/**
	 * Pulls a list up past its end as the user does: scrolls to its last row, then drags up; the
	 * widget calls the screen's pull-up listener.
	 */
	static void pullUp(PullToRefreshBase<? extends AbsListView> pull) {
		AbsListView list = pull.getRefreshableView();
		pull.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		pull.layout(0, 0, 480, 800);
		list.setSelection(list.getCount() - 1);
		pull.layout(0, 0, 480, 800);
		long t = SystemClock.uptimeMillis();
		float[] ys = { 600, 560, 300, 300 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			MotionEvent e = MotionEvent.obtain(t, t + 10 * i, actions[i], 240, ys[i], 0);
			pull.dispatchTouchEvent(e);
			e.recycle();
		}
	}
}
