/*
 * Shows the shops the user follows, in two tabs that load from separate endpoints, with paged
 * loading on pull-up and deletion of entries. initData opens the first tab; tab clicks, page loads
 * and deletes each call one of four request methods, and each method tags its handler with a
 * number that requestDataOk branches on. Both list replies fill the same mjjypfocusList and
 * adapter, and they set type so later page loads hit the same endpoint. key records the chosen tab
 * and is passed to the merchant detail screen when an item is clicked. argstart, isLoadMore and
 * count form the paging state and go back to page one whenever a tab is chosen or a delete
 * succeeds.
 */
package com.example.androidt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.adapter.FocusOnShopAdapter;
import com.example.androidt.bean.BaseBean;
import com.example.androidt.bean.FocusOnShopBean;
import com.example.androidt.customer.Cart;
import com.example.androidt.customer.CustomAlertDialog;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.FocusDataFactory;
import com.example.androidt.handler.FocusHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;
import com.handmark.pulltorefresh.library.extras.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;

import java.util.ArrayList;

public class FocusOnShopActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{
    private LinearLayout ll_back;
    private PullToRefreshListView list_focusonsshop;
    /**
     * Shared by both tabs: a first-page reply clears and refills it, later pages append to it, and
     * item clicks index into it.
     */
    private ArrayList<FocusOnShopBean.FocusOnShop> mjjypfocusList = new ArrayList<FocusOnShopBean.FocusOnShop>();
    private TextView tvCollectionNullData;
    private LinearLayout llCollectionNullData;
    private ImageView imgCollectionDelete;
    private View k_myview1,j_myview2;
    private FocusOnShopAdapter adapter;
    private FocusOnShopBean focusOnShopBean;
    private BaseBean baseBean;
    /**
     * True while a pull-up page load is pending; a reply that arrives with it false replaces the
     * list instead of appending.
     */
    private boolean isLoadMore = false;
    /**
     * Page number sent as argstart, starting at 1; arglimit is the page size sent with it.
     */
    private int argstart = 1;
    private int arglimit = 10;
    /**
     * List size after the last successful reply; a failed reply uses it to choose between the
     * empty view and a no-more toast.
     */
    private int count;
    /**
     * Set by the list reply rather than by the tab click, and read by onPullUpToRefresh to pick
     * which endpoint the next page comes from.
     */
    private int type;//1.jjyp 2.kys
    private TextView j_mytextView1, k_mytextView2;
    /**
     * 2 for the first tab and 1 for the second; forwarded as the "key" extra to
     * MerchantDetailsActivity.
     */
    private int key;
    private Cart cart;
    private CustomAlertDialog alertDialog;
    private int currentPosition;

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
        // Every reply first ends the pull-to-refresh spinner and the loading indicator, whatever
        // its request type.
        list_focusonsshop.onRefreshComplete();
        hideLoading();
        //请求我的关注列表
        if (httpResponseEvent.requestType == 84) {
            focusOnShopBean = (FocusOnShopBean) evt;
            if (focusOnShopBean.status == 1) {
                // A first-page reply replaces the list and turns pull-up back on, because reaching
                // the last page sets the mode to DISABLED.
                if (!isLoadMore){
                    mjjypfocusList.clear();
                    list_focusonsshop.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }

                type = 1;
                mjjypfocusList.addAll(focusOnShopBean.list);
                count = mjjypfocusList.size();
                // A count of 0 after a successful reply means an empty result, so the empty view
                // takes the list's place.
                if (count == 0) {
                    llCollectionNullData.setVisibility(View.VISIBLE);
                    list_focusonsshop.setVisibility(View.GONE);
                }else {
                    list_focusonsshop.setVisibility(View.VISIBLE);
                    llCollectionNullData.setVisibility(View.GONE);
                    adapter.setMyFocusData(mjjypfocusList,alertDialog,"jjyp");
                    adapter.notifyDataSetChanged();
                }
            }else {
                // On failure the loaded list is kept; the empty view appears only when nothing was
                // loaded before.
                if (count == 0) {
                    llCollectionNullData.setVisibility(View.VISIBLE);
                    list_focusonsshop.setVisibility(View.GONE);
                }else {
                    ToastUtil.showMessage("没有更多相关订单信息");
                }
            }
            // Status 2 is checked apart from status 1, so it also passes through the failure
            // branch above before LoginActivity opens and this screen closes.
            if(focusOnShopBean.status==2){
                ToastUtil.showMessage("此账号在异地登录");
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                this.finish();
            }
        }
        //请求我的关注列表（kys）
        if (httpResponseEvent.requestType == 85) {
            focusOnShopBean = (FocusOnShopBean) evt;
            if (focusOnShopBean.status == 1) {
                if (!isLoadMore){
                    mjjypfocusList.clear();
                    list_focusonsshop.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }

                type = 2;
                mjjypfocusList.addAll(focusOnShopBean.list);
                count = mjjypfocusList.size();
                if (count == 0) {
                    llCollectionNullData.setVisibility(View.VISIBLE);
                    list_focusonsshop.setVisibility(View.GONE);
                }else {
                    list_focusonsshop.setVisibility(View.VISIBLE);
                    llCollectionNullData.setVisibility(View.GONE);
                    adapter.setMyFocusData(mjjypfocusList,alertDialog,"kys");
                    adapter.notifyDataSetChanged();
                }
            }else {
                if (count == 0) {
                    llCollectionNullData.setVisibility(View.VISIBLE);
                    list_focusonsshop.setVisibility(View.GONE);
                }else {
                    ToastUtil.showMessage("没有更多相关订单信息");
                }
            }
            if(focusOnShopBean.status==2){
                ToastUtil.showMessage("此账号在异地登录");
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                this.finish();
            }
        }

        //请求删除我的关注列表
        if (httpResponseEvent.requestType == 28) {
            baseBean = (BaseBean) evt;
            if (baseBean.status == 1) {
                ToastUtil.showMessage(baseBean.errmsg);
                count = 0;
                argstart = 1;
                isLoadMore = false;
                requestFocusData();
            } else {
                ToastUtil.showMessage(baseBean.errmsg);
            }
            if (baseBean.status == 2) {
                ToastUtil.showMessage("此账号在异地登录");
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                this.finish();
            }
        }
        //请求删除我的关注列表（kys）
        if (httpResponseEvent.requestType == 107) {
            baseBean = (BaseBean) evt;
            if (baseBean.status == 1) {
                ToastUtil.showMessage(baseBean.errmsg);
                count = 0;
                argstart = 1;
                isLoadMore = false;
                requestKysFocusData();
            } else {
                ToastUtil.showMessage(baseBean.errmsg);
            }
            if (baseBean.status == 2) {
                ToastUtil.showMessage("此账号在异地登录");
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                this.finish();
            }
        }

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.focusonshop_activity);
    }

    @Override
    public void initData() {
        // The screen opens on the first tab (key 2) and page 1.
        key = 2;
        requestFocusData();
    }

    @Override
    @SuppressLint("InflateParams")
    public void initView() {
        alertDialog = new CustomAlertDialog(this, R.style.alert_dialog);
        tvCollectionNullData = (TextView)findViewById(R.id.tvCollectionNullData);
        llCollectionNullData = (LinearLayout)findViewById(R.id.llCollectionNullData);
        list_focusonsshop = (PullToRefreshListView)findViewById(R.id.list_focusonsshop);
        // Only pull-up from the end is enabled; onPullDownToRefresh does nothing.
        list_focusonsshop.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        list_focusonsshop.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.list_footer_pull_loading));
        list_focusonsshop.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.list_footer_loading));
        list_focusonsshop.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.list_footer_release_loading));
        list_focusonsshop.setOnRefreshListener(this);
        // Tapping the empty-data text opens HomeActivity.
        tvCollectionNullData.setOnClickListener(this);

        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);

        k_myview1 = (View) findViewById(R.id.k_myview1);
        j_myview2 = (View) findViewById(R.id.j_myview2);
        j_mytextView1 = (TextView) findViewById(R.id.j_mytextView1);
        k_mytextView2 = (TextView) findViewById(R.id.k_mytextView2);
        j_mytextView1.setOnClickListener(this);
        k_mytextView2.setOnClickListener(this);

        adapter = new FocusOnShopAdapter(this);
        list_focusonsshop.getRefreshableView().setAdapter(adapter);
        list_focusonsshop.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(FocusOnShopActivity.this, MerchantDetailsActivity.class);
                // The refreshable ListView reports positions one higher than list indices, so
                // position 1 opens the entry at index 0.
                intent.putExtra("businessid", mjjypfocusList.get(position - 1).businessid);
                intent.putExtra("key", key);
                startActivity(intent);
            }
        });

    }




    @Override
    public void updateView() {

    }

    @Override
    public boolean handleAsynMsg(Message arg0) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.tvCollectionNullData:
                Intent intent = new Intent();
                intent.setClass(this, HomeActivity.class);
                startActivity(intent);
                break;
            // Switching tabs resets paging to page one and sets key before the request, so the
            // reply replaces the other tab's entries.
            case R.id.j_mytextView1:
                k_myview1.setVisibility(View.GONE);
                j_myview2.setVisibility(View.VISIBLE);
                count = 0;
                argstart = 1;
                isLoadMore = false;
                key = 2;
                requestFocusData();
                break;
            case R.id.k_mytextView2:
                k_myview1.setVisibility(View.VISIBLE);
                j_myview2.setVisibility(View.GONE);
                count = 0;
                argstart = 1;
                isLoadMore = false;
                key = 1;
                requestKysFocusData();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Marks the coming reply as a page append before branching on type.
        isLoadMore = true;
        if (type == 1) {
            // A full last page means more may exist: with arglimit 10 and argstart 2, 20 items
            // request page 3, while 17 items mean the end.
            if (mjjypfocusList.size() >= argstart * arglimit) {
                argstart++;
                requestFocusData();
            } else {
                // At the end, completing the refresh and disabling pull-up are posted to run 200
                // ms later instead of inside this callback. isLoadMore stays true until a tab
                // click or a delete resets it.
                @SuppressLint("HandlerLeak") Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        ToastUtil.showMessage("没有更多了...");
                        list_focusonsshop.onRefreshComplete();
                        list_focusonsshop.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                };
                handler.sendEmptyMessageDelayed(0, 200);
            }
        }else {
            if (mjjypfocusList.size() >= argstart * arglimit) {
                argstart++;
                requestKysFocusData();
            } else {
                @SuppressLint("HandlerLeak") Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        ToastUtil.showMessage("没有更多了...");
                        list_focusonsshop.onRefreshComplete();
                        list_focusonsshop.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                };
                handler.sendEmptyMessageDelayed(0, 200);
            }
        }
    }

    /**
     * 获取我的关注店铺
     */
    private void requestFocusData() {
        // Loads page argstart of the first tab; tag 84 routes the reply to requestDataOk.
        showLoadingAndStay();
        FocusDataFactory factory = new FocusDataFactory();
        factory.setUserId(TXShareFileUtil.getInstance().getString("userid", ""));
        factory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        factory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
        factory.setArgstart(argstart);
        factory.setArglimit(arglimit);
        String focusUrl = Constants.URL_JJYP_MEFOCUSONSHOP;
        focusUrl = factory.getUrlWithQueryString(focusUrl);
        RestManager.requestRemoteData(FocusOnShopActivity.this, focusUrl, factory.setup(), new FocusHandler(84));
    }
    /**
     * 获取我的关注店铺（kys）
     */
    private void requestKysFocusData() {
        // Loads page argstart of the second tab; tag 85 routes the reply.
        showLoadingAndStay();
        FocusDataFactory factory = new FocusDataFactory();
        factory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        factory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
        factory.setUserId(TXShareFileUtil.getInstance().getString("userid", ""));
        factory.setArgstart(argstart);
        factory.setArglimit(arglimit);
        String homeUrl = Constants.URL_KYS_MEFOCUSONSHOP;
        homeUrl = factory.getUrlWithQueryString(homeUrl);
        RestManager.requestRemoteData(FocusOnShopActivity.this, homeUrl, factory.setup(), new FocusHandler(85));
    }
    /**
     * Deletes the entry with prodid through the first tab's endpoint; on success the tag-28 reply
     * reloads the first tab from page one.
     */
    public void requestDeleteCollectionData(int prodid) {
        showLoadingAndStay();
        FocusDataFactory factory = new FocusDataFactory();
        factory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        factory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
        factory.setUserId(TXShareFileUtil.getInstance().getString("userid", ""));
        factory.setProdId(prodid);
        String addEnshrineUrl = Constants.URL_ADD_ENSHRINE;
        addEnshrineUrl = factory.getUrlWithQueryString(addEnshrineUrl);
        RestManager.requestRemoteData(FocusOnShopActivity.this, addEnshrineUrl, factory.setup(), new FocusHandler(28));
    }
    /**
     * Deletes the entry with prodid through the second tab's endpoint; on success the tag-107
     * reply reloads the second tab from page one.
     */
    public void requestKysDeleteCollectionData(int prodid) {
        showLoadingAndStay();
        FocusDataFactory factory = new FocusDataFactory();
        factory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        factory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
        factory.setUserId(TXShareFileUtil.getInstance().getString("userid", ""));
        factory.setProdId(prodid);
        String addkysEnshrineUrl = Constants.URL_KYSADD_ENSHRINE;
        addkysEnshrineUrl = factory.getUrlWithQueryString(addkysEnshrineUrl);
        RestManager.requestRemoteData(FocusOnShopActivity.this, addkysEnshrineUrl, factory.setup(), new FocusHandler(107));
    }

}
