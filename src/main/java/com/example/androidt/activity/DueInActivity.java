/*
 * Shows a paged list of due-in bills from one of two remote sources, switched by two tabs, and
 * sends confirmations for an order. Each request builds a GetDueInFactory from the stored user id,
 * device token and app secret plus the current page. It hands that to RestManager with a handler
 * tagged by a request code, and requestDataOk branches on that code. The fields pageindex,
 * isLoadMore, cont and type are shared by the tab clicks, the pull-up listener and the response
 * handler. A fresh load must therefore reset pageindex to 1 and isLoadMore to false before it
 * sends its request.
 */
package com.example.androidt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.adapter.DueInAdapter;
import com.example.androidt.bean.BaseBean;
import com.example.androidt.bean.DueInBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.GetDueInFactory;
import com.example.androidt.handler.DueInHandler;
import com.example.androidt.handler.DueInOkHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;
import com.handmark.pulltorefresh.library.extras.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 进销存代入账单
 */
public class DueInActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView duein_list;
	private LinearLayout ll_back;//返回

	/**
	 * True once a pull-up has asked for another page; on success it makes the response append to
	 * dueIns instead of replacing it, and on failure it makes pageindex step back.
	 */
	private boolean isLoadMore = false;
	/**
	 * One-based page number sent with every request; pull-up raises it only when dueIns already
	 * holds every full page so far.
	 */
	private int pageindex = 1;
	private int pagesize = 10;
	/**
	 * Number of rows last put into the list; when a failed response arrives while it is zero, the
	 * empty view is shown instead of an error toast.
	 */
	private int cont;
	/**
	 * Rows gathered across all loaded pages of the selected source; this same list is handed to
	 * the adapter.
	 */
	private ArrayList<DueInBean.DueIn> dueIns = new ArrayList<DueInBean.DueIn>();
	private DueInAdapter dueInAdapter;

	private TextView j_textView1, k_textView2;
	private View j_view2, k_view1;
	
	/** 无订单信息提示界面 */
	private LinearLayout llOrderNullData;
	/** 去逛逛 按钮 */
	private TextView tvOrderNullData;
	/**回到顶部*/
	private ImageView imgBackTop;
	
	private DueInBean dueInBean;
	private BaseBean baseBean;
	/**
	 * Set to 1 by a successful response to request 87 and to 2 by one to request 187; pull-up uses
	 * it to pick which source to page, and until a response sets it the default 0 routes pull-up
	 * to the second source.
	 */
	private int type;

	@Override
	public void onClick(View v) {
		// Each tab click swaps the underline views and resets the paging fields before fetching,
		// so the first response replaces the rows rather than appending to them.
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.j_textView1:
			j_view2.setVisibility(View.VISIBLE);
			k_view1.setVisibility(View.GONE);
			cont = 0;
			pageindex = 1;
			isLoadMore = false;
			getDueInData();
			break;
		case R.id.k_textView2:
			j_view2.setVisibility(View.GONE);
			k_view1.setVisibility(View.VISIBLE);
			cont = 0;
			pageindex = 1;
			isLoadMore = false;
			getKysDueInData();
			break;
		case R.id.tvOrderNullData://去逛逛
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	/** 进销存代入账单 */
	public void getDueInData() {
		// The code 87 given to DueInHandler returns as event.requestType and selects the matching
		// branch in requestDataOk.
		GetDueInFactory getDueInFactory = new GetDueInFactory();
		getDueInFactory.setUSERID(TXShareFileUtil.getInstance().getString(
				"userid", ""));
		getDueInFactory.setPageindex(pageindex);
		getDueInFactory.setPagesize(pagesize);
		getDueInFactory.setTOKEN(TXShareFileUtil.getInstance().getString(
				"devicetoken", ""));
		getDueInFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString(
				"appsecret", ""));
		String url = getDueInFactory
				.getUrlWithQueryString(Constants.URL_JJYP_DUEIN);
		RestManager.requestRemoteData(mContext, url, getDueInFactory.setup(),
				new DueInHandler(87));
	}

	/** 进销存代入账单确认 */
	public void getDueInOkData(String order) {
		GetDueInFactory getDueInFactory = new GetDueInFactory();
		getDueInFactory.setUSERID(TXShareFileUtil.getInstance().getString(
				"userid", ""));
		getDueInFactory.setPageindex(pageindex);
		getDueInFactory.setPagesize(pagesize);
		// Besides the URL, the order string is what sets this confirmation apart from the plain
		// list request for the same source.
		getDueInFactory.setORDER(order);
		getDueInFactory.setTOKEN(TXShareFileUtil.getInstance().getString(
				"devicetoken", ""));
		getDueInFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString(
				"appsecret", ""));
		String url = getDueInFactory
				.getUrlWithQueryString(Constants.URL_JJYPOK_DUEIN);
		RestManager.requestRemoteData(mContext, url, getDueInFactory.setup(),
				new DueInOkHandler(130));
	}

	
	/** kys 代入账单确认 */
	public void getKysDueInOkData(String order) {
		GetDueInFactory getDueInFactory = new GetDueInFactory();
		getDueInFactory.setUSERID(TXShareFileUtil.getInstance().getString(
				"userid", ""));
		getDueInFactory.setPageindex(pageindex);
		getDueInFactory.setPagesize(pagesize);
		getDueInFactory.setORDER(order);
		getDueInFactory.setTOKEN(TXShareFileUtil.getInstance().getString(
				"devicetoken", ""));
		getDueInFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString(
				"appsecret", ""));
		String url = getDueInFactory
				.getUrlWithQueryString(Constants.URL_KYSOK_DUEIN);
		RestManager.requestRemoteData(mContext, url, getDueInFactory.setup(),
				new DueInOkHandler(131));
	}

	/** kys 代入账单 */
	public void getKysDueInData() {
		GetDueInFactory getDueInFactory = new GetDueInFactory();
		getDueInFactory.setUSERID(TXShareFileUtil.getInstance().getString(
				"userid", ""));
		getDueInFactory.setPageindex(pageindex);
		getDueInFactory.setPagesize(pagesize);
		getDueInFactory.setTOKEN(TXShareFileUtil.getInstance().getString(
				"devicetoken", ""));
		getDueInFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString(
				"appsecret", ""));
		String url = getDueInFactory
				.getUrlWithQueryString(Constants.URL_KYS_DUEIN);
		RestManager.requestRemoteData(mContext, url, getDueInFactory.setup(),
				new DueInHandler(187));
	}

	@Override
	public void requestDataOk(HttpResponseEvent event, Object object) {
		// The pull indicator and the loading view are closed before any branching, so every
		// response ends the refresh state whatever its request type.
		duein_list.onRefreshComplete();
		hideLoading();
		if (event.requestType == 87) {
			dueInBean = (DueInBean) object;
			if (dueInBean.status == 1) {
				// A first-page load drops the old rows and restores PULL_FROM_END, which an
				// earlier "no more" pull-up may have set to DISABLED.
				if (!isLoadMore) {
					dueIns.clear();
					duein_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				}
				type = 1;
				dueIns.addAll(dueInBean.list);
				// Example: a first page of 10 rows followed by a second page of 4 leaves cont at
				// 14.
				cont = dueIns.size();
				if (dueIns.size()==0) {
					//显示暂无数据
					llOrderNullData.setVisibility(View.VISIBLE);
					duein_list.setVisibility(View.GONE);
				}else{
					llOrderNullData.setVisibility(View.GONE);
					duein_list.setVisibility(View.VISIBLE);
					dueInAdapter.setDueInData(dueIns, "jjyp");
					dueInAdapter.notifyDataSetChanged();
				}
			} else {
				// If nothing is on screen yet, the empty view replaces the list; otherwise
				// pageindex is stepped back so the next pull-up asks for the same page again.
				if (cont == 0) {
					//显示暂无数据
					llOrderNullData.setVisibility(View.VISIBLE);
					duein_list.setVisibility(View.GONE);
				}else{
					if (isLoadMore) {
						pageindex--;
					}
					ToastUtil.showMessage(dueInBean.errmsg);
				}
			}
			// Status 2 is checked separately, after the failure handling above has already run,
			// and then it opens LoginActivity.
			if (dueInBean.status == 2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
		}
		// Same flow for the second source, except that it tags the adapter data with "kys" and
		// sets type to 2.
		if (event.requestType == 187) {
			dueInBean = (DueInBean) object;
			if (dueInBean.status == 1) {
				if (!isLoadMore) {
					dueIns.clear();
					duein_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				}
				cont = 0;
				type = 2;
				dueIns.addAll(dueInBean.list);
				cont = dueIns.size();
				if (dueIns.size()==0) {
					llOrderNullData.setVisibility(View.VISIBLE);
					duein_list.setVisibility(View.GONE);
				}else{
					llOrderNullData.setVisibility(View.GONE);
					duein_list.setVisibility(View.VISIBLE);
					dueInAdapter.setDueInData(dueIns, "kys");
					dueInAdapter.notifyDataSetChanged();
				}
			} else {
				if (cont==0) {
					//显示暂无数据
					llOrderNullData.setVisibility(View.VISIBLE);
					duein_list.setVisibility(View.GONE);
				}else{
					if (isLoadMore) {
						pageindex--;
					}
					ToastUtil.showMessage(dueInBean.errmsg);
				}
			}
			if (dueInBean.status == 2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
		}
		if (event.requestType == 130) {
			baseBean = (BaseBean) object;
			// On success the matching list is fetched again from its first page, and cont is
			// reset first so a failed reload shows the empty view.
			if (baseBean.status == 1) {
				cont = 0;
				pageindex = 1;
				isLoadMore = false;
				getDueInData();
				ToastUtil.showMessage(baseBean.errmsg);
			} else {
				ToastUtil.showMessage(baseBean.errmsg);
			}
			if (baseBean.status == 2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
		}
		// Works like the confirmation branch above, but it reloads the second source from its
		// first page.
		if (event.requestType == 131) {
			baseBean = (BaseBean) object;
			if (baseBean.status == 1) {
				cont = 0;
				pageindex = 1;
				isLoadMore = false;
				getKysDueInData();
				ToastUtil.showMessage(baseBean.errmsg);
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



	@Override
	public void setContentView() {
		setContentView(R.layout.activity_duein);
	}

	@Override
	public void initData() {
		// The first load always uses the first source, which matches the initial tab state where
		// j_view2 is shown and k_view1 is hidden.
		getDueInData();
	}

	@Override
	public void initView() {
		duein_list = (PullToRefreshListView) findViewById(R.id.duein_list);
		// PULL_FROM_END allows only pull-up loading, and onPullDownToRefresh is left empty.
		duein_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		duein_list.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.list_footer_pull_loading));
		duein_list.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.list_footer_loading));
		duein_list.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.list_footer_release_loading));
		duein_list.setOnRefreshListener(this);
		
		//无数据界面
		llOrderNullData = (LinearLayout) findViewById(R.id.llOrderNullData);
		tvOrderNullData = (TextView) findViewById(R.id.tvOrderNullData);
		tvOrderNullData.setOnClickListener(this);
		
		dueInAdapter = new DueInAdapter(this);
		// The adapter is attached while empty; rows arrive later through setDueInData in
		// requestDataOk.
		duein_list.getRefreshableView().setAdapter(dueInAdapter);

		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);

		j_textView1 = (TextView) findViewById(R.id.j_textView1);
		k_textView2 = (TextView) findViewById(R.id.k_textView2);
		j_view2 = (View) findViewById(R.id.j_view2);
		k_view1 = (View) findViewById(R.id.k_view1);
		k_view1.setVisibility(View.GONE);
		
		j_textView1.setOnClickListener(this);
		k_textView2.setOnClickListener(this);
		
		
	}



	@Override
	public void updateView() {
		// Only cont is reset here; pageindex and isLoadMore stay as they are.
		cont = 0;
	}

	@Override
	public boolean handleAsynMsg(Message msg) {
		return false;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key opens HomeActivity and then calls backPage, without passing the event
			// on to the superclass.
			Intent intent = new Intent();
			intent.setClass(this, HomeActivity.class);
			startActivity(intent);
			backPage();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		isLoadMore = true;
		if (type == 1) {
			// Example: with pagesize 10 and pageindex 2, a third page is requested only when at
			// least 20 rows are held; 14 rows means the last page was short, so there is nothing
			// more to fetch.
			if (dueIns.size() >= pageindex * pagesize) {
				pageindex++;
				getDueInData();
			} else {
				// The Handler postpones the "no more" work by 200 ms, so onRefreshComplete runs
				// after this listener has returned; DISABLED then blocks further pull-ups until a
				// first-page success sets PULL_FROM_END again.
				new Handler() {
					public void handleMessage(android.os.Message msg) {
						super.handleMessage(msg);
						ToastUtil.showMessage("没有更多了...");
						duein_list.onRefreshComplete();
						duein_list.setMode(PullToRefreshBase.Mode.DISABLED);
					};
				}.sendEmptyMessageDelayed(0, 200);
			}
		} else {
			// Second-source branch with the same page check, sending its request through
			// getKysDueInData.
			if (dueIns.size() >= pageindex * pagesize) {
				pageindex++;
				getKysDueInData();
			} else {
				new Handler() {
					public void handleMessage(android.os.Message msg) {
						super.handleMessage(msg);
						ToastUtil.showMessage("没有更多了...");
						duein_list.onRefreshComplete();
						duein_list.setMode(PullToRefreshBase.Mode.DISABLED);
					};
				}.sendEmptyMessageDelayed(0, 200);
			}
		}
	}
}
