/*
 * Lists the user's shipping addresses and keeps addressList, the list behind
 * ShoppingAddressAdapter, in step with the server. Fetch, delete and set-default calls go out
 * through RestManager, each tagged with a number (23, 221, 222) that requestDataOk checks to
 * choose how to handle the parsed reply. The bs and key1 extras read in initData set the mode:
 * with bs 3, a tapped row is sent back to the caller with result code 1010. Both values are passed
 * on when the user goes to create a new address. Delete and set-default both rely on Cart's
 * positionAddress to know which row they affect.
 */
package com.example.androidt.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.adapter.ShoppingAddressAdapter;
import com.example.androidt.bean.DeleteAddressBean;
import com.example.androidt.bean.ShoppingAddressBean;
import com.example.androidt.customer.Cart;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.DelAddressFactory;
import com.example.androidt.factory.GetShoppingAddressFacyory;
import com.example.androidt.factory.RedactAddressFactory;
import com.example.androidt.handler.DeleteAddressHandler;
import com.example.androidt.handler.ShoppingAddressHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 收货地址(我的)
 */

public class ShoppingAddressActivity extends BaseActivity {

    private FrameLayout btnBack;
    private TextView tvTitle;
    private Button btnCreatNewAddress;
    private ListView lvShooppingAddress;
    /**
     * Shared by the list callbacks and the adapter; it is cleared and refilled on each successful
     * fetch and shrunk in place after a successful delete.
     */
    private ArrayList<ShoppingAddressBean.Address> addressList = new ArrayList<>();
    private ShoppingAddressAdapter adapter;
    private RelativeLayout rlNullAddress;
    /**
     * Screen mode from the caller's "bs" extra; 3 makes row taps return the address, and the value
     * is also handed to the adapter.
     */
    private int bs;
    private ShoppingAddressBean shoppingAddressBean;
    /**
     * The caller's "key1" extra, or -1 when it is absent; it is handed back unchanged in the pick
     * result.
     */
    private int key1;
    private static final int RESULTCODE_CONFIRMORDER = 1010;          //提交订单返回码
    /**
     * Address id from the last set-default request.
     */
    private int aid;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_shopping_address);
    }

    @Override
    public void initData() {
        // The list reply is handled in requestDataOk under request type 23.
        requestShoppingAddressData();
        /**当前的activity*/
        bs = getIntent().getIntExtra("bs", bs);
        /***获取订单条目的key1**/
        key1 = getIntent().getIntExtra("key1", -1);

    }

    @Override
    public void initView() {
        btnBack = (FrameLayout) findViewById(R.id.btnBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnCreatNewAddress = (Button) findViewById(R.id.btnCreatNewAddress);
        lvShooppingAddress = (ListView) findViewById(R.id.lvShooppingAddress);
        rlNullAddress = (RelativeLayout) findViewById(R.id.rlNullAddress);

        btnBack.setOnClickListener(this);
        tvTitle.setVisibility(View.VISIBLE);
        btnBack.setVisibility(View.VISIBLE);
        tvTitle.setText("收货地址");
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        btnCreatNewAddress.setOnClickListener(this);

        // The adapter is set before any data arrives; rows appear once requestDataOk hands it
        // addressList.
        adapter = new ShoppingAddressAdapter(this);
        lvShooppingAddress.setAdapter(adapter);

        lvShooppingAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Only in pick mode (bs == 3) does a tap return a result. The position indexes the
                // rows shown, addressList, which a delete has already shortened.
                if (bs == 3) {
                    //获取选中的地址的id
                    String strAid = addressList.get(position).addressid;
                    //获取选中地址的默认状态
                    int defaultstatus = addressList.get(position).selected;
                    // The result carries the address id, the caller's key1 and the row's default
                    // flag, and backPage then closes this screen.
                    Intent intent = new Intent();
                    intent.putExtra("strAid",strAid);
                    intent.putExtra("key1",key1);
                    intent.putExtra("defaultstatus",defaultstatus);
                    //设置值带回
                    setResult(RESULTCODE_CONFIRMORDER,intent);
                    backPage();
                }
            }
        });

    }

    @Override
    public void updateView() {
        // Re-fetches the whole list; the type 23 reply replaces addressList and does not merge
        // with it.
        requestShoppingAddressData();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                backPage();

                break;

            case R.id.btnCreatNewAddress:
                Intent intent = new Intent();
                // Here key1 falls back to 11, where initData uses -1, and bs falls back to the
                // value already read.
                intent.putExtra("key1", getIntent().getIntExtra("key1", 11));
                intent.putExtra("bs", getIntent().getIntExtra("bs", bs));
                intent.setClass(this, EditAddressActivity.class);
                // With FLAG_ACTIVITY_FORWARD_RESULT, a result set by EditAddressActivity goes to
                // the activity that started this one, which lets this screen close right after.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                backPage();

                break;
        }
    }

    private void requestShoppingAddressData() {
        GetShoppingAddressFacyory shoppingAddressFacyory = new GetShoppingAddressFacyory();
        // Credentials come from TXShareFileUtil with empty-string defaults; ShoppingAddressHandler
        // parses the reply, and requestDataOk receives it as request type 23.
        shoppingAddressFacyory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        shoppingAddressFacyory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
        shoppingAddressFacyory.setUserid(TXShareFileUtil.getInstance().getString("userid", ""));
        String address = shoppingAddressFacyory.getUrlWithQueryString(Constants.URL_MY_ADRESS);
        RestManager.requestRemoteData(this, address, shoppingAddressFacyory.setup(), new ShoppingAddressHandler(23));
    }

    /**
     * 设置默认地址
     */
    public void requestMoAddressData(String moren, String aid) {
        RedactAddressFactory redactAddressFactory = new RedactAddressFactory();
        redactAddressFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        redactAddressFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
        redactAddressFactory.setMEMBERID(TXShareFileUtil.getInstance().getString("userid", ""));
        redactAddressFactory.setCITYID(aid);
        // aid must be a decimal integer string, otherwise Integer.valueOf throws
        // NumberFormatException and no request is sent.
        this.aid = Integer.valueOf(aid);
        String address = redactAddressFactory.getUrlWithQueryString(Constants.URL_REDACT_ADRESS);
        // DeleteAddressHandler parses the reply into a DeleteAddressBean, and requestDataOk
        // matches it as type 222.
        RestManager.requestRemoteData(this, address, redactAddressFactory.setup(), new DeleteAddressHandler(222));
    }


    /**
     * 删除地址
     */
    public void requestDeleteAddressData(String action, String aid) {
        DelAddressFactory delAddressFactory = new DelAddressFactory();
        delAddressFactory.setCITYID(aid);
        delAddressFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        delAddressFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
        String address = delAddressFactory.getUrlWithQueryString(Constants.URL_DELETE_ADRESS);
        // Tagged 221; addressList is not changed until the success reply reaches requestDataOk.
        RestManager.requestRemoteData(this, address, delAddressFactory.setup(), new DeleteAddressHandler(221));
    }


    @Override
    public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {

        if (httpResponseEvent.requestType == 23) {
            shoppingAddressBean = (ShoppingAddressBean) evt;
            // Example: for status 2 the test fails, so the add-address toast shows; the status 2
            // check below then also shows the logged-elsewhere toast and opens LoginActivity.
            if (shoppingAddressBean.status == 1) {
                // Cleared before addAll, so a repeated fetch replaces the rows instead of
                // appending duplicates.
                addressList.clear();
                // An empty list hides the ListView and shows the rlNullAddress placeholder
                // instead.
                if (shoppingAddressBean.list.size() == 0) {
                    lvShooppingAddress.setVisibility(View.GONE);
                    rlNullAddress.setVisibility(View.VISIBLE);
                } else {
                    lvShooppingAddress.setVisibility(View.VISIBLE);
                    rlNullAddress.setVisibility(View.GONE);
                }

                addressList.addAll(shoppingAddressBean.list);
                adapter.setShoppingAddressData(addressList, bs);
                adapter.notifyDataSetChanged();
            } else {
                ToastUtil.showMessage("您还没有添加地址哟，快去添加吧!");
            }

            if (shoppingAddressBean.status == 2) {
                ToastUtil.showMessage("此账号在异地登录");
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }

        }
        /**
         * 删除地址
         */
        if (httpResponseEvent.requestType == 221) {
            DeleteAddressBean deleteAddressBean = (DeleteAddressBean) evt;
            if (deleteAddressBean.status == 1) {
                // Removes the entry chosen by Cart's positionAddress, so that value must still
                // name the deleted row when the reply arrives. The visibility check below runs on
                // the shortened list; for example, deleting the only address leaves size 0, and
                // the placeholder shows.
                addressList.remove(Cart.getInstance().positionAddress);
                adapter.setShoppingAddressData(addressList, bs);
                adapter.notifyDataSetChanged();
                if (addressList.size() == 0) {
                    lvShooppingAddress.setVisibility(View.GONE);
                    rlNullAddress.setVisibility(View.VISIBLE);
                } else {
                    lvShooppingAddress.setVisibility(View.VISIBLE);
                    rlNullAddress.setVisibility(View.GONE);
                }
            }
            if (deleteAddressBean.status == 2) {
                ToastUtil.showMessage("此账号在异地登录");
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }

        }
        /**
         * 设置默认地址
         */
        if (httpResponseEvent.requestType == 222) {
            DeleteAddressBean deleteAddressBean = (DeleteAddressBean) evt;
            if (deleteAddressBean.status == 1) {
                // After a successful default change, the highlight resets to item 0 and the list
                // scrolls to positionAddress. A fresh type 23 fetch then reloads the rows with the
                // server's default flags.
                adapter.setSelectItem(0);
                lvShooppingAddress.setSelection(Cart.getInstance().positionAddress);
                adapter.notifyDataSetChanged();
                requestShoppingAddressData();

            }
            if (deleteAddressBean.status == 2) {
                ToastUtil.showMessage("此账号在异地登录");
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }

        }

    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        return false;
    }
}
