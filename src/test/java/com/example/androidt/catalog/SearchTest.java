/*
 * Exercises SearchActivity's goods list against the stub server, reached either from a home tile
 * or from a keyword Intent. The tests seed or alter server rows and build each screen from the
 * Intent the previous screen started. They then read the name and price columns of the
 * pull-to-refresh list to check sort order, paging, keyword changes, the refusal of a blank
 * keyword and the empty view.
 */
package com.example.androidt.catalog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.example.androidt.R;
import com.example.androidt.activity.DetailsActivity;
import com.example.androidt.activity.HomeActivity;
import com.example.androidt.activity.SearchActivity;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;

import stubserver.State;

/** J13: the goods list of a category or keyword, sorted and paged. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends CatalogTestBase {

	@Test
	public void aHomeTileListsItsCategorySortedBySalesThenByPrice() {
		// The fourth new-goods tile (imgNew9) names category 1, which holds two goods.
		server.state().findAll("home", "imgtype", "5").get(3).put("catid", 1);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
		ImageView tile = (ImageView) home.findViewById(R.id.imgNew9);
		// Waits for the tile's image before tapping it.
		waitFor(() -> tile.getDrawable() != null);
		tile.performClick();
		// The tile's Intent, with whatever extras HomeActivity put in, is passed on to
		// SearchActivity.
		Intent tileIntent = shadowOf(home).getNextStartedActivity();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, tileIntent).setup().get();
		ListView list = ((PullToRefreshListView) search.findViewById(R.id.pullToRefreshListview)).getRefreshableView();
		// The first load asks for descending sales, as the highlighted sales sort does.
		waitFor(() -> column(list, R.id.tvGoodsDescribe).equals(Arrays.asList("实木餐桌", "布艺沙发")));
		assertEquals(Arrays.asList("￥1299.00", "￥2599.00"), column(list, R.id.tvGoodsPrice));

		// The first price tap sorts descending (2599 before 1299), and the second tap sorts
		// ascending.
		search.findViewById(R.id.btnSortPrice).performClick();
		waitFor(() -> column(list, R.id.tvGoodsPrice).equals(Arrays.asList("￥2599.00", "￥1299.00")));
		search.findViewById(R.id.btnSortPrice).performClick();
		waitFor(() -> column(list, R.id.tvGoodsPrice).equals(Arrays.asList("￥1299.00", "￥2599.00")));

		// The sofa is product 5 of the key-2 shop.
		tapRow(list, R.id.tvGoodsDescribe, "布艺沙发");
		Intent details = shadowOf(search).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(5, details.getIntExtra("productid", 0));
		assertEquals(2, details.getIntExtra("key", 0));
	}

	@Test
	public void keywordSearchPagesOnPullUpAndAnEmptyKeywordIsRefused() {
		// Twelve pans: more than one page of ten.
		Set<String> pans = new HashSet<String>(Arrays.asList("不粘炒锅"));
		for (int i = 1; i <= 11; i++) {
			// Every new pan matches the keyword. Sales of 100 - i run from 99 down to 89, and
			// prices of 100 + i run from 101 to 111.
			server.state().table("goods").add(State.row("productid", 200 + i, "shop", "jjyp", "catid", 3, "subcatid", 31,
					"businessid", 2, "name", "铁锅" + i, "img", "goods-3", "price", 100.0 + i, "marketprice", 300.0,
					"stock", 5, "sales", 100 - i));
			pans.add("铁锅" + i);
		}
		Intent fromCategories = new Intent().putExtra("key", 2).putExtra("keyval", "锅");
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, fromCategories).setup().get();
		PullToRefreshListView pull = (PullToRefreshListView) search.findViewById(R.id.pullToRefreshListview);
		ListView list = pull.getRefreshableView();
		// Ten rows load first, and the pull fetches the remaining two.
		waitFor(() -> column(list, R.id.tvGoodsDescribe).size() == 10);
		pullUp(pull);
		waitFor(() -> column(list, R.id.tvGoodsDescribe).size() == 12);
		// Compared as a set, since only membership across both pages is checked, not order.
		assertEquals(pans, new HashSet<String>(column(list, R.id.tvGoodsDescribe)));

		((TextView) search.findViewById(R.id.j_textView1)).setText("四件套");
		search.findViewById(R.id.ib_soso).performClick();
		waitFor(() -> column(list, R.id.tvGoodsDescribe).equals(Arrays.asList("纯棉四件套")));

		((TextView) search.findViewById(R.id.j_textView1)).setText(" ");
		// A lone space counts as empty. The toast is asserted at once, with no wait for a reply.
		search.findViewById(R.id.ib_soso).performClick();
		assertEquals("请输入您要查询的商品名称", ShadowToast.getTextOfLatestToast());

		((TextView) search.findViewById(R.id.j_textView1)).setText("不存在的商品");
		search.findViewById(R.id.ib_soso).performClick();
		// A keyword with no match shows the empty view instead of rows.
		waitFor(() -> search.findViewById(R.id.llCollectionNullData).getVisibility() == View.VISIBLE);
	}
}
