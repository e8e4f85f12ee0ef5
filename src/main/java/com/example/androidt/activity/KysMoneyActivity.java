/*
 * Shows the user's coin balance and a paged list of coin records. initData requests page 1.
 * requestKysNoney posts the credentials, member id, paging values and URL in one map, and the
 * type-147 response sets the balance text. That response also replaces or extends mlist and
 * switches between the list and the empty-data panel. A pull-up advances pageindex only when the
 * last page came back full; otherwise it shows "no more", ends the refresh and disables pulling.
 */
package com.example.androidt.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.adapter.KysMoneyAdapter;
import com.example.androidt.bean.KysMoneyBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.EditdelFactory;
import com.example.androidt.handler.KysMoneyHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;
import com.handmark.pulltorefresh.library.extras.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/***
 * 康优思货币页面
 *
 */

public class KysMoneyActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{


    private FrameLayout btnBack;
    private TextView tvTitle;
    private RelativeLayout ry_ky_smore;//更多
    private TextView  tv_moeny;//货币
    private PullToRefreshListView kys_list;//列表
    private KysMoneyAdapter kysMoneyAdapter;
    private boolean isLoadMore = false;
    /**
     * All loaded pages; its size tells onPullUpToRefresh whether the last page was full.
     */
    private ArrayList<KysMoneyBean.Money> mlist = new ArrayList<KysMoneyBean.Money>();
    private LinearLayout llOrderNullData;
    private TextView tvOrderNullData;
    private int pageindex = 1;
    private int pagesize = 20;
    private KysMoneyBean kysMoneyBean;
    /**
     * Size of mlist after the last successful response; it stays 0 until one arrives and picks the
     * empty panel or a toast when the status is not 1.
     */
    private int count;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the empty-data text closes the page with finish, while the back button uses
            // backPage.
            case R.id.tvOrderNullData:
                finish();
                break;
            case R.id.btnBack:
                backPage();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
        kys_list.onRefreshComplete();
        hideLoading();
        // 147 matches the id passed to KysMoneyHandler in requestKysNoney.
        if (httpResponseEvent.requestType == 147) {
            kysMoneyBean = (KysMoneyBean) evt;
            if(kysMoneyBean.status == 1){
                // The balance is refreshed by every successful response, including loaded-more
                // pages.
                tv_moeny.setText("当前财富值:"+kysMoneyBean.amount+"客优币");
                if(!isLoadMore){
                    mlist.clear();
                }
                count=0;//清空数量
                mlist.addAll(kysMoneyBean.list);
                count=mlist.size();
                // The empty panel shows only when the combined list is empty, for example when
                // page 1 returns no records.
                if(count == 0){
                    llOrderNullData.setVisibility(View.VISIBLE);
                    kys_list.setVisibility(View.GONE);
                }else{
                    llOrderNullData.setVisibility(View.GONE);
                    kys_list.setVisibility(View.VISIBLE);

                    kysMoneyAdapter.setMoneyData(mlist);
                    kysMoneyAdapter.notifyDataSetChanged();
                }

            }else{
                // A failure before anything has loaded shows the empty panel; after rows exist, it
                // is reported as "no more records".
                if(count == 0){
                    llOrderNullData.setVisibility(View.VISIBLE);
                    kys_list.setVisibility(View.GONE);
                }else{
                    ToastUtil.showMessage("没有更多流水信息");
                }

            }
            // Checked after the branch above, so status 2 first gets the empty-panel or toast
            // handling, then LoginActivity is started while this page stays open.
            if(kysMoneyBean.status == 2){
                ToastUtil.showMessage("此账号在异地登录");
                Intent intent=new Intent(mContext,LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.kys_money_activity);
    }

    @Override
    public void initData() {
        requestKysNoney();


    }
    // 客优币
    public void requestKysNoney() {

        showLoadingAndStay();
        EditdelFactory factory=new EditdelFactory();
        Map<String,Object> map=new HashMap<String,Object>();
        map.put("appsecret",TXShareFileUtil.getInstance().getString("appsecret", ""));
        map.put("devicetoken",TXShareFileUtil.getInstance().getString("devicetoken", ""));

        map.put("memberid", TXShareFileUtil.getInstance().getString("userid",""));
        map.put("pageindex", pageindex);
        map.put("pagesize",pagesize);
        // The second put of memberid replaces the first with the same value, leaving one entry.
        map.put("memberid", TXShareFileUtil.getInstance().getString("userid",""));
        // The URL is carried inside the map and passed to RestManager together with the
        // parameters.
        map.put("url", factory.getUrlWithQueryString(Constants.URL_KYS_MONEY));
        RestManager.requestRemoteData(mContext, map, new KysMoneyHandler(147));

    }

    @Override
    public void initView() {
        btnBack=(FrameLayout)findViewById(R.id.btnBack);
        tvTitle=(TextView)findViewById(R.id.tvTitle);
        tv_moeny = (TextView)findViewById(R.id.tv_moeny);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("客优斯币");
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        kys_list = (PullToRefreshListView)findViewById(R.id.kys_list);
        kys_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        kys_list.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.list_footer_pull_loading));
        kys_list.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.list_footer_loading));
        kys_list.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.list_footer_release_loading));
        kys_list.setOnRefreshListener(this);
        kysMoneyAdapter = new KysMoneyAdapter(this);
        kys_list.getRefreshableView().setAdapter(kysMoneyAdapter);
        llOrderNullData = (LinearLayout)findViewById(R.id.llOrderNullData);
        tvOrderNullData = (TextView)findViewById(R.id.tvOrderNullData);
        tvOrderNullData.setOnClickListener(this);

    }

    @Override
    public void updateView() {

    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        return false;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        isLoadMore = true;
        // Example with pagesize 20: page 1 returns 20 rows, 20 >= 1*20, so page 2 is requested; if
        // it returns 15, mlist holds 35, and 35 < 2*20 ends loading on the next pull.
        if(mlist.size() >= pageindex * pagesize){
            pageindex++;//页码
        }else{
            // The Handler is created on the UI thread, so after 200 ms it ends the refresh and
            // sets mode DISABLED; nothing in this class turns pulling back on.
            new Handler(){
                public void handleMessage(android.os.Message msg) {
                    super.handleMessage(msg);
                    ToastUtil.showMessage("没有更多了...");
                    kys_list.onRefreshComplete();
                    kys_list.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }.sendEmptyMessageDelayed(0, 200);
            // No request is sent, though isLoadMore has already been set to true.
            return;
        }
        requestKysNoney();
    }
}
