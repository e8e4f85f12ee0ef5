/*
 * Shows the signed-in user's order history as a paged list that loads more on pull-up.
 * getMyOrderData requests page argstart of arglimit rows for the stored user id. The response,
 * tagged 39, arrives in requestDataOk, which appends or replaces rows and rebuilds the adapter. It
 * also recomputes datacount, which onPullUpToRefresh compares with the loaded count to decide
 * whether to fetch the next page. When there is nothing to show, an empty view replaces the list,
 * and its text links to HomeActivity.
 */
package com.example.androidt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.bean.MyOrderBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.GetMyOrderFactory;
import com.example.androidt.handler.MyOrderHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.TXStringUtils;
import com.example.androidt.utils.ToastUtil;
import com.handmark.pulltorefresh.library.extras.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 历史订单
 * 
 */
public class AllOderActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * Page size sent to the server, and the threshold for treating a page as full.
	 */
	private int arglimit = 10;
	/**
	 * One-based page index, incremented before each load-more request.
	 */
	private int argstart = 1;
	/**
	 * All orders loaded so far, across pages, in arrival order.
	 */
	private ArrayList<MyOrderBean.MyOrder> myoder = new ArrayList<MyOrderBean.MyOrder>();
	private MyOrderBean myOrderBean;
	/**
	 * Set to true on the first pull-up and never reset here, so every later response is appended
	 * rather than replacing the list.
	 */
	private boolean isLoadMore = false;
	private FrameLayout btnBack;
	private PullToRefreshListView lvOrderHistory;
	private TextView tvTitle;
	/**
	 * Loaded order count, plus one while the last page came back full. It is compared with the
	 * loaded count to decide whether more pages exist, and 0 selects the empty view.
	 */
	private int datacount = 0;
	private LinearLayout llOrderHistoryNullData; 
	private TextView tvOrderHistoryNullData;

	@Override
	public void onClick(View v) {
		Intent intent = null;
		if (intent == null) {
			intent = new Intent();
		}

		switch (v.getId()) {
		case R.id.tvOrderHistoryNullData:
			intent.setClass(this, HomeActivity.class);
			startActivity(intent);
			break;
		case R.id.btnBack:
			backPage();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean handleMessage(Message paramMessage) {
		return false;
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_all_oder);
	}

	@Override
	public void initData() {
		getMyOrderData();
	}

	/**
	 * 获取我的订单
	 */
	public void getMyOrderData() {
		showLoadingAndStay();
		GetMyOrderFactory getMyOrderFactory = new GetMyOrderFactory();
		// An empty string is sent when no user id is stored.
		String userid = TXShareFileUtil.getInstance().getString("userid", "");
		getMyOrderFactory.setUSERID(userid);
		getMyOrderFactory.setPageindex(argstart);
		getMyOrderFactory.setPagesize(arglimit);
		String url = getMyOrderFactory.getUrlWithQueryString(Constants.URL_ALL_MYORDER);
		RestManager.requestRemoteData(AllOderActivity.this, url,
				getMyOrderFactory.setup(), new MyOrderHandler(39));
	}

	public void requestDataOk(HttpResponseEvent event, Object object) {
		// Ends the pull-up spinner before the response is inspected, so it stops even when the
		// status is an error.
		lvOrderHistory.onRefreshComplete();
		hideLoading();
		switch (event.requestType) {
		case 39:
			myOrderBean = (MyOrderBean) object;
			if (myOrderBean.status == 1) {
				if (!isLoadMore)
					myoder.clear();
				myoder.addAll(myOrderBean.list);
				// Worked example: if the first page returns 10 rows, there are 10 loaded and
				// datacount is 11, so the next pull fetches page 2. If page 2 returns 4 rows,
				// there are 14 loaded and datacount is 14, so the next pull reports no more. If
				// the total is exactly 10, one extra request returns 0 rows.
				datacount = myoder.size() + (myOrderBean.list.size() >= arglimit ? 1 : 0);
				ArrayList<String> rows = new ArrayList<String>();
				for (MyOrderBean.MyOrder order : myoder) {
					rows.add("订单编号:" + order.orderno + "\n共" + order.num + "件商品  实付款" + TXStringUtils.formatPrice(order.amount));
				}
				// A new adapter is built over the whole accumulated list on every response.
				lvOrderHistory.getRefreshableView().setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
			if (datacount == 0 ) {
				llOrderHistoryNullData.setVisibility(View.VISIBLE);
				lvOrderHistory.setVisibility(View.GONE);
			}
				else {
				llOrderHistoryNullData.setVisibility(View.GONE);
				lvOrderHistory.setVisibility(View.VISIBLE);
			}
			} else {
				// On a failed status, only a toast is shown; the list, the empty view and
				// datacount keep their previous state.
				ToastUtil.showMessage(myOrderBean.errmsg);
			}
			break;
		}

	}

	@Override
	public void initView() {
		lvOrderHistory = (PullToRefreshListView) findViewById(R.id.lvOrderHistory);
		btnBack = (FrameLayout) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		llOrderHistoryNullData = (LinearLayout) findViewById(R.id.llOrderHistoryNullData);
		tvOrderHistoryNullData = (TextView) findViewById(R.id.tvOrderHistoryNullData);

		btnBack.setOnClickListener(this);
		tvOrderHistoryNullData.setOnClickListener(this);
		tvTitle.setVisibility(View.VISIBLE);
		btnBack.setVisibility(View.VISIBLE);
		tvTitle.setText("历史订单");
		tvTitle.setTextColor(getResources().getColor(R.color.gray_text));
		// Only pull-up from the end is enabled, so onPullDownToRefresh is never used for loading.
		lvOrderHistory.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		lvOrderHistory.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.list_footer_pull_loading));
		lvOrderHistory.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.list_footer_loading));
		lvOrderHistory.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.list_footer_release_loading));
		lvOrderHistory.setOnRefreshListener(this);
	}

	@Override
	public void updateView() {

	}

	@Override
	public boolean handleAsynMsg(Message paramMessage) {
		return false;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@SuppressLint("HandlerLeak")
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		isLoadMore = true;
		// The comparison is true only while the last page came back full, because datacount then
		// exceeds the loaded size by one.
		if (myoder.size() < datacount) {
			argstart++;
			getMyOrderData();
		} else {
			// The message is posted with a 200 ms delay, so onRefreshComplete runs after the pull
			// gesture has begun refreshing. Pulling is then disabled, so no further load-more can
			// start on this screen.
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					ToastUtil.showMessage("没有更多了...");
					lvOrderHistory.onRefreshComplete();
					lvOrderHistory.setMode(PullToRefreshBase.Mode.DISABLED);
				}
			}.sendEmptyMessageDelayed(0, 200);
		}

	}

}
