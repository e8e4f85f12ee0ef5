/*
 * Robolectric tests of the zero-price section: ZeroActivity with its tiles and banners, and
 * ZeroItemActivcity with its goods list. Both tests set the section flag to "5" first. The first
 * pairs each tile with the "zero" slot ids, then follows the lamps tile into SearchActivity and
 * DetailsActivity to check the ￥0.00 price on both. The second lists the zero table's goods in
 * order and narrows them by keyword.
 */
package com.example.androidt.section;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.activity.DetailsActivity;
import com.example.androidt.activity.SearchActivity;
import com.example.androidt.activity.ZeroActivity;
import com.example.androidt.activity.ZeroItemActivcity;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** J20: the zero-price section (second shop's entry) and its goods list (home's entry). */
@RunWith(RobolectricTestRunner.class)
public class ZeroPriceTest extends SectionTestBase {

	@Test
	public void theSectionsTilesOpenTheirCategoriesAndItsBannersTheirGoods() {
		section("5");
		ZeroActivity page = start(ZeroActivity.class, new Intent());
		// The order pairs with the catids of imgtype "1": imageview5 and 6 come before 3, 4 and 7.
		int[] tiles = { R.id.imp_imageview1, R.id.imp_imageview2, R.id.imp_imageview5, R.id.imp_imageview6,
				R.id.imp_imageview3, R.id.imp_imageview4, R.id.imp_imageview7 };
		waitForImages(page, tiles);
		// imgSales4 is the only sales tile waited for and clicked. It pairs with index 4 of the
		// imgtype "2" catids.
		waitForImages(page, R.id.imp_imgSales4, R.id.imp_homeimage1, R.id.imp_homeimage2);

		List<Integer> catids = slotIds("zero", "1", "catids");
		for (int i = 0; i < tiles.length; i++) {
			// All seven tiles open SearchActivity with key 1; only the catid differs.
			Intent list = clickOpens(page, page.findViewById(tiles[i]), SearchActivity.class);
			assertEquals(1, list.getIntExtra("key", 0));
			assertEquals("tile " + i, (int) catids.get(i), list.getIntExtra("catid", 0));
		}
		Intent sales = clickOpens(page, page.findViewById(R.id.imp_imgSales4), SearchActivity.class);
		assertEquals((int) slotIds("zero", "2", "catids").get(4), sales.getIntExtra("catid", 0));

		// The banners open the section's goods of the first shop.
		Intent details = clickOpens(page, page.findViewById(R.id.imp_homeimage1), DetailsActivity.class);
		// Both banners open details with key 2, each with the first product id of its own slot,
		// "101" or "102".
		assertEquals(2, details.getIntExtra("key", 0));
		assertEquals((int) slotIds("zero", "101", "productids").get(0), details.getIntExtra("productid", 0));
		details = clickOpens(page, page.findViewById(R.id.imp_homeimage2), DetailsActivity.class);
		assertEquals(2, details.getIntExtra("key", 0));
		assertEquals((int) slotIds("zero", "102", "productids").get(0), details.getIntExtra("productid", 0));

		// The lamps tile lists the section's lamp at its zero price, and so does its page.
		SearchActivity lamps = start(SearchActivity.class, clickOpens(page, page.findViewById(tiles[3]), SearchActivity.class));
		final ListView list = ((PullToRefreshListView) lamps.findViewById(R.id.pullToRefreshListview)).getRefreshableView();
		waitFor(() -> rowTexts(list, R.id.tvGoodsDescribe).equals(names(4)));
		assertEquals(Arrays.asList("￥0.00"), rowTexts(list, R.id.tvGoodsPrice));
		// Position 1 counts the header row, so this taps the only goods row.
		DetailsActivity lamp = start(DetailsActivity.class, tapRow(lamps, list, 1, DetailsActivity.class));
		final TextView price = (TextView) lamp.findViewById(R.id.tvVIPPrice);
		waitFor(() -> price.getText().length() > 0);
		assertEquals("￥0.00", price.getText().toString());
	}

	@Test
	public void theGoodsListShowsTheZeroPriceGoodsByDescendingSalesAndFindsByKeyword() {
		section("5");
		// Started with key 1 and no catid.
		ZeroItemActivcity page = start(ZeroItemActivcity.class, new Intent().putExtra("key", 1));
		final ListView list = ((PullToRefreshListView) page.findViewById(R.id.pullToRefreshListview)).getRefreshableView();
		// Waits for one row per entry of the zero table: goods 2, 3 and 4 in that order.
		waitFor(() -> rowTexts(list, R.id.tvGoodsDescribe).size() == server.state().table("zero").size());
		assertEquals(names(2, 3, 4), rowTexts(list, R.id.tvGoodsDescribe));
		assertEquals(Arrays.asList("￥0.00", "￥0.00", "￥0.00"), rowTexts(list, R.id.tvGoodsPrice));

		((EditText) page.findViewById(R.id.j_textView1)).setText("锅");
		page.findViewById(R.id.ib_soso).performClick();
		waitFor(() -> rowTexts(list, R.id.tvGoodsDescribe).size() == 1);
		assertEquals(names(3), rowTexts(list, R.id.tvGoodsDescribe));

		// Position 1, after the header, is good 3. It opens details with key 2 and its productid.
		Intent details = tapRow(page, list, 1, DetailsActivity.class);
		assertEquals(3, details.getIntExtra("productid", 0));
		assertEquals(2, details.getIntExtra("key", 0));
	}
}
