/*
 * Robolectric test of the home screen's categories tab. It waits for the tab's fragment and its
 * first category, compares the left category list and the right-hand sub-category grid, then taps
 * another category. Tapping a sub-category, and searching a keyword, must each start
 * SearchActivity with the extras checked here.
 */
package com.example.androidt.catalog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.example.androidt.R;
import com.example.androidt.activity.HomeActivity;
import com.example.androidt.activity.SearchActivity;
import com.example.androidt.fragment.ClassificationFragment;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;

/** J12: the categories tab, its sub-categories and its keyword search. */
@RunWith(RobolectricTestRunner.class)
public class ClassificationTest extends CatalogTestBase {

	@Test
	public void categoriesShowTheirSubCategoriesWhichOpenTheirGoods() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
		// The tab's fragment is attached only after this click, so the lookup below must wait.
		home.findViewById(R.id.second_layout).performClick();
		waitFor(() -> fragment(home, ClassificationFragment.class) != null);
		View tab = fragment(home, ClassificationFragment.class).getView();
		ListView left = view(tab, R.id.mSearch_more_mainlist);
		ListView right = ((PullToRefreshListView) view(tab, R.id.lvOrder_list)).getRefreshableView();
		// The right list shows one row, for the category selected on the left, and the first
		// category is selected on load.
		waitFor(() -> column(right, R.id.tvNickname).equals(Arrays.asList("客厅家具")));
		assertEquals(Arrays.asList("客厅家具", "卧室床品", "厨房用具", "灯具照明", "卫浴洁具", "收纳整理", "生活电器"),
				column(left, R.id.Search_more_mainitem_txt));
		// Each right-hand row holds a grid of that category's sub-categories.
		GridView grid = view(row(right, R.id.tvNickname, "客厅家具"), R.id.j_gridView);
		assertEquals(Arrays.asList("餐桌", "沙发"), column(grid, R.id.classify_item_name));

		// tapRow uses the list's item click, as a finger tap does, so the left list's listener
		// reloads the right side.
		tapRow(left, R.id.Search_more_mainitem_txt, "卧室床品");
		waitFor(() -> column(right, R.id.tvNickname).equals(Arrays.asList("卧室床品")));
		grid = view(row(right, R.id.tvNickname, "卧室床品"), R.id.j_gridView);
		row(grid, R.id.classify_item_name, "四件套").performClick();
		Intent goods = shadowOf(home).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals(1, goods.getIntExtra("key", 0));
		// key 1 opens the goods of a category, and catid is the tapped sub-category's id.
		assertEquals(21, goods.getIntExtra("catid", 0));

		((EditText) view(tab, R.id.search_et_input)).setText("锅");
		tab.findViewById(R.id.ib_soso).performClick();
		Intent search = shadowOf(home).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		// A keyword search starts the same activity with key 2 and the typed text as keyval.
		assertEquals(2, search.getIntExtra("key", 0));
		assertEquals("锅", search.getStringExtra("keyval"));
	}
}
