/*
 * Fetches an "about us" HTML page from the server and shows it in a WebView. initData sends a
 * request tagged 60 through RestManager, and the parsed AboutUsBean comes back in requestDataOk.
 * If the status is 1 and the device is online, that method unescapes the content and loads it. The
 * WebView field is assigned only in updateView, so requestDataOk needs updateView to have run
 * before the response arrives.
 */
package com.example.androidt.activity;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.bean.AboutUsBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.AboutUsFactory;
import com.example.androidt.handler.AboutUsHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXNetworkUtil;

/**
 * 关于我们
 */
@SuppressLint("SetJavaScriptEnabled")
public class AboutUsActivity extends BaseActivity {
    /**
     * Null until updateView looks it up; requestDataOk dereferences it without a check.
     */
    private WebView webViewParticu;
    private AboutUsBean aboutUsBean;

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean handleMessage(Message paramMessage) {
        return false;
    }

    /**
     * The loading indicator stays up until hideLoading runs, either in requestDataOk or for any
     * HTTP event in BaseActivity. The 60 given to AboutUsHandler is the request type that
     * requestDataOk switches on.
     */
    public void requestAboutUsData() {
        showLoadingAndStay();
        AboutUsFactory factory = new AboutUsFactory();
        factory.setname("关于我们");
        String url = factory.getUrlWithQueryString(Constants.URL_EXPLAIN);
        RestManager.requestRemoteData(AboutUsActivity.this, url, factory.setup(), new AboutUsHandler(60));
    }

    @Override
    public void requestDataOk(HttpResponseEvent event, Object object) {
        hideLoading();
        switch (event.requestType) {
            case 60:
                aboutUsBean = (AboutUsBean) object;
                // Any status other than 1 is ignored with no message, so the page stays blank.
                if (aboutUsBean.status == 1) {
                    // If the network is down by the time the response is handled, the content is
                    // dropped and nothing is shown.
                    if (TXNetworkUtil.isNetworkConnected(mContext)) {//有网情况
                        String  content=aboutUsBean.content ;
                        // Only these three entities are turned back into markup before rendering.
                        // Others such as "&amp;" pass through unchanged.
                        content=content.replace("&quot;", "\"");
                        content=content.replace("&lt;", "<");
                        content=content.replace("&gt;", ">");
                        // The charset is passed separately, and the data is used as-is rather than
                        // being URL-decoded.
                        webViewParticu.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);

                    }

                }
                break;
        }

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.about_activity);
    }

    @Override
    public void initData() {
        requestAboutUsData();
    }

    @Override
    public void initView() {

    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void updateView() {
        webViewParticu = (WebView) findViewById(R.id.webViewParticu);
        // Single-column layout, with overview mode and a wide viewport, fits the server HTML to
        // the screen width; zoom is left available to the user.
        webViewParticu.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webViewParticu.getSettings().setSupportZoom(true);
        webViewParticu.getSettings().setJavaScriptEnabled(true);
        webViewParticu.getSettings().setLoadWithOverviewMode(true);
        webViewParticu.getSettings().setUseWideViewPort(true);

    }

    @Override
    public boolean handleAsynMsg(Message paramMessage) {
        return false;
    }


}
