/*
 * Robolectric test of order confirmation for two selected cart lines, started with the extras the
 * cart's pay button sets. It changes the address through the address list's activity result, which
 * reprices freight. It then picks an agent from the dialog, adds a remark, submits, and checks the
 * extras handed to checkout and the amount checkout asks for. Replies arrive asynchronously, so
 * each step waits on a visible text or count before asserting.
 */
package com.example.androidt.cart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.example.androidt.R;
import com.example.androidt.activity.CheckoutActivity;
import com.example.androidt.activity.ConfirmOrderActivity;
import com.example.androidt.activity.ShoppingAddressActivity;
import com.example.androidt.utils.PickDialog;
import com.example.androidt.utils.SodukuGridView;

/** J24: confirming the order of the cart's selected lines, with another address and an agent. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest extends CartTestBase {

	@Test
	public void confirmWithAnotherAddressAndAnAgentThenGoToCheckout() {
		Object me = signIn("13800000001").get("memberid");
		cartLine(1, me, "jjyp", 1, 1, 2); // 2 × 1299
		cartLine(2, me, "jjyp", 3, 5, 1); // 1 × 189

		// As the cart's pay button starts it.
		Intent fromCart = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
				.putExtra("sid", "1,2").putExtra("ordertype", 1).putExtra("key", 2);
		// The controller is kept so the activity can be paused and resumed around the delivered
		// result, as happens when returning from another screen.
		ActivityController<ConfirmOrderActivity> controller = Robolectric
				.buildActivity(ConfirmOrderActivity.class, fromCart).setup();
		ConfirmOrderActivity confirm = controller.get();
		waitFor(() -> text(confirm.findViewById(R.id.tvActualPayment)).length() > 0);
		assertEquals("上海市上海市徐汇区漕溪北路100号", text(confirm.findViewById(R.id.tvDefaultAddress)));
		assertEquals("小王", text(confirm.findViewById(R.id.tvDefaultName)));
		// 2 × 1299 + 1 × 189 = 2787, and the default address carries no freight.
		assertEquals("实付款 ¥2787.0(免邮费)", text(confirm.findViewById(R.id.tvActualPayment)));
		assertEquals(2, ((SodukuGridView) confirm.findViewById(R.id.gridview)).getAdapter().getCount());

		// Tapping the address opens the list to pick from.
		confirm.findViewById(R.id.tvDefaultAddress).performClick();
		// The address list is started for a result, so its intent is read from the
		// started-for-result queue rather than the plain one.
		ShadowActivity.IntentForResult pick = shadowOf(confirm).getNextStartedActivityForResult();
		assertEquals(ShoppingAddressActivity.class.getName(), pick.intent.getComponent().getClassName());
		assertEquals(3, pick.intent.getIntExtra("bs", 0));
		ShoppingAddressActivity addresses = Robolectric.buildActivity(ShoppingAddressActivity.class, pick.intent)
				.setup().get();
		final ListView rows = (ListView) addresses.findViewById(R.id.lvShooppingAddress);
		// Rows are laid out only after the address reply arrives, so the click waits for both
		// rows.
		waitFor(() -> rows.getChildCount() == 2);
		// The second row is address id 2, which the result returns as strAid "2".
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		assertEquals(1010, shadowOf(addresses).getResultCode());
		Intent picked = shadowOf(addresses).getResultIntent();
		assertEquals("2", picked.getStringExtra("strAid"));

		// Back on the order: the picked address, its freight and the agents that serve it.
		controller.pause();
		// The result is fed back with the original request intent so the activity matches it to
		// its request.
		shadowOf(confirm).receiveResult(pick.intent, 1010, picked);
		controller.resume();
		waitFor(() -> text(confirm.findViewById(R.id.tvDefaultAddress)).startsWith("浙江省"));
		assertEquals("浙江省杭州市西湖区文三路200号", text(confirm.findViewById(R.id.tvDefaultAddress)));
		// The Zhejiang address adds freight of 10, so 2787 + 10 = 2797 and the freight is shown on
		// a second line.
		assertEquals("实付款 ¥2797.0\n邮费 ¥10.0", text(confirm.findViewById(R.id.tvActualPayment)));
		assertEquals(2, ((SodukuGridView) confirm.findViewById(R.id.gridview)).getAdapter().getCount());

		// Tapping this view opens the agent PickDialog.
		confirm.findViewById(R.id.tvWhetherUsePoints).performClick();
		PickDialog agents = (PickDialog) ShadowDialog.getLatestDialog();
		final ListView agentRows = (ListView) agents.findViewById(R.id.tx_pick_list);
		// The agent list fills asynchronously, so the wait is on the adapter's count.
		waitFor(() -> agentRows.getAdapter().getCount() > 0);
		assertEquals(Arrays.asList("中心仓储", "浙江省代理"), items(agentRows));
		agentRows.performItemClick(null, 1, 1);
		// The chosen agent's name is shown with two leading spaces.
		assertEquals("  浙江省代理", text(confirm.findViewById(R.id.tvWhetherUsePoints)));

		((EditText) confirm.findViewById(R.id.etRemark)).setText("工作日送货");
		confirm.findViewById(R.id.llSubmitOrder).performClick();
		Intent checkout = shadowOf(confirm).getNextStartedActivity();
		assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
		// The extras carry the picked agent and address, the original cart ids, the remark, and
		// the key and ordertype passed through unchanged.
		assertEquals("3", checkout.getStringExtra("agentid"));
		assertEquals("1,2", checkout.getStringExtra("cartid"));
		assertEquals(7, checkout.getIntExtra("pay", 0));
		assertEquals("工作日送货", checkout.getStringExtra("remark"));
		assertEquals(2, checkout.getIntExtra("addressid", 0));
		assertEquals(2, checkout.getIntExtra("key", 0));
		assertEquals(1, checkout.getIntExtra("ordertype", 0));

		// Placed, Checkout asks what the confirmation showed, freight included once.
		CheckoutActivity placed = Robolectric.buildActivity(CheckoutActivity.class, checkout).setup().get();
		final TextView payment = (TextView) placed.findViewById(R.id.tvPayment);
		waitFor(() -> payment.getText().length() > 0);
		// Checkout's amount equals the confirmation's 2797, so the freight of 10 is counted once
		// and not added again.
		assertEquals("请支付￥2797.00", payment.getText().toString());
	}
}
