/*
 * Robolectric tests of the sections' error and refusal paths, built on the base class helpers and
 * on ShopPageTest.openShop. A shop page that fails shows the reply's message and then ignores the
 * follow star. A member whose login was taken over by another device is sent to LoginActivity. A
 * blank keyword is refused by both the goods list and the categories tab, with no new search or
 * screen. Stub state is changed only under its lock.
 */
package com.example.androidt.section;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.androidt.R;
import com.example.androidt.activity.KysHomeShopActivity;
import com.example.androidt.activity.KysIteamSearchActivity;
import com.example.androidt.activity.LoginActivity;
import com.example.androidt.activity.MerchantDetailsActivity;
import com.example.androidt.fragment.KysClassificationFragment;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.State;

/** The rules and error paths of the section jobs. */
@RunWith(RobolectricTestRunner.class)
public class SectionRulesTest extends SectionTestBase {

	@Test
	public void aShopPageFailureShowsItsMessageAndTheStarWaitsForThePage() {
		signIn("13800000001");
		// Business 99 has no page, so the reply's message 商家不存在 is shown as a toast.
		MerchantDetailsActivity page = ShopPageTest.openShop(99, 2);
		waitFor(() -> "商家不存在".equals(ShadowToast.getTextOfLatestToast()));
		// The toast count is taken after the failure, so it can show that the star click adds no
		// toast.
		int toasts = ShadowToast.shownToastCount();
		// No page, so the star doesn't know whether to follow or unfollow: nothing is sent.
		page.findViewById(R.id.btnCollect).performClick();
		waitFor(() -> true);
		assertEquals(toasts, ShadowToast.shownToastCount());
		// No follow row was stored, so the click sent nothing that changed the follows.
		assertEquals(0, server.state().table("follows").size());
	}

	@Test
	public void aShopPageOfAMemberLoggedInElsewhereOpensTheLogin() {
		Map<String, Object> member = signIn("13800000001");
		synchronized (server.state().lock()) {
			// Logging the same member in from a second device is what makes the stub answer this
			// device with 此账号在异地登录.
			Map<String, Object> other = State.row("devicetoken", "other-device", "appsecret", "x", "memberid", null);
			server.state().table("devices").add(other);
			server.state().login(other, member);
		}
		MerchantDetailsActivity page = ShopPageTest.openShop(1, 2);
		waitFor(() -> "此账号在异地登录".equals(ShadowToast.getTextOfLatestToast()));
		// Besides the toast, the page starts LoginActivity.
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void anEmptyKeywordIsRefused() {
		KysIteamSearchActivity goods = start(KysIteamSearchActivity.class,
				new Intent().putExtra("key", 4).putExtra("catid", 101));
		final ListView list = ((PullToRefreshListView) goods.findViewById(R.id.kysiteampullToRefreshListview)).getRefreshableView();
		waitFor(() -> rowTexts(list, R.id.tvGoodsDescribe).equals(names(101, 102)));
		((EditText) goods.findViewById(R.id.j_textView1)).setText("  ");
		goods.findViewById(R.id.ib_soso).performClick();
		assertEquals("请输入您要查询的商品名称", ShadowToast.getTextOfLatestToast());
		waitFor(() -> true);
		assertEquals(names(101, 102), rowTexts(list, R.id.tvGoodsDescribe));

		KysHomeShopActivity shop = start(KysHomeShopActivity.class, new Intent().putExtra("hkys", "1"));
		shop.findViewById(R.id.second_layout).performClick();
		waitFor(() -> categories(shop) != null);
		// On the categories tab the empty input gives a different message, and no screen is
		// started.
		categories(shop).findViewById(R.id.ib_soso).performClick();
		assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(shop).getNextStartedActivity());
	}

	/**
	 * Unlike the helper in SecondShopTest, this returns the fragment's view, or null until the tab
	 * is visible.
	 */
	private static View categories(KysHomeShopActivity shop) {
		for (Fragment f : shop.getSupportFragmentManager().getFragments()) {
			if (f instanceof KysClassificationFragment && f.isVisible()) {
				return f.getView();
			}
		}
		return null;
	}
}
