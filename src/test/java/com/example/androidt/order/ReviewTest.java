/*
 * Reviews both lines of a received two-item order through two screens. After each review it checks
 * that a review row was written to the server, and that the order turns completed only once no
 * line is left to review. The write helper fills in and sends the review form and is also used by
 * OrderRulesTest. The reviews table is counted first, so new rows are found by index from that
 * count.
 */
package com.example.androidt.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.activity.CommentActivity;
import com.example.androidt.activity.CommentDetailsActivity;
import com.example.androidt.activity.PendingReviewsActivity;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubserver.State;

/**
 * J30: a received order's two items reviewed, one from the orders to review, the other from
 * the order's details; each review lands under its product.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest extends OrderTestBase {

	@Test
	public void eachItemOfAReceivedOrderIsReviewed() {
		Map<String, Object> member = signIn("13800000001");
		String paycode = place(member, "jjyp", 1, 1, 1, 2, 3, 1);
		advance(paycode, "received");
		Map<String, Object> order = orders(paycode).get(0);
		// Existing reviews come before the new ones, so this count is the index of the first
		// review written here.
		int reviews = state().table("reviews").size();

		PendingReviewsActivity pending = open(PendingReviewsActivity.class, intent(PendingReviewsActivity.class));
		ListView list = ((PullToRefreshListView) pending.findViewById(R.id.pending_list)).getRefreshableView();
		waitFor(() -> rows(list) == 1);
		// Each pending order row holds its own list of items, read with the same row helpers.
		ListView items = (ListView) row(list, 0).findViewById(R.id.expandedListView1);
		assertEquals(2, rows(items));
		View second = row(items, 1);
		assertEquals("纯棉四件套", ((TextView) second.findViewById(R.id.tv_miaoshu)).getText().toString());
		second.findViewById(R.id.deliver_goods_3).performClick();
		Intent form = shadowOf(pending).getNextStartedActivity();
		assertEquals("2", form.getStringExtra("productid"));

		CommentActivity comment = open(CommentActivity.class, form);
		// Sending before anything is written or rated raises a hint toast instead.
		comment.findViewById(R.id.bt_comment).performClick();
		assertEquals("您还没有对此商品做出任何评价...", toast());
		write(comment, "很柔软，颜色正。", 4);
		waitFor(comment::isFinishing);
		assertEquals("评论成功", toast());
		Map<String, Object> review = state().table("reviews").get(reviews);
		assertEquals("2", State.text(review.get("productid")));
		assertEquals("1", State.text(review.get("memberid")));
		assertEquals(4, review.get("score"));
		assertEquals("很柔软，颜色正。", review.get("content"));
		assertEquals("one item is left to review", "received", order.get("state"));

		// The order's details list what is left; its review button opens the same form.
		Intent details = intent(CommentDetailsActivity.class).putExtra("ordercode", (String) order.get("orderno"))
				.putExtra("TYPE", "2");
		// TYPE "2" with the order number opens the details of the items still to review; here that
		// is one, the table.
		CommentDetailsActivity left = open(CommentDetailsActivity.class, details);
		ListView goods = (ListView) left.findViewById(R.id.lvCommentDatail);
		// The adapter is set when the details request answers, so its presence marks the list as
		// loaded.
		waitFor(() -> goods.getAdapter() != null);
		assertEquals(1, goods.getAdapter().getCount());
		View table = row(goods, 0);
		assertEquals("实木餐桌", ((TextView) table.findViewById(R.id.tvCartGoodsDescribe)).getText().toString());
		table.findViewById(R.id.im_pl).performClick();
		CommentActivity last = open(CommentActivity.class, shadowOf(left).getNextStartedActivity());
		write(last, "稳固耐用。", 5);
		waitFor(last::isFinishing);
		List<Map<String, Object>> all = state().table("reviews");
		assertEquals(reviews + 2, all.size());
		assertEquals("1", State.text(all.get(reviews + 1).get("productid")));
		assertEquals(5, all.get(reviews + 1).get("score"));
		// Both lines are now reviewed, so the order is completed.
		assertEquals("completed", order.get("state"));
	}

	/** Types the review, rates it with the arrow key as many stars, and sends it. */
	static void write(CommentActivity form, String text, int stars) {
		((EditText) form.findViewById(R.id.et_pl)).setText(text);
		// Each right-arrow press raises the rating by one step, so the number of presses is the
		// star count sent, and 0 sends no rating.
		RatingBar bar = (RatingBar) form.findViewById(R.id.pl_ratingBarReview);
		for (int i = 0; i < stars; i++) {
			bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		}
		// The form is sent here, so callers wait on the form finishing or on a toast.
		form.findViewById(R.id.bt_comment).performClick();
	}
}
