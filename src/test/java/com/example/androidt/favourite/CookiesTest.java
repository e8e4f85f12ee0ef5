/*
 * Checks CookiesActivity, the viewing-history screen, against history rows seeded for the
 * signed-in member in two shops plus one row of another member. The jjyp list loads first;
 * k_mytextView2 switches to the kys list and j_mytextView1 switches back. ll_delcookies clears
 * whichever shop is shown. Each step compares the rows on screen, read by texts(), with the server
 * rows, read by held().
 */
package com.example.androidt.favourite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.androidt.R;
import com.example.androidt.activity.CookiesActivity;
import com.example.androidt.activity.DetailsActivity;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** J34: my viewing history in both shops; reopen an item, clear each shop's history. */
@RunWith(RobolectricTestRunner.class)
public class CookiesTest extends FavouriteTestBase {

	@Test
	public void historyOfBothShopsIsListedReopenedAndCleared() {
		Map<String, Object> me = signIn("13800000001");
		Object id = me.get("memberid");
		seed("history", id, "jjyp", "productid", 1, "2026-11-01 10:00:00");
		seed("history", id, "jjyp", "productid", 5, "2026-11-02 10:00:00");
		seed("history", id, "jjyp", "productid", 2, "2026-11-03 10:00:00");
		seed("history", id, "kys", "productid", 101, "2026-11-01 11:00:00");
		seed("history", id, "kys", "productid", 102, "2026-11-02 11:00:00");
		// Member 2's row must never show on this screen, and neither clear may remove it.
		seed("history", 2, "jjyp", "productid", 3, "2026-11-04 10:00:00");
		// Newest first: product 2 has the latest addtime, then product 5, then product 1.
		final List<String> jjypNames = Arrays.asList("纯棉四件套", "布艺沙发", "实木餐桌");

		CookiesActivity screen = open(CookiesActivity.class);
		PullToRefreshListView jjypPtr = (PullToRefreshListView) screen.findViewById(R.id.list_cookies);
		final ListView jjyp = jjypPtr.getRefreshableView();
		waitFor(() -> texts(jjyp, R.id.tv_Comname).size() == 3);
		assertEquals(jjypNames, texts(jjyp, R.id.tv_Comname));
		// The top row's price, in this screen's format with one decimal place.
		assertEquals("￥299.0", texts(jjyp, R.id.tv_kys_name).get(0));

		// Pulling for more finds no second page.
		pullUp(jjypPtr);
		// pullUp has already waited out the 200 ms in which the list reports that there is no next
		// page, so the toast is there.
		assertEquals("没有更多了...", ShadowToast.getTextOfLatestToast());
		assertEquals(jjypNames, texts(jjyp, R.id.tv_Comname));

		row(jjyp, R.id.tv_Comname, "布艺沙发").performClick();
		Intent details = started(screen, DetailsActivity.class);
		assertEquals(5, details.getIntExtra("productid", 0));
		assertEquals(2, details.getIntExtra("key", 0));
		// Opening an item from history passes actiontype "1" besides the productid and the shop's
		// key (2 for jjyp).
		assertEquals("1", details.getStringExtra("actiontype"));

		screen.findViewById(R.id.k_mytextView2).performClick();
		final ListView kys = ((PullToRefreshListView) screen.findViewById(R.id.twolist_cookies)).getRefreshableView();
		// Product 102 was viewed later than 101, so it is listed first.
		waitFor(() -> texts(kys, R.id.tv_Comname).equals(Arrays.asList("智能电饭煲", "蓝牙耳机")));
		row(kys, R.id.tv_Comname, "蓝牙耳机").performClick();
		details = started(screen, DetailsActivity.class);
		assertEquals(101, details.getIntExtra("keyousiid", 0));
		// kys items travel as keyousiid with key 1, unlike jjyp items, which travel as productid
		// with key 2.
		assertEquals(1, details.getIntExtra("key", 0));

		// Clearing empties this shop's history only.
		final View empty = screen.findViewById(R.id.llCollectionNullData);
		screen.findViewById(R.id.ll_delcookies).performClick();
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		// texts() returns nothing for a hidden list, so this holds whether the rows were removed
		// or the list was hidden.
		assertTrue(texts(kys, R.id.tv_Comname).isEmpty());
		assertEquals(Collections.emptyList(), held("history", id, "kys", "productid"));
		// held() keeps table order, so the surviving jjyp ids come back in the order they were
		// seeded.
		assertEquals(Arrays.asList("1", "5", "2"), held("history", id, "jjyp", "productid"));

		screen.findViewById(R.id.j_mytextView1).performClick();
		// Both the empty view's disappearance and the returned rows are awaited before the second
		// clear.
		waitFor(() -> empty.getVisibility() == View.GONE && texts(jjyp, R.id.tv_Comname).size() >= 3);
		assertEquals("the first shop's list afresh", jjypNames, texts(jjyp, R.id.tv_Comname));
		screen.findViewById(R.id.ll_delcookies).performClick();
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(Collections.emptyList(), held("history", id, "jjyp", "productid"));
		assertEquals("another member's history stays", Collections.singletonList("3"), held("history", 2, "jjyp", "productid"));
	}
}
