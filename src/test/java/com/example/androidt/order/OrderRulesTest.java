/*
 * Checks the failure paths and side paths the order screens share. A refused order shows the
 * server's reason, and a login on another device sends the screens to the login. A membership fee
 * and an order without a pay code are both charged, and receipt and reviews are refused until
 * their conditions hold. Payment results come from the PayTask hook, not the server, so an order's
 * state is asserted unchanged after each payment screen.
 */
package com.example.androidt.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.androidt.R;
import com.example.androidt.activity.CheckoutActivity;
import com.example.androidt.activity.CommentActivity;
import com.example.androidt.activity.DueInActivity;
import com.example.androidt.activity.LoginActivity;
import com.example.androidt.activity.ObligationsActivity;
import com.example.androidt.activity.PayrequstActivity;
import com.example.androidt.activity.PendingReviewsActivity;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubserver.State;

/** The rules the order jobs rest on: refusals with the server's reason, login, order numbers. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest extends OrderTestBase {

	@Test
	public void placingShowsTheRefusalAndALoginElsewhereOpensTheLogin() {
		Map<String, Object> member = signIn("13800000001");
		int addressid = addAddress(member);
		// Buy now, as ConfirmOrderActivity sends it, of a lamp that is out of stock.
		open(CheckoutActivity.class, intent(CheckoutActivity.class).putExtra("agentid", "6")
				.putExtra("productid", 4).putExtra("quantity", 1).putExtra("itemid", 7).putExtra("pay", 8)
				.putExtra("remark", "").putExtra("addressid", addressid).putExtra("key", 2).putExtra("ordertype", 2));
		// The refusal toast names the out-of-stock product; waiting for it is how the test knows
		// the request has come back.
		waitFor(() -> "库存不足：LED吸顶灯".equals(toast()));
		assertTrue(state().table("orders").isEmpty());

		// The member logs in on another phone; this one is sent to the login.
		loginElsewhere(member);
		// The cart line is added after the other login, so the check at the end shows the redirect
		// left it untouched.
		state().table("cartlines").add(State.row("cartid", 21, "memberid", 1, "shop", "kys", "productid", 103, "specid", 105, "num", 1));
		CheckoutActivity cart = open(CheckoutActivity.class, intent(CheckoutActivity.class).putExtra("kyssid", "21")
				.putExtra("pay", 7).putExtra("remark", "").putExtra("addressid", addressid).putExtra("key", 1)
				.putExtra("ordertype", 1));
		// The checkout screen starts the login instead of placing the order, which is why the cart
		// line is still there.
		assertEquals(LoginActivity.class.getName(), nextStarted(cart).getComponent().getClassName());
		assertEquals(1, state().table("cartlines").size());
	}

	@Test
	public void aMembershipFeeIsChargedAsTheServerHoldsIt() {
		signIn("13800000001");
		// A membership application with pay code M0001 and 360.0 owed; the checkout Intent below
		// carries the same pay code and amount.
		state().table("membership_applications").add(State.row("paycode", "M0001", "memberid", 1, "amount", 360.0, "status", "unpaid"));
		// The Intent the sales membership application opens once its form is accepted.
		CheckoutActivity checkout = open(CheckoutActivity.class, intent(CheckoutActivity.class).putExtra("key", 3)
				.putExtra("amount", 360d).putExtra("paycode", "M0001"));
		// With key 3 the screen shows the amount passed in, as a double (360.0) rather than in two
		// decimals.
		assertEquals("请支付￥360.0", ((TextView) checkout.findViewById(R.id.tvPayment)).getText().toString());
		PayTask.answerNextPaidForTest();
		checkout.findViewById(R.id.ry_zhifubao).performClick();
		PayrequstActivity result = open(PayrequstActivity.class, nextStarted(checkout));
		assertEquals("支付成功", ((TextView) result.findViewById(R.id.tv_requst)).getText().toString());
		assertEquals("支付金额:  360.0", ((TextView) result.findViewById(R.id.tv_price)).getText().toString());
		// The result screen by itself does not mark the fee paid.
		assertEquals("unpaid", state().table("membership_applications").get(0).get("status"));
	}

	@Test
	public void anUnpaidOrderWithoutPayCodeIsPaidAndCancelledByItsOrderNumber() {
		Map<String, Object> member = signIn("13800000001");
		String paycode = place(member, "jjyp", 2, 3, 1);
		Map<String, Object> order = orders(paycode).get(0);
		// With its pay code removed, the order is shown and paid by its order number, as the
		// checks below expect.
		order.remove("paycode");
		String orderno = (String) order.get("orderno");

		ObligationsActivity screen = open(ObligationsActivity.class, intent(ObligationsActivity.class));
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.myorder_list)).getRefreshableView();
		waitFor(() -> rows(list) == 1);
		assertEquals("支付编号:" + orderno, ((TextView) row(list, 0).findViewById(R.id.tvOrderMark)).getText().toString());

		// Paying: the billing stand-in answers unpaid, and the result screen says so.
		row(list, 0).findViewById(R.id.deliver_goods_1).performClick();
		CheckoutActivity checkout = open(CheckoutActivity.class, shadowOf(screen).getNextStartedActivity());
		// No paid answer was armed with PayTask here, so the payment comes back failed, and the
		// result screen still names the order number and 299.0.
		checkout.findViewById(R.id.ry_zhifubao).performClick();
		PayrequstActivity result = open(PayrequstActivity.class, nextStarted(checkout));
		assertEquals("支付失败", ((TextView) result.findViewById(R.id.tv_requst)).getText().toString());
		assertEquals("订单编号:  " + orderno, ((TextView) result.findViewById(R.id.tv_paycode)).getText().toString());
		assertEquals("支付金额:  299.0", ((TextView) result.findViewById(R.id.tv_price)).getText().toString());
		assertEquals("unpaid", order.get("state"));

		row(list, 0).findViewById(R.id.deliver_goods_del).performClick();
		confirm();
		// Waiting for the empty list confirms the cancel reply before the table is checked.
		waitFor(() -> rows(list) == 0);
		assertTrue(state().table("orders").isEmpty());
	}

	@Test
	public void receiptWaitsForShippingAndAReviewForItsStars() {
		Map<String, Object> member = signIn("13800000001");
		String notShipped = place(member, "jjyp", 1, 1, 1);
		// Paid but never shipped: advance with "paid" skips the ship step.
		advance(notShipped, "paid");
		DueInActivity duein = open(DueInActivity.class, intent(DueInActivity.class));
		ListView list = ((PullToRefreshListView) duein.findViewById(R.id.duein_list)).getRefreshableView();
		waitFor(() -> rows(list) == 1);
		row(list, 0).findViewById(R.id.tv_sure).performClick();
		confirm();
		// The server's refusal reason comes back as the toast, and the order stays paid.
		waitFor(() -> "商家尚未发货，暂不能确认收货".equals(toast()));
		assertEquals("paid", orders(notShipped).get(0).get("state"));

		// A review sent without stars is refused; the form stays open to send it again.
		String received = place(member, "kys", 103, 106, 1);
		advance(received, "received");
		Map<String, Object> order = orders(received).get(0);
		Map<?, ?> line = (Map<?, ?>) ((List<?>) order.get("lines")).get(0);
		// The form gets the kys shop, the order id, product 103 and the line's detid as text.
		Intent form = intent(CommentActivity.class).putExtra("peng", "kys").putExtra("orderid", (Integer) order.get("orderid"))
				.putExtra("businessid", 4).putExtra("keyousiid", "103").putExtra("detid", State.text(line.get("detid")));
		CommentActivity comment = open(CommentActivity.class, form);
		ReviewTest.write(comment, "茶香浓郁。", 0);
		waitFor(() -> "请为商品打分".equals(toast()));
		// A refusal leaves the send button clickable, so the same form can send the review again.
		assertTrue(comment.findViewById(R.id.bt_comment).isClickable());
		ReviewTest.write(comment, "茶香浓郁。", 3);
		waitFor(comment::isFinishing);
		// With its only line reviewed, the order becomes completed.
		assertEquals("completed", order.get("state"));

		// Logged in on another phone: the list sends this one to the login.
		loginElsewhere(member);
		PendingReviewsActivity pending = open(PendingReviewsActivity.class, intent(PendingReviewsActivity.class));
		assertEquals(LoginActivity.class.getName(), nextStarted(pending).getComponent().getClassName());
	}
}
