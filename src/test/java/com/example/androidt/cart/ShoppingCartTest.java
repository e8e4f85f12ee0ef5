/*
 * Robolectric test of the home screen's fourth tab, which holds two carts backed by the test
 * server's cartlines table. Lines seeded for both shops are selected, incremented, selected all,
 * paid and deleted, with the shown total and the server row checked after each step. It then
 * switches to the second cart, selects one line, checks the coin total with its service fee, and
 * pays. Each action reloads the cart asynchronously, so the test waits on the total text instead
 * of asserting at once.
 */
package com.example.androidt.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.example.androidt.R;
import com.example.androidt.activity.ConfirmOrderActivity;
import com.example.androidt.activity.HomeActivity;

/** J23: the two carts on the home screen's fourth tab. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest extends CartTestBase {

	@Test
	public void selectChangeDeleteAndCheckOutBothCarts() {
		Object me = signIn("13800000001").get("memberid");
		cartLine(1, me, "jjyp", 1, 1, 2); // 实木餐桌 1.2米, 1299 (shop 1)
		cartLine(2, me, "jjyp", 3, 5, 1); // 不粘炒锅 30cm, 189 (shop 2)
		cartLine(3, me, "kys", 101, 101, 1); // 蓝牙耳机 白色, 199
		cartLine(4, me, "kys", 103, 106, 2); // 高山绿茶 500g, 168

		// The member is already signed in, so the cart tab loads that member's lines.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.fourth_layout).performClick();
		waitFor(() -> home.findViewById(R.id.shopping_list) != null);
		final ListView list = (ListView) home.findViewById(R.id.shopping_list);
		final View total = home.findViewById(R.id.tv_total_money);
		// Only the two jjyp lines appear here; the kys lines belong to the second cart's list.
		waitFor(() -> texts(list, R.id.tvCartGoodsDescribe).size() == 2);
		assertEquals(Arrays.asList("木语家居旗舰店", "厨居生活馆"), texts(list, R.id.tvShopName));
		assertEquals(Arrays.asList("￥1299.0", "￥189.0"), texts(list, R.id.tvCartGoodsPriceSell));
		assertEquals(Arrays.asList("2", "1"), texts(list, R.id.tvOrderCount));
		// Nothing is checked yet, so the total is 0.0.
		assertEquals("0.0", text(total));

		// Ticking a line selects it on the stand-in; the reloaded cart totals it.
		CartTestBase.<CheckBox>all(list, R.id.cb_CartGoods).get(0).performClick();
		waitFor(() -> "2598.0".equals(text(total)));
		assertEquals(1, cartLine(1).get("checked"));
		assertEquals(0, cartLine(2).get("checked"));

		// One more of it.
		all(list, R.id.btnOrderAdd).get(0).performClick();
		// The quantity goes from 2 to 3, so 3 × 1299 = 3897, and the server row holds the new
		// count.
		waitFor(() -> "3897.0".equals(text(total)));
		assertEquals(3, cartLine(1).get("num"));
		assertEquals(Arrays.asList("3", "1"), texts(list, R.id.tvOrderCount));

		// Select all: both lines, once each.
		((CheckBox) home.findViewById(R.id.cbCartGoodsAll)).performClick();
		// Both lines are now checked: 3897 + 1 × 189 = 4086.
		waitFor(() -> "4086.0".equals(text(total)));
		assertEquals(1, cartLine(2).get("checked"));
		// The pay count sums quantities, not lines: 3 + 1 = 4.
		assertEquals("(4)", text(home.findViewById(R.id.pay_number)));

		home.findViewById(R.id.ll_pay).performClick();
		Intent confirm = shadowOf(home).getNextStartedActivity();
		assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
		// sid lists the ids of the checked lines, joined with commas.
		assertEquals("1,2", confirm.getStringExtra("sid"));
		assertEquals(2, confirm.getIntExtra("key", 0));
		assertEquals(1, confirm.getIntExtra("ordertype", 0));

		// Deleting a line leaves the other one selected and totalled.
		all(list, R.id.imv_del).get(1).performClick();
		waitFor(() -> texts(list, R.id.tvCartGoodsDescribe).size() == 1 && "3897.0".equals(text(total)));
		assertNull(cartLine(2));

		// The second shop's cart: coins and service fee.
		home.findViewById(R.id.k_textView2).performClick();
		// The second cart has its own list and total views, separate from the first cart's.
		final ListView kys = (ListView) home.findViewById(R.id.kysshopping_list);
		final View kysTotal = home.findViewById(R.id.tv_kys_money);
		waitFor(() -> texts(kys, R.id.tvCartGoodsDescribe).size() == 2);
		assertEquals(Arrays.asList("蓝牙耳机", "高山绿茶"), texts(kys, R.id.tvCartGoodsDescribe));
		assertEquals(Arrays.asList("客优币:199分", "客优币:168分"), texts(kys, R.id.tvCartGoodsPriceSell));
		CartTestBase.<CheckBox>all(kys, R.id.cb_CartGoods).get(1).performClick();
		// The service fee is the one placing charges: 10% of the coins.
		waitFor(() -> text(kysTotal).equals("客优币:336.0分\n服务费:33.6"));
		assertEquals(1, cartLine(4).get("checked"));
		assertEquals(0, cartLine(3).get("checked"));

		home.findViewById(R.id.kysll_pay).performClick();
		confirm = shadowOf(home).getNextStartedActivity();
		assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
		// This cart passes its line ids in kyssid, not sid, with key 1 instead of 2.
		assertEquals("4", confirm.getStringExtra("kyssid"));
		assertEquals(1, confirm.getIntExtra("key", 0));
		assertEquals(1, confirm.getIntExtra("ordertype", 0));
	}
}
