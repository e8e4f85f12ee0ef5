/*
 * Robolectric tests of MerchantDetailsActivity, the shop page started through openShop with a
 * business id and a key. A member is signed in first. Each test waits for the grid's reply, checks
 * the listed goods and the star's drawable, clicks the star, and confirms both the toast and the
 * follows rows in the stub state. The second test reopens the page to see that the follow is
 * remembered. It then starts the item page from a grid cell's Intent to check its follower count
 * and fee. SectionRulesTest reuses openShop.
 */
package com.example.androidt.section;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.activity.DetailsActivity;
import com.example.androidt.activity.MerchantDetailsActivity;
import com.handmark.pulltorefresh.library.extras.PullToRefreshGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** J17: a shop's goods page, opened from the product page's shop logo; following the shop. */
@RunWith(RobolectricTestRunner.class)
public class ShopPageTest extends SectionTestBase {

	@Test
	public void aShopsPageListsItsGoodsAndTheStarFollowsAndUnfollowsIt() {
		Map<String, Object> member = signIn("13800000001");
		MerchantDetailsActivity page = openShop(1, 2);
		final GridView grid = ((PullToRefreshGridView) page.findViewById(R.id.grid_shop)).getRefreshableView();
		// Shop 1 has three goods; the grid is read only once all three are in.
		waitFor(() -> grid.getAdapter().getCount() == 3);
		assertEquals("木语家居旗舰店", ((TextView) page.findViewById(R.id.tvCartGoodsDescribe)).getText().toString());
		// newest first
		assertEquals(names(5, 2, 1), shown(grid));
		// Counted before the star is touched, so the load alone must have shown no toast.
		assertEquals("a reply that went well shows no message", 0, ShadowToast.shownToastCount());
		assertNoScreenFailed();
		// icon_assess_star_n is the star before following and icon_assess_star_c the star after,
		// as the clicks below show.
		assertStar(page, R.drawable.icon_assess_star_n);

		page.findViewById(R.id.btnCollect).performClick();
		waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertStar(page, R.drawable.icon_assess_star_c);
		// The follow row records the shop code jjyp for business 1.
		Map<String, Object> follow = followOf(member, 1);
		assertNotNull("the stand-in holds the follow", follow);
		assertEquals("jjyp", follow.get("shop"));

		// A second click unfollows: toast 您已经取消收藏！, the plain star, and no row left.
		page.findViewById(R.id.btnCollect).performClick();
		waitFor(() -> "您已经取消收藏！".equals(ShadowToast.getTextOfLatestToast()));
		assertStar(page, R.drawable.icon_assess_star_n);
		assertNull(followOf(member, 1));

		// The first cell is good 5. From this page it opens details with key 2 and productid.
		ImageView first = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.merchant_image);
		Intent details = clickOpens(page, first, DetailsActivity.class);
		assertEquals(2, details.getIntExtra("key", 0));
		assertEquals(5, details.getIntExtra("productid", 0));
	}

	@Test
	public void theSecondShopsPageOpensItsItemsAndShowsTheFollowReply() {
		Map<String, Object> member = signIn("13800000001");
		// Business 3 of the second shop, opened with key 1, lists goods 102 and 101.
		MerchantDetailsActivity page = openShop(3, 1);
		final GridView grid = ((PullToRefreshGridView) page.findViewById(R.id.grid_shop)).getRefreshableView();
		waitFor(() -> grid.getAdapter().getCount() == 2);
		assertEquals(names(102, 101), shown(grid));
		page.findViewById(R.id.btnCollect).performClick();
		waitFor(() -> followOf(member, 3) != null);
		// This shop answers with 关注成功 rather than 收藏成功！, and the follow is stored with shop code
		// kys.
		waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("kys", followOf(member, 3).get("shop"));
		assertStar(page, R.drawable.icon_assess_star_c);

		// Opened again, the page knows the shop is followed.
		MerchantDetailsActivity again = openShop(3, 1);
		final GridView againGrid = ((PullToRefreshGridView) again.findViewById(R.id.grid_shop)).getRefreshableView();
		waitFor(() -> againGrid.getAdapter().getCount() == 2);
		assertStar(again, R.drawable.icon_assess_star_c);

		// The grid of the first page is used, not the reopened one. Its first cell, good 102,
		// opens details with key 1 and keyousiid.
		ImageView first = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.merchant_image);
		Intent details = clickOpens(page, first, DetailsActivity.class);
		assertEquals(1, details.getIntExtra("key", 0));
		assertEquals(102, details.getIntExtra("keyousiid", 0));

		// The item's page counts the shop's followers, and asks the service fee placing charges.
		DetailsActivity item = start(DetailsActivity.class, details);
		final TextView followers = (TextView) item.findViewById(R.id.tv_guanzhu);
		// Waits until the follower count has text. It reads 1: the follow just made.
		waitFor(() -> followers.getText().length() > 0);
		assertEquals("1", followers.getText().toString());
		// The same fee as good 102 shows in the second shop's goods list.
		assertEquals("服务费￥39.90", ((TextView) item.findViewById(R.id.tv_serve)).getText().toString());
	}

	/** The Intent CommodityFragment builds from the shop logo. */
	static MerchantDetailsActivity openShop(int businessid, int key) {
		// In both tests the key given here comes back in the details Intent: 2 for shop 1, 1 for
		// shop 3.
		Intent intent = new Intent().putExtra("businessid", businessid).putExtra("key", key);
		return start(MerchantDetailsActivity.class, intent);
	}

	/**
	 * Each name is read from a fresh view built by the adapter, so it does not depend on which
	 * cells the grid has laid out.
	 */
	private static List<String> shown(GridView grid) {
		String[] names = new String[grid.getAdapter().getCount()];
		for (int i = 0; i < names.length; i++) {
			names[i] = ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.merchant_name)).getText().toString();
		}
		return Arrays.asList(names);
	}

	private static void assertStar(MerchantDetailsActivity page, int drawable) {
		ImageView star = (ImageView) page.findViewById(R.id.btnCollect);
		// The star is compared by the resource id its drawable was created from, read through the
		// Robolectric shadow.
		assertEquals(drawable, shadowOf(star.getDrawable()).getCreatedFromResId());
	}

	/**
	 * Returns the member's follow row for one business, or null if there is none. businessid goes
	 * through intOf, so a stored 3 that comes back as 3.0 still matches.
	 */
	private static Map<String, Object> followOf(Map<String, Object> member, int businessid) {
		synchronized (server.state().lock()) {
			for (Map<String, Object> f : server.state().findAll("follows", "memberid", member.get("memberid"))) {
				if (intOf(f.get("businessid")) == businessid) {
					return f;
				}
			}
			return null;
		}
	}
}
