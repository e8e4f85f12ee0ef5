/*
 * Checks FocusOnShopActivity, the followed-shops list, using follows seeded for the signed-in
 * member in both shops plus one follow by member 2. One pull-to-refresh list serves both shops,
 * and k_mytextView2 switches it to kys. In each shop the test opens one shop and unfollows another
 * through the confirm dialog. It then checks both the list and the server's follows rows.
 */
package com.example.androidt.favourite;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.example.androidt.R;
import com.example.androidt.activity.FocusOnShopActivity;
import com.example.androidt.activity.MerchantDetailsActivity;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/** J33: the shops I follow in both shops; open one, unfollow one of each. */
@RunWith(RobolectricTestRunner.class)
public class FocusOnShopTest extends FavouriteTestBase {

	@Test
	public void followedShopsOfBothShopsAreListedOpenedAndUnfollowed() {
		Map<String, Object> me = signIn("13800000001");
		Object id = me.get("memberid");
		seed("follows", id, "jjyp", "businessid", 1, "2026-11-01 10:00:00");
		seed("follows", id, "jjyp", "businessid", 2, "2026-11-02 10:00:00");
		seed("follows", id, "kys", "businessid", 3, "2026-11-01 11:00:00");
		seed("follows", id, "kys", "businessid", 4, "2026-11-02 11:00:00");
		// Member 2 also follows business 1, which raises that shop's follower count to 2.
		seed("follows", 2, "jjyp", "businessid", 1, "2026-11-03 10:00:00");

		FocusOnShopActivity screen = open(FocusOnShopActivity.class);
		PullToRefreshListView ptr = (PullToRefreshListView) screen.findViewById(R.id.list_focusonsshop);
		final ListView list = ptr.getRefreshableView();
		waitFor(() -> texts(list, R.id.tv_Comname).size() == 2);
		// Newest follow first: business 2 (later addtime) comes before business 1.
		assertEquals(Arrays.asList("厨居生活馆", "木语家居旗舰店"), texts(list, R.id.tv_Comname));
		// Follower counts span all members. Business 2 has 1, and business 1 has 2 because of
		// member 2's row.
		assertEquals(Arrays.asList("1人关注", "2人关注"), texts(list, R.id.tv_kys_name));

		// Pulling for more finds no second page: the rows stay as they are.
		pullUp(ptr);
		assertEquals("没有更多了...", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("厨居生活馆", "木语家居旗舰店"), texts(list, R.id.tv_Comname));

		// This screen listens for item clicks, so the tap goes through tapRow rather than a plain
		// click.
		tapRow(list, row(list, R.id.tv_Comname, "木语家居旗舰店"));
		Intent shop = started(screen, MerchantDetailsActivity.class);
		assertEquals(1, shop.getIntExtra("businessid", 0));
		assertEquals(2, shop.getIntExtra("key", 0));

		// The delete control sits inside the row. Confirming removes business 2, which leaves only
		// id 1 for this member.
		row(list, R.id.tv_Comname, "厨居生活馆").findViewById(R.id.tv_kys_del).performClick();
		confirm(true);
		waitFor(() -> texts(list, R.id.tv_Comname).equals(Collections.singletonList("木语家居旗舰店")));
		assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.singletonList("1"), held("follows", id, "jjyp", "businessid"));

		screen.findViewById(R.id.k_mytextView2).performClick();
		// Business 4 was followed later than 3, so it is listed first.
		waitFor(() -> texts(list, R.id.tv_Comname).equals(Arrays.asList("山野茶舍", "数码优选")));
		tapRow(list, row(list, R.id.tv_Comname, "数码优选"));
		shop = started(screen, MerchantDetailsActivity.class);
		assertEquals(3, shop.getIntExtra("businessid", 0));
		// A kys shop opens with key 1, and a jjyp shop with key 2.
		assertEquals(1, shop.getIntExtra("key", 0));

		row(list, R.id.tv_Comname, "数码优选").findViewById(R.id.tv_kys_del).performClick();
		confirm(true);
		waitFor(() -> texts(list, R.id.tv_Comname).equals(Collections.singletonList("山野茶舍")));
		assertEquals(Collections.singletonList("4"), held("follows", id, "kys", "businessid"));
		assertEquals(Collections.singletonList("1"), held("follows", id, "jjyp", "businessid"));
		// Only this member's rows were touched.
		assertEquals("another member's follow stays", Collections.singletonList("1"), held("follows", 2, "jjyp", "businessid"));
	}
}
