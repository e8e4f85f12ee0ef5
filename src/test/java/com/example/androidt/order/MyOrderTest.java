/*
 * Sets up completed orders of both shops plus one unpaid order, then works the completed-orders
 * screen and the order history screen against them. Orders are placed and moved to completed with
 * the OrderTestBase helpers, so only the screens' own requests are under test. Those are deleting
 * a row, opening a product from a row's goods grid, and paging the history.
 */
package com.example.androidt.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.activity.AllOderActivity;
import com.example.androidt.activity.DetailsActivity;
import com.example.androidt.activity.MyOrderActivity;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** J31: completed orders of both shops, one deleted, a product reopened; the order history. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest extends OrderTestBase {

	@Test
	public void completedOrdersAreDeletedAndTheHistoryListsTheRest() {
		Map<String, Object> member = signIn("13800000001");
		String kept = place(member, "jjyp", 2, 3, 1);
		String deleted = place(member, "jjyp", 3, 5, 1);
		String kys = place(member, "kys", 101, 101, 1, 102, 103, 1);
		String unpaid = place(member, "jjyp", 5, 9, 1);
		advance(kept, "completed");
		advance(deleted, "completed");
		advance(kys, "completed");
		String deletedNo = (String) orders(deleted).get(0).get("orderno");

		MyOrderActivity screen = open(MyOrderActivity.class, intent(MyOrderActivity.class));
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.myorder_list)).getRefreshableView();
		// Only the two completed jjyp orders show here; the unpaid one and the kys order stay out
		// of this tab.
		waitFor(() -> rows(list) == 2);
		assertEquals("订单编号:" + deletedNo, ((TextView) row(list, 0).findViewById(R.id.tvOrderMark)).getText().toString());
		// On this list, tapping the state label of a completed row deletes the order.
		row(list, 0).findViewById(R.id.tvOrderState).performClick();
		waitFor(() -> rows(list) == 1);
		assertEquals("订单已删除", toast());
		assertEquals(0, orders(deleted).size());
		assertEquals(1, orders(kept).size());

		screen.findViewById(R.id.k_mytextView2).performClick();
		waitFor(() -> rows(list) == 1 && ((TextView) row(list, 0).findViewById(R.id.tvOrderMark)).getText().toString()
				.endsWith((String) orders(kys).get(0).get("orderno")));
		GridView goods = (GridView) row(list, 0).findViewById(R.id.gridview);
		assertEquals(2, goods.getAdapter().getCount());
		// The kys order was placed from picks 101/101/1 and 102/103/1, so the grid's second cell
		// is product 102, the id the product page must receive.
		goods.getAdapter().getView(1, null, goods).findViewById(R.id.iv_oblig).performClick();
		Intent product = shadowOf(screen).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), product.getComponent().getClassName());
		assertEquals(102, product.getIntExtra("keyousiid", 0));
		assertEquals(1, product.getIntExtra("key", 0));

		// The order history (nothing in the app opens it yet) lists every order left, of any state.
		AllOderActivity history = open(AllOderActivity.class, intent(AllOderActivity.class));
		ListView all = ((PullToRefreshListView) history.findViewById(R.id.lvOrderHistory)).getRefreshableView();
		// Three orders remain after the deletion: kept, the kys order and the unpaid one, newest
		// first.
		waitFor(() -> rows(all) == 3);
		String newest = ((TextView) row(all, 0)).getText().toString();
		assertTrue(newest, newest.startsWith("订单编号:" + orders(unpaid).get(0).get("orderno")));
		// The unpaid order is one unit of product 5 at 2599.00.
		assertTrue(newest, newest.endsWith("共1件商品  实付款2599.00"));

		// Past a page of ten: ten come first, a pull brings the eleventh, no order twice.
		for (int i = 0; i < 8; i++) {
			place(member, "jjyp", 2, 3, 1);
		}
		// The eight orders just placed make eleven, one past a page of ten, so the oldest (kept)
		// can only appear after the pull.
		AllOderActivity longer = open(AllOderActivity.class, intent(AllOderActivity.class));
		PullToRefreshListView pull = (PullToRefreshListView) longer.findViewById(R.id.lvOrderHistory);
		waitFor(() -> rows(pull.getRefreshableView()) == 10);
		// Loads the next page; the eleventh row must then be the oldest order, at index 10.
		longer.onPullUpToRefresh(pull);
		waitFor(() -> rows(pull.getRefreshableView()) == 11);
		String oldest = ((TextView) row(pull.getRefreshableView(), 10)).getText().toString();
		assertTrue(oldest, oldest.startsWith("订单编号:" + orders(kept).get(0).get("orderno")));
	}
}
