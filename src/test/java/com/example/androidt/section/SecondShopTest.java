/*
 * Robolectric tests of the second shop's screens: its home (started with extra hkys "1"), its
 * categories tab, the goods list KysIteamSearchActivity and the keyword search KysSearchActivity.
 * Each test starts a screen, polls until the reply is drawn, and compares rows with the seeded
 * goods table. Screens reached by a click are only captured as Intents, so the tests start them
 * from those Intents. The keyword test adds goods rows to the shared stub state under its lock
 * before the search screen asks for them.
 */
package com.example.androidt.section;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.activity.DetailsActivity;
import com.example.androidt.activity.KysHomeShopActivity;
import com.example.androidt.activity.KysIteamSearchActivity;
import com.example.androidt.activity.KysSearchActivity;
import com.example.androidt.fragment.KysClassificationFragment;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.State;

/** J22: the second shop: its home, categories, goods list and keyword search. */
@RunWith(RobolectricTestRunner.class)
public class SecondShopTest extends SectionTestBase {

	@Test
	public void theShopsHomeOpensACategorysGoodsSortedAndPaged() {
		KysHomeShopActivity shop = start(KysHomeShopActivity.class, new Intent().putExtra("hkys", "1"));
		int[] tiles = { R.id.kys_imageview, R.id.kys_imageview2, R.id.kys_imageview3, R.id.kys_imageview4,
				R.id.kys_imageview5, R.id.kys_imgSales1, R.id.kys_imgNew1 };
		waitForImages(shop, tiles);
		waitForImages(shop, R.id.kys_homeimage1, R.id.kys_homeimage2);
		ViewPager banner = (ViewPager) shop.findViewById(R.id.kyshome_viewpager);
		// The banner pager holds one page per product id of the "kys" slot with imgtype "1".
		assertEquals(slotIds("kys", "1", "productids").size(), banner.getAdapter().getCount());
		Intent item = clickOpens(shop, shop.findViewById(R.id.kys_homeimage2), DetailsActivity.class);
		assertEquals(1, item.getIntExtra("key", 0));
		// This shop hands the product id over as keyousiid, not productid, and with key 1, where
		// the import section uses key 2.
		assertEquals((int) slotIds("kys", "102", "productids").get(0), item.getIntExtra("keyousiid", 0));

		Intent intent = clickOpens(shop, shop.findViewById(R.id.kys_imageview), KysIteamSearchActivity.class);
		// The first tile opens the goods list with key 4 and category 101.
		assertEquals(4, intent.getIntExtra("key", 0));
		assertEquals(101, intent.getIntExtra("catid", 0));

		// clickOpens only records the Intent, so the goods list is started here from it.
		KysIteamSearchActivity goods = start(KysIteamSearchActivity.class, intent);
		final ListView list = ((PullToRefreshListView) goods.findViewById(R.id.kysiteampullToRefreshListview)).getRefreshableView();
		// Category 101 holds goods 101 and 102, the first load by descending sales (order 2); the
		// service fee is the one placing charges, 10% of the coins.
		waitFor(() -> rowTexts(list, R.id.tvGoodsDescribe).equals(names(101, 102)));
		// The expected strings come from the seeded prices of 199 and 399 coins. A tenth of each
		// gives the fees ￥19.90 and ￥39.90.
		assertEquals(Arrays.asList("客优币:199分", "客优币:399分"), rowTexts(list, R.id.tvGoodsPrice));
		assertEquals(Arrays.asList("服务费￥19.90", "服务费￥39.90"), rowTexts(list, R.id.tv_servers));
		// With prices of 199 for good 101 and 399 for good 102, the first click orders by
		// descending price (102 first) and the second by ascending price (101 first).
		goods.findViewById(R.id.btnSortPrice).performClick();
		waitFor(() -> rowTexts(list, R.id.tvGoodsDescribe).equals(names(102, 101)));
		goods.findViewById(R.id.btnSortPrice).performClick();
		waitFor(() -> rowTexts(list, R.id.tvGoodsDescribe).equals(names(101, 102)));
		// Position 2 counts the list's header row, so this taps the second goods row, good 102.
		Intent details = tapRow(goods, list, 2, DetailsActivity.class);
		assertEquals(1, details.getIntExtra("key", 0));
		assertEquals(102, details.getIntExtra("keyousiid", 0));
	}

	@Test
	public void theCategoriesTabShowsSubCategoriesAndSearchesByKeyword() {
		KysHomeShopActivity shop = start(KysHomeShopActivity.class, new Intent().putExtra("hkys", "1"));
		shop.findViewById(R.id.second_layout).performClick();
		// categories gives null until the tab's fragment is attached and visible.
		waitFor(() -> categories(shop) != null);
		View tab = categories(shop).getView();
		final ListView left = (ListView) tab.findViewById(R.id.mSearch_more_mainlist);
		final ListView right = ((PullToRefreshListView) tab.findViewById(R.id.lvOrder_list)).getRefreshableView();
		// The right list is ready once it holds a single group row. That row is read at adapter
		// position 1, after the header row that rowTexts skips.
		waitFor(() -> rowTexts(right, R.id.tvNickname).size() == 1);
		assertEquals(Arrays.asList("数码家电", "食品饮料"), rowTexts(left, R.id.Search_more_mainitem_txt));
		View group = right.getAdapter().getView(1, null, right);
		GridView subs = (GridView) group.findViewById(R.id.j_gridView);
		// The grid shows every category of the stub state whose parentid is 101.
		assertEquals(server.state().findAll("categories", "parentid", 101).size(), subs.getAdapter().getCount());
		View sub = subs.getAdapter().getView(1, null, subs);
		// The second sub-category is 电饭煲. It opens the goods list with key 4 and its own catid,
		// 112.
		assertEquals("电饭煲", ((TextView) sub.findViewById(R.id.classify_item_name)).getText().toString());
		Intent byCategory = clickOpens(shop, sub, KysIteamSearchActivity.class);
		assertEquals(4, byCategory.getIntExtra("key", 0));
		assertEquals(112, byCategory.getIntExtra("catid", 0));

		((EditText) tab.findViewById(R.id.search_et_input)).setText("茶");
		// A keyword search from this tab opens the goods list with key 3 instead of 4. Started
		// from that Intent, the list shows good 103 alone.
		Intent intent = clickOpens(shop, tab.findViewById(R.id.ib_soso), KysIteamSearchActivity.class);
		assertEquals(3, intent.getIntExtra("key", 0));
		KysIteamSearchActivity goods = start(KysIteamSearchActivity.class, intent);
		final ListView list = ((PullToRefreshListView) goods.findViewById(R.id.kysiteampullToRefreshListview)).getRefreshableView();
		waitFor(() -> rowTexts(list, R.id.tvGoodsDescribe).equals(names(103)));
	}

	@Test
	public void theKeywordSearchPagesOnAndOpensTheItem() {
		// Eleven more earphones of the second shop: twelve hits, ten on the first page.
		List<Object> ids = new ArrayList<Object>();
		// The goods table is shared with the stub server, so it is changed only while holding the
		// state's lock.
		synchronized (server.state().lock()) {
			List<Map<String, Object>> goods = server.state().table("goods");
			for (int i = 1; i <= 11; i++) {
				// Each added row shares catid 101 and the 蓝牙 name prefix with the search, and has
				// sales i from 1 to 11, so they sort from 211 down to 201.
				goods.add(State.row("productid", 200 + i, "shop", "kys", "catid", 101, "subcatid", 111, "businessid", 3,
						"name", "蓝牙耳机" + i, "img", "goods-101", "price", 100 + i, "stock", 5, "sales", i,
						"addtime", "2026-10-20 10:00:00"));
			}
		}
		// The first load asks for descending sales (order 2), as the highlighted sales sort does.
		ids.add(101);
		// The expected order is good 101 first, then ids 211 down to 201 as their sales fall from
		// 11 to 1: twelve ids in all.
		for (int i = 11; i >= 1; i--) {
			ids.add(200 + i);
		}
		KysSearchActivity search = start(KysSearchActivity.class, new Intent().putExtra("keyval", "蓝牙"));
		PullToRefreshListView pull = (PullToRefreshListView) search.findViewById(R.id.kyspullToRefreshListview);
		final ListView list = pull.getRefreshableView();
		// The first page stops at ten rows: good 101 and ids 211 to 203.
		waitFor(() -> rowTexts(list, R.id.tvGoodsDescribe).size() == 10);
		assertEquals(names(ids.subList(0, 10).toArray()), rowTexts(list, R.id.tvGoodsDescribe));
		// Scrolling to the last row loads the next page, adding 202 and 201 for twelve rows.
		pullUp(pull);
		waitFor(() -> rowTexts(list, R.id.tvGoodsDescribe).size() == 12);
		assertEquals(names(ids.toArray()), rowTexts(list, R.id.tvGoodsDescribe));

		// Position 12 counts the header row, so this taps the twelfth and last goods row, good
		// 201.
		Intent details = tapRow(search, list, 12, DetailsActivity.class);
		assertEquals(1, details.getIntExtra("key", 0));
		assertEquals(201, details.getIntExtra("keyousiid", 0));
	}

	/**
	 * The visible KysClassificationFragment, or null until the categories tab has shown it.
	 */
	private static Fragment categories(KysHomeShopActivity shop) {
		for (Fragment f : shop.getSupportFragmentManager().getFragments()) {
			if (f instanceof KysClassificationFragment && f.isVisible()) {
				return f;
			}
		}
		return null;
	}
}
