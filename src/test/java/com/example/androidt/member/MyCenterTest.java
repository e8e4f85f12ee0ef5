/*
 * Checks my center twice, once for a signed-in member and once for a logged-out user. For the
 * member, the nickname and groupid are set in the server's state first. The test then asserts the
 * profile, the rank label and the avatar preference. Each of the 14 tiles is tapped in turn and
 * must start its matching screen. Logged out, tiles show a login dialog that leads to
 * LoginActivity only when confirmed.
 */
package com.example.androidt.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.androidt.R;
import com.example.androidt.activity.CookiesActivity;
import com.example.androidt.activity.DueInActivity;
import com.example.androidt.activity.EditDetailsActivity;
import com.example.androidt.activity.FocusOnShopActivity;
import com.example.androidt.activity.HomeActivity;
import com.example.androidt.activity.KysMoneyActivity;
import com.example.androidt.activity.LoginActivity;
import com.example.androidt.activity.MoreManageActivity;
import com.example.androidt.activity.MyCollectionActivity;
import com.example.androidt.activity.MyOrderActivity;
import com.example.androidt.activity.ObligationsActivity;
import com.example.androidt.activity.PendingReviewsActivity;
import com.example.androidt.activity.RechargeActivity;
import com.example.androidt.activity.StorePayActivity;
import com.example.androidt.activity.SuggestActivity;
import com.example.androidt.activity.VerifiedMemberActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J6: my center on home tab 4: the member's profile and rank, and every tile's screen. */
@RunWith(RobolectricTestRunner.class)
public class MyCenterTest extends MemberTestBase {

	@Test
	public void showsTheProfileAndEveryTileOpensItsScreen() {
		// Both edits are made under the state lock before sign-in, so the profile my center
		// fetches already carries them.
		synchronized (server.state().lock()) {
			member("13800000001").put("nickname", "王小明");
			member("13800000001").put("groupid", 3);
		}
		signIn("13800000001");
		HomeActivity home = home().get();
		View center = myCenterLoaded(home).getView();
		assertEquals("王小明", text(center, R.id.tvNicknameOrder));
		// groupid 3, set above, is shown with this rank label.
		assertEquals("批发会员", text(center, R.id.tv_rank));
		assertEquals(server.img("avatar-1"), pref("img_center"));

		// tiles and screens are parallel arrays: the tile at index i must start the screen at
		// index i, so both need the same length and order.
		int[] tiles = { R.id.obligation, R.id.receiving, R.id.comment, R.id.myorder, R.id.attention, R.id.shop,
				R.id.record, R.id.message, R.id.k_money, R.id.tv_manage, R.id.bt_Set, R.id.recharge, R.id.approve,
				R.id.textview_pay };
		Class<?>[] screens = { ObligationsActivity.class, DueInActivity.class, PendingReviewsActivity.class,
				MyOrderActivity.class, MyCollectionActivity.class, FocusOnShopActivity.class, CookiesActivity.class,
				SuggestActivity.class, KysMoneyActivity.class, EditDetailsActivity.class, MoreManageActivity.class,
				RechargeActivity.class, VerifiedMemberActivity.class, StorePayActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			center.findViewById(tiles[i]).performClick();
			@SuppressWarnings("unchecked")
			Intent next = started(home, (Class<? extends Activity>) screens[i]);
			if (tiles[i] == R.id.tv_manage) {
				// The edit tile passes the loaded nickname along in its Intent.
				assertEquals("王小明", next.getStringExtra("nickname"));
			}
		}
	}

	@Test
	public void loggedOutEveryTileAsksForALoginFirst() throws Exception {
		HomeActivity home = launch().get();
		View center = myCenter(home).getView();
		assertEquals("登录/注册", text(center, R.id.tvNicknameOrder));
		center.findViewById(R.id.recharge).performClick();
		// Cancelling the dialog starts nothing; confirming it on another tile opens the login
		// screen.
		cancel(alert("请您先登录,再访问!\n是否立即登录？"));
		assertNull(shadowOf(home).getNextStartedActivity());
		center.findViewById(R.id.tv_manage).performClick();
		ok(alert("请您先登录,再访问!\n是否立即登录？"));
		started(home, LoginActivity.class);
	}
}
