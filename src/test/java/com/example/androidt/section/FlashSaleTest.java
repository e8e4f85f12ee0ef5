/*
 * Opens the flash-sale screen over the server's seckill rows and checks its grid: running sales in
 * deadline order, a sold-out sale hidden, a live countdown, and the product page a tile opens. The
 * second test rebuilds rows through the adapter with a reused view, as a scrolling grid does, to
 * check that a hidden row is shown again.
 */
package com.example.androidt.section;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.activity.DetailsActivity;
import com.example.androidt.activity.RushShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/** J18: the flash sale, opened from the home's daily image or the offers banner. */
@RunWith(RobolectricTestRunner.class)
public class FlashSaleTest extends SectionTestBase {

	@Test
	public void theFlashSaleCountsDownItsRunningSalesAndOpensThem() {
		// The sale of goods 1 ends in 3 days, 5 hours and 30 minutes; the sale of goods 5 is over.
		Map<String, Object> sale = server.state().find("seckill", "productid", 1);
		// 3 days 5 hours 30 minutes is (77 × 60 + 30) × 60 × 1000 = 279,000,000 ms; the L makes
		// the product a long before it is added to the clock.
		long end = System.currentTimeMillis() + ((3 * 24 + 5) * 60 + 30) * 60 * 1000L;
		// Stored as yyyy-MM-dd HH:mm:ss text in the default time zone; Locale.ROOT keeps the
		// digits plain.
		sale.put("bydate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(end)));

		RushShopActivity rush = start(RushShopActivity.class, new Intent());
		final GridView grid = (GridView) rush.findViewById(R.id.rush_gridview);
		// Running sales, soonest deadline first: goods 1, the sold-out goods 3, goods 2.
		waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
		View first = grid.getChildAt(0);
		assertEquals("实木餐桌", text(first, R.id.rush_text1));
		assertEquals("999.0", text(first, R.id.rush_text2));
		assertEquals("1299.0", text(first, R.id.rush_text3));
		// 999 / 1299 is about 0.769, which is shown as 7.7.
		assertEquals("7.7折", text(first, R.id.rush_text4));
		// Only the prefix is checked, since a few seconds pass between setting the deadline and
		// drawing the row.
		assertTrue(text(first, R.id.rush_text5), text(first, R.id.rush_text5).startsWith("3天5小时"));
		assertEquals("sold out", View.GONE, grid.getChildAt(1).getVisibility());
		assertEquals(View.VISIBLE, grid.getChildAt(2).getVisibility());
		assertEquals("纯棉四件套", text(grid.getChildAt(2), R.id.rush_text1));

		String before = text(first, R.id.rush_text5);
		// Advances the main looper's clock by one second so the countdown's scheduled update runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNotEquals("the countdown ticks", before, text(first, R.id.rush_text5));

		Intent details = clickOpens(rush, first, DetailsActivity.class);
		assertEquals(1, details.getIntExtra("productid", 0));
		assertEquals("5", details.getStringExtra("actiontype"));
		assertEquals(2, details.getIntExtra("key", 0));
	}

	@Test
	public void aRowReusedFromASoldOutSaleShowsTheNextSale() {
		RushShopActivity rush = start(RushShopActivity.class, new Intent());
		final GridView grid = (GridView) rush.findViewById(R.id.rush_gridview);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
		// As a scrolling grid does: the row of the sold-out sale (1) is reused for sale 2.
		View row = grid.getAdapter().getView(1, null, grid);
		assertEquals(View.GONE, row.getVisibility());
		// Passing that hidden row back as the convertView for position 2 checks that the adapter
		// restores both visibility and text.
		row = grid.getAdapter().getView(2, row, grid);
		assertEquals(View.VISIBLE, row.getVisibility());
		assertEquals("纯棉四件套", text(row, R.id.rush_text1));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
