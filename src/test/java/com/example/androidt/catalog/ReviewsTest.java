/*
 * Drives the review screens against the stub server: rows go straight into its "reviews" table,
 * screens are built with Robolectric, and each test taps a filter tab and waits until the list and
 * the four count labels show what the server holds at that moment. Reviews are reached either by
 * starting DetailCommentActivity from the product page's all-reviews button or through the
 * CommentFragment tab inside DetailsActivity. The expected counts show that scores 1 and 2 count
 * as bad and score 3 as medium. A row seeded mid-test reaches the screen only with the next tab's
 * reply.
 */
package com.example.androidt.catalog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.example.androidt.R;
import com.example.androidt.activity.DetailCommentActivity;
import com.example.androidt.activity.DetailsActivity;
import com.example.androidt.activity.HomeActivity;
import com.example.androidt.fragment.CommentFragment;
import com.example.androidt.fragment.CommodityFragment;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;

import stubserver.State;

/** J15: a product's reviews, all/good/medium/bad with counts, on their own screen and on the product page. */
@RunWith(RobolectricTestRunner.class)
public class ReviewsTest extends CatalogTestBase {

	/**
	 * The four label texts in tab order (all, good, medium, bad), so a single list equality checks
	 * every count at once.
	 */
	private static List<String> counts(View root) {
		return Arrays.asList(text(root, R.id.tvMerchantAmountReviewAll), text(root, R.id.tv_numbergood),
				text(root, R.id.tv_tv_Couplesnumber), text(root, R.id.tvMerchantAmountReviewBad));
	}


	/**
	 * The review rows sit in the ListView that the pull-to-refresh widget wraps, and column()
	 * reads them from there.
	 */
	private static ListView list(View root) {
		return ((PullToRefreshListView) root.findViewById(R.id.comment_list)).getRefreshableView();
	}

	/**
	 * Appends a review straight to the server state. The day of addtime is id % 28 + 1, zero
	 * padded: id 5 gives 06, id 30 gives 03 and id 31 gives 04. A higher id is therefore not
	 * always a later review.
	 */
	private static void review(int id, int productid, String shop, int score, String content) {
		server.state().table("reviews").add(State.row("commentid", id, "productid", productid, "shop", shop, "memberid", 1,
				"score", score, "content", content, "addtime", String.format("2026-10-%02d 09:00:00", id % 28 + 1)));
	}

	@Test
	public void allReviewsOfAProductFilterGoodMediumAndBadWithCounts() {
		Replies replies = listen();
		Intent product = new Intent().putExtra("productid", 1).putExtra("key", 2);
		DetailsActivity page = Robolectric.buildActivity(DetailsActivity.class, product).setup().get();
		// The product page must have had its reply before the button is tapped. The tap is checked
		// only through the Intent it starts.
		waitFor(() -> replies.of(5) == 1);
		fragment(page, CommodityFragment.class).getView().findViewById(R.id.btnToAllReviews).performClick();
		Intent all = shadowOf(page).getNextStartedActivity();
		assertEquals(DetailCommentActivity.class.getName(), all.getComponent().getClassName());

		// Robolectric records a started Intent without launching it, so the review screen is built
		// from that Intent here.
		View screen = Robolectric.buildActivity(DetailCommentActivity.class, all).setup().get().findViewById(android.R.id.content);
		waitFor(() -> column(list(screen), R.id.tvReviewContent).size() == 3);
		assertEquals(Arrays.asList("桌面有划痕。", "送货慢了几天。", "做工扎实，很满意。"), column(list(screen), R.id.tvReviewContent));
		assertEquals(Arrays.asList("小李", "小李", "小李"), column(list(screen), R.id.tvNickname));
		// Three reviews, one each in good, medium and bad.
		assertEquals(Arrays.asList("3", "1", "1", "1"), counts(screen));

		// Each tab narrows the list to the single review of its class.
		screen.findViewById(R.id.rl_good).performClick();
		waitFor(() -> column(list(screen), R.id.tvReviewContent).equals(Arrays.asList("做工扎实，很满意。")));
		screen.findViewById(R.id.rl_Couples).performClick();
		waitFor(() -> column(list(screen), R.id.tvReviewContent).equals(Arrays.asList("送货慢了几天。")));
		screen.findViewById(R.id.rlMerchantReviewBad).performClick();
		waitFor(() -> column(list(screen), R.id.tvReviewContent).equals(Arrays.asList("桌面有划痕。")));
	}

	@Test
	public void kysBadReviewsShowTheirCountsAndAnEmptyFilterLeadsBackHome() {
		review(5, 101, "kys", 2, "充电口松动。");
		Replies replies = listen();
		// keyousiid with key 1 opens a kys product. Product 101 already has one good review beside
		// the bad one seeded above, hence two rows and the counts 2, 1, 0, 1.
		Intent kys = new Intent().putExtra("keyousiid", 101).putExtra("key", 1);
		DetailCommentActivity reviews = Robolectric.buildActivity(DetailCommentActivity.class, kys).setup().get();
		View screen = reviews.findViewById(android.R.id.content);
		waitFor(() -> column(list(screen), R.id.tvReviewContent).size() == 2);
		assertEquals(Arrays.asList("2", "1", "0", "1"), counts(screen));
		// Another bad review lands meanwhile: the bad tab's answer brings the new counts.
		review(6, 101, "kys", 1, "左耳没声音。");
		screen.findViewById(R.id.rlMerchantReviewBad).performClick();
		// The wait only needs at least one reply for 115. After it, both the list and the counts
		// must include the row seeded after the first load.
		waitFor(() -> replies.of(115) > 0);
		assertEquals(Arrays.asList("左耳没声音。", "充电口松动。"), column(list(screen), R.id.tvReviewContent));
		assertEquals(Arrays.asList("3", "1", "0", "2"), counts(screen));

		// No medium review exists, so the empty view shows, and tapping its text goes back to
		// HomeActivity.
		screen.findViewById(R.id.rl_Couples).performClick();
		waitFor(() -> screen.findViewById(R.id.llNullData).getVisibility() == View.VISIBLE);
		screen.findViewById(R.id.tvNullData).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(reviews).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theProductPagesReviewTabsRestartAtPageOneAfterPaging() {
		// Eleven score-3 reviews, plus one bad review and the product's own, make 13 rows: more
		// than one page of ten.
		for (int i = 10; i < 21; i++) {
			review(i, 101, "kys", 3, "还行" + i);
		}
		review(30, 101, "kys", 1, "坏了。");
		Replies replies = listen();
		Intent kys = new Intent().putExtra("keyousiid", 101).putExtra("key", 1);
		DetailsActivity page = Robolectric.buildActivity(DetailsActivity.class, kys).setup().get();
		// The tv_text tab shows CommentFragment inside the product page.
		page.findViewById(R.id.tv_text).performClick();
		waitFor(() -> replies.of(112) == 1);
		View tab = fragment(page, CommentFragment.class).getView();
		// Only the first page of ten shows before the pull.
		assertEquals(10, column(list(tab), R.id.tvReviewContent).size());
		pullUp((PullToRefreshListView) tab.findViewById(R.id.comment_list));
		waitFor(() -> column(list(tab), R.id.tvReviewContent).size() == 13);
		// The 13 rows split into 1 good (the product's own), 11 medium and 1 bad.
		assertEquals(Arrays.asList("13", "1", "11", "1"), counts(tab));

		review(31, 101, "kys", 2, "又坏了。");
		// The list shrinks to its end, which may ask for a (still empty) next page of the tab.
		tab.findViewById(R.id.rlMerchantReviewBad).performClick();
		// The check is > 0 rather than == 1, because a next-page request of the bad tab may bring
		// another reply.
		waitFor(() -> replies.of(115) > 0);
		assertEquals(Arrays.asList("又坏了。", "坏了。"), column(list(tab), R.id.tvReviewContent));
		// The new score-2 review counts as bad, so the bad count goes from 1 to 2 and the total
		// from 13 to 14.
		assertEquals(Arrays.asList("14", "1", "11", "2"), counts(tab));
	}
}
