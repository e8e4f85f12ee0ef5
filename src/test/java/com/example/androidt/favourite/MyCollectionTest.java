/*
 * Checks MyCollectionActivity with favourites seeded for the signed-in member in both shops and
 * one favourite of member 2. The jjyp list (lvCollection) and the kys list (kyslvCollection) are
 * separate ListViews; k_mytextView2 hides the first and fills the second. Removal goes through the
 * row's delete control and the confirm dialog. Each step compares the screen with the server rows
 * read by held().
 */
package com.example.androidt.favourite;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.androidt.R;
import com.example.androidt.activity.DetailsActivity;
import com.example.androidt.activity.MyCollectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/** J32: my favourite goods of both shops; open one, remove one of each shop. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionTest extends FavouriteTestBase {

	@Test
	public void favouritesOfBothShopsAreListedAndOneOfEachIsRemoved() {
		Map<String, Object> me = signIn("13800000001");
		Object id = me.get("memberid");
		seed("favourites", id, "jjyp", "productid", 1, "2026-11-01 10:00:00");
		seed("favourites", id, "jjyp", "productid", 2, "2026-11-02 10:00:00");
		seed("favourites", id, "kys", "productid", 101, "2026-11-01 11:00:00");
		seed("favourites", id, "kys", "productid", 103, "2026-11-02 11:00:00");
		seed("favourites", 2, "jjyp", "productid", 3, "2026-11-03 10:00:00");

		MyCollectionActivity screen = open(MyCollectionActivity.class);
		final ListView jjyp = (ListView) screen.findViewById(R.id.lvCollection);
		waitFor(() -> texts(jjyp, R.id.tvComname).size() == 2);
		// Newest favourite first: product 2, then product 1.
		assertEquals(Arrays.asList("纯棉四件套", "实木餐桌"), texts(jjyp, R.id.tvComname));
		// Prices on this screen have two decimals and no currency sign.
		assertEquals(Arrays.asList("299.00", "1299.00"), texts(jjyp, R.id.tvMemberprice));

		tapRow(jjyp, row(jjyp, R.id.tvComname, "实木餐桌"));
		Intent details = started(screen, DetailsActivity.class);
		assertEquals(1, details.getIntExtra("productid", 0));
		// A jjyp product opens DetailsActivity with its productid and key 2.
		assertEquals(2, details.getIntExtra("key", 0));

		// Cancelling the confirmation keeps the favourite; confirming removes it.
		row(jjyp, R.id.tvComname, "纯棉四件套").findViewById(R.id.collectdel).performClick();
		confirm(false);
		// After cancelling, both jjyp ids remain on the server.
		assertEquals(Arrays.asList("1", "2"), held("favourites", id, "jjyp", "productid"));
		row(jjyp, R.id.tvComname, "纯棉四件套").findViewById(R.id.collectdel).performClick();
		confirm(true);
		waitFor(() -> texts(jjyp, R.id.tvComname).equals(Collections.singletonList("实木餐桌")));
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.singletonList("1"), held("favourites", id, "jjyp", "productid"));

		screen.findViewById(R.id.k_mytextView2).performClick();
		final ListView kys = (ListView) screen.findViewById(R.id.kyslvCollection);
		waitFor(() -> texts(kys, R.id.tvComname).size() == 2);
		// Switching tabs hides the jjyp list, so texts() would now return nothing for it.
		assertEquals(View.GONE, jjyp.getVisibility());
		// Product 103 was added later than 101, so it comes first.
		assertEquals(Arrays.asList("高山绿茶", "蓝牙耳机"), texts(kys, R.id.tvComname));
		row(kys, R.id.tvComname, "高山绿茶").findViewById(R.id.collectdel).performClick();
		confirm(true);
		waitFor(() -> texts(kys, R.id.tvComname).equals(Collections.singletonList("蓝牙耳机")));
		// Only product 101 is left for this member in kys, and the jjyp removal above still holds.
		assertEquals(Collections.singletonList("101"), held("favourites", id, "kys", "productid"));
		assertEquals(Collections.singletonList("1"), held("favourites", id, "jjyp", "productid"));
		assertEquals("another member's favourite stays", Collections.singletonList("3"), held("favourites", 2, "jjyp", "productid"));
	}
}
