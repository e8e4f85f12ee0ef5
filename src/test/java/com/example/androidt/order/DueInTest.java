/*
 * Places two jjyp orders and ships both with the back-office helpers, then confirms receipt of one
 * on the receiving screen. It checks that only that order changes state, and that the other shop's
 * tab shows its empty panel.
 */
package com.example.androidt.order;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.activity.DueInActivity;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** J29: shipped orders waiting to be received, one of them confirmed. */
@RunWith(RobolectricTestRunner.class)
public class DueInTest extends OrderTestBase {

	@Test
	public void shippedOrderIsConfirmedAsReceived() {
		Map<String, Object> member = signIn("13800000001");
		String first = place(member, "jjyp", 2, 4, 1);
		String second = place(member, "jjyp", 3, 6, 1);
		advance(first, "shipped");
		advance(second, "shipped");
		String firstNo = (String) orders(first).get(0).get("orderno");

		DueInActivity screen = open(DueInActivity.class, intent(DueInActivity.class));
		PullToRefreshListView shown = (PullToRefreshListView) screen.findViewById(R.id.duein_list);
		ListView list = shown.getRefreshableView();
		waitFor(() -> rows(list) == 2);
		// Rows come newest first, so the first order placed sits at position 1.
		assertEquals("订单编号:" + firstNo, ((TextView) row(list, 1).findViewById(R.id.tvOrderMark)).getText().toString());
		assertEquals("实付款:329.0", ((TextView) row(list, 1).findViewById(R.id.tv_all)).getText().toString());

		row(list, 1).findViewById(R.id.tv_sure).performClick();
		confirm();
		// The confirmed order leaves the list, so the wait for one row is what shows the server
		// reply has been handled.
		waitFor(() -> rows(list) == 1);
		assertEquals("已确认收货", toast());
		assertEquals("received", orders(first).get(0).get("state"));
		assertEquals("shipped", orders(second).get(0).get("state"));

		// The other shop has nothing on its way: its tab shows the empty panel.
		screen.findViewById(R.id.k_textView2).performClick();
		// Switching tabs reloads the list; the list going GONE marks that the empty answer has
		// arrived.
		waitFor(() -> shown.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.llOrderNullData).getVisibility());
	}
}
