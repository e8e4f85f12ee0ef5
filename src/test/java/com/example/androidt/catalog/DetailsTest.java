/*
 * Robolectric tests of the product page for both shops, run against the test server whose state
 * tables they seed and inspect. Each test registers a Replies counter before building the page,
 * then waits until a given request type has been answered a set number of times. The tests cover
 * tier prices, spec repricing, description, favourite, add to cart and buy-now extras; the kys
 * product and sharing; removing a favourite; refusals for guests and short stock; and a member
 * signed in on another device. Only one page is kept alive at a time, because a live page handles
 * every reply.
 */
package com.example.androidt.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.example.androidt.R;
import com.example.androidt.activity.ConfirmOrderActivity;
import com.example.androidt.activity.DetailsActivity;
import com.example.androidt.activity.LoginActivity;
import com.example.androidt.customer.AutoScrollViewPager;
import com.example.androidt.customer.CustomAlertDialog;
import com.example.androidt.fragment.CommodityFragment;
import com.example.androidt.fragment.ParticularsFragment;

import stubserver.State;

/** J14: the product page of both shops. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest extends CatalogTestBase {

	/** The Intent a goods row of the jjyp lists builds. */
	private static Intent jjyp(int productid) {
		return new Intent().putExtra("productid", productid).putExtra("key", 2);
	}


	@Test
	public void aMemberSeesTheTierPriceRepricesASpecFavouritesAddsToCartAndBuys() {
		// Member 2 is put in group 2 before signing in, so the page shows that tier's price.
		server.state().member(2).put("groupid", 2);
		signIn("13800000002");
		// Listening starts before the page is built, so its first product reply is counted.
		Replies replies = listen();
		DetailsActivity page = Robolectric.buildActivity(DetailsActivity.class, jjyp(1)).setup().get();
		// The goods page asks for the product once (imp_type "1" and key 2).
		waitFor(() -> replies.of(5) == 1);
		View goods = fragment(page, CommodityFragment.class).getView();
		assertEquals("实木餐桌", text(goods, R.id.tvDescribe));
		assertEquals(3, ((AutoScrollViewPager) goods.findViewById(R.id.pagerDetails)).getAdapter().getCount());
		// Tier 2 (团购) sees its price beside the ordinary one; no 销售 tier price: the ordinary one.
		assertEquals("￥1299.00", text(goods, R.id.tvVIPPrice));
		assertEquals("￥1199.00", text(goods, R.id.groupprice));
		assertEquals("￥1299.00", text(goods, R.id.sellingprice));
		assertEquals(Arrays.asList("桌面有划痕。", "送货慢了几天。", "做工扎实，很满意。"),
				Arrays.asList(text(goods, R.id.tv_comment), text(goods, R.id.tv_comment1), text(goods, R.id.tv_comment2)));
		assertEquals("小李", text(goods, R.id.tv_uname));
		// The history table is read under the state's lock, the same lock rows() takes.
		synchronized (server.state().lock()) {
			Map<String, Object> seen = server.state().table("history").get(0);
			assertEquals(Arrays.asList("2", "jjyp", "1"), Arrays.asList(String.valueOf(seen.get("memberid")),
					seen.get("shop"), String.valueOf(seen.get("productid"))));
		}

		// The spec list shows its options once laid out; each list the two product replies built
		// asks for the price of the pre-selected 1.2米 when laid out, then the user picks 1.5米
		// (unchecking 1.2米 and checking 1.5米 each ask).
		ListView specs = (ListView) goods.findViewById(R.id.ls_xiangqing);
		assertEquals(Arrays.asList("规格"), column(specs, R.id.title));
		waitFor(() -> replies.of(121) > 0);
		// The count after layout is captured, so the wait below counts only the asks caused by the
		// click.
		int priced = replies.of(121);
		RadioGroup options = (RadioGroup) specs.getChildAt(0).findViewById(R.id.rdbtn_group);
		RadioButton wide = (RadioButton) options.getChildAt(1);
		assertEquals("1.5米", wide.getText().toString().trim());
		wide.performClick();
		waitFor(() -> replies.of(121) == priced + 2);
		assertEquals("￥1499.00", text(goods, R.id.tvVIPPrice));
		// The new group price matches 1499 scaled by 1199/1299, about 1383.60.
		assertEquals("￥1383.60", text(goods, R.id.groupprice));

		page.findViewById(R.id.textView2).performClick();
		waitFor(() -> fragment(page, ParticularsFragment.class) != null && replies.of(94) == 1);
		WebView description = (WebView) fragment(page, ParticularsFragment.class).getView().findViewById(R.id.webViewParticu);
		// The description HTML reaches the WebView through loadDataWithBaseURL, which the shadow
		// records.
		assertEquals("<p>北美白橡木，榫卯结构。</p>", shadowOf(description).getLastLoadDataWithBaseURL().data);

		page.findViewById(R.id.btnCollectll).performClick();
		waitFor(() -> replies.of(10) == 1);
		assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
		// The star is checked by the resource it was made from, because drawables have no reliable
		// equality.
		assertEquals(R.drawable.icon_assess_star_c, drawableId((ImageView) page.findViewById(R.id.btnCollect_image)));
		assertEquals(1, rows("favourites", 2, "jjyp", 1).size());

		goods.findViewById(R.id.btnOrderAdd).performClick();
		// The count becomes 2 before the item is added, so the cart line records num 2.
		assertEquals("2", text(goods, R.id.tvOrderCount));
		page.findViewById(R.id.btnAddToCart).performClick();
		waitFor(() -> replies.of(12) == 1);
		assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
		List<Map<String, Object>> lines = rows("cartlines", 2, "jjyp", 1);
		assertEquals(1, lines.size());
		// The cart line records the spec picked above, and nothing from the pre-selected 1.2米.
		assertEquals("2", String.valueOf(lines.get(0).get("specid")));
		assertEquals("2", String.valueOf(lines.get(0).get("num")));

		page.findViewById(R.id.btnBuyItNow).performClick();
		Intent order = shadowOf(page).getNextStartedActivity();
		assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(1, order.getIntExtra("productid", 0));
		assertEquals(2, order.getIntExtra("key", 0));
		// Buy now sends ordertype 2 with a single product, its quantity and its spec as itemid,
		// where the cart path sends cart ids with ordertype 1.
		assertEquals(2, order.getIntExtra("ordertype", 0));
		assertEquals(2, order.getIntExtra("quantity", 0));
		assertEquals(2, order.getIntExtra("itemid", 0));
	}

	@Test
	public void kysGoodsGoToTheKysCartAndShareToQQ() {
		signIn("13800000001");
		// The product is already a favourite, so the page must show the full star as soon as it
		// loads.
		server.state().table("favourites").add(State.row("memberid", 1, "shop", "kys", "productid", 101, "addtime", "2026-11-05 09:00:00"));
		Replies replies = listen();
		// The Intent the kys shop's goods rows build.
		Intent kys = new Intent().putExtra("keyousiid", 101).putExtra("key", 1);
		DetailsActivity page = Robolectric.buildActivity(DetailsActivity.class, kys).setup().get();
		// kys products are loaded with a different request type, 96, from jjyp's 5.
		waitFor(() -> replies.of(96) == 1);
		View goods = fragment(page, CommodityFragment.class).getView();
		assertEquals("蓝牙耳机", text(goods, R.id.tvDescribe));
		assertEquals("客优币:199.0分", text(goods, R.id.tvVIPPrice));
		assertEquals(R.drawable.icon_assess_star_c, drawableId((ImageView) page.findViewById(R.id.btnCollect_image)));

		page.findViewById(R.id.btnAddToCart).performClick();
		waitFor(() -> replies.of(99) == 1);
		List<Map<String, Object>> lines = rows("cartlines", 1, "kys", 101);
		assertEquals(1, lines.size());
		assertEquals("101", String.valueOf(lines.get(0).get("specid")));
		assertEquals("1", String.valueOf(lines.get(0).get("num")));

		// A package with this name is installed in the shadow package manager, so the share option
		// finds its app present.
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		qq.applicationInfo = new ApplicationInfo();
		qq.applicationInfo.packageName = qq.packageName;
		shadowOf(page.getPackageManager()).installPackage(qq);
		page.findViewById(R.id.iv_shard).performClick();
		View share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		share.findViewById(R.id.QQ_share).performClick();
		// The toast comes asynchronously, so the test waits for it.
		waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aFavouritedProductShowsTheFullStarAndATapRemovesIt() {
		signIn("13800000001");
		// The seeded favourite makes the first tap remove it rather than add it.
		server.state().table("favourites").add(State.row("memberid", 1, "shop", "jjyp", "productid", 2, "addtime", "2026-11-05 09:00:00"));
		Replies replies = listen();
		DetailsActivity page = Robolectric.buildActivity(DetailsActivity.class, jjyp(2)).setup().get();
		waitFor(() -> replies.of(5) == 1);
		ImageView star = (ImageView) page.findViewById(R.id.btnCollect_image);
		assertEquals(R.drawable.icon_assess_star_c, drawableId(star));
		page.findViewById(R.id.btnCollectll).performClick();
		waitFor(() -> replies.of(11) == 1);
		assertEquals("您已经取消收藏！", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.icon_assess_star_n, drawableId(star));
		assertTrue(rows("favourites", 1, "jjyp", 2).isEmpty());
	}

	@Test
	public void cartAndFavouriteAreRefusedToGuestsShortStockAndTheServersStock() {
		Replies replies = listen();
		// No one is signed in here, so both actions must open the login prompt dialog instead of
		// asking the server.
		ActivityController<DetailsActivity> guest = Robolectric.buildActivity(DetailsActivity.class, jjyp(1)).setup();
		waitFor(() -> replies.of(5) == 1);
		guest.get().findViewById(R.id.btnCollectll).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof CustomAlertDialog && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();
		guest.get().findViewById(R.id.btnAddToCart).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// One product page at a time: a live page takes every reply, also another page's specs.
		guest.pause().stop().destroy();

		signIn("13800000001");
		// No stock: the page refuses before asking.
		ActivityController<DetailsActivity> soldOut = Robolectric.buildActivity(DetailsActivity.class, jjyp(4)).setup();
		// The same Replies counter is reused, so the total of type 5 replies reaches 2 with the
		// second page.
		waitFor(() -> replies.of(5) == 2);
		soldOut.get().findViewById(R.id.btnAddToCart).performClick();
		assertEquals("抱歉，库存不足暂不能交易！", ShadowToast.getTextOfLatestToast());
		soldOut.pause().stop().destroy();

		// The stock ran out after the page loaded: the stand-in refuses with its errmsg.
		DetailsActivity page = Robolectric.buildActivity(DetailsActivity.class, jjyp(3)).setup().get();
		waitFor(() -> replies.of(5) == 3);
		// Stock is cleared only after the page loaded, so the page's own check passes and the
		// server refuses the request.
		server.state().find("goods", "productid", 3).put("stock", 0);
		page.findViewById(R.id.btnAddToCart).performClick();
		waitFor(() -> replies.of(12) == 1);
		assertEquals("库存不足，当前库存0件", ShadowToast.getTextOfLatestToast());
		// The refused request leaves no cart line behind.
		assertTrue(server.state().table("cartlines").isEmpty());
	}

	@Test
	public void aMemberLoggedInElsewhereIsSentToLogin() {
		Map<String, Object> member = signIn("13800000001");
		synchronized (server.state().lock()) {
			// A second device signs the same member in, so this device's session no longer holds.
			Map<String, Object> phone = State.row("devicetoken", "other-phone", "appsecret", "s", "memberid", null);
			server.state().table("devices").add(phone);
			server.state().login(phone, member);
		}
		Replies replies = listen();
		DetailsActivity page = Robolectric.buildActivity(DetailsActivity.class, jjyp(1)).setup().get();
		waitFor(() -> replies.of(5) == 1);
		assertEquals("此账号在异地登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		// The page that was turned away records no browsing history.
		assertTrue(server.state().table("history").isEmpty());
	}

	static int drawableId(ImageView v) {
		// The drawable's source resource id is read from its shadow, which lets tests compare
		// drawables.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/** The rows of a member's table (favourites, cartlines, history) for one product. */
	static List<Map<String, Object>> rows(String table, int memberid, String shop, int productid) {
		// Matching is done under the state's lock, then filtered by shop and product.
		List<Map<String, Object>> out = new java.util.ArrayList<Map<String, Object>>();
		synchronized (server.state().lock()) {
			for (Map<String, Object> r : server.state().findAll(table, "memberid", memberid)) {
				// Both product ids go through String.valueOf, so an Integer and a String id still
				// match.
				if (shop.equals(r.get("shop")) && String.valueOf(productid).equals(String.valueOf(r.get("productid")))) {
					out.add(r);
				}
			}
		}
		return out;
	}
}
