/*
 * Lets a member pay in points at a store: initData reads the stored member id, works out the
 * device's IP address, then fetches the shop and cashier lists with postMethod, whose success
 * callback also starts postMethod1 to load the points balance into tvjifen. The user picks a shop
 * and a cashier from dialogs backed by shoplist and shopuserlist, which also sets shopid and
 * userid. Pay checks the four inputs and shows a confirmation dialog, and confirming calls
 * postGridMath, which posts the payment through NoHttp and reloads the shop data on success. The
 * HttpURLConnection requests run on background threads and post their results back with
 * runOnUiThread.
 */
package com.example.androidt.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.adapter.ShopBeanAdapter;
import com.example.androidt.adapter.ShopBeansAdapter;
import com.example.androidt.bean.JiFenBean;
import com.example.androidt.bean.PayBean;
import com.example.androidt.bean.ShopBeans;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.utils.NoHttpListener;
import com.example.androidt.utils.NoHttpStaticUtils;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class StorePayActivity extends BaseActivity {
    /**
     * Request code passed as the "what" value to NoHttpStaticUtils.add in postGridMath, and handed
     * back to the listener callbacks.
     */
    int StorePay = 1;
    private TextView tvjiamengs;
    private TextView tvshouyint;
    private EditText tvpayjifen;
    private EditText tvshangpin;
    private TextView tvjifen;
    private Intent intent;
    private ShopBeansAdapter adapter=null;
    private ShopBeanAdapter adapter1=null;
    /**
     * Both lists start empty and are replaced, not filled in place, by postMethod's callback; a
     * picker opened before that reply arrives shows an empty list.
     */
    private List<ShopBeans.DataBean.ShopBean> shoplist=new ArrayList<>();
    private List<ShopBeans.DataBean.ShopuserBean> shopuserlist=new ArrayList<>();
    String memberid;
    String jiamengs;
    String shouyint;
    String payjifen;
    String shangpin;
    /**
     * Set once in initData and sent as the "ip" field of the payment request.
     */
    private String IPaddress="";
    /**
     * Both ids stay 0 until an item is picked; Pay checks the picker text, not these ids, before
     * paying.
     */
    private int shopid = 0;
    private int userid = 0;
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_store_pay);
    }

    @Override
    public void initData() {
        //得到用户id
        memberid = TXShareFileUtil.getInstance().getString("userid","");
        // Must run before any payment, since postGridMath reads this field.
        IPaddress=getWIFIAddress();
        postMethod(Constants.GET_SHOP);
    }
    //ip地址的切换
    public String getWIFIAddress() {
            // With Wi-Fi off, falls back to scanning network interfaces; with Wi-Fi on, converts
            // the int address from WifiInfo to dotted text.
            WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            //检查wifi是否开启
            if (!wifiManager.isWifiEnabled()) {
                return getLocalIpAddress();

            } else {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // WifiInfo gives the address as an int with the first octet in the lowest byte, so
                // intToIp reads bytes from low to high.
                int ipAddress = wifiInfo.getIpAddress();
                return  intToIp(ipAddress);
            }

    }
    /**
     * 将得到的int类型的IP转换为String类型
     */
    private String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
    }

    /**
     * 获取当前ip地址
     */
    public String getLocalIpAddress() {
        try {
            // Returns the first non-loopback address in enumeration order, which may be IPv4 or
            // IPv6 text; returns null if there is none or if listing the interfaces throws.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("WifiPreference IpAddress", ex.toString());
        }
        return null;
    }
    @Override
    public void initView() {
        // The back image, pay button and both picker labels all pass this activity as their click
        // listener, so every tap is routed to onClick.
        ImageView imageHead = (ImageView) findViewById(R.id.image_head);
        imageHead.setOnClickListener(this);
        TextView textHead = (TextView) findViewById(R.id.text_head);
        Button pay_text = (Button) findViewById(R.id.pay_text);
        textHead.setText("店面支付");
        pay_text.setOnClickListener(this);
        tvjiamengs = (TextView) findViewById(R.id.tv_jiamengs);
        tvshouyint = (TextView) findViewById(R.id.tv_shouyint);
        tvpayjifen = (EditText) findViewById(R.id.tv_payjifen);
        tvshangpin = (EditText) findViewById(R.id.tv_shangpin);
        tvjifen = (TextView) findViewById(R.id.tv_jifen);
        tvjiamengs.setOnClickListener(this);
        tvshouyint.setOnClickListener(this);

    }

    @Override
    public void updateView() {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_head:
                finish();
                break;
            case R.id.tv_jiamengs:
                // A new dialog and adapter are built on each tap, so the picker always shows the
                // current shoplist even after postMethod has replaced it.
                AlertDialog.Builder buildercar = new AlertDialog.Builder(this);
                final View viewonecar = LayoutInflater.from(this).inflate(R.layout.select_dialog, null);
                buildercar.setView(viewonecar);
                LinearLayout addressdialog_linearlayout = (LinearLayout) viewonecar.findViewById(R.id.addressdialog_linearlayout);
                ListView dialog_listview = (ListView) viewonecar.findViewById(R.id.dialog_listview);
                adapter = new ShopBeansAdapter(this,shoplist);
                dialog_listview.setAdapter(adapter);
                TextView title_text = (TextView) viewonecar.findViewById(R.id.dialog_title_text);
                // show() returns the dialog, which is kept in a final local so the item and
                // background listeners can dismiss it.
                final AlertDialog dialog = buildercar.show();
                //设置title
                title_text.setText("请选择加盟商");
                dialog_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //更新UI
                        tvjiamengs.setText(shoplist.get(position).getAname());
                        // The shop's aname is shown, while its numeric shopid is kept for
                        // postGridMath.
                        shopid=shoplist.get(position).getShopid();
                        dialog.dismiss();
                    }
                });

                // Tapping the dialog's outer layout closes it without changing the current
                // selection.
                addressdialog_linearlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.tv_shouyint:
                // Same flow as the shop picker, but over shopuserlist, and it records userid.
                AlertDialog.Builder buildercar1 = new AlertDialog.Builder(this);
                final View viewonecar1 = LayoutInflater.from(this).inflate(R.layout.select_dialog, null);
                buildercar1.setView(viewonecar1);
                LinearLayout addressdialog_linearlayout1 = (LinearLayout) viewonecar1.findViewById(R.id.addressdialog_linearlayout);
                ListView dialog_listview1 = (ListView) viewonecar1.findViewById(R.id.dialog_listview);
                adapter1 = new ShopBeanAdapter(this,shopuserlist);
                dialog_listview1.setAdapter(adapter1);
                TextView title_text1 = (TextView) viewonecar1.findViewById(R.id.dialog_title_text);
                final AlertDialog dialog1 = buildercar1.show();
                //设置title
                title_text1.setText("请选择收银台");
                dialog_listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //更新UI
                        tvshouyint.setText(shopuserlist.get(position).getAname());
                        // Kept for postGridMath's userid field; the label text is sent separately
                        // as checkstandid.
                        userid=shopuserlist.get(position).getUserid();
                        dialog1.dismiss();
                    }
                });

                addressdialog_linearlayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog1.dismiss();
                    }
                });
                break;
            case R.id.pay_text:
                Pay();
                break;
        }
    }

    /**
     * Builds a centered dialog from dialog_item titled "支付" and shows it.
     */
    private void setDialong(){
        Dialog dialog = new Dialog(StorePayActivity.this);
        dialog.getWindow().setContentView(R.layout.dialog_item);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setTitle("支付");
        dialog.show();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        return false;
    }

    /**
     * Left empty; this screen's requests report back through their own threads and the NoHttp
     * listener instead.
     */
    @Override
    public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {

    }
    /**
     * The mUrl argument is not read; the address comes from Constants.GET_SCANPAY with memberid
     * appended as a query parameter.
     */
    public void postMethod1(final String mUrl){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String data = Constants.GET_SCANPAY+"?memberid="+memberid;
                    URL url = new URL(data);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    try {
                    //设置请求方式
                    conn.setReadTimeout(5000);
                    conn.setRequestMethod("POST");
                    //设置允许输出
                    conn.setDoOutput(true);
                    //设置请求的头信息
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("Content-Length",String.valueOf(data.length()));
                    conn.setConnectTimeout(5000);
                    OutputStream out=conn.getOutputStream();
                    out.write(data.getBytes());
                    out.close();

                    // Only HTTP 200 is parsed; any other code shows a failure toast on the UI
                    // thread.
                    int code = conn.getResponseCode();
                    if(code ==200){
                        //获取请求到的流
                        InputStream inputStream = conn.getInputStream();
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len =0;
                        // Copies the body in 1 KB chunks until read returns -1 at end of stream.
                        while ((len=inputStream.read(buffer))!=-1){
                            bos.write(buffer, 0, len);
                        }
                        bos.flush();
                        inputStream.close();
                        bos.close();
                        //更新ＵＩ
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String s = new String(bos.toByteArray(),"utf-8");
                                    Gson gson = new Gson();
                                    JiFenBean localCodeInfo = gson.fromJson(s, JiFenBean.class);
                                    // For this reply, status 1 means success, and the balance
                                    // shown is the account value of the first list entry.
                                    if (localCodeInfo.getStatus()==1){
                                        tvjifen.setText(String.valueOf(localCodeInfo.getList().get(0).getAccount()));
                                    }
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showMessage("获取失败");
                            }
                        });
                    }
                    } finally {
                        // Disconnects whether the request succeeds or throws.
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Copies the four inputs into fields that postGridMath reads later, so Pay must run before any
     * payment is sent.
     */
    private void Pay(){
        jiamengs = tvjiamengs.getText().toString();
        shouyint = tvshouyint.getText().toString();
        payjifen = tvpayjifen.getText().toString();
        shangpin = tvshangpin.getText().toString();
        // Checks in a fixed order (shop, cashier, points, goods), and the first empty one shows
        // its toast and stops.
        if(TextUtils.isEmpty(jiamengs)){
            ToastUtil.showMessage("请选择加盟商");
            return;
        }
        if(TextUtils.isEmpty(shouyint)){
            ToastUtil.showMessage("请选择收银台");
            return;
        }
        if(TextUtils.isEmpty(payjifen)){
            ToastUtil.showMessage("请输入支付积分");
            return;
        }

        if(TextUtils.isEmpty(shangpin)){
            ToastUtil.showMessage("请输入购买商品");
            return;
        }
        //创建builder
        AlertDialog.Builder builderone =  new AlertDialog.Builder(this);
        View viewone = LayoutInflater.from(this).inflate(R.layout.pay_dialog, null);
        builderone.setView(viewone);

        TextView csname = (TextView)viewone.findViewById(R.id.chaoshi);
        TextView syname = (TextView)viewone.findViewById(R.id.shouyintai);
        TextView spname = (TextView)viewone.findViewById(R.id.shangpin);
        TextView jf = (TextView)viewone.findViewById(R.id.price);
        csname.setText(jiamengs);
        syname.setText(shouyint);
        spname.setText(shangpin);
        jf.setText(payjifen);
        TextView pay_tx = (TextView)viewone.findViewById(R.id.pay_tx);
        TextView clear_tx = (TextView)viewone.findViewById(R.id.clear_tx);
        // Kept final so both buttons' listeners can dismiss it.
        final AlertDialog dialog = builderone.show();
        pay_tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming sends the payment; cancelling only closes the dialog.
                postGridMath();
                dialog.dismiss();
            }
        });
        clear_tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Sends a POST with an empty body to mUrl. The reply supplies the shop and cashier lists, and
     * its success also starts the balance request.
     */
    public void postMethod(final String mUrl){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String data = "";
                    URL url = new URL(mUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    try {
                    //设置请求方式
                    conn.setReadTimeout(5000);
                    conn.setRequestMethod("POST");
                    //设置允许输出
                    conn.setDoOutput(true);
                    //设置请求的头信息
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("Content-Length",String.valueOf(data.length()));
                    conn.setConnectTimeout(5000);
                    OutputStream out=conn.getOutputStream();
                    out.write(data.getBytes());
                    out.close();

                    int code = conn.getResponseCode();
                    if(code ==200){
                        //获取请求到的流
                        InputStream inputStream = conn.getInputStream();
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len =0;
                        // The try/finally closes the stream even if a read fails partway.
                        try {
                        while ((len=inputStream.read(buffer))!=-1){
                            bos.write(buffer, 0, len);
                        }
                        } finally {
                            inputStream.close();
                        }
                        bos.flush();
                        bos.close();
                        //更新ＵＩ
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The balance request starts before this reply is parsed, on
                                    // every HTTP 200 reply whatever its status.
                                    postMethod1(Constants.GET_SCANPAY);
                                    String s = new String(bos.toByteArray(),"utf-8");
                                    Gson gson = new Gson();
                                    ShopBeans localCodeInfo = gson.fromJson(s, ShopBeans.class);
                                    // Unlike the balance and payment replies, this one uses status
                                    // 0 for success.
                                    if (localCodeInfo.getStatus()==0){
                                        // The lists are replaced only when the shop list is
                                        // non-empty, and shopuser is checked only in that case.
                                        // For example, a reply with shops but no cashiers keeps
                                        // the previous shopuserlist.
                                        if (localCodeInfo.getData().getShop().size()!=0){
                                            shoplist = localCodeInfo.getData().getShop();
                                            if (localCodeInfo.getData().getShopuser().size()!=0){
                                                shopuserlist = localCodeInfo.getData().getShopuser();
                                            }
                                        }
                                    }
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Builds a form POST from the fields set in Pay, the ids picked in the dialogs and the IP
     * found in initData.
     */
    private void postGridMath() {
        Request<String> request;
        request = NoHttp.createStringRequest(Constants.GET_INTEGRALTOPAY, RequestMethod.POST);
        request.add("memberid",memberid);
        request.add("cargo",shangpin);
        request.add("consume_amount",payjifen);
        request.add("shopname",jiamengs);
        // checkstandid carries the cashier label text shown in tvshouyint, while the cashier's
        // numeric id goes as userid.
        request.add("checkstandid",shouyint);
        request.add("ip",IPaddress);
        request.add("shopid",shopid);
        request.add("userid",userid);
        // Allows 10 seconds to connect and 20 seconds to read.
        request.setConnectTimeout(10000);
        request.setReadTimeout(20000);
        NoHttpStaticUtils.getInstance().add(this, StorePay, request, new NoHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                String result = response.get();
                // A null body is skipped, so no toast appears.
                if(result!=null){
                    Gson gson = new Gson();
                    PayBean infos = gson.fromJson(result, PayBean.class);
                    // On status 1, shows the server message and calls postMethod again, which
                    // reloads both lists and, through its chained call, the points balance.
                    if(infos.getStatus()==1){
                        ToastUtil.showMessage(infos.getErrmsg());
                        postMethod(Constants.GET_SHOP);
                    }else{
                        ToastUtil.showMessage(infos.getErrmsg());
                    }
                }
            }

            // Left empty, so a failed payment request gives the user no feedback.
            @Override
            public void onFailed(int what, Response<String> response) {
            }
        });
    }


}
