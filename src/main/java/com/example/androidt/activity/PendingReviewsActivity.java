/*
 * Shows the user's items awaiting a review in a list that loads more pages on pull-up, with two
 * tabs, jjyp and kys, each fetched from its own URL. initView wires up the list, the tabs and the
 * empty-data layout, and initData loads page 1 of jjyp. A tab tap or a pull-up sets pageindex and
 * calls getPendingData or getKysPendingData. requestDataOk then takes the reply, updates plist
 * (the list the adapter shows) and switches between the list and the empty layout. Request codes
 * 88 and 188, together with selectedType, tie each reply to its tab, so a late reply for a tab
 * that is no longer selected only ends the refresh and loading state.
 */
package com.example.androidt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.adapter.PendingReviewsAdapter;
import com.example.androidt.bean.PendingBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.GetPendingFactory;
import com.example.androidt.handler.PendingHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;
import com.handmark.pulltorefresh.library.extras.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;

import java.util.ArrayList;

/**
 * <p>
 * Description: 待评论列表界面 [切换： jjyp, kys]
 */
public class PendingReviewsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private LinearLayout ll_back;
    private TextView tvTitle;// 标题
    private PullToRefreshListView pending_list;
    /**
     * After a successful reply this holds plist.size(). On a failed reply, 0 shows the empty
     * layout and any other value shows a "no more" toast instead.
     */
    private int count; // 0 -- 没有数据
    /**
     * Handed to the adapter in initView; nothing in this class ever adds to it.
     */
    private ArrayList<String> orderno = new ArrayList<String>();
    private PendingReviewsAdapter pendingReviewsAdapter;
    private TextView tvOrderNullData;
    private LinearLayout llOrderNullData;
    private PendingBean pendingBean;
    /**
     * Set to true on the first pull-up and not reset anywhere in this class, so from then on
     * successful replies append to plist instead of replacing it. Tab taps clear plist themselves
     * before requesting.
     */
    private boolean isLoadMore = false;
    /**
     * 1-based page number sent with the next request. Pull-up advances it only when plist already
     * holds pageindex * pagesize items.
     */
    private int pageindex = 1;
    private int pagesize = 20;
    /**
     * The shared list the adapter displays; it is passed both to the adapter's constructor and to
     * setPendingData after each successful reply.
     */
    private ArrayList<PendingBean.Pending> plist = new ArrayList<PendingBean.Pending>();

    private TextView j_textView1, k_textView2;
    private View k_view1, j_view2;
    /**
     * Set only when a successful reply arrives, so onPullUpToRefresh pages the tab whose data last
     * arrived rather than reading selectedType.
     */
    private int type;// type = 1: jjyp   type = 2: kys
    private int selectedType = 1;// 当前选中的tab: 1 = jjyp, 2 = kys

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:// 返回
                finish();
                break;
            // Restores pull-up mode, because the end-of-list path in onPullUpToRefresh sets it to
            // DISABLED. It then restarts from page 1 with an empty list before requesting jjyp.
            case R.id.j_textView1: // jjyp
                k_view1.setVisibility(View.GONE);
                j_view2.setVisibility(View.VISIBLE);
                selectedType = 1;
                pending_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                count = 0;
                pageindex = 1;
                plist.clear();
                getPendingData();
                break;
            // Same reset as the jjyp tab, but it requests kys and toggles the two indicator views
            // the other way.
            case R.id.k_textView2: // kys
                k_view1.setVisibility(View.VISIBLE);
                j_view2.setVisibility(View.GONE);
                selectedType = 2;
                pending_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                count = 0;
                pageindex = 1;
                plist.clear();
                getKysPendingData();
                break;
            case R.id.tvOrderNullData:
                finish();
                break;
        }
    }

    /**
     * Builds a jjyp request for page pageindex of size pagesize, with the user id, device token
     * and app secret read from stored preferences (each defaulting to an empty string), and sends
     * it. The reply comes back to requestDataOk with request type 88.
     */
    public void getPendingData() {
        GetPendingFactory getPendingFactory = new GetPendingFactory();
        getPendingFactory.setUSERID(TXShareFileUtil.getInstance().getString("userid",
                ""));
        getPendingFactory.setPageindex(pageindex);
        getPendingFactory.setPagesize(pagesize);
        getPendingFactory.setTOKEN(TXShareFileUtil.getInstance().getString(
                "devicetoken", ""));
        getPendingFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString(
                "appsecret", ""));
        String url = getPendingFactory.getUrlWithQueryString(Constants.URL_JJYP_COMMMENT); // jjyp
        RestManager
                .requestRemoteData(mContext, url, getPendingFactory.setup(),
                        new PendingHandler(88));
    }

    /**
     * Same as getPendingData but against the kys URL with request type 188, so requestDataOk can
     * tell the two replies apart.
     */
    public void getKysPendingData() {
        GetPendingFactory getPendingFactory = new GetPendingFactory();
        getPendingFactory.setUSERID(TXShareFileUtil.getInstance().getString("userid",
                ""));
        getPendingFactory.setPageindex(pageindex);
        getPendingFactory.setPagesize(pagesize);
        getPendingFactory.setTOKEN(TXShareFileUtil.getInstance().getString(
                "devicetoken", ""));
        getPendingFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString(
                "appsecret", ""));
        String url = getPendingFactory.getUrlWithQueryString(Constants.URL_KYS_COMMMENT); // kys
        RestManager
                .requestRemoteData(mContext, url, getPendingFactory.setup(),
                        new PendingHandler(188));
    }

    @Override
    public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
        // Runs before the type checks so the pull animation and loading indicator end even when
        // the reply is ignored.
        pending_list.onRefreshComplete(); // 动画效果
        hideLoading();
        // Both the request code and the current tab must match. For example, tapping kys while a
        // jjyp request is pending leaves that reply (88 with selectedType 2) unused.
        if (httpResponseEvent.requestType == 88 && selectedType == 1) {  // jjyp
            pendingBean = (PendingBean) evt;
            // On status 1, a first load or tab load replaces plist, while a load-more appends the
            // new page. count then becomes the full list size, and 0 shows the empty layout.
            if (pendingBean.status == 1) {
                if (!isLoadMore) {
                    plist.clear();
                }
                type = 1;
                count = 0;
                plist.addAll(pendingBean.list);
                pendingReviewsAdapter.setPendingData(plist, "jjyp");
                pendingReviewsAdapter.notifyDataSetChanged();
                count = plist.size();
                if (count == 0) {
                    llOrderNullData.setVisibility(View.VISIBLE);
                    pending_list.setVisibility(View.GONE);
                } else {
                    pending_list.setVisibility(View.VISIBLE);
                    llOrderNullData.setVisibility(View.GONE);
                }
            } else {
                // A failed load-more rolls back the page number it had advanced, so the next pull
                // asks for the same page again; for example, pageindex 3 becomes 2.
                if (isLoadMore && pageindex > 1) {
                    pageindex--;
                }
                // count still holds the size from the last success, so the empty screen appears
                // only when nothing was loaded before. Otherwise the list stays and a toast says
                // there are no more orders.
                if (count == 0) {
                    llOrderNullData.setVisibility(View.VISIBLE);
                    pending_list.setVisibility(View.GONE);
                } else {
                    ToastUtil.showMessage("没有更多订单信息");
                }
            }
            // A status 2 reply has already gone through the non-success branch above. On top of
            // that, the user is told about the login elsewhere and LoginActivity is started over
            // this screen.
            if (pendingBean.status == 2) {
                ToastUtil.showMessage("此账号在异地登录");
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }
        }
        // Mirrors the jjyp branch for kys replies: it tags the adapter data with "kys" and sets
        // type to 2.
        if (httpResponseEvent.requestType == 188 && selectedType == 2) { // kys
            pendingBean = (PendingBean) evt;
            if (pendingBean.status == 1) {
                if (!isLoadMore) {
                    plist.clear();
                }
                type = 2;
                count = 0;
                plist.addAll(pendingBean.list);
                pendingReviewsAdapter.setPendingData(plist, "kys");
                pendingReviewsAdapter.notifyDataSetChanged();
                count = plist.size();
                if (count == 0) {
                    llOrderNullData.setVisibility(View.VISIBLE);
                    pending_list.setVisibility(View.GONE);
                } else {
                    pending_list.setVisibility(View.VISIBLE);
                    llOrderNullData.setVisibility(View.GONE);
                }
            } else {
                if (isLoadMore && pageindex > 1) {
                    pageindex--;
                }
                if (count == 0) {
                    llOrderNullData.setVisibility(View.VISIBLE);
                    pending_list.setVisibility(View.GONE);
                } else {
                    ToastUtil.showMessage("没有更多订单信息");
                }
            }
            if (pendingBean.status == 2) {
                ToastUtil.showMessage("此账号在异地登录");
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.pendingreviews_activity);
    }

    @Override
    public void initData() {
        // Matches the default selectedType of 1, so the screen opens on jjyp.
        getPendingData();
    }

    @Override
    public void initView() {
        pending_list = (PullToRefreshListView) findViewById(R.id.pending_list);
        // Only the footer, which pulls from the end, is enabled; its labels are set through the
        // end loading-layout proxy (false, true).
        pending_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pending_list.getLoadingLayoutProxy(false, true).setPullLabel(
                getString(R.string.list_footer_pull_loading));
        pending_list.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                getString(R.string.list_footer_loading));
        pending_list.getLoadingLayoutProxy(false, true).setReleaseLabel(
                getString(R.string.list_footer_release_loading));
        pending_list.setOnRefreshListener(this);
        llOrderNullData = (LinearLayout) findViewById(R.id.llOrderNullData);
        tvOrderNullData = (TextView) findViewById(R.id.tvOrderNullData);
        tvOrderNullData.setOnClickListener(this);
        // The adapter keeps orderno and plist, and notifyDataSetChanged in requestDataOk refreshes
        // it after plist changes.
        pendingReviewsAdapter = new PendingReviewsAdapter(this,
                orderno, plist);
        pending_list.getRefreshableView().setAdapter(pendingReviewsAdapter);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        k_view1 = findViewById(R.id.k_view1);
        j_view2 = findViewById(R.id.j_view2);
        j_textView1 = (TextView) findViewById(R.id.j_textView1);
        k_textView2 = (TextView) findViewById(R.id.k_textView2);
        j_textView1.setOnClickListener(this);
        k_textView2.setOnClickListener(this);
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
        // Back opens HomeActivity and then calls backPage. Returning false here skips the default
        // handling in super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.setClass(this, HomeActivity.class);
            startActivity(intent);
            backPage();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Left empty because the list mode is only ever set to PULL_FROM_END or DISABLED.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        isLoadMore = true;
        // Chooses the endpoint from type, which is the tab of the last successful reply.
        if (type == 1) {
            // Another page is requested only when the list is full up to the current page. With
            // pageindex 1 and pagesize 20, a list of 20 items requests page 2, while 15 items mean
            // the last page was short and paging ends.
            if (plist.size() >= pageindex * pagesize) {
                // The page number is reduced again if that page returns a non-success status; an
                // empty page leaves it advanced, so the next pull asks for the page after it.
                pageindex++;
                getPendingData();
            } else {
                // The end-of-list path posts a message to this thread's looper with a 200 ms
                // delay. Its handler shows a "no more" toast, ends the footer animation and sets
                // the mode to DISABLED until a tab tap restores PULL_FROM_END.
                new Handler() {
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        ToastUtil.showMessage("没有更多了...");
                        pending_list.onRefreshComplete();
                        pending_list.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }.sendEmptyMessageDelayed(0, 200);
            }
        } else {
            // Same paging rule for kys, which requests through getKysPendingData.
            if (plist.size() >= pageindex * pagesize) {
                pageindex++;
                getKysPendingData();
            } else {
                new Handler() {
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        ToastUtil.showMessage("没有更多了...");
                        pending_list.onRefreshComplete();
                        pending_list.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }.sendEmptyMessageDelayed(0, 200);
            }
        }
    }
}
