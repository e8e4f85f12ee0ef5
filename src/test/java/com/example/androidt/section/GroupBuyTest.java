/*
 * Exercises the group-buy section in three tests. The first has the section's tiles open search
 * and product pages. The second lists the running group buys, sorts them and opens one's product
 * page. The third places a buy-now order from that page through confirmation to checkout. Expected
 * ids are read with slotIds rather than written out, and the last test checks that the unit comes
 * out of the group buy's own stock.
 */
package com.example.androidt.section;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.activity.BulkActivity;
import com.example.androidt.activity.CheckoutActivity;
import com.example.androidt.activity.ConfirmOrderActivity;
import com.example.androidt.activity.DetailsActivity;
import com.example.androidt.activity.SearchActivity;
import com.example.androidt.activity.ZeroItemActivcity;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

import stubserver.State;

/** J21: the group-buy section (second shop's entry), its goods (home's entry) and their page. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest extends SectionTestBase {

	@Test
	public void theSectionsTilesOpenTheGroupBuyCategoriesAndGoods() {
		section("6");
		BulkActivity page = start(BulkActivity.class, new Intent());
		int[] sales = { R.id.bulik_imgSales1, R.id.bulik_imgSales2, R.id.bulik_imgSales3, R.id.bulik_imgSales4 };
		// The tiles are clicked only after their images have loaded.
		waitForImages(page, sales);
		waitForImages(page, R.id.imp_imageview7, R.id.bulik_homeimage1, R.id.imp_homeimage2);

		// The four sale tiles open the search list with the catids of slot 2, in order.
		for (int i = 0; i < sales.length; i++) {
			Intent list = clickOpens(page, page.findViewById(sales[i]), SearchActivity.class);
			assertEquals(1, list.getIntExtra("key", 0));
			assertEquals((int) slotIds("diy", "2", "catids").get(i), list.getIntExtra("catid", 0));
		}
		Intent list = clickOpens(page, page.findViewById(R.id.imp_imageview7), SearchActivity.class);
		// This tile takes the sixth catid of slot 1 (index 5).
		assertEquals((int) slotIds("diy", "1", "catids").get(5), list.getIntExtra("catid", 0));
		Intent details = clickOpens(page, page.findViewById(R.id.bulik_homeimage1), DetailsActivity.class);
		assertEquals(2, details.getIntExtra("key", 0));
		assertEquals((int) slotIds("diy", "101", "productids").get(0), details.getIntExtra("productid", 0));
	}

	@Test
	public void theGroupBuysRunningNowListAtTheirGroupPriceAndOpenTheirPage() {
		section("6");
		ZeroItemActivcity page = start(ZeroItemActivcity.class, new Intent());
		final ListView list = ((PullToRefreshListView) page.findViewById(R.id.pullToRefreshListview)).getRefreshableView();
		// Goods 3's group-buy is over; the others by descending sales (order 2), then price, first
		// descending (order 2) as in every goods list, then ascending.
		waitFor(() -> rowTexts(list, R.id.tvGoodsDescribe).size() == 3);
		assertEquals(names(2, 1, 5), rowTexts(list, R.id.tvGoodsDescribe));
		// As in every goods list: good reviews counted, their share 0% without reviews.
		assertEquals(Arrays.asList("0条好评", "1条好评", "0条好评"), rowTexts(list, R.id.tvgood));
		assertEquals(Arrays.asList("好评：0%", "好评：33%", "好评：0%"), rowTexts(list, R.id.tvCount));

		// The prices shown are the group-buy prices; goods 1, for instance, is ￥1099.00, as its
		// details page also shows below.
		page.findViewById(R.id.btnSortPrice).performClick();
		waitFor(() -> rowTexts(list, R.id.tvGoodsDescribe).equals(names(5, 1, 2))
				&& rowTexts(list, R.id.tvGoodsPrice).equals(Arrays.asList("￥2099.00", "￥1099.00", "￥239.00")));
		page.findViewById(R.id.btnSortPrice).performClick();
		// The second tap switches to ascending price, which here gives the same order as the sales
		// sort.
		waitFor(() -> rowTexts(list, R.id.tvGoodsDescribe).equals(names(2, 1, 5)));

		Intent intent = tapRow(page, list, 2, DetailsActivity.class);
		assertEquals(1, intent.getIntExtra("productid", 0));
		assertEquals(2, intent.getIntExtra("key", 0));

		DetailsActivity details = start(DetailsActivity.class, intent);
		Map<String, Object> diy = server.state().find("diy", "productid", 1);
		final TextView begins = (TextView) details.findViewById(R.id.tv_betime);
		// The begin and end times are shown exactly as stored in goods 1's diy row.
		waitFor(() -> begins.getText().toString().equals("活动开始时间:" + diy.get("begintime")));
		assertEquals("活动结束时间:" + diy.get("endtime"),
				((TextView) details.findViewById(R.id.tv_endtime)).getText().toString());
		assertEquals("￥1099.00", ((TextView) details.findViewById(R.id.tvVIPPrice)).getText().toString());
		// The stock shown is the group buy's, 30, which the last test draws from.
		assertEquals("当前库存:30", ((TextView) details.findViewById(R.id.tv_inventory)).getText().toString());
	}

	@Test
	public void aGroupBuyIsConfirmedAndPlacedAtItsPriceFromItsStock() {
		signIn("13800000001");
		// Each of the member's addresses is marked selected or not, so the one in province 33 is
		// the address the confirmation uses.
		for (Map<String, Object> a : server.state().findAll("addresses", "memberid", 1)) {
			a.put("selected", State.same(a.get("provinceid"), 33) ? 1 : 0); // Zhejiang, freight 10
		}
		section("6");
		// The group-buy page of 实木餐桌, as its list row opens it; buy now.
		DetailsActivity details = start(DetailsActivity.class, new Intent().putExtra("productid", 1).putExtra("key", 2));
		final TextView stock = (TextView) details.findViewById(R.id.tv_inventory);
		waitFor(() -> stock.getText().toString().equals("当前库存:30"));
		Intent order = clickOpens(details, details.findViewById(R.id.btnBuyItNow), ConfirmOrderActivity.class);

		ConfirmOrderActivity confirm = start(ConfirmOrderActivity.class, order);
		final TextView total = (TextView) confirm.findViewById(R.id.tvActualPayment);
		waitFor(() -> total.getText().length() > 0);
		// The 1099 group price plus 10 freight gives 1109.0.
		assertEquals("实付款 ¥1109.0\n邮费 ¥10.0", total.getText().toString());
		// This view opens a dialog of agents, and the first one is picked before the order is
		// submitted.
		confirm.findViewById(R.id.tvWhetherUsePoints).performClick();
		final ListView agents = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.tx_pick_list);
		// The dialog's list is filled by a request, so the test waits for it before clicking.
		waitFor(() -> agents.getAdapter().getCount() > 0);
		agents.performItemClick(null, 0, 0);
		Intent checkout = clickOpens(confirm, confirm.findViewById(R.id.llSubmitOrder), CheckoutActivity.class);

		final TextView payment = (TextView) start(CheckoutActivity.class, checkout).findViewById(R.id.tvPayment);
		waitFor(() -> payment.getText().length() > 0);
		// Checkout repeats the confirmed total in two-decimal form.
		assertEquals("请支付￥1109.00", payment.getText().toString());
		// The unit came from the group-buy's stock, not the goods'.
		assertEquals(29, ((Number) server.state().find("diy", "productid", 1).get("stock")).intValue());
		assertEquals(20, ((Number) server.state().find("goods", "productid", 1).get("stock")).intValue());
	}
}
