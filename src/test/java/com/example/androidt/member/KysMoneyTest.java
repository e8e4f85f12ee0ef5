/*
 * Seeds 20 K-coin history rows for member 1, then checks the balance text and the paged list on
 * KysMoneyActivity. The first page holds the 20 seeded rows with day 20 at position 0. Scrolling
 * to the end and dragging upward over the pull-to-refresh list loads a second page. That page
 * appends 3 more rows, and the balance text keeps its first value.
 */
package com.example.androidt.member;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.androidt.R;
import com.example.androidt.activity.HomeActivity;
import com.example.androidt.activity.KysMoneyActivity;
import com.example.androidt.bean.KysMoneyBean;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;

/** J11: the K-coin balance and its history, a page at a time, from my center. */
@RunWith(RobolectricTestRunner.class)
public class KysMoneyTest extends MemberTestBase {

	@Test
	public void showsTheBalanceAndPagesThroughTheHistory() {
		// The rows are added under the state lock so the server never reads the table half-filled;
		// entryid runs 101 to 120 and the info and time carry the day 1 to 20.
		synchronized (server.state().lock()) {
			for (int day = 1; day <= 20; day++) {
				server.state().table("kcoins").add(State.row("entryid", 100 + day, "memberid", 1, "money", 1,
						"info", "签到奖励" + day, "time", String.format("2024-04-%02d 08:00:00", day), "flag", "1"));
			}
		}
		signIn("13800000001");
		HomeActivity home = home().get();
		myCenterLoaded(home).getView().findViewById(R.id.k_money).performClick();
		KysMoneyActivity coins = open(home, KysMoneyActivity.class).get();

		waitFor(() -> "当前财富值:200客优币".equals(text(coins.getWindow().getDecorView(), R.id.tv_moeny)));
		PullToRefreshListView pull = (PullToRefreshListView) coins.findViewById(R.id.kys_list);
		ListView list = pull.getRefreshableView();
		assertEquals(20, rows(list).getCount());
		assertEquals("签到奖励20", info(list, 0));

		// Scrolled to its end, the list is pulled up for the next page.
		list.setSelection(rows(list).getCount() - 1);
		waitFor(() -> true);
		drag(pull, 400, 100);
		// 23 rows means the 20 seeded plus 3 from the next page; the last of these, at index 22,
		// is the registration grant of +200.
		waitFor(() -> rows(list).getCount() == 23);
		assertEquals("注册赠送", info(list, 22));
		assertEquals("+200", ((KysMoneyBean.Money) rows(list).getItem(22)).money);
		assertEquals("当前财富值:200客优币", text(coins.getWindow().getDecorView(), R.id.tv_moeny));
	}

	/**
	 * The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter when it has header or
	 * footer views; unwrapping keeps counts and positions to data rows only.
	 */
	private static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private static String info(ListView list, int position) {
		return ((KysMoneyBean.Money) rows(list).getItem(position)).info;
	}

	/** A finger dragged from one height to another over the view. */
	private static void drag(PullToRefreshListView view, float fromY, float toY) {
		// One gesture at x=100: DOWN at fromY, five MOVE events 10 ms apart at equal fifths of the
		// distance, then UP 60 ms after the start. From 400 to 100 the moves pass y=340, 280, 220,
		// 160 and 100, an upward drag.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 5; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 5, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, toY, 0));
	}
}
