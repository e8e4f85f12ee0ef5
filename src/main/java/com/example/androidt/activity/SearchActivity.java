/*
 * Lists products for a search keyword or a category, with three sort buttons and pull-up paging.
 * initData reads the action type from TXShareFileUtil and the key, catid and keyval extras, then
 * sends the first request. Action type "6" routes requests to requestTuanSearchData; any other
 * value routes them to requestSearchData. Both build a GetSearchDataFactory from the shared fields
 * sortfiled, order, pageindex, pagesize, key, catid and keyval, and hand it to RestManager with a
 * handler tagged 25 or 77. requestDataOk gets the parsed SearchDataBean, replaces or extends
 * searchResultList depending on isLoadMore, and switches between the list and the empty-data
 * panel.
 */
package com.example.androidt.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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

public class SearchActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView pullToRefreshListview;//上拉下拉刷新
    private Button btnSortSalesVolume, btnSortPrice, btnSortReview;
    private ImageView ll_back;//返回
    private AutoCompleteTextView j_textView1;//输入框文本
    private ImageButton ib_soso;//搜索按钮
    private LinearLayout llCollectionNullData;//没有数据的提示
    private TextView tvCollectionNullData;//去首页购物按钮
    private SearchAdapter searchAdapter;
    private SearchDataBean searchDataBean;
    private boolean flag = true;//控制升序降序点击变换
    private ArrayList<SearchDataBean.GoodsInfo> searchResultList = new ArrayList<SearchDataBean.GoodsInfo>();//搜索结果列表数据
    private boolean isLoadMore = false;//是否请求更多数据
    private String sortfiled = "1";//排序方式 1[销量]，2[价格]，3[评论数]
    private String order = "2";//[1代表升序 2代表降序]
    /**
     * Set to 1 by initData, by every sort click and by the search button; only a pull-up raises
     * it.
     */
    private int pageindex = 1;//当前请求第几页
    private int pagesize = 10;//每页所需要的数量
    private int catid;//分类id
    /**
     * Size of the whole accumulated list, not of the last page received.
     */
    private int datacount;//返回数据的数量
    private int key;// key; 1 代表全部商品 key： 2 代表搜索结果
    private String keyval;//搜索的值
    private String actiontype; // 6代表团购
    private int productid;
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_search);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        return false;
    }

    @Override
    public void initView() {
        ll_back = (ImageView) findViewById(R.id.ll_back);
        j_textView1 = (AutoCompleteTextView) findViewById(R.id.j_textView1);
        btnSortSalesVolume = (Button) findViewById(R.id.btnSortSalesVolume);
        btnSortPrice = (Button) findViewById(R.id.btnSortPrice);
        btnSortReview = (Button) findViewById(R.id.btnSortReview);
        pullToRefreshListview = (PullToRefreshListView) findViewById(R.id.pullToRefreshListview);
        // Pulling from the bottom is the only gesture enabled here, and it triggers
        // onPullUpToRefresh.
        pullToRefreshListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The labels go on the end (footer) loading layout, chosen by the false, true arguments.
        pullToRefreshListview.getLoadingLayoutProxy(false, true)
                .setPullLabel(getString(R.string.list_footer_pull_loading));
        pullToRefreshListview.getLoadingLayoutProxy(false, true)
                .setRefreshingLabel(getString(R.string.list_footer_loading));
        pullToRefreshListview.getLoadingLayoutProxy(false, true)
                .setReleaseLabel(getString(R.string.list_footer_release_loading));
        pullToRefreshListview.setOnRefreshListener(this);

        ib_soso = (ImageButton) findViewById(R.id.ib_soso);

        // These views all use the activity's onClick, which switches on the view id.
        ll_back.setOnClickListener(this);
        btnSortSalesVolume.setOnClickListener(this);
        btnSortPrice.setOnClickListener(this);
        btnSortReview.setOnClickListener(this);
        ib_soso.setOnClickListener(this);
        btnSortSalesVolume.setTextColor(getResources().getColor(R.color.red_text));
		/**无数据提示*/
        llCollectionNullData = (LinearLayout) findViewById(R.id.llCollectionNullData);
        tvCollectionNullData = (TextView) findViewById(R.id.tvCollectionNullData);
        tvCollectionNullData.setOnClickListener(this);

        searchAdapter = new SearchAdapter(this);
        pullToRefreshListview.getRefreshableView().setAdapter(searchAdapter);

        pullToRefreshListview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转商品详情页
                Intent intent = new Intent(mContext,
                        DetailsActivity.class);
                // The row position is one higher than the list index, so row 1 opens
                // searchResultList item 0.
                intent.putExtra("productid", searchResultList.get(position - 1).productid);
                intent.putExtra("key", 2);
                startActivity(intent);
            }
        });
    }

    @Override
    public void updateView() {
    }

    @Override
    public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
        // The loading and refresh indicators are cleared first, whatever the request type.
        hideLoading();
        pullToRefreshListview.onRefreshComplete();
        // 25 is the tag requestSearchData gives SearchDataHandler; the 77 branch below is the tag
        // from requestTuanSearchData. Both branches treat the bean the same way.
        if (httpResponseEvent.requestType == 25) {
            searchDataBean = (SearchDataBean) evt;
            if (searchDataBean.status == 1) {
                // A fresh query replaces the results, while a pull-up appends the new page to
                // them.
                if (!isLoadMore) {
                    searchResultList.clear();
                }
                searchResultList.addAll(searchDataBean.list);
                // Counts everything shown so far; for example a first page of 10 plus a load-more
                // page of 7 gives 17.
                datacount = searchResultList.size();
                if (datacount == 0) {
                    llCollectionNullData.setVisibility(View.VISIBLE);
                    pullToRefreshListview.setVisibility(View.GONE);
                } else {
                    llCollectionNullData.setVisibility(View.GONE);
                    pullToRefreshListview.setVisibility(View.VISIBLE);
                    searchAdapter.setData(searchResultList);
                    searchAdapter.notifyDataSetChanged();
                }
            } else {
                // On a non-success status the empty panel appears only if nothing has been
                // accumulated; otherwise the earlier results stay and a toast is shown.
                if (datacount == 0) {
                    llCollectionNullData.setVisibility(View.VISIBLE);
                    pullToRefreshListview.setVisibility(View.GONE);
                } else {
                    ToastUtil.showMessage("没有您要查看的相关信息");
                }
            }
        }
        /** 团购数据商品列表 **/
        if (httpResponseEvent.requestType == 77) {
            searchDataBean = (SearchDataBean) evt;
            // Same replace-or-append and empty-panel handling as the tag 25 branch, applied to the
            // group-buy response.
            if (searchDataBean.status == 1) {
                if (!isLoadMore) {
                    searchResultList.clear();
                }
                searchResultList.addAll(searchDataBean.list);
                datacount = searchResultList.size();
                if (datacount == 0) {
                    llCollectionNullData.setVisibility(View.VISIBLE);
                    pullToRefreshListview.setVisibility(View.GONE);
                } else {
                    llCollectionNullData.setVisibility(View.GONE);
                    pullToRefreshListview.setVisibility(View.VISIBLE);
                    searchAdapter.setData(searchResultList);
                    searchAdapter.notifyDataSetChanged();
                }
            } else {
                if (datacount == 0) {
                    llCollectionNullData.setVisibility(View.VISIBLE);
                    pullToRefreshListview.setVisibility(View.GONE);
                } else {
                    ToastUtil.showMessage("没有您要查看的相关信息");
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                backPage();
                break;
            case R.id.tvCollectionNullData:
                finish();
                break;
            case R.id.btnSortSalesVolume:
                // With no results on screen, the keyword and input box are cleared before sorting,
                // so a key 2 request then goes out with an empty keyval.
                if (searchResultList.size() == 0) {
                    keyval = "";
                    j_textView1.setText("");
                }
                // Each sort restarts at page 1 and replaces the list. The sales and review sorts
                // always ask for order 2 and set flag back to true, so the next price click starts
                // again at order 2.
                isLoadMore = false;
                order = "2";
                sortfiled = "1";
                pageindex = 1;
                flag = true;
                btnSortSalesVolume.setTextColor(getResources().getColor(R.color.red_text));
                btnSortPrice.setTextColor(getResources().getColor(R.color.gray_text));
                btnSortReview.setTextColor(getResources().getColor(R.color.gray_text));
                btnSortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_sort_default), null);
                // Turns pull-up back on, because onPullUpToRefresh disables it after the last
                // page.
                pullToRefreshListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                if (actiontype.equals("6")) {
                    requestTuanSearchData();
                } else {
                    requestSearchData();
                }
                break;
            case R.id.btnSortPrice:
                if (searchResultList.size() == 0) {
                    keyval = "";
                    j_textView1.setText("");
                }
                isLoadMore = false;
                pageindex = 1;
                sortfiled = "2";
                btnSortSalesVolume.setTextColor(getResources().getColor(R.color.gray_text));
                btnSortPrice.setTextColor(getResources().getColor(R.color.red_text));
                btnSortReview.setTextColor(getResources().getColor(R.color.gray_text));
                // Price toggles on each click: with flag true it sends order 2 and shows the up
                // icon, the next click sends order 1 with the down icon, and the following click
                // returns to order 2.
                if (flag) {
                    flag = false;
                    btnSortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_sort_up), null);
                    order = "2";
                } else {
                    flag = true;
                    btnSortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_sort_down), null);
                    order = "1";
                }
                pullToRefreshListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                if (actiontype.equals("6")) {
                    requestTuanSearchData();
                } else {
                    requestSearchData();
                }
                break;
            case R.id.btnSortReview:
                if (searchResultList.size() == 0) {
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
                btnSortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_sort_default), null);
                btnSortReview.setTextColor(getResources().getColor(R.color.red_text));
                pullToRefreshListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                if (actiontype.equals("6")) {
                    requestTuanSearchData();
                } else {
                    requestSearchData();
                }
                break;
            case R.id.ib_soso:
                btnSortSalesVolume.setTextColor(getResources().getColor(R.color.red_text));
                btnSortPrice.setTextColor(getResources().getColor(R.color.gray_text));
                btnSortReview.setTextColor(getResources().getColor(R.color.gray_text));
                btnSortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_sort_default), null);
                order = "2";
                key = 2;
                sortfiled = "1";
                flag = true;
                // The search button switches to keyword mode (key 2) and resets sorting to sales
                // with order 2. An empty trimmed keyword only shows a toast and sends no request.
                keyval = j_textView1.getText().toString().trim();
                isLoadMore = false;
                pageindex = 1;
                pullToRefreshListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                if (keyval.equals("")) {
                    ToastUtil.showMessage("请输入您要查询的商品名称");
                } else {
                    if (actiontype.equals("6")) {
                        requestTuanSearchData();
                    } else {
                        requestSearchData();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // A touch-down that reaches the activity itself hides the soft keyboard of whichever view
        // has focus.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }

        return super.onTouchEvent(event);
    }

    @Override
    public void initData() {
        // The first load asks for order 2 (descending), as the highlighted sales sort does.
        order = "2";
        // The action type comes from shared preferences, defaulting to an empty string; "6"
        // selects the group-buy request for every load on this screen.
        actiontype = TXShareFileUtil.getInstance().getString("imp_type", "");
        keyval = getIntent().getStringExtra("keyval");
        isLoadMore = false;
        pageindex = 1;
        pullToRefreshListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        // Missing extras keep the current field values, which start at 0; with key 0 the request
        // carries neither areaid nor keyval.
        catid = getIntent().getIntExtra("catid", catid);
        key = getIntent().getIntExtra("key", key);

        if (actiontype.equals("6")) {
            requestTuanSearchData();
        } else {
            requestSearchData();
        }
    }

    public void requestSearchData() {
        // Shows a loading indicator that stays until requestDataOk hides it when the response
        // arrives.
        showLoadingAndStay();
        GetSearchDataFactory getSearchDataFactory = new GetSearchDataFactory();
        getSearchDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        getSearchDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
        //key等于1等于全部商品跳转
        if (key == 1) {
            getSearchDataFactory.setAreaid(catid);
        }
        //key等于2搜索结果跳转
        if (key == 2) {
            getSearchDataFactory.setKeyval(keyval);
        }
        getSearchDataFactory.setArglimit(pagesize);
        getSearchDataFactory.setOrder(order);
        getSearchDataFactory.setSortfiled(sortfiled);
        // The action type is added to the query only when it is non-empty.
        if (actiontype != null && !actiontype.equals("")) {
            getSearchDataFactory.setactiontype(actiontype);
        }
        // pageindex is sent as the start argument and pagesize as the limit, so a pull-up asks for
        // the next page number.
        getSearchDataFactory.setArgstart(pageindex);
        String address = getSearchDataFactory.getUrlWithQueryStringSimple(Constants.URL_SEARCH_RESULT);
        // Tag 25 comes back as requestType in requestDataOk, which selects the matching branch.
        RestManager.requestRemoteData(this, address, getSearchDataFactory.setup(), new SearchDataHandler(25));
    }

    /**
     * Builds the same parameters as requestSearchData, but sends them to URL_SEARCHT_RESULT and
     * gets the answer under tag 77.
     */
    public void requestTuanSearchData() {
        showLoadingAndStay();
        GetSearchDataFactory getSearchDataFactory = new GetSearchDataFactory();
        getSearchDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        getSearchDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
        //key等于1等于全部商品跳转
        if (key == 1) {
            getSearchDataFactory.setAreaid(catid);
        }
        //key等于2搜索结果跳转
        if (key == 2) {
            getSearchDataFactory.setKeyval(keyval);
        }
        getSearchDataFactory.setArglimit(pagesize);
        getSearchDataFactory.setOrder(order);
        getSearchDataFactory.setSortfiled(sortfiled);
        if (actiontype != null && !actiontype.equals("")) {
            getSearchDataFactory.setactiontype(actiontype);
        }
        getSearchDataFactory.setArgstart(pageindex);
        String address = getSearchDataFactory.getUrlWithQueryStringSimple(Constants.URL_SEARCHT_RESULT);
        RestManager.requestRemoteData(this, address, getSearchDataFactory.setup(), new SearchTuanDataHandler(77));

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Set before deciding, so a response to the following request is appended rather than
        // replacing the list.
        isLoadMore = true;
        // Fetches another page when no response is held yet, the last one failed, or the last page
        // was full. For example, with pagesize 10 a page of 10 items asks for pageindex + 1, while
        // a page of 7 ends paging.
        if (searchDataBean == null || searchDataBean.status != 1 || searchDataBean.list.size() >= pagesize) {
            pageindex++;
            if (actiontype.equals("6")) {
                requestTuanSearchData();
            } else {
                requestSearchData();
            }
        } else {
            // At the end of the list, a Handler runs 200 ms later to show the toast, complete the
            // refresh and disable pull-up, instead of doing this inside the callback.
            new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    super.handleMessage(msg);
                    ToastUtil.showMessage("没有更多了...");
                    pullToRefreshListview.onRefreshComplete();
                    pullToRefreshListview.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }.sendEmptyMessageDelayed(0, 200L);
        }
    }
}
