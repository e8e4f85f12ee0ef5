/*
 * Checks the refusals and failure paths of the cart tab, order confirmation and the address
 * screens. Each test writes rows into the test server's state before building its activities.
 * logInElsewhere logs the member in on a second install, after which the app's next request on its
 * own install shows a toast and starts LoginActivity. confirm builds ConfirmOrderActivity from
 * given extras and waits for the payment line, while cartTab opens the fourth tab and waits for
 * the cart list.
 */
package com.example.androidt.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.example.androidt.R;
import com.example.androidt.activity.CheckoutActivity;
import com.example.androidt.activity.ConfirmOrderActivity;
import com.example.androidt.activity.EditAddressActivity;
import com.example.androidt.activity.EditDistrictActivity;
import com.example.androidt.activity.HomeActivity;
import com.example.androidt.activity.LoginActivity;
import com.example.androidt.activity.ShoppingAddressActivity;
import com.example.androidt.utils.TXShareFileUtil;

import stubserver.State;

/** The rules and error paths of carts, order confirmation and addresses. */
@RunWith(RobolectricTestRunner.class)
public class CartRulesTest extends CartTestBase {

	@Test
	public void cartAsksForASelectionShowsItsEmptyViewAndSendsToLoginWhenLoggedInElsewhere() {
		Object me = signIn("13800000001").get("memberid");
		// One unselected line with cartid 1, product 2, spec 3 and quantity 1 for this member.
		cartLine(1, me, "jjyp", 2, 3, 1);
		HomeActivity home = cartTab();
		final ListView list = (ListView) home.findViewById(R.id.shopping_list);
		waitFor(() -> texts(list, R.id.tvCartGoodsDescribe).size() == 1);
		// Paying with nothing ticked only shows a toast and starts no activity.
		home.findViewById(R.id.ll_pay).performClick();
		assertEquals("您还有没有选择商品！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());

		// Deleted elsewhere: the reload finds the cart empty; its button goes back to the home tab.
		server.state().table("cartlines").clear();
		home.findViewById(R.id.j_textView1).performClick();
		final View empty = home.findViewById(R.id.llNullData);
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
		home.findViewById(R.id.tvNullData).performClick();
		// The home tab is taken as shown once its view pager exists and is visible.
		waitFor(() -> home.findViewById(R.id.home_viewpager) != null && home.findViewById(R.id.home_viewpager).isShown());

		logInElsewhere("13800000001");
		// The cart tab is opened again before its reload button is clicked, because the last step
		// left the home tab showing.
		home.findViewById(R.id.fourth_layout).performClick();
		home.findViewById(R.id.j_textView1).performClick();
		waitFor(() -> "此账号在异地登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cartWithoutLoginOpensTheLogin() {
		// A blank user_mobile makes the app treat the user as logged out.
		TXShareFileUtil.getInstance().putString("user_mobile", "");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.fourth_layout).performClick();
		final Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the one found inside the lambda
		// is kept in an array for the checks after the wait.
		waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
		assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals(1, next[0].getIntExtra("first", 0));
	}

	@Test
	public void orderNeedsAnAddressAndInTheFirstShopAnAgent() {
		signIn("13800000002"); // no address yet
		// Buy now in the second shop: 2 × 高山绿茶 500g.
		ConfirmOrderActivity kys = confirm(new Intent().putExtra("key", 1).putExtra("ordertype", 2)
				.putExtra("keyousiid", 103).putExtra("quantity", 2).putExtra("itemid", 106));
		// For two of the item, the payment line shows 336.0 in points and a service fee of 33.6.
		assertEquals("客优币:336.0分\n服务费:33.6", text(kys.findViewById(R.id.tvActualPayment)));
		assertEquals(View.VISIBLE, kys.findViewById(R.id.reviseAdd).getVisibility());
		kys.findViewById(R.id.llSubmitOrder).performClick();
		// Without an address a dialog explains the refusal, and nothing is started.
		Dialog shown = ShadowDialog.getLatestDialog();
		assertEquals("您还没有添加收货地址", text(shown.findViewById(R.id.tvDialogText)));
		assertNull(shadowOf(kys).getNextStartedActivity());

		signIn("13800000001");
		ConfirmOrderActivity jjyp = confirm(new Intent().putExtra("key", 2).putExtra("ordertype", 2)
				.putExtra("productid", 5).putExtra("quantity", 1).putExtra("itemid", 10));
		assertEquals("实付款 ¥3199.0(免邮费)", text(jjyp.findViewById(R.id.tvActualPayment)));
		jjyp.findViewById(R.id.llSubmitOrder).performClick();
		// In this shop an agent must be picked first; until then submitting only shows a toast.
		assertEquals("请您先选择代理商再提交订单！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(jjyp).getNextStartedActivity());
		pick(jjyp.findViewById(R.id.tvWhetherUsePoints), "上海徐汇代理");
		jjyp.findViewById(R.id.llSubmitOrder).performClick();
		Intent checkout = shadowOf(jjyp).getNextStartedActivity();
		assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
		// The checkout intent carries pay 8, the agent id as a string, the product and item, and
		// addressid 1, the member's default address.
		assertEquals(8, checkout.getIntExtra("pay", 0));
		assertEquals("1", checkout.getStringExtra("agentid"));
		assertEquals(5, checkout.getIntExtra("productid", 0));
		assertEquals(10, checkout.getIntExtra("itemid", 0));
		assertEquals(1, checkout.getIntExtra("addressid", 0));
		// Placed, the order carries the agent picked.
		Robolectric.buildActivity(CheckoutActivity.class, checkout).setup();
		waitFor(() -> !server.state().table("orders").isEmpty());
		assertEquals("1", server.state().table("orders").get(0).get("agentid"));

		logInElsewhere("13800000001");
		// ordertype 1 with sid "1" opens confirmation for a cart line; after the foreign login,
		// the load itself leads to the login screen.
		ConfirmOrderActivity elsewhere = Robolectric.buildActivity(ConfirmOrderActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class).putExtra("key", 2).putExtra("ordertype", 1)
				.putExtra("sid", "1")).setup().get();
		waitFor(() -> "此账号在异地登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(LoginActivity.class.getName(), shadowOf(elsewhere).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void addressFormRefusesMissingFieldsAndFailuresAreShown() {
		signIn("13800000001");
		EditAddressActivity editor = Robolectric.buildActivity(EditAddressActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), EditAddressActivity.class).putExtra("key1", 11).putExtra("bs", 0))
				.setup().get();
		((EditText) editor.findViewById(R.id.etConsignee)).setText("小王");
		((EditText) editor.findViewById(R.id.etCellPhone)).setText("13800000001");
		// With only the name and phone filled, saving shows a toast and adds no row; member 1
		// keeps two addresses.
		editor.findViewById(R.id.btnSaveAndUse).performClick();
		assertEquals("请先完善您的资料再提交喔！", ShadowToast.getTextOfLatestToast());
		assertEquals(2, server.state().findAll("addresses", "memberid", 1).size());

		// An install the stand-in doesn't know: the district picker shows the reply's errmsg.
		String token = TXShareFileUtil.getInstance().getString("devicetoken", "");
		// An unknown token makes the server reply with an error, whose errmsg the district picker
		// shows as a toast.
		TXShareFileUtil.getInstance().putString("devicetoken", "unknown-install");
		Robolectric.buildActivity(EditDistrictActivity.class).setup();
		waitFor(() -> "设备未激活，请重新打开应用".equals(ShadowToast.getTextOfLatestToast()));
		// The real token is put back so that the next step runs on this install.
		TXShareFileUtil.getInstance().putString("devicetoken", token);

		logInElsewhere("13800000001");
		ShoppingAddressActivity list = Robolectric.buildActivity(ShoppingAddressActivity.class).setup().get();
		waitFor(() -> "此账号在异地登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	private static HomeActivity cartTab() {
		// The fourth tab is the cart; it counts as ready once shopping_list exists.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.fourth_layout).performClick();
		waitFor(() -> home.findViewById(R.id.shopping_list) != null);
		return home;
	}

	private static ConfirmOrderActivity confirm(Intent extras) {
		ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class,
				extras.setClass(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)).setup().get();
		waitFor(() -> text(confirm.findViewById(R.id.tvActualPayment)).length() > 0);
		return confirm;
	}

	/** The member logs in on another install, which logs this one out. */
	private static void logInElsewhere(String mobile) {
		// The new devices row and the login are made under one hold of the state lock.
		synchronized (server.state().lock()) {
			Map<String, Object> member = server.state().find("members", "mobile", mobile);
			// The new install starts with a null memberid; login then binds it to the member.
			Map<String, Object> other = State.row("devicetoken", "other-install", "appsecret", "other-secret", "memberid", null);
			server.state().table("devices").add(other);
			server.state().login(other, member);
		}
	}
}
