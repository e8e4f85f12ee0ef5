/*
 * Takes order details from the launching Intent, creates or prices the order on the server, then
 * lets the user pay through Alipay or WeChat. initData picks one of four order requests from the
 * pay and key extras. Each request carries a numeric tag that requestDataOk matches to read the
 * reply, show the amount and keep the returned paycode. A tap on a payment row sends paycode, or
 * orderno when that is null, to a pay endpoint. The reply either starts a WeChat pay request or
 * runs the Alipay SDK on a worker thread, whose result comes back through mHandler and opens
 * PayrequstActivity.
 */
package com.example.androidt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.bean.AlipayPayBean;
import com.example.androidt.bean.CheckoutBean;
import com.example.androidt.bean.WeiXiPayBean;
import com.example.androidt.customer.Cart;
import com.example.androidt.customer.CustomAlertDialog;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.AlipayPayFactory;
import com.example.androidt.factory.GetCheckoutDataFactory;
import com.example.androidt.factory.WxinPayFactory;
import com.example.androidt.handler.AlipayPayHandler;
import com.example.androidt.handler.CheakoutHandler;
import com.example.androidt.handler.WxinPayHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.pay.PayResult;
import com.example.androidt.utils.TXDebug;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.TXStringUtils;
import com.example.androidt.utils.TXSysInfoUtils;
import com.example.androidt.utils.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CheckoutActivity extends BaseActivity{

    private LinearLayout ll_back;


    /**
     * Value of msg.what that mHandler treats as an Alipay payment result; payV2 tags its message
     * with it.
     */
    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_AUTH_FLAG = 2;


    private TextView tvPayment,Weixin_pay;
    private String kyssid;
    /**
     * Int fields read in initData use their own current value as the Intent default, so a missing
     * extra leaves 0 on a fresh activity.
     */
    private int addressid;
    private int productid;
    private int quantitys;
    private String remark;
    private double keyoubi;
    private double service;
    private String agentid;
    /**
     * Starts at -1, and initData also uses -1 when the extra is absent, so none of the key == 1, 2
     * or 3 branches match and type stays 0.
     */
    private int key = -1;
    /**
     * PRICE and info are filled from the Alipay reply in requestDataOk before payV2 runs, and
     * mHandler reads both fields when it builds the result Intent.
     */
    public String PRICE;
    public String info;
    private int ordertype;
    /**
     * Comes from the Intent, then is overwritten by the paycode in any successful order reply; pay
     * requests send it only while orderno is null.
     */
    private String paycode;
    private String orderno;
    private CustomAlertDialog alertDialog;
    private RelativeLayout ry_wxzhifu,ry_zhifubao;
    private int keyousiid;
    private String privatekey;
    /**
     * Together with key this picks the flow in initData: 7 builds an order from a cart id, 8
     * orders one item directly, 9 only shows an amount already passed in.
     */
    private int pay;
    private int itemid;
    /**
     * Sent as "type" in both pay requests; initData maps key 1 to 2, key 2 to 1 and key 3 to 3.
     */
    private int type;
    private String sid;
    /**
     * Each list holds exactly one entry, the matching Intent extra, added in initData even when
     * that extra is null.
     */
    private ArrayList<String> cartlist = new ArrayList<>();
    private ArrayList<String> kyssidlist = new ArrayList<>();
    /**
     * Created once per activity; wxPay registers the server's app id on it before each send.
     */
    public IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    private String actiontype;
    private double amount;
    private String pid;


    /**
     * Posts an order for the cart ids in the list to URL_ADD_ORDER; requestDataOk handles the
     * reply under tag 24.
     */
    private void requestCheckoutData(ArrayList<String> cartlist){
        showLoadingAndStay();
        GetCheckoutDataFactory checkoutDataFactory = new GetCheckoutDataFactory();
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("addressid", addressid);
        parameter.put("remark", remark);
        parameter.put("agentid", agentid);
        parameter.put("cartid", cartlist);
        parameter.put("ordertype", ordertype);
        // The appsecret, devicetoken, groupid and memberid values are read from shared preferences
        // with "" as the default, so a missing value is sent empty, not omitted.
        parameter.put("appsecret", TXShareFileUtil.getInstance().getString("appsecret",""));
        parameter.put("devicetoken", TXShareFileUtil.getInstance().getString("devicetoken", ""));
        parameter.put("groupid", TXShareFileUtil.getInstance().getString("groupid", ""));
        parameter.put("memberid", TXShareFileUtil.getInstance().getString("userid", ""));
        parameter.put("url", checkoutDataFactory.getUrlWithQueryString(Constants.URL_ADD_ORDER));
        RestManager.requestRemoteData(this, parameter, new CheakoutHandler(24));
    }

    /**
     * Same shape as requestCheckoutData but posts to URL_KYSADD_ORDER with no agentid; the reply
     * comes back under tag 125.
     */
    private void requestPayData(ArrayList<String> kyssidlist2){
        showLoadingAndStay();
        GetCheckoutDataFactory checkoutDataFactory = new GetCheckoutDataFactory();
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("addressid", addressid);
        parameter.put("remark", remark);
        parameter.put("cartid", kyssidlist2);
        parameter.put("ordertype", ordertype);
        parameter.put("appsecret", TXShareFileUtil.getInstance().getString("appsecret", ""));
        parameter.put("devicetoken", TXShareFileUtil.getInstance().getString("devicetoken", ""));
        parameter.put("groupid", TXShareFileUtil.getInstance().getString("groupid", ""));
        parameter.put("memberid", TXShareFileUtil.getInstance().getString("userid", ""));
        parameter.put("url", checkoutDataFactory.getUrlWithQueryString(Constants.URL_KYSADD_ORDER));
        RestManager.requestRemoteData(this, parameter, new CheakoutHandler(125));
    }

    /**
     * Orders a single product by id, quantity and item id instead of cart ids; the reply is
     * handled under tag 126.
     */
    private void requestJjypNowPayData(int productid){
        showLoadingAndStay();
        GetCheckoutDataFactory checkoutDataFactory = new GetCheckoutDataFactory();
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("addressid", addressid);
        parameter.put("remark", remark);
        parameter.put("agentid", agentid);
        parameter.put("productid", productid);
        parameter.put("quantity", quantitys);
        parameter.put("itemid", itemid);
        parameter.put("ordertype", ordertype);
        // actiontype is the stored "imp_type" preference, and it is added to the request only when
        // it equals "6".
        if(actiontype.equals("6")){
            parameter.put("actiontype",actiontype);
        }
        parameter.put("appsecret", TXShareFileUtil.getInstance().getString("appsecret", ""));
        parameter.put("devicetoken", TXShareFileUtil.getInstance().getString("devicetoken", ""));
        parameter.put("groupid", TXShareFileUtil.getInstance().getString("groupid", ""));
        parameter.put("memberid", TXShareFileUtil.getInstance().getString("userid", ""));
        parameter.put("url", checkoutDataFactory.getUrlWithQueryString(Constants.URL_ADD_ORDER));
        RestManager.requestRemoteData(this, parameter, new CheakoutHandler(126));
    }

    /**
     * Direct order keyed by keyousiid, posted to URL_KYSADD_ORDER; the reply is handled under tag
     * 127.
     */
    private void requestKysNowPayData(int keyousiid){
        showLoadingAndStay();
        GetCheckoutDataFactory checkoutDataFactory = new GetCheckoutDataFactory();
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("addressid", addressid);
        parameter.put("remark", remark);
        parameter.put("keyousiid", keyousiid);
        parameter.put("quantity", quantitys);
        parameter.put("itemid", itemid);
        parameter.put("ordertype", ordertype);
        parameter.put("appsecret", TXShareFileUtil.getInstance().getString("appsecret", ""));
        parameter.put("devicetoken", TXShareFileUtil.getInstance().getString("devicetoken", ""));
        parameter.put("groupid", TXShareFileUtil.getInstance().getString("groupid", ""));
        parameter.put("memberid", TXShareFileUtil.getInstance().getString("userid", ""));
        parameter.put("url", checkoutDataFactory.getUrlWithQueryString(Constants.URL_KYSADD_ORDER));
        RestManager.requestRemoteData(this, parameter, new CheakoutHandler(127));
    }

    /**
     * Runs when the Alipay row is tapped; a status-1 reply under tag 54 carries the order string
     * that payV2 hands to the Alipay SDK.
     */
    private void requestPayByPoints(){
        AlipayPayFactory alipayPayFactory = new AlipayPayFactory();
        Map<String, Object> parameter = new HashMap<>();
        // An order number passed in the Intent takes priority: paycode is sent only when orderno
        // is null, and only one of the two keys is present.
        if (orderno==null) {
            parameter.put("paycode", paycode);
        } else {
            parameter.put("orderno", orderno);
        }
        parameter.put("type", type);
        parameter.put("appsecret", TXShareFileUtil.getInstance().getString("appsecret", ""));
        parameter.put("devicetoken", TXShareFileUtil.getInstance().getString("devicetoken", ""));
        parameter.put("memberid", TXShareFileUtil.getInstance().getString("userid", ""));
        parameter.put("url", alipayPayFactory.getUrlWithQueryString(Constants.URL_PAY_BY_POINTS));
        RestManager.requestRemoteData(this, parameter, new AlipayPayHandler(54));
    }

    /**
     * Asks the server to prepare a WeChat payment using the same paycode-or-orderno rule; the
     * tag-55 reply feeds wxPay.
     */
    private void requestWxinPay(){
        showLoadingAndStay();
        WxinPayFactory wxinPayFactory = new WxinPayFactory();
        Map<String, Object> parameter = new HashMap<>();
        if (orderno==null) {
            parameter.put("paycode", paycode);
        } else {
            parameter.put("orderno", orderno);
        }
        parameter.put("type", type);
        parameter.put("appsecret", TXShareFileUtil.getInstance().getString("appsecret", ""));
        parameter.put("devicetoken", TXShareFileUtil.getInstance().getString("devicetoken", ""));
        parameter.put("memberid", TXShareFileUtil.getInstance().getString("userid", ""));
        parameter.put("url", wxinPayFactory.getUrlWithQueryString(Constants.URL_PAY_WXPAY));
        RestManager.requestRemoteData(this, parameter, new WxinPayHandler(55));
    }

    @Override
    public void onClick(View v) {
        // The dialog is built on the first click and then reused by later clicks.
        if (alertDialog == null) {
            alertDialog = new CustomAlertDialog(this, R.style.alert_dialog);
        }
        switch (v.getId()) {
            case R.id.ll_back:
                backPage();
                break;
            case R.id.ry_zhifubao:
                requestPayByPoints();
                break;
            // The text label and the row share this case, so tapping either one starts the same
            // WeChat flow.
            case R.id.tv_WxPayMethod:
            case R.id.ry_wxzhifu:
                // Checks for the WeChat package before any request is sent; without it a dialog is
                // shown and no network call is made.
                boolean isIn = TXSysInfoUtils.isAppInstalled(this,"com.tencent.mm");
                if (isIn){
                    requestWxinPay();
                }else {
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
                    customAlertDialog.showDialogText(this,"您的微信不可用！");
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_checkout);
    }

    @Override
    public void initData() {
        // Read before the order requests below, because requestJjypNowPayData needs it.
        actiontype = TXShareFileUtil.getInstance().getString("imp_type","");
        kyssid = getIntent().getStringExtra("kyssid");
        kyssidlist.add(kyssid);
        remark = getIntent().getStringExtra("remark");
        agentid = getIntent().getStringExtra("agentid");
        key = getIntent().getIntExtra("key", -1);
        pay = getIntent().getIntExtra("pay", -1);
        // The default is the field's own value, 0 on a fresh activity. For example, an Intent
        // without "ordertype" sends ordertype 0.
        ordertype = getIntent().getIntExtra("ordertype", ordertype);
        addressid = getIntent().getIntExtra("addressid", addressid);
        keyousiid =getIntent().getIntExtra("keyousiid",keyousiid);
        productid = getIntent().getIntExtra("productid", productid);
        itemid =getIntent().getIntExtra("itemid",itemid);
        quantitys = getIntent().getIntExtra("quantity", quantitys);
        service = getIntent().getDoubleExtra("service", service);
        keyoubi = getIntent().getDoubleExtra("keyoubi", keyoubi);
        paycode = getIntent().getStringExtra("paycode");
        orderno = getIntent().getStringExtra("orderno");
        sid = getIntent().getStringExtra("cartid");
        cartlist.add(sid);
        amount =getIntent().getDoubleExtra("amount",amount);
        // The four pay and key pairs each select a different request. For example, pay 8 with key
        // 1 calls requestKysNowPayData, then the key block below sets type to 2.
        if(pay == 7&&key == 2){
            requestCheckoutData(cartlist);
        }
        if(pay == 7 && key == 1){
            requestPayData(kyssidlist);

        }
        if(pay == 8 && key == 2){
            requestJjypNowPayData(productid);
        }
        if (pay == 8 && key == 1){
            requestKysNowPayData(keyousiid);
        }
        // type must be set here, before any tap, because requestPayByPoints and requestWxinPay
        // read it when the user picks a payment method.
        if (key == 1){
            type = 2;
        }
        if (key == 2){
            type = 1;
        }
        // tvPayment must already be bound by initView, since these branches write to it directly.
        if (key == 3){
            type =3;
            tvPayment.setText("请支付￥" + amount);
        }
        if(pay ==9 && key == 2){
            tvPayment.setText("请支付￥" + amount);
        }
        // For pay 9 with key 1 no request is made; the coin amount and the service fee come
        // straight from the Intent.
        if(pay ==9 && key == 1){
            tvPayment.setText("客优币:" + keyoubi + "分" + "\n" + "服务费:" + service);
        }

    }

    @Override
    public void initView() {

        ry_wxzhifu = (RelativeLayout) findViewById(R.id.ry_wxzhifu);
        ry_zhifubao = (RelativeLayout) findViewById(R.id.ry_zhifubao);
        ry_wxzhifu.setOnClickListener(this);
        ry_zhifubao.setOnClickListener(this);
        Weixin_pay = (TextView)findViewById(R.id.tv_WxPayMethod);
        tvPayment = (TextView) findViewById(R.id.tvPayment);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        Weixin_pay.setOnClickListener(this);
    }

    @Override
    public void updateView() {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    @SuppressLint("NewApi")
    public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
        // Hides the loading view shown by the request methods, then picks the branch by the tag
        // that was given to the handler.
        hideLoading();
        if (httpResponseEvent.requestType == 24) {
            CheckoutBean checkoutBean = (CheckoutBean)evt;
            // Status 1 is success and status 2 means the account is signed in elsewhere, which
            // opens LoginActivity; any other status shows nothing in this branch.
            if (checkoutBean.status == 1){
                tvPayment.setText("请支付￥" + TXStringUtils.formatPrice(checkoutBean.money));
                paycode = checkoutBean.paycode;
                // Only the cart checkout reply also stores the paycode in shared preferences under
                // "pay_id".
                TXShareFileUtil.getInstance().putString("pay_id",checkoutBean.paycode);
            }
            if (checkoutBean.status == 2) {
                ToastUtil.showMessage("此账号在异地登录");
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }
        }
        if (httpResponseEvent.requestType == 125) {
            CheckoutBean checkoutBean = (CheckoutBean)evt;
            if (checkoutBean.status == 1){
                tvPayment.setText("客优币:" + checkoutBean.keyoubi + "分" + "\n" + "服务费:"+ checkoutBean.money);
                paycode = checkoutBean.paycode;
            }
            if (checkoutBean.status == 2) {
                ToastUtil.showMessage("此账号在异地登录");
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }
        }
        if (httpResponseEvent.requestType == 126) {
            CheckoutBean checkoutBean = (CheckoutBean)evt;
            if (checkoutBean.status == 1){
                tvPayment.setText("请支付￥" + TXStringUtils.formatPrice(checkoutBean.money));
                paycode = checkoutBean.paycode;
            }else {
                ToastUtil.showMessage(checkoutBean.errmsg);
            }
            if (checkoutBean.status == 2) {
                ToastUtil.showMessage("此账号在异地登录");
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }
        }
        if (httpResponseEvent.requestType == 127) {
            CheckoutBean checkoutBean = (CheckoutBean)evt;
            if (checkoutBean.status == 1){
                tvPayment.setText("客优币:" + checkoutBean.keyoubi + "分" + "\n" + "服务费:" + checkoutBean.money);
                paycode = checkoutBean.paycode;
            }
            if (checkoutBean.status == 2) {
                ToastUtil.showMessage("此账号在异地登录");
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }
        }
        if (httpResponseEvent.requestType == 55) {
            WeiXiPayBean weiXiPayBean = (WeiXiPayBean) evt;
            if (weiXiPayBean.status == 1) {
                // Sets the shared Cart flag payWhere to 1 before handing off to WeChat.
                Cart.getInstance().payWhere = 1;
                wxPay(weiXiPayBean);
            }else{
                ToastUtil.showMessage(weiXiPayBean.errmsg);
            }
        }
        if (httpResponseEvent.requestType == 54) {
            AlipayPayBean alipayPayBean = (AlipayPayBean) evt;
            if (alipayPayBean.status == 1) {
                // The amount is kept as a string, and the order string in privatekey is copied to
                // info. mHandler later passes both to PayrequstActivity.
                PRICE = String.valueOf(alipayPayBean.money);
                info = alipayPayBean.privatekey;
                payV2(info);
            }else{
                ToastUtil.showMessage(alipayPayBean.errmsg);
            }
            if (alipayPayBean.status ==2) {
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
    /**
     * Copies the server's prepay fields into a PayReq, one for one, and sends it through msgApi.
     * The app id is also kept in shared preferences under Constants.WXAPP_ID.
     */
    private void wxPay(WeiXiPayBean weiXiPayBean) {
        // Registration with the same app id comes before sendReq, so the request goes out under
        // the app id the server returned.
        msgApi.registerApp(weiXiPayBean.appId);
        TXShareFileUtil.getInstance().putString(Constants.WXAPP_ID,weiXiPayBean.appId);
        PayReq request = new PayReq();
        request.appId = weiXiPayBean.appId;
        request.partnerId =weiXiPayBean.partnerid;
        request.packageValue = weiXiPayBean.packages;
        request.nonceStr = weiXiPayBean.nonceStr;
        request.timeStamp = weiXiPayBean.timeStamp;
        request.sign = weiXiPayBean.sign;
        request.prepayId = weiXiPayBean.prepayid;
        TXDebug.o("----------->>","000");
        msgApi.sendReq(request);
    }


    /**
     * 支付宝支付业务：入参为订单信息
     */
    public void payV2(final String info) {
        // PayTask.payV2 waits for the user to finish in the Alipay screen before it returns its
        // result map. Running it on a new thread keeps the UI thread free, and the map goes back
        // to the UI thread as a SDK_PAY_FLAG message.
        final String orderInfo = info;

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(CheckoutActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 获取SDK版本号
     *
     */
    public void getSDKVersion() {
        // Builds a PayTask only to read its version and show it in a short toast.
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only "9000" takes the success branch. Every other status, including a
                    // cancel, goes to the else branch and sends "8000" as requstcode.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                        Intent intent = new Intent(CheckoutActivity.this,PayrequstActivity.class);
                        intent.putExtra("requstcode","9000");
                        intent.putExtra("key",key);
                        // This is the activity field set from the Alipay reply, not the payV2
                        // parameter; they hold the same string.
                        intent.putExtra("info",info);
                        // Falls back to orderno when paycode is null or empty. For example, with
                        // paycode "" and an orderno from the Intent, PayrequstActivity gets that
                        // orderno as "paycode".
                        if(paycode==null||paycode.equals("")){
                            intent.putExtra("paycode",orderno);
                        }else{
                            intent.putExtra("paycode",paycode);
                        }
                        intent.putExtra("price",PRICE);
                        startActivity(intent);

                    } else {

                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Intent intent = new Intent(CheckoutActivity.this,PayrequstActivity.class);
                        // The failure path builds the same Intent as the success path except for
                        // this code, so both screens receive key, info, paycode and price.
                        intent.putExtra("requstcode","8000");
                        intent.putExtra("key",key);
                        intent.putExtra("info",info);
                        if(paycode==null||paycode.equals("")){
                            intent.putExtra("paycode",orderno);
                        }else{
                            intent.putExtra("paycode",paycode);
                        }
                        intent.putExtra("price",PRICE);
                        startActivity(intent);

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

}
