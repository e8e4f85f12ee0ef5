/*
 * Shows the signed-in user's saved favorites in two tabs, each with its own list, adapter and
 * ListView, and opens DetailsActivity when an entry is tapped. Clicks on the two tab labels start
 * one of two fetches. Every response comes back through requestDataOk, which tells them apart by
 * the integer passed to each handler: 27 and 83 for the two lists, 28 and 107 for the two deletes.
 * For a list response it refills the matching list, decides which ListView or the empty panel is
 * visible, and refreshes the adapter. A successful delete fetches the same tab again.
 */
package com.example.androidt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.adapter.KysMyCollectionAdapter;
import com.example.androidt.adapter.MyCollectionAdapter;
import com.example.androidt.bean.GoodsDetailsDataBean;
import com.example.androidt.bean.KysCollectionBean;
import com.example.androidt.bean.MyCollectionBean;
import com.example.androidt.customer.Cart;
import com.example.androidt.customer.CustomAlertDialog;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.DelFavoriteDataFactory;
import com.example.androidt.factory.GetFavoriteDataFactory;
import com.example.androidt.handler.GoodsDetailsDataHandler;
import com.example.androidt.handler.KysCollectionHandler;
import com.example.androidt.handler.MyCollectionHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyCollectionActivity extends BaseActivity {

    private ListView lvCollection;

    private LinearLayout llCollectionNullData;

    private TextView tvCollectionNullData;

    private ImageView imgCollectionDelete;

    private MyCollectionAdapter adapter;

    /**
     * Backing list for the first tab. It is cleared and refilled in place, and the item click
     * listener reads it by index, so it has to stay in step with what lvCollection shows.
     */
    private ArrayList<MyCollectionBean.MyCollection> myCollectionList = new ArrayList<MyCollectionBean.MyCollection>();

    private MyCollectionBean myCollectionBean;

    private int currentPosition;

    private Cart c;

    private ImageView imgBackTop;

    private CustomAlertDialog alertDialog;

    private LinearLayout ll_back;
    private View k_myview1, j_myview2;
    private TextView j_mytextView1, k_mytextView2;

    private ListView kyslvCollection;
    private KysCollectionBean kysCollectionBean;
    private KysMyCollectionAdapter kadapter;
    /**
     * Backing list for the second tab, kept in place the same way as myCollectionList and read by
     * kyslvCollection's click listener.
     */
    private ArrayList<KysCollectionBean.KysCollection> kysCollectionList = new ArrayList<KysCollectionBean.KysCollection>();

    private boolean isLoadMore = false;
    private int argstart = 1;
    private int arglimit = 10;
    private int datacount = 0;
    private TextView tvTitle;

    /**
     * Fetches the first tab. The token, secret and member id go into the parameter map next to the
     * built URL, and none of the factory's setters are called. The response comes back with
     * request type 27.
     */
    private void requestCollectionData() {
        showLoadingAndStay();
        GetFavoriteDataFactory favoriteDataFactory = new GetFavoriteDataFactory();
        Map<String, Object> parameter = new HashMap<String, Object>();

        parameter.put("devicetoken", TXShareFileUtil.getInstance().getString("devicetoken", ""));
        parameter.put("appsecret", TXShareFileUtil.getInstance().getString("appsecret", ""));
        parameter.put("memberid", TXShareFileUtil.getInstance().getString("userid", ""));

        parameter.put("url", favoriteDataFactory.getUrlWithQueryString(Constants.URL_MY_ENSHRINE));

        RestManager.requestRemoteData(this, parameter, new MyCollectionHandler(27));
    }

    /**
     * Fetches the second tab. Here the credentials are set on the factory, which builds both the
     * URL and the request body through setup(). The response comes back with request type 83.
     */
    private void requestKysCollectionData() {
        showLoadingAndStay();
        GetFavoriteDataFactory favoriteDataFactory = new GetFavoriteDataFactory();
        favoriteDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        favoriteDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
        favoriteDataFactory.setUserId(TXShareFileUtil.getInstance().getString("userid", ""));
        String address = favoriteDataFactory.getUrlWithQueryString(Constants.URL_KYSMY_ENSHRINE);
        RestManager.requestRemoteData(this, address, favoriteDataFactory.setup(),
                new KysCollectionHandler(83));
    }

    /**
     * 请求网络删除收藏
     */
    public void requestDeleteCollectionData(int cid) {
        // Sends cid as the product id to URL_ADD_ENSHRINE and tags the result as type 28. No
        // loading indicator is shown here, although requestDataOk still calls hideLoading when the
        // reply arrives.
        DelFavoriteDataFactory delFavoriteDataFactory = new DelFavoriteDataFactory();
        delFavoriteDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        delFavoriteDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
        delFavoriteDataFactory.setProdId(cid);
        String address = delFavoriteDataFactory.getUrlWithQueryString(Constants.URL_ADD_ENSHRINE);
        RestManager.requestRemoteData(this, address, delFavoriteDataFactory.setup(),
                new GoodsDetailsDataHandler(28));
    }

    /**
     * Second-tab counterpart of requestDeleteCollectionData. It posts to URL_KYSADD_ENSHRINE and
     * tags the result as type 107, which on success reloads the second tab.
     */
    public void requestKysDeleteCollectionData(int cid) {
        DelFavoriteDataFactory delFavoriteDataFactory = new DelFavoriteDataFactory();
        delFavoriteDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        delFavoriteDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
        delFavoriteDataFactory.setProdId(cid);
        String address = delFavoriteDataFactory.getUrlWithQueryString(Constants.URL_KYSADD_ENSHRINE);
        RestManager.requestRemoteData(this, address, delFavoriteDataFactory.setup(),
                new GoodsDetailsDataHandler(107));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false reports the message as not handled.
        return false;
    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Four clickable views are wired in initView: the empty-state link, the back bar and the
        // two tab labels.
        switch (v.getId()) {
            case R.id.tvCollectionNullData:
                Intent intent = new Intent();
                // The empty-state link opens HomeActivity with these two fixed extras.
                intent.putExtra("coollkey", 1);
                intent.putExtra("coll", 10);
                intent.setClass(MyCollectionActivity.this, HomeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.j_mytextView1:
                // The two indicator views are always set to opposite states, so after either tab
                // click exactly one of them is visible.
                k_myview1.setVisibility(View.GONE);
                j_myview2.setVisibility(View.VISIBLE);
                requestCollectionData();
                break;
            case R.id.k_mytextView2:
                k_myview1.setVisibility(View.VISIBLE);
                j_myview2.setVisibility(View.GONE);
                requestKysCollectionData();
                break;
        }

    }

    @Override
    public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
        // This runs for every request type, including the deletes, which never showed the loader.
        hideLoading();


        // Only status 1 counts as success; any other status hides both ListViews, shows the empty
        // panel and toasts errmsg. On success both lists are cleared, not just this tab's.
        if (httpResponseEvent.requestType == 27) {
            myCollectionBean = (MyCollectionBean) evt;
            if (myCollectionBean.status == 1) {
                myCollectionList.clear();
                kysCollectionList.clear();
                myCollectionList.addAll(myCollectionBean.list);
                // For example, a status-1 reply with an empty list shows only the empty panel,
                // while a reply with three entries shows only lvCollection.
                if (myCollectionList.size() == 0) {
                    lvCollection.setVisibility(View.GONE);
                    llCollectionNullData.setVisibility(View.VISIBLE);
                    kyslvCollection.setVisibility(View.GONE);
                } else {
                    llCollectionNullData.setVisibility(View.GONE);
                    lvCollection.setVisibility(View.VISIBLE);
                    kyslvCollection.setVisibility(View.GONE);
                }
                adapter.setMyCollectionData(myCollectionList, alertDialog);
                adapter.notifyDataSetChanged();
            } else {
                lvCollection.setVisibility(View.GONE);
                llCollectionNullData.setVisibility(View.VISIBLE);
                kyslvCollection.setVisibility(View.GONE);
                ToastUtil.showMessage(myCollectionBean.errmsg);
            }
            // Status 2 has already gone through the else branch above, so errmsg is toasted before
            // the re-login message. LoginActivity is then started, and this activity is not
            // finished.
            if (myCollectionBean.status == 2) {
                ToastUtil.showMessage("此账号在异地登录");
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }
        }

        // Mirror of the type-27 branch for the second tab. A non-empty list makes kyslvCollection
        // the only visible list.
        if (httpResponseEvent.requestType == 83) {
            kysCollectionBean = (KysCollectionBean) evt;
            if (kysCollectionBean.status == 1) {
                kysCollectionList.clear();
                myCollectionList.clear();
                kysCollectionList.addAll(kysCollectionBean.list);

                if (kysCollectionList.size() == 0) {
                    kyslvCollection.setVisibility(View.GONE);
                    lvCollection.setVisibility(View.GONE);
                    llCollectionNullData.setVisibility(View.VISIBLE);
                } else {
                    llCollectionNullData.setVisibility(View.GONE);
                    kyslvCollection.setVisibility(View.VISIBLE);
                    lvCollection.setVisibility(View.GONE);
                }

                kadapter.setKysCollectionData(kysCollectionList, alertDialog);
                kadapter.notifyDataSetChanged();

            } else {
                kyslvCollection.setVisibility(View.GONE);
                lvCollection.setVisibility(View.GONE);
                llCollectionNullData.setVisibility(View.VISIBLE);
                ToastUtil.showMessage(kysCollectionBean.errmsg);
            }
            if (kysCollectionBean.status == 2) {

                ToastUtil.showMessage("此账号在异地登录");
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }
        }

        // First-tab delete reply. On success the server message is shown and requestCollectionData
        // runs again, which shows the loader while the list refreshes.
        if (httpResponseEvent.requestType == 28) {
            GoodsDetailsDataBean detailsDataBean = (GoodsDetailsDataBean) evt;
            if (detailsDataBean.status == 1) {
                ToastUtil.showMessage(detailsDataBean.errmsg);

                requestCollectionData();
            } else {
                ToastUtil.showMessage(detailsDataBean.errmsg);
            }
            if (detailsDataBean.status == 2) {
                ToastUtil.showMessage("此账号在异地登录");
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }
        }

        // Second-tab delete reply. Unlike type 28, status 2 shows only the re-login message here,
        // because the errmsg toast is limited by the else-if below.
        if (httpResponseEvent.requestType == 107) {
            GoodsDetailsDataBean detailsDataBean = (GoodsDetailsDataBean) evt;
            if (detailsDataBean.status == 1) {
                ToastUtil.showMessage(detailsDataBean.errmsg);
                requestKysCollectionData();
            }

            // This else runs for every status except 1 and 2.
            if (detailsDataBean.status == 2) {
                ToastUtil.showMessage("此账号在异地登录");
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            } else if (detailsDataBean.status != 1) {
                ToastUtil.showMessage(detailsDataBean.errmsg);
            }
        }
    }

    @Override
    public void setContentView() {
        // The layout must contain every view id looked up in initView.
        setContentView(R.layout.activity_my_collection);
    }

    @Override
    public void initData() {
        // The first tab loads on start. The second tab is fetched only when k_mytextView2 is
        // clicked.
        requestCollectionData();
    }

    @SuppressLint("InflateParams")
    @Override
    public void initView() {
        // One dialog is created here and passed to whichever adapter is refilled after each
        // successful load.
        alertDialog = new CustomAlertDialog(this, R.style.alert_dialog);
        tvCollectionNullData = (TextView) findViewById(R.id.tvCollectionNullData);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        llCollectionNullData = (LinearLayout) findViewById(R.id.llCollectionNullData);
        lvCollection = (ListView) findViewById(R.id.lvCollection);
        kyslvCollection = (ListView) findViewById(R.id.kyslvCollection);

        tvCollectionNullData.setOnClickListener(this);
        ll_back.setOnClickListener(this);

        k_myview1 = (View) findViewById(R.id.k_myview1);
        j_myview2 = (View) findViewById(R.id.j_myview2);


        j_mytextView1 = (TextView) findViewById(R.id.j_mytextView1);
        k_mytextView2 = (TextView) findViewById(R.id.k_mytextView2);
        j_mytextView1.setOnClickListener(this);
        k_mytextView2.setOnClickListener(this);


        // Each ListView gets its own adapter once. Later loads only push new data into it and call
        // notifyDataSetChanged.
        adapter = new MyCollectionAdapter(this);
        lvCollection.setAdapter(adapter);

        kadapter = new KysMyCollectionAdapter(this);
        kyslvCollection.setAdapter(kadapter);

        lvCollection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The productid is looked up through the row id cast to int, while actiontype uses
                // position and is sent as a String. The "key" extra is 2 here and 1 in the other
                // listener, so the two tabs send different values.
                Intent intent = new Intent();
                intent.setClass(MyCollectionActivity.this, DetailsActivity.class);
                intent.putExtra("productid", myCollectionList.get((int) id).productid);
                intent.putExtra("key", 2);
                intent.putExtra("actiontype", String.valueOf(myCollectionList.get(position).actiontype));
                startActivity(intent);
            }
        });

        kyslvCollection.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Second-tab entries pass keyousiid, looked up through the row id, instead of
                // productid and actiontype.
                Intent intent = new Intent();
                intent.setClass(MyCollectionActivity.this, DetailsActivity.class);
                intent.putExtra("key", 1);
                intent.putExtra("keyousiid", kysCollectionList.get((int) id).keyousiid);
                startActivity(intent);
            }
        });
    }

    @Override
    public void updateView() {

    }

}
