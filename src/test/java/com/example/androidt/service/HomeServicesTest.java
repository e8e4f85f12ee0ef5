/*
 * Drives the home-services screens through Robolectric as a user would. A home tile opens the
 * services page, and its first grid tile opens the decoration categories. Tapping a worker opens a
 * profile, whose two tabs switch to the details and appraisals lists. Expected counts are read
 * from the stub server's tables where possible, so each adapter is compared with what the server
 * holds. The first test sets a location before building the home screen, and the @After hook
 * clears it, so the second test sees no location and gets the failure toast.
 */
package com.example.androidt.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.example.androidt.R;
import com.example.androidt.activity.DecorateActivity;
import com.example.androidt.activity.DecorationActivity;
import com.example.androidt.activity.HomeActivity;
import com.example.androidt.activity.JjserveActivity;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** J35: the home-services landing page, providers by category, a worker's profile and reviews. */
@RunWith(RobolectricTestRunner.class)
public class HomeServicesTest extends ServiceTestBase {

	/**
	 * Runs after each test so a location set by one test does not leak into the next; the
	 * empty-state test relies on no location being set to get its failure toast.
	 */
	@After
	public void noLocation() {
		AMapLocationClient.setTestLocation(null, null, null, null);
	}

	@Test
	public void homeTileLeadsToProvidersByCategoryAndAWorkersProfileAndReviews() {
		// Set before HomeActivity is built so the category screen opened later finds a location;
		// the four parts reappear joined without separators in the header line checked below.
		AMapLocationClient.setTestLocation("广东省", "广州市", "天河区", "体育西路");
		// setup() drives the activity through create, start and resume, so its views and click
		// listeners exist before the tile is clicked.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.text_home3).performClick();
		// next() takes the Intent HomeActivity started last, checks that it names JjserveActivity
		// and builds that activity from it, so the new screen receives the same extras.
		JjserveActivity serve = next(home, JjserveActivity.class);

		ViewPager banner = (ViewPager) serve.findViewById(R.id.vp_family);
		// The banner count comes from the server table, so adding a banner row there does not
		// break the check; the pager's adapter is filled only once the reply arrives, hence the
		// null check inside the condition.
		int banners = server.state().table("servicebanners").size();
		waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == banners);
		GridView grid = (GridView) serve.findViewById(R.id.jjservice_grid);
		// Five tiles: position 0 opens the category screen, while positions 3 and 4 are the ones
		// the warranty and provider tests tap.
		assertEquals(5, count(grid));
		assertEquals("装修服务", text(row(grid, 0), R.id.grid_item_text));
		row(grid, 0).performClick();
		DecorateActivity decorate = next(serve, DecorateActivity.class);

		// The left list: the decoration categories; the right: the trades of the first, each
		// with its workers; the top line: the location.
		ListView categories = (ListView) decorate.findViewById(R.id.pull_listview);
		// The right-hand list is a pull-to-refresh wrapper; its inner ListView is read, and
		// count() and row() unwrap HeaderViewListAdapter so the wrapper's header rows are not
		// counted.
		ListView groups = ((PullToRefreshListView) decorate.findViewById(R.id.recyle_gridview)).getRefreshableView();
		// Two trade groups for the first category; every check below runs only after this reply
		// has filled the list.
		waitFor(() -> count(groups) == 2);
		assertEquals("装修服务", text(decorate.getWindow().getDecorView(), R.id.text_head));
		assertEquals("广东省广州市天河区体育西路", text(decorate.getWindow().getDecorView(), R.id.text_province));
		assertEquals(2, count(categories));
		assertEquals("全屋装修", text(row(categories, 0), R.id.tv_enng));
		View carpenters = row(groups, 0);
		assertEquals("木工", text(carpenters, R.id.decorate_name));
		GridView workers = (GridView) carpenters.findViewById(R.id.decorate_gridView);
		// The grid is compared with the server's workers for catid 11, and the next line pins that
		// number to 2, so test data and screen must both agree.
		assertEquals(server.state().findAll("workers", "catid", 11).size(), count(workers));
		assertEquals(2, count(workers));
		assertEquals("张师傅", text(row(workers, 0), R.id.grid_text_name));
		// The two rows carry different status labels, so both the free and the busy branch of the
		// label are exercised.
		assertEquals("空闲中", text(row(workers, 0), R.id.grid_text_type));
		assertEquals("忙碌中..", text(row(workers, 1), R.id.grid_text_type));
		// The same figure reappears on the profile below as shop_text_order.
		assertEquals("36", text(row(workers, 0), R.id.grid_text_number));
		row(workers, 0).performClick();
		DecorationActivity worker = next(decorate, DecorationActivity.class);

		// The profile page with the two newest reviews.
		View page = worker.getWindow().getDecorView();
		// The profile and its reviews arrive from separate replies; waiting on both the name and
		// the first review text ensures both have been applied before the fixed checks.
		waitFor(() -> "张师傅".equals(text(page, R.id.shop_text_name))
				&& "收尾有点慢。".equals(text(page, R.id.shop_fragmet_present1)));
		assertEquals("JJ0001", text(page, R.id.shop_text_number));
		assertEquals("匠心木作", text(page, R.id.shop_text_inn));
		assertEquals("36", text(page, R.id.shop_text_order));
		assertEquals("300.0", text(page, R.id.shop_text_fee));
		assertEquals("小李", text(page, R.id.shop_fragmet_textName1));
		// A zero delta demands the exact rating the first review carries.
		assertEquals(3f, ((RatingBar) page.findViewById(R.id.shop_fragmet_rating1)).getRating(), 0f);
		// The second review shows a placeholder in place of a reviewer name.
		assertEquals("匿名", text(page, R.id.shop_fragmet_textName2));
		// layout_have is the block shown when reviews exist; the second test checks the opposite
		// case through layout_no.
		assertEquals(View.VISIBLE, page.findViewById(R.id.layout_have).getVisibility());

		// The details page: every review with its time.
		int reviews = server.state().findAll("workerreviews", "rosterid", 1).size();
		worker.findViewById(R.id.rb_deta).performClick();
		ListView details = (ListView) page.findViewById(R.id.deta_listview);
		waitFor(() -> count(details) == reviews);
		assertEquals(3, reviews);
		// Row 0 shows the time down to seconds, while the appraisals list below shows it to
		// minutes only, so the two tabs format times differently.
		assertEquals("2026-11-14 09:20:00", text(row(details, 0), R.id.deta_tvReviewTime));
		assertEquals("准时完工。", text(row(details, 1), R.id.deta_tvReviewContent));

		// The appraisals page.
		worker.findViewById(R.id.rb_appraise).performClick();
		// The appraisals list may not exist until its tab is shown, so the lookup is null-checked
		// inside the condition before counting.
		waitFor(() -> page.findViewById(R.id.appraisr_listview) != null
				&& count((ListView) page.findViewById(R.id.appraisr_listview)) == reviews);
		ListView appraisals = (ListView) page.findViewById(R.id.appraisr_listview);
		// Row 2 is the last of the three reviews in this list.
		assertEquals("2026-11-10 10:00", text(row(appraisals, 2), R.id.deta_tvReviewTime));
		assertEquals("小王", text(row(appraisals, 2), R.id.deta_tvNickname));
	}

	@Test
	public void emptyTradesWorkersWithoutReviewsAndNoLocationShowTheirEmptyStates() {
		// Built directly with type "0" in its Intent and with no location set, so the screen
		// reports the failed location with a toast.
		DecorateActivity decorate = Robolectric.buildActivity(DecorateActivity.class,
				new android.content.Intent().putExtra("type", "0")).setup().get();
		ListView categories = (ListView) decorate.findViewById(R.id.pull_listview);
		ListView groups = ((PullToRefreshListView) decorate.findViewById(R.id.recyle_gridview)).getRefreshableView();
		waitFor(() -> count(groups) == 2);
		assertEquals("定位失败", ShadowToast.getTextOfLatestToast());

		// A trade nobody works in yet.
		tapItem(categories, 1);
		// The second category reloads the right list with its single trade, which has no workers.
		waitFor(() -> count(groups) == 1);
		View tilers = row(groups, 0);
		assertEquals("瓦工", text(tilers, R.id.decorate_name));
		// For a trade without workers the empty-text view replaces the grid.
		assertEquals(View.VISIBLE, tilers.findViewById(R.id.none_textview).getVisibility());
		assertEquals(View.GONE, tilers.findViewById(R.id.decorate_gridView).getVisibility());

		// A worker nobody has reviewed.
		tapItem(categories, 0);
		// Back on the first category the two groups return; the second worker of its first trade
		// has no reviews.
		waitFor(() -> count(groups) == 2);
		GridView workers = (GridView) row(groups, 0).findViewById(R.id.decorate_gridView);
		// The shown name is compared with the server row for rosterid 2, so the tapped row is
		// known to be that worker.
		Map<String, Object> li = server.state().find("workers", "rosterid", 2);
		assertEquals(li.get("realname"), text(row(workers, 1), R.id.grid_text_name));
		row(workers, 1).performClick();
		DecorationActivity worker = next(decorate, DecorationActivity.class);
		View page = worker.getWindow().getDecorView();
		// layout_no shows once the empty review reply is applied; waiting on it keeps layout_have
		// from being checked before the reply.
		waitFor(() -> page.findViewById(R.id.layout_no).getVisibility() == View.VISIBLE);
		assertEquals("李师傅", text(page, R.id.shop_text_name));
		assertEquals(View.GONE, page.findViewById(R.id.layout_have).getVisibility());
		worker.findViewById(R.id.rb_appraise).performClick();
		waitFor(() -> page.findViewById(R.id.appraisr_none) != null
				&& page.findViewById(R.id.appraisr_none).getVisibility() == View.VISIBLE);
		// Only non-empty text is required of the empty appraisals message, so its wording may
		// change.
		assertTrue(((TextView) page.findViewById(R.id.appraisr_none)).getText().length() > 0);
	}
}
