/*
 * Shows a paged, sortable list of goods fetched from one of two remote endpoints, chosen by the
 * stored "imp_type" value: "6" sends every load through requestTuanSearchData, and any other value
 * through requestSearchData. initData sends the first request, the sort buttons and the search
 * button reset paging and request again, and pulling up at the list end advances pageindex when
 * the last page was full. Both request paths read the shared fields keyval, key, sortfiled, order,
 * pageindex, pagesize and actiontype, so these must be set before either method is called.
 * requestDataOk receives replies tagged 25 or 77, replaces or appends to searchResultList
 * depending on isLoadMore, and switches between the list and the empty layout.
 */
package com.example.androidt.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.adapter.SearchAdapter;
import com.example.androidt.bean.SearchDataBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.GetSearchDataFactory;
import com.example.androidt.handler.SearchDataHandler;
import com.example.androidt.handler.SearchTuanDataHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;
import com.handmark.pulltorefresh.library.extras.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;

import java.util.ArrayList;

public class ZeroItemActivcity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>
{
	private TextView tvCollectionNullData;// 搜索结果为空时的布局
	private LinearLayout llCollectionNullData;// 布局
	private ImageView ll_back;// 返回
	private AutoCompleteTextView j_textView1;// 搜索
	private Button btnSortSalesVolume;// 按销量
	private Button btnSortPrice;// 按价格
	private Button btnSortReview;// 按最新
	private ImageButton ib_soso;// 搜索按钮
	private PullToRefreshListView pullToRefreshListview;// 下拉刷新
	private SearchAdapter searchAdapter;
	private SearchDataBean searchDataBean;
	private int catid;
	private int productid;
	/**
	 * Holds the next direction for the price sort: true means the next price click asks for order
	 * "2" with the up icon, false means order "1" with the down icon; the other sort buttons and
	 * the search button set it back to true.
	 */
	private boolean flag = true;
	/*
	 * 搜索结果列表
	 */
	private ArrayList<SearchDataBean.GoodsInfo> searchResultList = new ArrayList<SearchDataBean.GoodsInfo>();
	/**
	 * keyval is sent to the server only while key is 2; actiontype is read from "imp_type" in
	 * initData.
	 */
	private String keyval, actiontype;
	/*
	 * key值 2表示按keyval搜索
	 */
	private int key;
	/*
	 * 是否为上啦加载更多
	 */
	private boolean isLoadMore = false;
	/*
	 * sortfiled 排序 1代表销量 2代表价格 order 排序方式(1降序，2升序)
	 */
	private String sortfiled = "1";
	private String order = "2";
	/*
	 * 分页参数 1是第一页
	 */
	private int pageindex = 1;
	/*
	 * 页数 默认参数10
	 */
	private int pagesize = 10;
	/*
	 * 统计数据量
	 */
	private int datacount;
	
	/**
	 * Each sort button rewinds to page one with isLoadMore false, so the reply replaces the rows
	 * instead of appending to them.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ll_back:
				backPage();
				break;
			case R.id.tvCollectionNullData:
				finish();
				break;
			case R.id.btnSortSalesVolume:
				// When no results are shown, the keyword and the text box are cleared first, so
				// the new sort runs with an empty keyword.
				if (searchResultList.size() == 0)
				{
					keyval = "";
					j_textView1.setText("");
				}
				isLoadMore = false;
				order = "2";
				sortfiled = "1";
				pageindex = 1;
				flag = true;
				btnSortSalesVolume.setTextColor(getResources().getColor(R.color.red_text));
				btnSortPrice.setTextColor(getResources().getColor(R.color.gray_text));
				btnSortReview.setTextColor(getResources().getColor(R.color.gray_text));
				btnSortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null,
						getResources().getDrawable(R.drawable.icon_sort_default), null);
				// Turns pull-up loading back on in case an earlier pull found no further page and
				// set the mode to DISABLED.
				pullToRefreshListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				if (actiontype.equals("6"))
				{
					requestTuanSearchData();
				}
				else
				{
					requestSearchData();
				}
				
				break;
			case R.id.btnSortPrice:
				if (searchResultList.size() == 0)
				{
					keyval = "";
					j_textView1.setText("");
				}
				isLoadMore = false;
				pageindex = 1;
				sortfiled = "2";
				btnSortSalesVolume.setTextColor(getResources().getColor(R.color.gray_text));
				btnSortPrice.setTextColor(getResources().getColor(R.color.red_text));
				btnSortReview.setTextColor(getResources().getColor(R.color.gray_text));
				// Example: after any other sort, flag is true, so this click sets it false and
				// sends order "2" with the up icon; a second price click flips flag to true and
				// sends order "1" with the down icon.
				if (flag)
				{
					flag = false;
					btnSortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null,
							getResources().getDrawable(R.drawable.icon_sort_up), null);
					order = "2";
				}
				else
				{
					flag = true;
					btnSortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null,
							getResources().getDrawable(R.drawable.icon_sort_down), null);
					order = "1";
				}
				pullToRefreshListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				if (actiontype.equals("6"))
				{
					requestTuanSearchData();
				}
				else
				{
					requestSearchData();
				}
				break;
			case R.id.btnSortReview:
				if (searchResultList.size() == 0)
				{
					keyval = "";
					j_textView1.setText("");
				}
				isLoadMore = false;
				order = "2";
				sortfiled = "3";
				pageindex = 1;
				flag = true;
				btnSortSalesVolume.setTextColor(getResources().getColor(R.color.gray_text));
				btnSortPrice.setTextColor(getResources().getColor(R.color.gray_text));
				btnSortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null,
						getResources().getDrawable(R.drawable.icon_sort_default), null);
				btnSortReview.setTextColor(getResources().getColor(R.color.red_text));
				pullToRefreshListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				if (actiontype.equals("6"))
				{
					requestTuanSearchData();
				}
				else
				{
					requestSearchData();
				}
				break;
			case R.id.ib_soso:
				/*
				 * 恢复初始排序
				 */
				btnSortSalesVolume.setTextColor(getResources().getColor(R.color.red_text));
				btnSortPrice.setTextColor(getResources().getColor(R.color.gray_text));
				btnSortReview.setTextColor(getResources().getColor(R.color.gray_text));
				btnSortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null,
						getResources().getDrawable(R.drawable.icon_sort_default), null);
				order = "2";
				key = 2;
				sortfiled = "1";
				flag = true;
				/*
				 * 手动输入搜索效果
				 */
				keyval = j_textView1.getText().toString().trim();
				isLoadMore = false;
				pageindex = 1;
				pullToRefreshListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				// Empty or whitespace-only input only shows a prompt and sends no request,
				// although the sort state above has already been reset.
				if (keyval.equals(""))
				{
					ToastUtil.showMessage("请输入您要查询的商品名称");
				}
				else
				{
					if (actiontype.equals("6"))
					{
						requestTuanSearchData();
					}
					else
					{
						requestSearchData();
					}
				}
				break;
			default:
				break;
		}
		
	}
	
	/**
	 * Returns false, so messages are not marked as handled here.
	 */
	@Override
	public boolean handleMessage(Message msg)
	{
		return false;
	}
	
	/**
	 * Runs after each finished request: it hides the loading view and ends the pull animation
	 * first, then handles only reply types 25 (from requestSearchData) and 77 (from
	 * requestTuanSearchData).
	 */
	@Override
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt)
	{
		hideLoading();
		pullToRefreshListview.onRefreshComplete();
		if (httpResponseEvent.requestType == 25)
		{
			searchDataBean = (SearchDataBean) evt;
			if (searchDataBean.status == 1)
			{
				// A first load, sort or search clears the earlier rows; a load-more keeps them and
				// appends, so datacount grows page by page, for example from 10 to 20.
				if (!isLoadMore)
				{
					searchResultList.clear();
				}
				searchResultList.addAll(searchDataBean.list);
				datacount = searchResultList.size();
				if (datacount == 0)
				{
					llCollectionNullData.setVisibility(View.VISIBLE);
					pullToRefreshListview.setVisibility(View.GONE);
				}
				else
				{
					llCollectionNullData.setVisibility(View.GONE);
					pullToRefreshListview.setVisibility(View.VISIBLE);
					searchAdapter.setData(searchResultList);
					searchAdapter.notifyDataSetChanged();
				}
			}
			else
			{
				/*
				 * 请求失败时，没有数据则显示空布局，否则只提示
				 */
				if (datacount == 0)
				{
					llCollectionNullData.setVisibility(View.VISIBLE);
					pullToRefreshListview.setVisibility(View.GONE);
				}
				else
				{
					// This branch is reached when an earlier successful reply left rows on screen;
					// datacount still holds that earlier count because a failed reply does not
					// update it.
					ToastUtil.showMessage("没有您要查看的相关信息");
				}
			}
		}
		// Handled exactly like type 25, writing into the same searchResultList and adapter.
		if (httpResponseEvent.requestType == 77)
		{
			searchDataBean = (SearchDataBean) evt;
			if (searchDataBean.status == 1)
			{
				if (!isLoadMore)
				{
					searchResultList.clear();
				}
				searchResultList.addAll(searchDataBean.list);
				datacount = searchResultList.size();
				if (datacount == 0)
				{
					llCollectionNullData.setVisibility(View.VISIBLE);
					pullToRefreshListview.setVisibility(View.GONE);
				}
				else
				{
					llCollectionNullData.setVisibility(View.GONE);
					pullToRefreshListview.setVisibility(View.VISIBLE);
					searchAdapter.setData(searchResultList);
					searchAdapter.notifyDataSetChanged();
				}
			}
			else
			{
				/*
				 * 请求失败时，没有数据则显示空布局，否则只提示
				 */
				if (datacount == 0)
				{
					llCollectionNullData.setVisibility(View.VISIBLE);
					pullToRefreshListview.setVisibility(View.GONE);
				}
				else
				{
					ToastUtil.showMessage("没有您要查看的相关信息");
				}
			}
		}
	}
	
	@Override
	public boolean handleAsynMsg(Message msg)
	{
		return false;
	}
	
	@Override
	public void setContentView()
	{
		setContentView(R.layout.activity_search);
	}
	
	/**
	 * 隐藏键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// 获得系统键盘管理对象
		InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// On each touch-down that reaches the activity itself, the soft keyboard is hidden from
		// the focused window, and the default handling still runs.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
			{
				// 点击空白区域 自动隐藏软键盘
				m.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		
		return super.onTouchEvent(event);
	}
	
	@Override
	public void initData()
	{
		// The first load sends order "2", as the highlighted sales sort does.
		order = "2";
		// Read before any request because each later branch compares actiontype with "6"; a
		// missing value falls back to the empty string.
		actiontype = TXShareFileUtil.getInstance().getString("imp_type", "");
		// The keyword from the launching intent is stored, but the request methods send keyval
		// only when key is 2, and only the search button sets key to 2.
		keyval = getIntent().getStringExtra("keyval");
		isLoadMore = false;
		pageindex = 1;
		pullToRefreshListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		if (actiontype.equals("6"))
		{
			requestTuanSearchData();
		}
		else
		{
			requestSearchData();
		}
	}
	
	/**
	 * Builds the request for any type other than "6" from the stored token and secret, page size,
	 * sort field, order and page index, then posts it to URL_HOME_ZERO_LIST with a
	 * SearchDataHandler tagged 25 so that requestDataOk can recognise the reply.
	 */
	public void requestSearchData()
	{
		showLoadingAndStay();
		GetSearchDataFactory getSearchDataFactory = new GetSearchDataFactory();
		getSearchDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		getSearchDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		if (key == 2)
		{
			getSearchDataFactory.setKeyval(keyval);
		}
		getSearchDataFactory.setArglimit(pagesize);
		getSearchDataFactory.setOrder(order);
		getSearchDataFactory.setSortfiled(sortfiled);
		// On this path any non-empty stored type is sent as actiontype "5", whereas
		// requestTuanSearchData forwards the stored value unchanged.
		if (actiontype != null && !actiontype.equals(""))
		{
			getSearchDataFactory.setactiontype("5");
		}
		// The page number itself is passed as argstart, so page 2 is sent as 2, not as an item
		// offset.
		getSearchDataFactory.setArgstart(pageindex);
		String address = getSearchDataFactory.getUrlWithQueryStringSimple(Constants.URL_HOME_ZERO_LIST);
		
		RestManager.requestRemoteData(this, address, getSearchDataFactory.setup(), new SearchDataHandler(
				25));
	}
	/**
	 * Sends the same parameters as requestSearchData, but posts to URL_SEARCHT_RESULT with a
	 * SearchTuanDataHandler tagged 77.
	 */
	public void requestTuanSearchData()
	{
		showLoadingAndStay();
		GetSearchDataFactory getSearchDataFactory = new GetSearchDataFactory();
		getSearchDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		getSearchDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		if (key == 2)
		{
			getSearchDataFactory.setKeyval(keyval);
		}
		getSearchDataFactory.setArglimit(pagesize);
		getSearchDataFactory.setOrder(order);
		getSearchDataFactory.setSortfiled(sortfiled);
		if (actiontype != null && !actiontype.equals(""))
		{
			getSearchDataFactory.setactiontype(actiontype);
		}
		getSearchDataFactory.setArgstart(pageindex);
		String address = getSearchDataFactory.getUrlWithQueryStringSimple(Constants.URL_SEARCHT_RESULT);
		RestManager.requestRemoteData(this, address, getSearchDataFactory.setup(), new SearchTuanDataHandler(
				77));
	}
	
	@Override
	public void initView()
	{
		ll_back = (ImageView) findViewById(R.id.ll_back);
		j_textView1 = (AutoCompleteTextView) findViewById(R.id.j_textView1);
		btnSortSalesVolume = (Button) findViewById(R.id.btnSortSalesVolume);
		btnSortPrice = (Button) findViewById(R.id.btnSortPrice);
		btnSortReview = (Button) findViewById(R.id.btnSortReview);
		pullToRefreshListview = (PullToRefreshListView) findViewById(R.id.pullToRefreshListview);
		// Only pulling up from the list end starts a load; the three labels below are set only on
		// that end loading view.
		pullToRefreshListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pullToRefreshListview.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.list_footer_pull_loading));
		pullToRefreshListview.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.list_footer_loading));
		pullToRefreshListview.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.list_footer_release_loading));
		pullToRefreshListview.setOnRefreshListener(this);
		ib_soso = (ImageButton) findViewById(R.id.ib_soso);
		ll_back.setOnClickListener(this);
		btnSortSalesVolume.setOnClickListener(this);
		btnSortPrice.setOnClickListener(this);
		btnSortReview.setOnClickListener(this);
		ib_soso.setOnClickListener(this);
		// Marks sales volume as the active sort at start, matching the initial sortfiled "1".
		btnSortSalesVolume.setTextColor(getResources().getColor(R.color.red_text));
		llCollectionNullData = (LinearLayout) findViewById(R.id.llCollectionNullData);
		tvCollectionNullData = (TextView) findViewById(R.id.tvCollectionNullData);
		// Tapping the empty-result text closes the activity, as handled in onClick.
		tvCollectionNullData.setOnClickListener(this);
		/*
		 * 搜索结果跳转详情页的点击事件
		 */
		searchAdapter = new SearchAdapter(this);
		pullToRefreshListview.getRefreshableView().setAdapter(searchAdapter);
		pullToRefreshListview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The clicked position minus one is used as the index into searchResultList, and
				// the product id is passed to DetailsActivity together with key 2.
				Intent intent = new Intent(mContext, DetailsActivity.class);
				/*
				 * 通过key值及productid使详情页显示
				 */
				intent.putExtra("productid", searchResultList.get(position - 1).productid);
				intent.putExtra("key", 2);
				startActivity(intent);
			}
		});
	}
	
	@Override
	public void updateView()
	{
		
	}
	
	/**
	 * Left empty because the shown code sets the list mode only to PULL_FROM_END or DISABLED, so a
	 * pull-down refresh is never offered.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
	}
	
	@Override
	@SuppressLint("HandlerLeak")
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		isLoadMore = true;
		// A full last page means more rows may exist: with pagesize 10 on page 1, 10 rows pass 10
		// >= 1*10 and page 2 is requested, while 7 rows fail the check.
		if (datacount >= pageindex * pagesize)
		{
			pageindex++;
			if (actiontype.equals("6"))
			{
				requestTuanSearchData();
			}
			else
			{
				requestSearchData();
			}
		}
		else
		{
			// When there is no further page, a handler runs after 200 ms to show the notice, stop
			// the refresh animation and disable pulling; a later sort or search click turns
			// pulling back on.
			new Handler()
			{
				public void handleMessage(android.os.Message msg)
				{
					super.handleMessage(msg);
					ToastUtil.showMessage("没有更多了...");
					pullToRefreshListview.onRefreshComplete();
					pullToRefreshListview.setMode(PullToRefreshBase.Mode.DISABLED);
				};
			}.sendEmptyMessageDelayed(0, 200);
		}
	}
	
}
