/*
 * Shows two paged lists fetched from the server, one per tab, and lets the user delete the
 * contents of the tab in view. Clicks on the tab headers and the delete bar, and pull-ups on a
 * list footer, update the shared state (del, pageindex, isLoadMore, count) and send a request
 * through RestManager tagged with a request type from 89 to 92. Every reply comes back through
 * requestDataOk, which branches on that type. It then fills the matching adapter, switches between
 * the lists and the empty-data layout, or reloads a list after a delete. requestDataOk
 * dereferences both list views and both adapters, so initView has to have assigned them before any
 * reply is handled.
 */
package com.example.androidt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.adapter.CookiesAdapter;
import com.example.androidt.adapter.KysCookiesAdapter;
import com.example.androidt.bean.BaseBean;
import com.example.androidt.bean.CookiesBean;
import com.example.androidt.bean.KysCookiesBean;
import com.example.androidt.customer.Cart;
import com.example.androidt.customer.CustomAlertDialog;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.DelCookiesFactory;
import com.example.androidt.factory.GetCookiesFactory;
import com.example.androidt.handler.CookiesHandler;
import com.example.androidt.handler.DelCookiesHandler;
import com.example.androidt.handler.KysCookiesHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;
import com.handmark.pulltorefresh.library.extras.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.extras.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;

import java.util.ArrayList;

@SuppressLint("InflateParams") 
public class CookiesActivity extends BaseActivity implements OnRefreshListener2<ListView> {

	private View k_myview1,j_myview2;
	private TextView k_mytextView2,j_mytextView1,tvCollectionNullData;
	private ImageView imgCollectionDelete;
	private LinearLayout ll_back,llCollectionNullData,ll_delcookies;
	private CustomAlertDialog alertDialog;
	private PullToRefreshListView list_cookies,twolist_cookies;
	/**
	 * Pages of the first list accumulate here. A successful non-load-more reply for either list
	 * clears it.
	 */
	private ArrayList<CookiesBean.Cookies> cooklist = new ArrayList<CookiesBean.Cookies>();
	private CookiesAdapter adapter;
	private KysCookiesAdapter kaAdapter;
	private BaseBean baseBean;
	private CookiesBean cookiesBean;
	private KysCookiesBean kysCookiesBean;
	private ArrayList<KysCookiesBean.KysCookies> kcCookies = new ArrayList<KysCookiesBean.KysCookies>();
	/**
	 * Set true by a pull-up and back to false only by a tab click or a successful delete. While it
	 * is true, successful list replies append to the list instead of replacing it.
	 */
	private boolean isLoadMore = false;
	/**
	 * pageindex is the 1-based page to request. pagesize is fixed at 10 and is also used in the
	 * has-more test in onPullUpToRefresh.
	 */
	private int pageindex=1,pagesize=10;
	/**
	 * del picks the list the delete bar targets: 2 for the first list, 1 for the second. type is
	 * set only by a successful list reply (1 first, 2 second) and chooses the branch of
	 * onPullUpToRefresh. count holds the size of the list last loaded; a failing reply with count
	 * 0 shows the empty layout.
	 */
	@SuppressWarnings("unused")
	private int currentPosition,count,del,type;
	private Cart c;
	@Override
	public void setContentView() {
		setContentView(R.layout.cookies_activity);
	}

	@Override
	public void initData() {
		// Starts on the first tab, so del is 2 to match the list being loaded.
		del=2;
		requestCookiesData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		// Switching to the first tab resets paging to page 1 and restores PULL_FROM_END, because
		// reaching the end of the list earlier may have set the mode to DISABLED.
		case R.id.j_mytextView1:
			del=2;
			pageindex=1;
			list_cookies.setMode(Mode.PULL_FROM_END);
			list_cookies.setVisibility(View.VISIBLE);
			twolist_cookies.setVisibility(View.GONE);
			k_myview1.setVisibility(View.GONE);
			j_myview2.setVisibility(View.VISIBLE);
			count=0;
			isLoadMore=false;
			requestCookiesData();
			break;
		case R.id.k_mytextView2:
			del=1;
			pageindex=1;
			twolist_cookies.setMode(Mode.PULL_FROM_END);
			list_cookies.setVisibility(View.GONE);
			twolist_cookies.setVisibility(View.VISIBLE);
			k_myview1.setVisibility(View.VISIBLE);
			j_myview2.setVisibility(View.GONE);
			count=0;
			isLoadMore=false;
			requestKysCookiesData();
			break;
		// The target is chosen by del, set by tab clicks, not by type, which only changes when a
		// reply arrives.
		case R.id.ll_delcookies:
			if (del == 2) {
				requestDeleteCookiesData();
			} else {
				requestKysDeleteCookiesData();
			}
			break;
		// Opens HomeActivity without finishing this activity.
		case R.id.tvCollectionNullData:
			Intent intent = new Intent();
			intent.setClass(this, HomeActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * No message is handled here, so false is returned.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	// 请求获取购物车数据
	private void requestCookiesData() {
		// The loading indicator shown here is hidden in requestDataOk, whichever request type
		// replies.
		showLoadingAndStay();
		GetCookiesFactory factory = new GetCookiesFactory();
		factory.setUserId(TXShareFileUtil.getInstance().getString("userid", ""));// 用户id
        factory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));  // 凭证
        factory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", "")); // app密匙
        factory.setPageindex(pageindex);
        factory.setPagesize(pagesize);
		String url = factory.getUrlWithQueryString(Constants.URL_COOKIES_JJYP);
		// Request type 89 is the tag requestDataOk uses to send this reply to the first-list
		// branch.
		RestManager.requestRemoteData(this, url, factory.setup(),
				new CookiesHandler(89));
	}
	// 请求获取购物车数据
	private void requestKysCookiesData() {
		showLoadingAndStay();
		GetCookiesFactory factory = new GetCookiesFactory();
		factory.setUserId(TXShareFileUtil.getInstance().getString("userid", ""));// 用户id
        factory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));  // 凭证
        factory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));  // app密匙
        factory.setPageindex(pageindex);
        factory.setPagesize(pagesize);
		String url = factory.getUrlWithQueryString(Constants.URL_COOKIES_KYS);
		RestManager.requestRemoteData(this, url, factory.setup(),
				new KysCookiesHandler(90));
	}
	//删除购物车数据
		public void requestDeleteCookiesData() {
			// No loading indicator is shown, and the request carries only the stored credentials,
			// with no item selection. The reply comes back as type 91.
			DelCookiesFactory dfactory = new DelCookiesFactory();
			dfactory.setUserId(TXShareFileUtil.getInstance().getString("userid", ""));// 用户id
	        dfactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));  // 凭证
	        dfactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));  // app密匙
			String url = dfactory.getUrlWithQueryString(Constants.URL_DEL_JJYP);
			RestManager.requestRemoteData(this, url, dfactory.setup(),
					new DelCookiesHandler(91));
		}
		//删除购物车数据
		public void requestKysDeleteCookiesData() {
			DelCookiesFactory dfactory = new DelCookiesFactory();
			dfactory.setUserId(TXShareFileUtil.getInstance().getString("userid", ""));// 用户id
	        dfactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));  // 凭证
	        dfactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));  // app密匙
			String url = dfactory.getUrlWithQueryString(Constants.URL_DEL_KYS);
			RestManager.requestRemoteData(this, url, dfactory.setup(),
					new DelCookiesHandler(92));
		}

	/**
	 * No asynchronous message is handled here either.
	 */
	@Override
	public boolean handleAsynMsg(Message msg) {
		return false;
	}

	@Override
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
		// Both lists end their refresh state whichever request replied, so a pending footer
		// spinner stops even after a delete reply.
		list_cookies.onRefreshComplete();
		twolist_cookies.onRefreshComplete();
		hideLoading();
		if (httpResponseEvent.requestType == 89) {
			cookiesBean = (CookiesBean) evt;
			if (cookiesBean.status == 1) {
				// A fresh load replaces the contents. Clearing both lists here also drops the
				// other tab's pages, so switching back reloads that tab from the server.
				if (!isLoadMore) {
					cooklist.clear();
					kcCookies.clear();
				}
				cooklist.addAll(cookiesBean.list);
			    // count follows the accumulated size. An empty first page gives 0 and shows the
			    // empty layout instead of the list.
			    count=cooklist.size();
			    type=1;
				if (count == 0) {
					list_cookies.setVisibility(View.GONE);
					twolist_cookies.setVisibility(View.GONE);
					llCollectionNullData.setVisibility(View.VISIBLE);
				} else {
					list_cookies.setVisibility(View.VISIBLE);
					twolist_cookies.setVisibility(View.GONE);
					llCollectionNullData.setVisibility(View.GONE);
					adapter.setCookiesData(cooklist);
					adapter.notifyDataSetChanged();
				}
			} else {
				// On failure, items already on screen are kept and only the error text is shown;
				// with nothing loaded, the empty layout appears instead.
				if (count == 0) {
					list_cookies.setVisibility(View.GONE);
					twolist_cookies.setVisibility(View.GONE);
					llCollectionNullData.setVisibility(View.VISIBLE);
				} else {
					ToastUtil.showMessage(cookiesBean.errmsg);
				}
				
				
			}
			// Checked separately after the status branch, so with count above 0 the errmsg toast
			// appears before this message. The login screen is then started and this activity
			// finishes.
			if (cookiesBean.status == 2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		}
		if (httpResponseEvent.requestType == 90) {
			kysCookiesBean = (KysCookiesBean) evt;
			if (kysCookiesBean.status == 1) {
				if (!isLoadMore) {
					kcCookies.clear();
					cooklist.clear();
				}
				kcCookies.addAll(kysCookiesBean.list);
			    count=kcCookies.size();
			    type=2;	
				if (count == 0) {
					list_cookies.setVisibility(View.GONE);
					twolist_cookies.setVisibility(View.GONE);
					llCollectionNullData.setVisibility(View.VISIBLE);
				} else {
					list_cookies.setVisibility(View.GONE);
					twolist_cookies.setVisibility(View.VISIBLE);
					llCollectionNullData.setVisibility(View.GONE);
					kaAdapter.setKysCookiesData(kcCookies);
					kaAdapter.notifyDataSetChanged();
				}
			} else {
				if (count == 0) {
					list_cookies.setVisibility(View.GONE);
					twolist_cookies.setVisibility(View.GONE);
					llCollectionNullData.setVisibility(View.VISIBLE);
				} else {
					ToastUtil.showMessage(kysCookiesBean.errmsg);
				}
				
				
			}
			if (kysCookiesBean.status == 2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		}
		
		if (httpResponseEvent.requestType == 91) {
			baseBean = (BaseBean) evt;
			if (baseBean.status == 1) {
				ToastUtil.showMessage("删除成功！");
				// After a successful delete, paging is reset so the reload of page 1 replaces the
				// list rather than appending to it. Restoring PULL_FROM_END re-enables the footer.
				count=0;
				isLoadMore=false;
				pageindex=1;
				list_cookies.setMode(Mode.PULL_FROM_END);
				requestCookiesData();
			} else{
				ToastUtil.showMessage(baseBean.errmsg);
			}
			if (baseBean.status == 2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		}
		if (httpResponseEvent.requestType == 92) {
			baseBean = (BaseBean) evt;
			if (baseBean.status == 1) {
				ToastUtil.showMessage("删除成功！");
				// Same as the first list: the second list is reloaded from page 1
				// after a delete.
				count=0;
				isLoadMore=false;
				pageindex=1;
				twolist_cookies.setMode(Mode.PULL_FROM_END);
				requestKysCookiesData();
			} else{
				ToastUtil.showMessage(baseBean.errmsg);
			}
			if (baseBean.status == 2) {
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		}
		
	}

	@Override
	public void initView() {
		alertDialog = new CustomAlertDialog(this, R.style.alert_dialog);
		tvCollectionNullData = (TextView) findViewById(R.id.tvCollectionNullData);
		llCollectionNullData = (LinearLayout) findViewById(R.id.llCollectionNullData);
		ll_delcookies = (LinearLayout)findViewById(R.id.ll_delcookies);
		ll_delcookies.setOnClickListener(this);
		list_cookies = (PullToRefreshListView) this.findViewById(R.id.list_cookies);
		list_cookies.setMode(Mode.PULL_FROM_END);
		// getLoadingLayoutProxy(false, true) sets labels on the end (footer) layout only, matching
		// the PULL_FROM_END mode.
		list_cookies.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.list_footer_pull_loading));
		list_cookies.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.list_footer_loading));
		list_cookies.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.list_footer_release_loading));
		list_cookies.setOnRefreshListener(this);
		tvCollectionNullData.setOnClickListener(this);
		//无风险
		twolist_cookies = (PullToRefreshListView) this.findViewById(R.id.twolist_cookies);
		twolist_cookies.setMode(Mode.PULL_FROM_END);
		twolist_cookies.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.list_footer_pull_loading));
		twolist_cookies.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.list_footer_loading));
		twolist_cookies.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.list_footer_release_loading));
		twolist_cookies.setOnRefreshListener(this);
		k_myview1 = findViewById(R.id.k_myview1);
		j_myview2 = findViewById(R.id.j_myview2);
		j_mytextView1 = (TextView) findViewById(R.id.j_mytextView1);
		k_mytextView2 = (TextView) findViewById(R.id.k_mytextView2);
		j_mytextView1.setOnClickListener(this);
		k_mytextView2.setOnClickListener(this);

		adapter = new CookiesAdapter(this);
		// Each adapter is attached once. requestDataOk later hands it the whole accumulated list
		// and calls notifyDataSetChanged.
		list_cookies.getRefreshableView().setAdapter(adapter);
		kaAdapter = new KysCookiesAdapter(this);
		twolist_cookies.getRefreshableView().setAdapter(kaAdapter);

		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
	}

	/**
	 * Neither list's mode allows pull-down, so this callback does nothing.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@SuppressLint("HandlerLeak") 
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Set before the has-more test, so even the no-more path leaves isLoadMore true until a
		// tab click or a delete resets it.
		isLoadMore = true;
		    if(type==1){
    			// A full set of pages means more may exist. With pageindex 2, 20 loaded items pass
    			// (20 >= 20) and page 3 is requested. 15 items fail (15 < 20), so the end of the
    			// list is reported.
    			if (cooklist.size() >= pageindex * pagesize) {
        			pageindex++;
        			requestCookiesData();
        		} else {
        			// At the end of the list, a Handler on the current thread's looper runs after
        			// 200 ms. It shows the toast, ends the refresh and sets the mode to DISABLED
        			// so the footer can no longer be pulled.
        			new Handler() {
        				@Override
        				public void handleMessage(Message msg) {
        					super.handleMessage(msg);
        					ToastUtil.showMessage("没有更多了...");
        					list_cookies.onRefreshComplete();
        					list_cookies.setMode(Mode.DISABLED);
        				}
        			}.sendEmptyMessageDelayed(0, 200);
        		}
		    }else{
    			if (kcCookies.size() >= pageindex * pagesize) {
        			pageindex++;
        			requestKysCookiesData();
        		} else {
        			new Handler() {
        				@Override
        				public void handleMessage(Message msg) {
        					super.handleMessage(msg);
        					ToastUtil.showMessage("没有更多了...");
        					twolist_cookies.onRefreshComplete();
        					twolist_cookies.setMode(Mode.DISABLED);
        				}
        			}.sendEmptyMessageDelayed(0, 200);
        		}
		    }
		
		
	}

	/**
	 * Nothing to refresh here; views are updated directly in requestDataOk.
	 */
	@Override
	public void updateView() {

	}

}
