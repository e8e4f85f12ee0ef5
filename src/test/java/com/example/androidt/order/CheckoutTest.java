/*
 * Drives the checkout screen with the Intent a cart confirmation sends, then checks the server
 * tables and the Alipay result screen. The member and address come from the OrderTestBase
 * fixtures, and the cart lines are written straight into the server tables. The orders are made by
 * the screen's own request, so every table check first waits on the UI.
 */
package com.example.androidt.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.androidt.R;
import com.example.androidt.activity.CheckoutActivity;
import com.example.androidt.activity.PayrequstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubserver.State;

/** J27: the cart placed as an order from the order confirmation, and paid with Alipay. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends OrderTestBase {

	@Test
	public void cartLinesBecomeUnpaidOrdersThatAlipayPays() {
		Map<String, Object> member = signIn("13800000001");
		int addressid = addAddress(member);
		// Two lines of two businesses, and another member's line that stays in that cart.
		state().table("cartlines").add(State.row("cartid", 11, "memberid", 1, "shop", "jjyp", "productid", 1, "specid", 2, "num", 1));
		state().table("cartlines").add(State.row("cartid", 12, "memberid", 1, "shop", "jjyp", "productid", 3, "specid", 5, "num", 2));
		state().table("cartlines").add(State.row("cartid", 13, "memberid", 2, "shop", "jjyp", "productid", 2, "specid", 3, "num", 1));

		// The Intent ConfirmOrderActivity builds for a jjyp cart with the warehouse picked.
		Intent submit = intent(CheckoutActivity.class).putExtra("agentid", "6").putExtra("cartid", "11,12")
				.putExtra("pay", 7).putExtra("remark", "工作日送货").putExtra("addressid", addressid)
				.putExtra("key", 2).putExtra("ordertype", 1);
		CheckoutActivity checkout = open(CheckoutActivity.class, submit);
		TextView payment = (TextView) checkout.findViewById(R.id.tvPayment);
		// The payment line is filled only once the order request answers, so waiting on it also
		// means the orders table is written: 1499 + 378 = 1877.
		waitFor(() -> payment.getText().length() > 0);
		assertEquals("请支付￥1877.00", payment.getText().toString());

		// This is the live table, so the maps read from it at the end show any later change to the
		// orders.
		List<Map<String, Object>> orders = state().table("orders");
		assertEquals("one order per business", 2, orders.size());
		String paycode = (String) orders.get(0).get("paycode");
		for (Map<String, Object> o : orders) {
			assertEquals("unpaid", o.get("state"));
			assertEquals(paycode, o.get("paycode"));
			assertEquals("工作日送货", o.get("remark"));
		}
		assertEquals(1499.0, orders.get(0).get("amount"));
		assertEquals(378.0, orders.get(1).get("amount"));
		assertEquals("only the other member's line is left", 1, state().table("cartlines").size());
		// Placing takes each line's quantity out of stock: one unit of product 1 and two of
		// product 3.
		assertEquals(19, state().find("goods", "productid", 1).get("stock"));
		assertEquals(48, state().find("goods", "productid", 3).get("stock"));

		// Makes the next Alipay call report a paid result, so the click below leads to the success
		// screen.
		PayTask.answerNextPaidForTest();
		checkout.findViewById(R.id.ry_zhifubao).performClick();
		Intent result = nextStarted(checkout);
		assertEquals(PayrequstActivity.class.getName(), result.getComponent().getClassName());
		PayrequstActivity shown = open(PayrequstActivity.class, result);
		assertEquals("支付成功", ((TextView) shown.findViewById(R.id.tv_requst)).getText().toString());
		assertEquals("订单编号:  " + paycode, ((TextView) shown.findViewById(R.id.tv_paycode)).getText().toString());
		// Only the end of the price field is checked, since it shows the amount as a double
		// (1877.0) rather than in the two-decimal form of the payment line.
		assertTrue(((TextView) shown.findViewById(R.id.tv_price)).getText().toString().endsWith("1877.0"));
		assertEquals("paid only once the payment service tells the shop", "unpaid", orders.get(0).get("state"));
	}
}
