/*
 * Places two jjyp orders and one kys order and leaves all three unpaid. It then cancels one on the
 * unpaid-orders screen and pays the kys one with WeChat pay through the checkout screen. The
 * cancel is checked in the server tables (order gone, stock returned), and the WeChat success
 * screen must leave the order's state unchanged.
 */
package com.example.androidt.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.activity.CheckoutActivity;
import com.example.androidt.activity.ObligationsActivity;
import com.example.androidt.activity.WxPaySuccessActivity;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** J28: unpaid orders of both shops; one cancelled, one paid with WeChat pay. */
@RunWith(RobolectricTestRunner.class)
public class ObligationsTest extends OrderTestBase {

	@Test
	public void unpaidOrdersAreCancelledOrPaid() {
		Map<String, Object> member = signIn("13800000001");
		String older = place(member, "jjyp", 2, 3, 1);
		String newer = place(member, "jjyp", 5, 9, 1);
		String kys = place(member, "kys", 101, 101, 2);

		ObligationsActivity screen = open(ObligationsActivity.class, intent(ObligationsActivity.class));
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.myorder_list)).getRefreshableView();
		waitFor(() -> rows(list) == 2);
		// Rows are newest first, and each row's header shows the pay code.
		assertEquals("支付编号:" + newer, ((TextView) row(list, 0).findViewById(R.id.tvOrderMark)).getText().toString());
		// The older order is one unit of product 2 in spec 3, at 299.00.
		assertEquals("实付款￥299.00", ((TextView) row(list, 1).findViewById(R.id.tv_all)).getText().toString());

		row(list, 0).findViewById(R.id.deliver_goods_del).performClick();
		confirm();
		waitFor(() -> rows(list) == 1);
		assertEquals("订单已取消", toast());
		assertEquals(0, orders(newer).size());
		assertEquals("the sofa is back in stock", 8, state().find("goods", "productid", 5).get("stock"));
		assertEquals("unpaid", orders(older).get(0).get("state"));

		screen.findViewById(R.id.k_textView2).performClick();
		// The tab switch is done once the single row shows the kys order's pay code.
		waitFor(() -> rows(list) == 1 && ((TextView) row(list, 0).findViewById(R.id.tvOrderMark)).getText().toString().endsWith(kys));
		row(list, 0).findViewById(R.id.deliver_goods_1).performClick();
		Intent pay = shadowOf(screen).getNextStartedActivity();
		assertEquals(kys, pay.getStringExtra("paycode"));
		CheckoutActivity checkout = open(CheckoutActivity.class, pay);
		// The kys order's two units total 398.0, and the fee line shows a tenth of that, 39.8.
		assertEquals("客优币:398.0分\n服务费:39.8",
				((TextView) checkout.findViewById(R.id.tvPayment)).getText().toString());

		// Registers a package under the WeChat app's name in the shadow package manager, so the
		// app sees WeChat as installed.
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		// Makes the next WeChat pay request report a paid result.
		WXAPIFactory.payNextAsPaidForTest();
		checkout.findViewById(R.id.tv_WxPayMethod).performClick();
		Intent result = nextStarted(checkout);
		assertEquals(WxPaySuccessActivity.class.getName(), result.getComponent().getClassName());
		WxPaySuccessActivity shown = open(WxPaySuccessActivity.class, result);
		assertEquals("支付成功", ((TextView) shown.findViewById(R.id.tv_requst)).getText().toString());
		assertEquals("unpaid", orders(kys).get(0).get("state"));
	}
}
