/*
 * Lists the user's orders under two tabs and deletes orders. Each tab is fetched a page at a time
 * from its own address. Both tabs share one list, jjypoblist. requestDataOk clears or extends that
 * list according to isLoadMore, then hands it to the adapter with a tag naming the source. List
 * requests carry request type 86 or 186 and delete requests 134 or 135, and requestDataOk tells
 * them apart by that number. A successful delete resets paging and reloads the same tab. The type
 * field records which tab last loaded successfully, and updateView and pull-up use it to choose
 * where to fetch.
 */
package com.example.androidt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.adapter.ObligationAdapter;
import com.example.androidt.bean.BaseBean;
import com.example.androidt.bean.ObligaBean;
import com.example.androidt.bean.ObligaBean.Obligation;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.GetObligFactory;
import com.example.androidt.handler.DueInOkHandler;
import com.example.androidt.handler.ObligationsHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;
import com.handmark.pulltorefresh.library.extras.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.extras.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单列表界面
 *
 */
public class ObligationsActivity extends BaseActivity implements
		OnRefreshListener2<ListView> {

	private LinearLayout ll_back;
	private LinearLayout llOrderNullData;
	private PullToRefreshListView myorder_list;
	/**
	 * Page size and 1-based page index sent with every list request; pageindex grows by one per
	 * pull-up and goes back to 1 when a list is loaded afresh.
	 */
	private int pagesize = 20;
	private int pageindex = 1;
	private ObligationAdapter obligationsAdapter;
	/**
	 * When false, the next successful list response replaces the list; when true, it is appended.
	 * A fresh load of a list sets it back to false.
	 */
	private boolean isLoadMore = false;
	private TextView tvOrderNullData;
	/**
	 * Holds the last list response of either tab; requestDataOk reads its status and list.
	 */
	private ObligaBean obligaBean;
	private TextView j_textView1, k_textView2;
	private View k_view1, j_view2;
	// 当前列表类型：1 聚家宜品，2 客优斯
	private int type;
	// 删除订单的返回结果
	private BaseBean baseBean;
	/**
	 * Sent as the "obkey" extra when the empty-state text opens HomeActivity.
	 */
	private int obkey = 3;

	/**
	 * 横向滑动View
	 */
	public HorizontalScrollView mTouchView;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_obligations);
	}

	@Override
	public void initData() {

	}

	/**
	 * Rows of whichever tab loaded last, since both list responses fill it. isPaycode also
	 * searches it to decide how a delete request is keyed.
	 */
	private ArrayList<Obligation> jjypoblist = new ArrayList<ObligaBean.Obligation>();

	@Override
	public void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		llOrderNullData = (LinearLayout) findViewById(R.id.llOrderNullData);
		tvOrderNullData = (TextView) findViewById(R.id.tvOrderNullData);
		tvOrderNullData.setOnClickListener(this);
		myorder_list = (PullToRefreshListView) findViewById(R.id.myorder_list);
		// Only pulling from the end is enabled, so onPullUpToRefresh is the one refresh callback
		// that does work; the labels set below belong to that end.
		myorder_list.setMode(Mode.PULL_FROM_END);
		myorder_list.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.list_footer_pull_loading));
		myorder_list.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.list_footer_loading));
		myorder_list.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.list_footer_release_loading));
		myorder_list.setOnRefreshListener(this);
		k_view1 = findViewById(R.id.k_view1);
		j_view2 = findViewById(R.id.j_view2);

		j_textView1 = (TextView) findViewById(R.id.j_textView1);
		k_textView2 = (TextView) findViewById(R.id.k_textView2);
		j_textView1.setOnClickListener(this);
		k_textView2.setOnClickListener(this);
		obligationsAdapter = new ObligationAdapter(this);
		myorder_list.getRefreshableView().setAdapter(obligationsAdapter);

	}

	@Override
	public void updateView() {
		// The 聚家宜品 tab loads first; coming back, the tab last shown is loaded again.
		pageindex = 1;
		isLoadMore = false;
		// type is still 0 before any load succeeds, so the else branch picks the first tab until a
		// second-tab load has succeeded.
		if (type == 2) {
			getKysObligData();
		} else {
			getObligData();
		}
	}

	/**
	 * Row count after the last successful list response, reset to 0 on a tab switch or a delete.
	 * When a response fails, it decides between showing the empty view and a no-more toast.
	 */
	private int count;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:// 返回
			backPage();
			break;
		case R.id.j_textView1:// 聚家宜品
			// Swaps the tab underline views and restarts paging, so the response replaces the list
			// instead of being appended.
			k_view1.setVisibility(View.GONE);
			j_view2.setVisibility(View.VISIBLE);
			count = 0;
			pageindex = 1;
			isLoadMore = false;
			getObligData();
			break;
		case R.id.k_textView2:// 客优斯
			k_view1.setVisibility(View.VISIBLE);
			j_view2.setVisibility(View.GONE);
			count = 0;
			pageindex = 1;
			isLoadMore = false;
			getKysObligData();
			break;
		case R.id.tvOrderNullData:// 无订单时跳转首页
			Intent intent = new Intent();
			intent.putExtra("obkey", obkey);
			intent.setClass(mContext, HomeActivity.class);
			// A negative request code makes this behave like startActivity, so no result comes
			// back to this screen.
			this.startActivityForResult(intent, -1);
			break;

		default:
			break;
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	/***
	 * 获取聚家宜品订单
	 */
	public void getObligData() {
		// Unlike the other requests, this one sends a parameter map with the address under "url"
		// rather than a factory setup(); the factory only builds the address.
		GetObligFactory getObligFactory = new GetObligFactory();

		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("pageindex", pageindex);
		parameter.put("pagesize", pagesize);
		parameter.put("appsecret",
				TXShareFileUtil.getInstance().getString("appsecret", ""));
		parameter.put("devicetoken",
				TXShareFileUtil.getInstance().getString("devicetoken", ""));
		parameter.put("memberid",
				TXShareFileUtil.getInstance().getString("userid", ""));
		parameter.put("url",
				getObligFactory.getUrlWithQueryString(Constants.URL_JJYP_ORDER));
		// Request type 86 routes the response to the first-tab branch of requestDataOk.
		RestManager.requestRemoteData(this, parameter, new ObligationsHandler(
				86));

	}

	/**
	 * 删除聚家宜品订单
	 */
	public void getObligDelData(String paycode) {
		GetObligFactory getObligFactory = new GetObligFactory();
		getObligFactory.setUSERID(TXShareFileUtil.getInstance().getString(
				"userid", ""));

		getObligFactory.setPageindex(pageindex);
		getObligFactory.setPagesize(pagesize);
		// The adapter passes a row's paycode, or its first order's number when it has none.
		if (!isPaycode(paycode)) {
			getObligFactory.setOrderno(paycode);

		} else {
			getObligFactory.setPaycode(paycode);

		}

		getObligFactory.setTOKEN(TXShareFileUtil.getInstance().getString(
				"devicetoken", ""));
		getObligFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString(
				"appsecret", ""));

		String address = getObligFactory
				.getUrlWithQueryString(Constants.URL_JJYPDEL_ORDER);
		// Type 134 makes requestDataOk reload page 1 of the first tab after a successful delete.
		RestManager.requestRemoteData(mContext, address,
				getObligFactory.setup(), new DueInOkHandler(134));
	}

	/**
	 * 删除客优斯订单
	 */

	public void getKysObligDelData(String paycode) {
		// Same keying as getObligDelData, but with the second tab's delete address and type 135.
		GetObligFactory getObligFactory = new GetObligFactory();
		getObligFactory.setUSERID(TXShareFileUtil.getInstance().getString(
				"userid", ""));

		getObligFactory.setPageindex(pageindex);
		getObligFactory.setPagesize(pagesize);
		if (!isPaycode(paycode)) {
			getObligFactory.setOrderno(paycode);

		} else {
			getObligFactory.setPaycode(paycode);

		}

		getObligFactory.setTOKEN(TXShareFileUtil.getInstance().getString(
				"devicetoken", ""));
		getObligFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString(
				"appsecret", ""));

		String address = getObligFactory
				.getUrlWithQueryString(Constants.URL_KYSDEL_ORDER);
		RestManager.requestRemoteData(mContext, address,
				getObligFactory.setup(), new DueInOkHandler(135));
	}

	/** True when the value is the paycode of a listed row, false for an order number. */
	private boolean isPaycode(String code) {
		for (Obligation obligation : jjypoblist) {
			// code must not be null, because equals is called on it; a row with a null paycode
			// simply does not match.
			if (code.equals(obligation.paycode)) {
				return true;
			}
		}
		return false;
	}

	/***
	 * 获取客优斯订单
	 */

	public void getKysObligData() {
		// The fields go through the factory setters and setup() builds the request body. Type 186
		// routes the response to the second-tab branch.
		GetObligFactory getObligFactory = new GetObligFactory();
		getObligFactory.setUSERID(TXShareFileUtil.getInstance().getString(
				"userid", ""));

		getObligFactory.setPageindex(pageindex);
		getObligFactory.setPagesize(pagesize);
		getObligFactory.setTOKEN(TXShareFileUtil.getInstance().getString(
				"devicetoken", ""));
		getObligFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString(
				"appsecret", ""));

		String address = getObligFactory
				.getUrlWithQueryString(Constants.URL_KYS_ORDER);

		RestManager.requestRemoteData(mContext, address,
				getObligFactory.setup(), new ObligationsHandler(186));

	}

	@Override
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
		/** 收起刷新 **/
		myorder_list.onRefreshComplete();
		hideLoading();
		// First-tab page with status 1: the list is cleared unless appending, the new rows are
		// added, and the empty view shows if the total is 0. Otherwise the adapter is refreshed.
		// For example, page 2 with 20 rows after 20 already shown gives count 40.
		if (httpResponseEvent.requestType == 86) {
			obligaBean = (ObligaBean) evt;
			if (obligaBean.status == 1) {
				type = 1;
				if (!isLoadMore) {
					jjypoblist.clear();
				}
				jjypoblist.addAll(obligaBean.list);
				count = jjypoblist.size();
				if (count == 0) {
					myorder_list.setVisibility(View.GONE);
					llOrderNullData.setVisibility(View.VISIBLE);
				} else {
					myorder_list.setVisibility(View.VISIBLE);
					llOrderNullData.setVisibility(View.GONE);
					obligationsAdapter.setObliData(jjypoblist, "jjyp");
					obligationsAdapter.notifyDataSetChanged();

				}
			} else if (count == 0) {
				myorder_list.setVisibility(View.GONE);
				llOrderNullData.setVisibility(View.VISIBLE);

			} else {
				ToastUtil.showMessage("没有更多相关订单信息");
			}
			// Status 2 first passes through the branch above, then shows a toast and opens
			// LoginActivity.
			if (obligaBean.status == 2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
		}
		if (httpResponseEvent.requestType == 186) {
			obligaBean = (ObligaBean) evt;
			if (obligaBean.status == 1) {
				// type changes only on success, so after a failed second-tab load, pull-up and
				// updateView stay on the previous tab.
				type = 2;
				if (!isLoadMore) {
					jjypoblist.clear();
				}
				count = 0;
				jjypoblist.addAll(obligaBean.list);
				count = jjypoblist.size();
				if (count == 0) {
					myorder_list.setVisibility(View.GONE);
					llOrderNullData.setVisibility(View.VISIBLE);
				} else {
					myorder_list.setVisibility(View.VISIBLE);
					llOrderNullData.setVisibility(View.GONE);
					obligationsAdapter.setObliData(jjypoblist, "kys");
					obligationsAdapter.notifyDataSetChanged();

				}
			} else if (count == 0) {
				myorder_list.setVisibility(View.GONE);
				llOrderNullData.setVisibility(View.VISIBLE);

			} else {
				ToastUtil.showMessage("没有更多订单信息");

			}
			if (obligaBean.status == 2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
		}

		// 删除订单的结果
		if (httpResponseEvent.requestType == 134) {
			baseBean = (BaseBean) evt;
			if (baseBean.status == 1) {
				count = 0;
				pageindex = 1;
				isLoadMore = false;
				ToastUtil.showMessage(baseBean.errmsg);
				getObligData();
			}
			if (baseBean.status == 2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}

		}
		if (httpResponseEvent.requestType == 135) {
			baseBean = (BaseBean) evt;
			if (baseBean.status == 1) {
				count = 0;
				pageindex = 1;
				isLoadMore = false;
				ToastUtil.showMessage(baseBean.errmsg);
				getKysObligData();
			} else {
				ToastUtil.showMessage(baseBean.errmsg);
			}
			if (baseBean.status == 2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
		}

	}

	/**
	 * Left empty because the list's mode never allows pulling from the start.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Stays true after this until a list is loaded afresh, so later responses keep appending.
		isLoadMore = true;
		// Pages the tab recorded in type: 1 means the first tab, and any other value the second.
		// pageindex is advanced before the request is sent.
		if (type == 1) {
			if (jjypoblist != null) {
				pageindex += 1;
				getObligData();
			} else {
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						ToastUtil.showMessage("没有更多了...");
						myorder_list.onRefreshComplete();
						myorder_list.setMode(Mode.DISABLED);
					}
				}.sendEmptyMessageDelayed(0, 200L);
			}

		} else {
			if (jjypoblist != null) {
				pageindex += 1;
				getKysObligData();
			} else {
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						ToastUtil.showMessage("没有更多了...");
						myorder_list.onRefreshComplete();
						myorder_list.setMode(Mode.DISABLED);
					}
				}.sendEmptyMessageDelayed(0, 200L);
			}

		}
	}

	@Override
	public boolean handleAsynMsg(Message msg) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens HomeActivity and then leaves through backPage. Returning false reports the
		// key as not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(this, HomeActivity.class);
			startActivity(intent);
			backPage();

			return false;

		}
		return super.onKeyDown(keyCode, event);
	}

}
