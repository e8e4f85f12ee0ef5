/*
 * Robolectric test of the special offers tab of HomeActivity. It taps the third bottom tab, finds
 * the visible MerchantFragment's view, and waits until its grid has one laid-out cell per row of
 * the stub offers table. Each cell is checked against its offer row and its goods row. Then one
 * cell and the banner image are clicked to check the screens they open.
 */
package com.example.androidt.section;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.activity.DetailsActivity;
import com.example.androidt.activity.HomeActivity;
import com.example.androidt.activity.RushShopActivity;
import com.example.androidt.fragment.MerchantFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubserver.State;

/** J16: the special offers on Home tab 2, their banner and their goods. */
@RunWith(RobolectricTestRunner.class)
public class SpecialOffersTest extends SectionTestBase {

	@Test
	public void homeTabTwoShowsTheOffersAndOpensThem() {
		HomeActivity home = start(HomeActivity.class, new Intent());
		// The third_layout tab is the one that shows MerchantFragment.
		home.findViewById(R.id.third_layout).performClick();
		waitFor(() -> offersView(home) != null);
		View tab = offersView(home);
		final GridView grid = (GridView) tab.findViewById(R.id.grid_view);
		List<Map<String, Object>> offers = server.state().table("offers");
		// Waits for laid-out children, not just the adapter's count, because the cells are read
		// with getChildAt.
		waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == offers.size());
		for (int i = 0; i < offers.size(); i++) {
			Map<String, Object> g = server.state().find("goods", "productid", offers.get(i).get("productid"));
			View cell = grid.getChildAt(i);
			assertEquals(g.get("name"), ((TextView) cell.findViewById(R.id.rush_text1)).getText().toString());
			// Prices are compared as numbers, so 12.5 and 12.50 match. rush_text2 holds the offer
			// price and rush_text3 the good's own price.
			assertEquals(Double.parseDouble(State.text(offers.get(i).get("price"))),
					Double.parseDouble(((TextView) cell.findViewById(R.id.rush_text2)).getText().toString()), 0);
			assertEquals(Double.parseDouble(State.text(g.get("price"))),
					Double.parseDouble(((TextView) cell.findViewById(R.id.rush_text3)).getText().toString()), 0);
		}
		// Cell 1 opens details with that offer's productid and key 2.
		Intent details = clickOpens(home, grid.getChildAt(1), DetailsActivity.class);
		assertEquals(intOf(offers.get(1).get("productid")), details.getIntExtra("productid", 0));
		assertEquals(2, details.getIntExtra("key", 0));

		// The banner is clicked only after its image has loaded, and it must open
		// RushShopActivity.
		waitForImages(home, R.id.fr_image);
		clickOpens(home, tab.findViewById(R.id.fr_image), RushShopActivity.class);
	}

	/**
	 * Returns the visible MerchantFragment's view, or null while the tab is not shown.
	 */
	private static View offersView(HomeActivity home) {
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f instanceof MerchantFragment && f.isVisible()) {
				return f.getView();
			}
		}
		return null;
	}
}
