/*
 * Shows the stored user's orders in a paged pull-to-refresh list with two tabs, each with its own
 * list URL and its own per-order delete URL. Every request is built the same way: a
 * GetMyOrderFactory gets the stored user id, token and secret plus the current page, and
 * RestManager sends it with a handler carrying a numeric code. requestDataOk routes each response
 * by that code, then replaces or appends rows in mylist and switches between the list and the
 * empty-state panel. The paging state (pageindex, isLoadMore, count and type) is shared by tab
 * clicks, pull-up loads and delete results, and each fresh load resets it first.
 */
package com.example.androidt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.adapter.MyOrderAdapter;
import com.example.androidt.bean.BaseBean;
import com.example.androidt.bean.MyOrderBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.GetMyOrderFactory;
import com.example.androidt.handler.DueInOkHandler;
import com.example.androidt.handler.MyOrderHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;
import com.handmark.pulltorefresh.library.extras.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;

import java.util.ArrayList;

public class MyOrderActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private FrameLayout btnBack;
    private TextView tvTitle;
    private LinearLayout ll_back;
    private MyOrderAdapter myOrderAdapter;
    /**
     * Rows from every page loaded so far for the active tab; a fresh load clears it, a load-more
     * appends to it, and the whole list is handed to the adapter.
     */
    private ArrayList<MyOrderBean.MyOrder> mylist=new ArrayList<MyOrderBean.MyOrder>();
    private PullToRefreshListView myorder_list;
    /**
     * 1-based page number sent with each request; onPullUpToRefresh increments it and each fresh
     * load resets it to 1.
     */
    private int pageindex=1;
    private int pagesize=20;
    /**
     * Set by a pull-up so the next page response appends to mylist instead of replacing it; only
     * tab clicks and successful deletes set it back to false.
     */
    private boolean isLoadMore=false;
    private TextView tvOrderNullData;
    private LinearLayout llOrderNullData;
    private LinearLayout llLoading;
    /**
     * Row count after the last successful page; when a page fails, 0 shows the empty panel and any
     * other value shows only a no-more toast.
     */
    private int count;
    private MyOrderBean myOrderBean;
    private BaseBean baseBean;
    private TextView j_mytextView1;
    private TextView k_mytextView2;
    /**
     * Which tab last loaded successfully: 1 for the first list, 2 for the kys list; it stays 0
     * until then, and onPullUpToRefresh treats anything but 1 as the kys tab.
     */
    private int type;
    private View k_myview1,j_myview2;
    private ArrayList<String> order=new ArrayList<String>();
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // The empty-state text closes the screen, the same as the back row.
            case R.id.tvOrderNullData:
                finish();
                break;
            // Both tab clicks swap which of the two indicator views is visible and zero count,
            // pageindex and isLoadMore before fetching, so the response replaces the other tab's
            // rows instead of appending to them.
            case R.id.j_mytextView1:
                j_myview2.setVisibility(View.VISIBLE);
                k_myview1.setVisibility(View.GONE);
                count=0;
                pageindex=1;
                isLoadMore=false;
                getMyOrderData();
                break;
            case R.id.k_mytextView2:
                k_myview1.setVisibility(View.VISIBLE);
                j_myview2.setVisibility(View.GONE);
                count=0;
                pageindex=1;
                isLoadMore=false;
                getKysMyOrderData();
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Fetches page pageindex of the first order list; the stored user id, device token and app
     * secret fall back to empty strings when absent, and the reply reaches requestDataOk as
     * requestType 4.
     */
    public void getMyOrderData() {
        GetMyOrderFactory getMyOrderFactory = new GetMyOrderFactory();
        getMyOrderFactory.setUSERID(TXShareFileUtil.getInstance().getString("userid", ""));
        getMyOrderFactory.setPageindex(pageindex);
        getMyOrderFactory.setPagesize(pagesize);
        getMyOrderFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        getMyOrderFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
        String url = getMyOrderFactory.getUrlWithQueryString(Constants.URL_MYORDER);
        RestManager.requestRemoteData(mContext, url, getMyOrderFactory.setup(),
                new MyOrderHandler(4));
    }
    /**
     * Sends the order number and the current paging values to the first list's delete URL; a
     * status-1 reply under code 136 reloads page 1 of the first list.
     */
    public void getMyOderDelData(String orderno){
        GetMyOrderFactory getMyOrderFactory = new GetMyOrderFactory();
        getMyOrderFactory.setUSERID(TXShareFileUtil.getInstance().getString("userid", ""));
        getMyOrderFactory.setPageindex(pageindex);
        getMyOrderFactory.setPagesize(pagesize);
        getMyOrderFactory.setorderno(orderno);
        getMyOrderFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        getMyOrderFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
        String url = getMyOrderFactory.getUrlWithQueryString(Constants.URL_MYORDER_DEL);
        RestManager.requestRemoteData(mContext, url, getMyOrderFactory.setup(),
                new DueInOkHandler(136));
    }
    /**
     * Kys-tab counterpart of getMyOderDelData, answered as code 137 and followed by a reload of
     * the kys list.
     */
    public void getKysMyOderDelData(String orderno){
        GetMyOrderFactory getMyOrderFactory = new GetMyOrderFactory();
        getMyOrderFactory.setUSERID(TXShareFileUtil.getInstance().getString("userid", ""));
        getMyOrderFactory.setPageindex(pageindex);
        getMyOrderFactory.setPagesize(pagesize);
        getMyOrderFactory.setorderno(orderno);
        getMyOrderFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        getMyOrderFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
        String url = getMyOrderFactory.getUrlWithQueryString(Constants.URL_KYS_DEL);
        RestManager.requestRemoteData(mContext, url, getMyOrderFactory.setup(),
                new DueInOkHandler(137));
    }
    /**
     * Same query as getMyOrderData against the kys endpoint, answered as requestType 148.
     */
    public void getKysMyOrderData(){
        GetMyOrderFactory getMyOrderFactory = new GetMyOrderFactory();
        getMyOrderFactory.setUSERID(TXShareFileUtil.getInstance().getString("userid", ""));
        getMyOrderFactory.setPageindex(pageindex);
        getMyOrderFactory.setPagesize(pagesize);
        getMyOrderFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        getMyOrderFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
        String url = getMyOrderFactory.getUrlWithQueryString(Constants.URL_KYS_MYORDER);
        RestManager.requestRemoteData(mContext, url, getMyOrderFactory.setup(),
                new MyOrderHandler(148));
    }
    /**
     * Dispatches on the code given to each handler: 4 and 148 are list pages, 136 and 137 are
     * deletes. Status 1 means success, and status 2 means the account was logged in elsewhere.
     */
    @Override
    public void requestDataOk(HttpResponseEvent httpEvt, Object resObj) {
        // Runs for every response code, so the pull indicator and the loading view are cleared for
        // delete replies too.
        myorder_list.onRefreshComplete();
        hideLoading();
        if (httpEvt.requestType == 4) {
            myOrderBean = (MyOrderBean) resObj;
            if (myOrderBean.status == 1) {
                // A fresh load replaces the rows and turns pull-up back on, because
                // onPullUpToRefresh may have set the mode to DISABLED.
                if (!isLoadMore) {
                    mylist.clear();
                    myorder_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
                // type 1 makes later pull-ups fetch further pages from the first list's URL.
                type=1;
                count=0;
                mylist.addAll(myOrderBean.list);
                // Example: a second page of 7 rows after 20 gives count 27, while an empty first
                // page gives 0 and shows the empty panel.
                count = mylist.size();
                if (count == 0) {
                    llOrderNullData.setVisibility(View.VISIBLE);
                    myorder_list.setVisibility(View.GONE);
                } else {
                    llOrderNullData.setVisibility(View.GONE);
                    myorder_list.setVisibility(View.VISIBLE);
                    myOrderAdapter.setMyOrderData(mylist,"jjyp");
                    myOrderAdapter.notifyDataSetChanged();
                }
            } else {
                // Any status other than 1, including 2, lands here: on a freshly reset tab (count
                // 0) the empty panel shows, otherwise a no-more-orders toast.
                if (count==0){
                    llOrderNullData.setVisibility(View.VISIBLE);
                    myorder_list.setVisibility(View.GONE);
                }else {
                    ToastUtil.showMessage("没有更多订单信息");
                }
            }
            // Status 2 then also opens LoginActivity, after the branch above has already shown the
            // empty panel or a toast.
            if (myOrderBean.status==2){
                ToastUtil.showMessage("此账号在异地登录");
                Intent in=new Intent(MyOrderActivity.this,LoginActivity.class);
                startActivity(in);
            }
        }
        // Same flow as code 4, but it sets type 2 and passes the tag kys to the adapter, so later
        // pull-ups page the kys URL.
        if (httpEvt.requestType==148){
            myOrderBean = (MyOrderBean) resObj;
            if (myOrderBean.status == 1) {
                if (!isLoadMore) {
                    mylist.clear();
                    myorder_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
                type=2;
                count=0;
                mylist.addAll(myOrderBean.list);
                count = mylist.size();
                if (count == 0) {
                    llOrderNullData.setVisibility(View.VISIBLE);
                    myorder_list.setVisibility(View.GONE);
                } else {
                    llOrderNullData.setVisibility(View.GONE);
                    myorder_list.setVisibility(View.VISIBLE);
                    myOrderAdapter.setMyOrderData(mylist,"kys");
                    myOrderAdapter.notifyDataSetChanged();
                }
            }else {
                if (count==0){
                    llOrderNullData.setVisibility(View.VISIBLE);
                    myorder_list.setVisibility(View.GONE);
                }else {
                    ToastUtil.showMessage("没有更多订单信息");
                }
            }
            if (myOrderBean.status==2){
                ToastUtil.showMessage("此账号在异地登录");
                Intent in=new Intent(MyOrderActivity.this,LoginActivity.class);
                startActivity(in);
            }
        }
        // A successful delete shows the server's errmsg text, then resets paging and reloads the
        // first list from page 1, which rebuilds mylist from scratch.
        if (httpEvt.requestType == 136) {
            baseBean = (BaseBean) resObj;
            if (baseBean.status == 1) {
                ToastUtil.showMessage(baseBean.errmsg);
                count=0;
                pageindex=1;
                isLoadMore=false;
                getMyOrderData();
            }
            if (baseBean.status==2){
                ToastUtil.showMessage("此账号在异地登录");
                Intent in=new Intent(MyOrderActivity.this,LoginActivity.class);
                startActivity(in);
            }
        }
        // Same handling as 136, but the reload targets the kys list.
        if (httpEvt.requestType == 137) {
            baseBean = (BaseBean) resObj;
            if (baseBean.status == 1) {
                ToastUtil.showMessage(baseBean.errmsg);
                count=0;
                pageindex=1;
                isLoadMore=false;
                getKysMyOrderData();
            }
            if (baseBean.status==2){
                ToastUtil.showMessage("此账号在异地登录");
                Intent in=new Intent(MyOrderActivity.this,LoginActivity.class);
                startActivity(in);
            }
        }
    }
    @Override
    public void setContentView() {
         setContentView(R.layout.myorder_activity);
    }

    @Override
    public void initData() {
        // Only the first list is requested on open; the kys list loads when its tab is tapped.
        getMyOrderData();
    }

    @Override
    public void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        j_mytextView1=(TextView)findViewById(R.id.j_mytextView1);
        k_mytextView2=(TextView)findViewById(R.id.k_mytextView2);
        k_myview1=(View)findViewById(R.id.k_myview1);
        j_myview2=(View)findViewById(R.id.j_myview2);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        j_mytextView1.setOnClickListener(this);
        k_mytextView2.setOnClickListener(this);
        myorder_list = (PullToRefreshListView) findViewById(R.id.myorder_list);
        // Only pull-up from the bottom is enabled, so onPullDownToRefresh is not reached; the
        // three labels are the footer texts for that gesture.
        myorder_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        myorder_list.getLoadingLayoutProxy(false, true).setPullLabel(
                getString(R.string.list_footer_pull_loading)); // 上拉加载更多
        myorder_list.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                getString(R.string.list_footer_loading)); // 加载中
        myorder_list.getLoadingLayoutProxy(false, true).setReleaseLabel(
                getString(R.string.list_footer_release_loading)); // 松开加载更多
        myorder_list.setOnRefreshListener(this);
        llOrderNullData = (LinearLayout) findViewById(R.id.llOrderNullData);
        tvOrderNullData = (TextView) findViewById(R.id.tvOrderNullData);
        tvOrderNullData.setOnClickListener(this);
        // The adapter starts empty and receives its rows through setMyOrderData in requestDataOk.
        myOrderAdapter =new MyOrderAdapter(MyOrderActivity.this);
        myorder_list.getRefreshableView().setAdapter(myOrderAdapter);
    }

    @Override
    public void updateView() {
    }
    @Override
    public boolean handleAsynMsg(Message msg) {
        return false;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens HomeActivity, calls backPage, and returns false instead of passing the key on
        // to the superclass.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                Intent intent=new Intent();
                intent.setClass(MyOrderActivity.this,HomeActivity.class);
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
        // Marks the coming response as an append; the no-more path below leaves the flag set.
        isLoadMore=true;
        if (type==1){
            // A full last page means more may exist: with pagesize 20 and pageindex 1, 20 rows
            // request page 2, while 13 rows end paging.
            if (mylist.size() >= pageindex * pagesize) {
                pageindex++;
                getMyOrderData();
            } else {
                // Ends the pull 200 ms later with a "no more" toast and turns pulling off until
                // the list is loaded afresh.
                new Handler() {
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        ToastUtil.showMessage("没有更多了...");
                        myorder_list.onRefreshComplete();
                        myorder_list.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }.sendEmptyMessageDelayed(0, 200);
            }
        }else {
            // Same page check for the kys list, which is also the branch taken while type is still
            // 0.
            if (mylist.size() >= pageindex * pagesize) {
                pageindex++;
                getKysMyOrderData();
            } else {
                // Same delayed no-more handling as the first tab: the pull ends after 200 ms and
                // pull-up stays off until a fresh load.
                new Handler() {
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        ToastUtil.showMessage("没有更多了...");
                        myorder_list.onRefreshComplete();
                        myorder_list.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }.sendEmptyMessageDelayed(0, 200);
            }
        }
    }
}
