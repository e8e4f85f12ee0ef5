/*
 * Shows a paged, sortable product search list for a keyword. Each request comes from
 * HomeKysrequestSearchPromptData, which sends the shared fields keyval, sortfiled, order,
 * pageindex and pagesize through GetSearchDataFactory. The reply comes back to requestDataOk as
 * request type 26. The three sort buttons and the search button all reset to page 1 with
 * isLoadMore false, so the next reply replaces the list. A pull-up instead advances pageindex and
 * sets isLoadMore, so the next page is appended. The same list backs the adapter and the
 * item-click handler that opens the product detail page.
 */
package com.example.androidt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.adapter.KysSearchAdapter;
import com.example.androidt.bean.KysSearchDataBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.GetSearchDataFactory;
import com.example.androidt.handler.KysSearchPromptHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;
import com.handmark.pulltorefresh.library.extras.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;

import java.util.ArrayList;

public class KysSearchActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{
	private LinearLayout ll_back;
	private PullToRefreshListView kyspullToRefreshListview;
    /**
     * Backing data for the adapter and for item clicks. It is cleared and refilled on a fresh
     * search and only appended to on load-more.
     */
    private ArrayList<KysSearchDataBean.KysGoodsInfo> list = new ArrayList<KysSearchDataBean.KysGoodsInfo>();
    /**
     * Tells requestDataOk whether to append (true) or replace (false). Only onPullUpToRefresh sets
     * it true; every other request path resets it to false.
     */
    private boolean isLoadMore = false;
    private KysSearchDataBean kyssearchDataBean;
    private Button btnSortSalesVolume;
	private Button btnSortPrice;
	private Button btnSortReview;
	/**
	 * Sort field sent with each request: the sales-volume and search buttons set "1", price sets
	 * "2" and review sets "3".
	 */
	private String sortfiled = "1";
	private String order = "2";
	/**
	 * Sent as argstart. It starts at 1 and goes up by one per pull-up, so after two pull-ups the
	 * request asks for page 3.
	 */
	private int pageindex = 1;
	private int pagesize = 10;
	private int datacount = 0;
	private String keyval;
	private KysSearchAdapter kyssearchAdapter;
	private AutoCompleteTextView j_textView1;
	private ImageButton ib_soso;
	/**
	 * Direction toggle for the price button only. Tracing clicks: the first price click sees true,
	 * shows the up icon, sends order "2" and stores false. The second shows the down icon, sends
	 * order "1" and stores true. The other sort buttons and the search button put it back to true.
	 */
	private boolean flag = true;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			backPage();
			break;
		case R.id.btnSortSalesVolume:
			// With no results on screen, the keyword is cleared both in the field and in keyval,
			// so this sort is requested with an empty keyword.
			if(list.size() == 0){
				keyval = "";
				j_textView1.setText("");
			}
			// Resetting isLoadMore and pageindex makes the reply replace the list from the first
			// page instead of appending.
			isLoadMore = false;
			order="2";
			sortfiled = "1";
			pageindex = 1;
			flag = true;
			btnSortSalesVolume.setTextColor(getResources().getColor(R.color.red_text));
			btnSortPrice.setTextColor(getResources().getColor(R.color.gray_text));
			btnSortReview.setTextColor(getResources().getColor(R.color.gray_text));
	        btnSortPrice.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources().getDrawable(R.drawable.icon_sort_default), null);
	        kyspullToRefreshListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
	        HomeKysrequestSearchPromptData();
			break;
		case R.id.btnSortPrice:
			if(list.size() == 0){
				keyval = "";
				j_textView1.setText("");
			}
			isLoadMore = false;
			pageindex = 1;
			sortfiled = "2";
			btnSortSalesVolume.setTextColor(getResources().getColor(R.color.gray_text));
			btnSortPrice.setTextColor(getResources().getColor(R.color.red_text));
			btnSortReview.setTextColor(getResources().getColor(R.color.gray_text));
			// The price button keeps the current page reset but not flag, so each press flips the
			// direction and arrow icon instead of restoring the default.
			if(flag){
				flag = false;
				btnSortPrice.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources().getDrawable(R.drawable.icon_sort_up), null);
				order="2";
			}else{
				flag = true;
				btnSortPrice.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources().getDrawable(R.drawable.icon_sort_down), null);
				order="1";
			}
			kyspullToRefreshListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			HomeKysrequestSearchPromptData();
			break;
		case R.id.btnSortReview:
			if(list.size() == 0){
				keyval = "";
				j_textView1.setText("");
			}
			isLoadMore = false;
			order="2";
			sortfiled = "3";
			pageindex = 1;
			flag = true;
			btnSortSalesVolume.setTextColor(getResources().getColor(R.color.gray_text));
			btnSortPrice.setTextColor(getResources().getColor(R.color.gray_text));
			btnSortPrice.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources().getDrawable(R.drawable.icon_sort_default), null);
			btnSortReview.setTextColor(getResources().getColor(R.color.red_text));
			kyspullToRefreshListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			HomeKysrequestSearchPromptData();
			break;
		case R.id.ib_soso:
			// The sort buttons go back to the sales-volume default before the keyword is checked,
			// so this happens even when the empty-keyword toast stops the request.
			btnSortSalesVolume.setTextColor(getResources().getColor(R.color.red_text));
			btnSortPrice.setTextColor(getResources().getColor(R.color.gray_text));
			btnSortReview.setTextColor(getResources().getColor(R.color.gray_text));
	        btnSortPrice.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources().getDrawable(R.drawable.icon_sort_default), null);
			order="2";
			sortfiled = "1";
			flag = true;
			// The trimmed field text becomes the search keyword, so a field with only spaces
			// counts as empty and gets the toast instead of a request.
			keyval = j_textView1.getText().toString().trim();
			isLoadMore = false;
			pageindex = 1;
			kyspullToRefreshListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			if(keyval.equals(""))
			{
				ToastUtil.showMessage("请输入您要查询的商品名称");
			}
			else
			{
				HomeKysrequestSearchPromptData();
			}
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
		// The loading dialog and the pull footer are stopped before the type and status checks, so
		// they stop even for replies that change nothing.
		hideLoading();
		kyspullToRefreshListview.onRefreshComplete();	
		if (httpResponseEvent.requestType == 26) {
			kyssearchDataBean = (KysSearchDataBean) evt;
			// Only status 1 updates the list. Any other status leaves the current results as they
			// are, with no message.
			if(kyssearchDataBean.status==1)
			{
				if (!isLoadMore) list.clear();
				list.addAll(kyssearchDataBean.list);
				kyssearchAdapter.setKysData(list);
				kyssearchAdapter.notifyDataSetChanged();
	            if (!isLoadMore) {
	            	// A fresh result scrolls back to the first row; appended pages keep the scroll
	            	// position.
	            	kyspullToRefreshListview.getRefreshableView().setSelection(0);
	            }
			}
		}
	}
	
	@Override
	public void setContentView() {
		setContentView(R.layout.kys_search_activity);
	}

	@Override
	public void updateView() {
	}
	
	// 点击空白处隐藏输入法
	@Override
	public boolean onTouchEvent(android.view.MotionEvent event) {
		// On touch-down, the keyboard is hidden from the focused view's window when there is one,
		// then the event goes on to the default handling.
		InputMethodManager manager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		if (MotionEvent.ACTION_DOWN==event.getAction())
		{
			if (getCurrentFocus()!=null && getCurrentFocus().getWindowToken() != null)
			{
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean handleAsynMsg(Message msg) {
		return false;
	}

	@Override
	public void initData() {
		order = "2";
		// The initial keyword comes from the launching intent's "keyval" extra. Sort field keeps
		// its default "1", so the first load is sorted by sales volume.
		keyval=getIntent().getStringExtra("keyval");
		isLoadMore = false;
		pageindex=1;
		kyspullToRefreshListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		HomeKysrequestSearchPromptData();
	}

	public void HomeKysrequestSearchPromptData() {
		showLoadingAndStay();
		GetSearchDataFactory getKysSearchPromptFactory = new GetSearchDataFactory();
		// Device token and app secret are read from shared storage on every request, with an
		// empty-string default.
		getKysSearchPromptFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		getKysSearchPromptFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		getKysSearchPromptFactory.setKeyval(keyval);
		getKysSearchPromptFactory.setArglimit(pagesize);
		getKysSearchPromptFactory.setOrder(order);
		getKysSearchPromptFactory.setSortfiled(sortfiled);
		getKysSearchPromptFactory.setArgstart(pageindex);
		String url = getKysSearchPromptFactory.getUrlWithQueryStringSimple(Constants.URL_KYSSEARCH_PROMPT);
		// The handler is built with 26, the same type requestDataOk checks before touching the
		// list.
		RestManager.requestRemoteData(this, url,
				getKysSearchPromptFactory.setup(), new KysSearchPromptHandler(26));
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	@SuppressLint("HandlerLeak")
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		isLoadMore = true;
        // The page number is advanced before the request, and with isLoadMore set the reply is
        // appended after the rows already shown.
        pageindex=pageindex+1;
        HomeKysrequestSearchPromptData();
	}
	
	@Override
	public void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		j_textView1 =(AutoCompleteTextView)findViewById(R.id.j_textView1);
		btnSortSalesVolume = (Button)findViewById(R.id.btnSortSalesVolume);
		btnSortPrice = (Button)findViewById(R.id.btnSortPrice);
		btnSortReview = (Button)findViewById(R.id.btnSortReview);
		kyspullToRefreshListview = (PullToRefreshListView) findViewById(R.id.kyspullToRefreshListview);
		// Only pull-from-end is enabled, so pulling down does nothing. The matching footer labels
		// are set on the end loading layout.
		kyspullToRefreshListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		kyspullToRefreshListview.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.list_footer_pull_loading));
		kyspullToRefreshListview.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.list_footer_loading));
		kyspullToRefreshListview.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.list_footer_release_loading));
		kyspullToRefreshListview.setOnRefreshListener(this);
		ib_soso = (ImageButton) findViewById(R.id.ib_soso);
		
		ll_back.setOnClickListener(this);
		btnSortSalesVolume.setOnClickListener(this);
		btnSortPrice.setOnClickListener(this);
		btnSortReview.setOnClickListener(this);
		ib_soso.setOnClickListener(this);
		// The sales-volume button starts highlighted to match the default sortfiled "1".
		btnSortSalesVolume.setTextColor(getResources().getColor(R.color.red_text));

		kyssearchAdapter = new KysSearchAdapter(this);
		kyspullToRefreshListview.getRefreshableView().setAdapter(kyssearchAdapter);
		
		kyspullToRefreshListview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent = new Intent();
				intent.setClass(KysSearchActivity.this,DetailsActivity.class);//商品详情页
				// The ListView position is one ahead of the list index, so one is subtracted
				// before reading the product's keyousiid. The detail page also gets key 1.
				intent.putExtra("keyousiid", list.get(position-1).keyousiid);
				intent.putExtra("key", 1);
				startActivity(intent);
			}
		});
	}
}
