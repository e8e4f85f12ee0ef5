/*
 * Covers the failure paths shared by the collection, followed-shop and history screens. One test
 * logs the same member in on a second device row, so each screen opened from this install is sent
 * to LoginActivity with a toast. Another removes server rows behind an open list, so a confirmed
 * delete is refused and the row stays. A third opens the collection screen with nothing saved and
 * follows its empty view back to HomeActivity.
 */
package com.example.androidt.favourite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.androidt.R;
import com.example.androidt.activity.CookiesActivity;
import com.example.androidt.activity.FocusOnShopActivity;
import com.example.androidt.activity.HomeActivity;
import com.example.androidt.activity.LoginActivity;
import com.example.androidt.activity.MyCollectionActivity;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import stubserver.State;

/** The rules J32-J34 rest on: the member's own login, a refused removal, an empty list. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteRulesTest extends FavouriteTestBase {

	@Test
	public void aMemberLoggedInElsewhereIsSentToTheLoginFromEachScreen() {
		Map<String, Object> me = signIn("13800000001");
		// Both steps run under the state lock, so the server sees the new device and its login
		// together.
		synchronized (server.state().lock()) {
			// A device row that belongs to no member until login() ties it to this member.
			Map<String, Object> other = State.row("devicetoken", "other-install", "appsecret", "other", "memberid", null);
			server.state().table("devices").add(other);
			server.state().login(other, me);
		}
		assertSentToLogin(open(MyCollectionActivity.class));
		assertSentToLogin(open(FocusOnShopActivity.class));
		assertSentToLogin(open(CookiesActivity.class));
	}

	/**
	 * Polls until the screen has started another activity. The one-slot array lets the lambda hand
	 * back the Intent it found.
	 */
	private static void assertSentToLogin(final Activity screen) {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
		assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals("此账号在异地登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRemovalTheServerRefusesShowsItsMessageAndKeepsTheRows() {
		Map<String, Object> me = signIn("13800000001");
		Object id = me.get("memberid");
		seed("favourites", id, "jjyp", "productid", 1, "2026-11-01 10:00:00");
		seed("follows", id, "jjyp", "businessid", 1, "2026-11-01 10:00:00");

		// The product and shop pages (on another install) remove both while the lists show them.
		ActivityController<MyCollectionActivity> goods = start(MyCollectionActivity.class);
		final ListView goodsList = (ListView) goods.get().findViewById(R.id.lvCollection);
		waitFor(() -> texts(goodsList, R.id.tvComname).size() == 1);
		// Emptying the table while the list still shows the row makes the later delete refer to a
		// favourite the server no longer has.
		synchronized (server.state().lock()) {
			server.state().table("favourites").clear();
		}
		// Clears earlier toasts so that shownToastCount() counts only the reply to this delete.
		ShadowToast.reset();
		row(goodsList, R.id.tvComname, "实木餐桌").findViewById(R.id.collectdel).performClick();
		confirm(true);
		waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("该收藏不存在或已取消", ShadowToast.getTextOfLatestToast());
		// The refused delete leaves the row on screen.
		assertEquals(Collections.singletonList("实木餐桌"), texts(goodsList, R.id.tvComname));
		goods.pause().stop().destroy();

		FocusOnShopActivity shops = open(FocusOnShopActivity.class);
		final ListView shopList = ((PullToRefreshListView) shops.findViewById(R.id.list_focusonsshop)).getRefreshableView();
		waitFor(() -> texts(shopList, R.id.tv_Comname).size() == 1);
		// Same pattern for follows: the table is emptied after the list has loaded.
		synchronized (server.state().lock()) {
			server.state().table("follows").clear();
		}
		ShadowToast.reset();
		row(shopList, R.id.tv_Comname, "木语家居旗舰店").findViewById(R.id.tv_kys_del).performClick();
		confirm(true);
		waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("该收藏不存在或已取消", ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.singletonList("木语家居旗舰店"), texts(shopList, R.id.tv_Comname));
	}

	@Test
	public void noFavouritesShowsTheEmptyViewWhichLeadsToTheShop() {
		signIn("13800000001");
		MyCollectionActivity screen = open(MyCollectionActivity.class);
		final View empty = screen.findViewById(R.id.llCollectionNullData);
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertTrue(texts((ListView) screen.findViewById(R.id.lvCollection), R.id.tvComname).isEmpty());
		screen.findViewById(R.id.tvCollectionNullData).performClick();
		Intent home = started(screen, HomeActivity.class);
		// The empty view's link lands on HomeActivity with coollkey 1.
		assertEquals(1, home.getIntExtra("coollkey", 0));
	}
}
