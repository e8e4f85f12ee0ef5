/*
 * Shows a member's repair records in a ListView with five filter tabs. On each resume, postMethod
 * sends a POST with the stored member id on a background thread and reads the whole reply. Back on
 * the UI thread it parses the reply with Gson into BXListBean, replaces the all-records list and
 * splits its entries by status into four sublists. onClick only swaps which of these in-memory
 * lists backs the list view and highlights the chosen tab, so switching tabs makes no network
 * call. initView has to run before initData and before the reply arrives, because both use the
 * views it looks up.
 */
package com.example.androidt;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidt.activity.BaseActivity;
import com.example.androidt.adapter.BxlistAdapter;
import com.example.androidt.bean.BXListBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;
import com.google.gson.Gson;
import com.mireno.app.view.TXCircularImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class JJFW_Activity extends BaseActivity {
    private TXCircularImageView imgHeadOrder;
    private TextView tvNicknameOrder;
    private Button btn_xzbx;
    private ListView bxlistview;
    private BxlistAdapter adapter;
    /**
     * The five tab containers; the selected one gets R.color.back and the other four
     * R.color.white_deta, and this is repeated in every branch that changes the adapter.
     */
    private LinearLayout ll_sybx,ll_dsh,ll_shjj,ll_bxzc,ll_ygq;
    String memberid,nameOrder;
    /**
     * Holds every record from the last successful reply; postMethod replaces this reference
     * outright instead of filling the list in place.
     */
    private List<BXListBean.DataBean.AllBean> alllist = new ArrayList<BXListBean.DataBean.AllBean>();//所有列表
    /**
     * Rebuilt from alllist on each successful reply: status 0 goes here, 1 to shjjlist, 2 to
     * bxzclist and 3 to ygqlist.
     */
    private List<BXListBean.DataBean.AllBean> dshlist = new ArrayList<BXListBean.DataBean.AllBean>();//待审核
    private List<BXListBean.DataBean.AllBean> shjjlist = new ArrayList<BXListBean.DataBean.AllBean>();//审核拒绝
    private List<BXListBean.DataBean.AllBean> bxzclist = new ArrayList<BXListBean.DataBean.AllBean>();//报修正常
    private List<BXListBean.DataBean.AllBean> ygqlist = new ArrayList<BXListBean.DataBean.AllBean>();//已过期
    private List<BXListBean.DataBean> list = new ArrayList<BXListBean.DataBean>();

    /**
     * Handles the back image, the new-record button and the five tabs, all registered in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_head:
                finish();
                break;
            case  R.id.btn_xzbx:
                Intent intent = new Intent(JJFW_Activity.this,New_WarrantyActivity.class);
                startActivity(intent);
                break;
            // Each tab case works the same way: an empty list only shows a toast and leaves the
            // current adapter and highlight as they are, while a non-empty list gets a fresh
            // BxlistAdapter and its tab is highlighted.
            case R.id.ll_sybx:
                if (alllist.size() == 0){
                    ToastUtil.showMessage("没有查到该信息");
                }else {
                    adapter = new BxlistAdapter(this,alllist);
                    bxlistview.setAdapter(adapter);
                    ll_sybx.setBackgroundColor(getResources().getColor(R.color.back));
                    ll_dsh.setBackgroundColor(getResources().getColor(R.color.white_deta));
                    ll_shjj.setBackgroundColor(getResources().getColor(R.color.white_deta));
                    ll_bxzc.setBackgroundColor(getResources().getColor(R.color.white_deta));
                    ll_ygq.setBackgroundColor(getResources().getColor(R.color.white_deta));
                }
                break;
            case R.id.ll_dsh:
                if(dshlist.size()==0){
                    ToastUtil.showMessage("没有查到待审核信息");
                }else{
                    adapter = new BxlistAdapter(this,dshlist);
                    bxlistview.setAdapter(adapter);
                    ll_sybx.setBackgroundColor(getResources().getColor(R.color.white_deta));
                    ll_dsh.setBackgroundColor(getResources().getColor(R.color.back));
                    ll_shjj.setBackgroundColor(getResources().getColor(R.color.white_deta));
                    ll_bxzc.setBackgroundColor(getResources().getColor(R.color.white_deta));
                    ll_ygq.setBackgroundColor(getResources().getColor(R.color.white_deta));
                }
                break;
            case R.id.ll_shjj:
                if(shjjlist.size()==0){
                    ToastUtil.showMessage("没有查到审核拒绝信息");
                }else{
                    adapter = new BxlistAdapter(this,shjjlist);
                    bxlistview.setAdapter(adapter);
                    ll_sybx.setBackgroundColor(getResources().getColor(R.color.white_deta));
                    ll_dsh.setBackgroundColor(getResources().getColor(R.color.white_deta));
                    ll_shjj.setBackgroundColor(getResources().getColor(R.color.back));
                    ll_bxzc.setBackgroundColor(getResources().getColor(R.color.white_deta));
                    ll_ygq.setBackgroundColor(getResources().getColor(R.color.white_deta));
                }
                break;
            case R.id.ll_bxzc:
                if(bxzclist.size()==0){
                    ToastUtil.showMessage("没有查到保修正常信息");
                }else{
                    adapter = new BxlistAdapter(this,bxzclist);
                    bxlistview.setAdapter(adapter);
                    ll_sybx.setBackgroundColor(getResources().getColor(R.color.white_deta));
                    ll_dsh.setBackgroundColor(getResources().getColor(R.color.white_deta));
                    ll_shjj.setBackgroundColor(getResources().getColor(R.color.white_deta));
                    ll_bxzc.setBackgroundColor(getResources().getColor(R.color.back));
                    ll_ygq.setBackgroundColor(getResources().getColor(R.color.white_deta));
                }
                break;
            case R.id.ll_ygq:
                if(ygqlist.size()==0){
                    ToastUtil.showMessage("没有查到该已过期信息");
                }else{
                    adapter = new BxlistAdapter(this,ygqlist);
                    bxlistview.setAdapter(adapter);
                    ll_sybx.setBackgroundColor(getResources().getColor(R.color.white_deta));
                    ll_dsh.setBackgroundColor(getResources().getColor(R.color.white_deta));
                    ll_shjj.setBackgroundColor(getResources().getColor(R.color.white_deta));
                    ll_bxzc.setBackgroundColor(getResources().getColor(R.color.white_deta));
                    ll_ygq.setBackgroundColor(getResources().getColor(R.color.back));
                }
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {

    }

    /**
     * Runs the list request on every resume, so records added in New_WarrantyActivity show up on
     * return without any extra refresh call.
     */
    @Override
    public void onResume() {
        super.onResume();
        TXShareFileUtil instance = TXShareFileUtil.getInstance();
        String userid = instance.getString("userid", "");
        postMethod(Constants.GET_WARRANTYLIST);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_jjfw_);
    }

    /**
     * Reads the id and nickname saved in TXShareFileUtil; memberid is later appended to the
     * request URL by postMethod.
     */
    @Override
    public void initData() {
        memberid = TXShareFileUtil.getInstance().getString("userid","");
        nameOrder = TXShareFileUtil.getInstance().getString("nike_name","");
        tvNicknameOrder.setText(nameOrder);
    }

    /**
     * Looks up and wires every view; the click handling for all of them is routed to this
     * activity's onClick.
     */
    @Override
    public void initView() {
        imgHeadOrder = (TXCircularImageView) findViewById(R.id.imgHeadOrder);
        tvNicknameOrder= (TextView) findViewById(R.id.tvNicknameOrder);

        btn_xzbx = (Button)findViewById(R.id.btn_xzbx);
        bxlistview = (ListView) findViewById(R.id.bx_listview);
        ll_sybx = (LinearLayout) findViewById(R.id.ll_sybx);
        ll_dsh = (LinearLayout) findViewById(R.id.ll_dsh);
        ll_shjj = (LinearLayout) findViewById(R.id.ll_shjj);
        ll_bxzc = (LinearLayout) findViewById(R.id.ll_bxzc);
        ll_ygq = (LinearLayout) findViewById(R.id.ll_ygq);


        btn_xzbx.setOnClickListener(this);
        ll_sybx.setOnClickListener(this);
        ll_dsh.setOnClickListener(this);
        ll_shjj.setOnClickListener(this);
        ll_bxzc.setOnClickListener(this);
        ll_ygq.setOnClickListener(this);

        ImageView imageHead = (ImageView) findViewById(R.id.image_head);
        imageHead.setOnClickListener(this);

        TextView textHead = (TextView) findViewById(R.id.text_head);
        textHead.setText("维修信息");
    }

    @Override
    public void updateView() {

    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        return false;
    }
    /**
     * Does the network work on a new Thread because HttpURLConnection must not block the UI
     * thread, then posts the parsing and view updates back with runOnUiThread. Replies other than
     * HTTP 200 are dropped with no message. Any I/O or parse exception is only printed.
     */
    public void postMethod(String mUrl){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The member id goes into the query string; if memberid is still null, string
                    // concatenation writes the text null into the URL.
                    String url = mUrl+"?memberid="+memberid;
                    URL url1 = new URL(url);
                    HttpURLConnection urlConnection = (HttpURLConnection) url1.openConnection();
                    // Both the read and the connect timeouts are 5000 ms; a timeout throws and
                    // ends up in the outer catch.
                    urlConnection.setReadTimeout(5000);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setDoOutput(true);//传递参数
                    urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    urlConnection.setRequestProperty("Content-Length", url.length() + "");
                    urlConnection.setConnectTimeout(5000);
                    try {
                    // getOutputStream actually opens the connection; the inner try makes sure
                    // disconnect runs whether the write or the read succeeds or fails.
                    OutputStream os = urlConnection.getOutputStream();
                    os.write(url.getBytes());
                    os.close();
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = urlConnection.getInputStream();
                        //获得输入流
                        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // Copies the body in 1024-byte chunks until read returns -1, so a reply of
                        // any length is fully buffered before parsing.
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        try {
                        while ((len = is.read(buffer)) != -1) {
                            bos.write(buffer,0,len);
                        }
                        bos.flush();
                        } finally {
                        //关闭得到的输入流
                        is.close();
                        }
                        //关闭输出流
                        bos.close();
                        // bos is final so this Runnable can capture it; closing a
                        // ByteArrayOutputStream has no effect, so toByteArray still returns the
                        // whole body here.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    final String result = new String(bos.toByteArray(), "utf-8");
                                    // An empty body is reported as no response from the server,
                                    // and Gson is never called for it.
                                    if (result ==null || TextUtils.isEmpty(result)){
                                        ToastUtil.showMessage("服务器无响应，请稍后再试！");
                                    }else{
                                        Gson gson=new Gson();
                                        // Malformed JSON or a missing data object throws here or
                                        // on the next calls, and the catch below prints it without
                                        // updating the views.
                                        BXListBean bxListBean = gson.fromJson(result, BXListBean.class);
                                        // Status 0 means success; any other status shows the
                                        // server's message and keeps the previous lists.
                                        if (bxListBean.getStatus() == 0){
                                            // An empty record list shows the server message and
                                            // does not clear the old lists, so the earlier records
                                            // stay on screen.
                                            if(bxListBean.getData().getAll().size() != 0){
                                                // The sublists must be emptied before they are
                                                // refilled below, otherwise each resume would append
                                                // the same records again.
                                                if (alllist.size()!=0)alllist.clear();
                                                if (dshlist.size()!=0)dshlist.clear();
                                                if (shjjlist.size()!=0)shjjlist.clear();
                                                if (bxzclist.size()!=0)bxzclist.clear();
                                                if (ygqlist.size()!=0)ygqlist.clear();
                                                alllist = bxListBean.getData().getAll();
                                                adapter = new BxlistAdapter(JJFW_Activity.this,alllist);
                                                bxlistview.setAdapter(adapter);
                                                // After a refresh the all-records tab is always the
                                                // one highlighted, matching the adapter that was
                                                // just set.
                                                ll_sybx.setBackgroundColor(getResources().getColor(R.color.back));
                                                ll_dsh.setBackgroundColor(getResources().getColor(R.color.white_deta));
                                                ll_shjj.setBackgroundColor(getResources().getColor(R.color.white_deta));
                                                ll_bxzc.setBackgroundColor(getResources().getColor(R.color.white_deta));
                                                ll_ygq.setBackgroundColor(getResources().getColor(R.color.white_deta));
                                                // Example: five records with statuses 0, 0, 2, 3, 7
                                                // give dshlist 2, bxzclist 1, ygqlist 1 and shjjlist
                                                // 0, while alllist keeps all five; statuses outside
                                                // 0 to 3 appear only under the all tab.
                                                for(int i=0;i<alllist.size();i++){
                                                    switch (alllist.get(i).getStatus()){
                                                        case 0:
                                                            dshlist.add(alllist.get(i));
                                                            break;
                                                        case 1:
                                                            shjjlist.add(alllist.get(i));
                                                            break;
                                                        case 2:
                                                            bxzclist.add(alllist.get(i));
                                                            break;
                                                        case 3:
                                                            ygqlist.add(alllist.get(i));
                                                            break;
                                                    }
                                                }
                                            }else {
                                                    ToastUtil.showMessage(bxListBean.getMessage());
                                            }
                                        }else {
                                            ToastUtil.showMessage(bxListBean.getMessage());
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    } finally {
                        // Runs after a non-200 reply as well as after an exception, so the
                        // connection is released on every path once it has been opened.
                        urlConnection.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

        }).start();

    }
}
