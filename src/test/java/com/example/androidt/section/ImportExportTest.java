/*
 * Robolectric test of the import/export screen. It sets the stored section flag to "3", starts
 * ImportActivity and waits until every tile and banner image has loaded. It then clicks each tile
 * and checks the Intent it opens against the seeded slot ids of the "import" section. Finally it
 * switches the bottom tabs back and forth and checks that the stored flag follows: "4" while
 * ClassificationFragment shows, "3" again on the first tab.
 */
package com.example.androidt.section;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.example.androidt.R;
import com.example.androidt.activity.DetailsActivity;
import com.example.androidt.activity.ImportActivity;
import com.example.androidt.activity.SearchActivity;
import com.example.androidt.fragment.ClassificationFragment;
import com.example.androidt.utils.TXShareFileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J19: the import/export section, opened from the home's entry; its tiles and category tabs. */
@RunWith(RobolectricTestRunner.class)
public class ImportExportTest extends SectionTestBase {

	/**
	 * The order is not numeric, with imageview7 before 5 and 6. Entry i must pair with entry i of
	 * the "import" slot ids of imgtype "1", as the first loop asserts.
	 */
	private static final int[] TILES = { R.id.imp_imageview1, R.id.imp_imageview2, R.id.imp_imageview3,
			R.id.imp_imageview4, R.id.imp_imageview7, R.id.imp_imageview5, R.id.imp_imageview6 };
	/**
	 * These pair by index with the catids of imgtype "2": imgSales3 takes the first id and
	 * imgSales2 the fifth.
	 */
	private static final int[] SALES = { R.id.imp_imgSales3, R.id.imp_imgSales4, R.id.imp_imgSales5,
			R.id.imp_imgSales1, R.id.imp_imgSales2 };

	@Test
	public void eachTileOpensItsOwnCategoryAndTheTabsSwitchToTheCategories() {
		// Written before the screen starts. After the tab round trip the flag is expected to read
		// "3" again.
		section("3");
		ImportActivity page = start(ImportActivity.class, new Intent());
		// The images come from the section's reply, so once they show, the tiles are bound to that
		// reply before any of them is clicked.
		waitForImages(page, TILES);
		waitForImages(page, SALES);
		waitForImages(page, R.id.imp_homeimage1, R.id.imp_homeimage2);

		// Each tile shows the section's slot in the data file's order and opens that category.
		List<Integer> tiles = slotIds("import", "1", "catids");
		// Every tile opens SearchActivity with key 1; only the catid differs from tile to tile.
		for (int i = 0; i < TILES.length; i++) {
			Intent list = clickOpens(page, page.findViewById(TILES[i]), SearchActivity.class);
			assertEquals(1, list.getIntExtra("key", 0));
			assertEquals("tile " + i, (int) tiles.get(i), list.getIntExtra("catid", 0));
		}
		List<Integer> sales = slotIds("import", "2", "catids");
		for (int i = 0; i < SALES.length; i++) {
			Intent list = clickOpens(page, page.findViewById(SALES[i]), SearchActivity.class);
			assertEquals("sales tile " + i, (int) sales.get(i), list.getIntExtra("catid", 0));
		}
		// The second banner opens a product rather than a list: key 2 with the first product id of
		// the slot with imgtype "102".
		Intent details = clickOpens(page, page.findViewById(R.id.imp_homeimage2), DetailsActivity.class);
		assertEquals(2, details.getIntExtra("key", 0));
		assertEquals((int) slotIds("import", "102", "productids").get(0), details.getIntExtra("productid", 0));

		// Opening the second tab must bring up ClassificationFragment and store "4" as the section
		// flag.
		page.findViewById(R.id.second_layout).performClick();
		waitFor(() -> visible(page) instanceof ClassificationFragment);
		assertEquals("4", TXShareFileUtil.getInstance().getString("imp_type", ""));
		page.findViewById(R.id.first_layout).performClick();
		waitFor(() -> !(visible(page) instanceof ClassificationFragment));
		assertEquals("3", TXShareFileUtil.getInstance().getString("imp_type", ""));
	}

	/**
	 * Returns the first visible fragment the manager lists, or null while none is visible yet,
	 * which is why the tab checks poll it.
	 */
	private static Fragment visible(ImportActivity page) {
		for (Fragment f : page.getSupportFragmentManager().getFragments()) {
			if (f.isVisible()) {
				return f;
			}
		}
		return null;
	}
}
