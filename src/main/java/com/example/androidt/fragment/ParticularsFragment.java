/*
 * Shows a product's detail HTML in a WebView inside DetailsActivity. initData reads a product id,
 * a Kys id and a key from the activity, and the key picks one of two requests. Each request builds
 * a GetParticularsDataFactory with the stored device token and app secret, adds its own id, and
 * sends it through RestManager with a ParticularsHandler tagged 94 or 97. requestDataOk uses that
 * tag, returned as requestType, to tell the two replies apart, then unescapes the details and
 * loads them into the WebView that initView looks up.
 */
package com.example.androidt.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.activity.DetailsActivity;
import com.example.androidt.bean.ParticularsBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.GetParticularsDataFactory;
import com.example.androidt.handler.ParticularsHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXNetworkUtil;
import com.example.androidt.utils.TXShareFileUtil;

import java.util.ArrayList;

//商品详情的webview
public class ParticularsFragment extends BaseFragment {

    private WebView webViewParticu;
    private ParticularsBean particularsBean;
    /**
     * Chooses the request in initData: 1 sends the Kys request, 2 the regular one, and any other
     * value sends nothing.
     */
    private int key;
    /**
     * Filled from DetailsActivity.getmTitle() and sent as the product id through setPRIDId.
     */
    private int productid;
    private int keyousiid;
    private ArrayList<String> plist = new ArrayList<>();
    DetailsActivity activity = (DetailsActivity) getActivity();//得到上下文
    @Override
    public void onClick(View v) {

    }

    //请求商品详情
    public void requestParticularsData() {

        // The loading indicator stays up until requestDataOk hides it.
        showLoadingAndStay();
        GetParticularsDataFactory getParticularsDataFactory = new GetParticularsDataFactory();
        // Token and secret come from the shared preference store, and fall back to an empty string
        // if they were never saved.
        getParticularsDataFactory.setTOKEN(TXShareFileUtil.getInstance()
                .getString("devicetoken", ""));
        getParticularsDataFactory.setAPPSECRET(TXShareFileUtil.getInstance()
                .getString("appsecret", ""));
        getParticularsDataFactory.setPRIDId(productid);
        // The query-string URL and the setup() result together make the request sent by
        // RestManager.
        String address = getParticularsDataFactory.getUrlWithQueryString(
                Constants.URL_PARTI_DETAIL
        );
        // The 94 given to the handler comes back as requestType and selects the first branch of
        // requestDataOk.
        RestManager.requestRemoteData(
                mContext,
                address,
                getParticularsDataFactory.setup(),
                new ParticularsHandler(94)
        );

    }

    //请求Kys商品详情
    public void requestKysParticularsData() {
        showLoadingAndStay();
        GetParticularsDataFactory getParticularsDataFactory = new GetParticularsDataFactory();
        getParticularsDataFactory.setTOKEN(TXShareFileUtil.getInstance()
                .getString("devicetoken", ""));
        getParticularsDataFactory.setAPPSECRET(TXShareFileUtil.getInstance()
                .getString("appsecret", ""));
        // Differs from requestParticularsData only in using the Kys id, the Kys detail URL and the
        // handler tag 97.
        getParticularsDataFactory.setKysID(keyousiid);
        String address = getParticularsDataFactory.getUrlWithQueryString(
                Constants.URL_KYSPARTI_DETAIL
        );
        RestManager.requestRemoteData(
                mContext,
                address,
                getParticularsDataFactory.setup(),
                new ParticularsHandler(97)
        );
    }

    @Override
    public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
        hideLoading();
        if (httpResponseEvent.requestType == 94) {
            particularsBean = (ParticularsBean) evt;
            // The page loads only when the server reports status 1 and the device is online;
            // otherwise the WebView keeps whatever it showed before.
            if (particularsBean.status == 1 && TXNetworkUtil.isNetworkConnected(mContext)) {
                String data= particularsBean.details;
                // The details HTML arrives with quotes and angle brackets escaped, and undoing
                // them restores the markup. Other entities such as &amp; are left as they are.
                String data1 = data.replace("&quot;","\"")
                        .replace("&lt;","<").replace("&gt;",">");
                webViewParticu.loadDataWithBaseURL(null, data1, "text/html", "UTF-8", null);
            }
        }
        // Uses the same unescape-and-load steps as the 94 branch. Each reply carries one
        // requestType, so at most one branch runs.
        if (httpResponseEvent.requestType == 97) {
            particularsBean = (ParticularsBean) evt;
            if (particularsBean.status == 1 && TXNetworkUtil.isNetworkConnected(mContext)) {
                String data= particularsBean.details;
                // For example, "&lt;p&gt;Hi&lt;/p&gt;" becomes "<p>Hi</p>".
                String data1 = data.replace("&quot;","\"")
                        .replace("&lt;","<").replace("&gt;",">");
                webViewParticu.loadDataWithBaseURL(null, data1, "text/html", "UTF-8", null);

            }
        }
    }

    @Override
    protected View loadContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.particulars_fragment, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        // This view must be set before a reply arrives, because requestDataOk loads into it.
        webViewParticu = (WebView) baseMainView.findViewById(R.id.webViewParticu);
        //设置WebView属性，能够执行Javascript脚本
        webViewParticu.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webViewParticu.getSettings().setSupportZoom(true);
        webViewParticu.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with a wide viewport starts the page zoomed out to the screen
        // width. SINGLE_COLUMN reflows the text into one column.
        webViewParticu.getSettings().setLoadWithOverviewMode(true);
        webViewParticu.getSettings().setUseWideViewPort(true);
    }

    @Override
    public void initData() {
        // The three ids must already be set on DetailsActivity, because they are read here just
        // once before the request is chosen.
        productid = ((DetailsActivity) getActivity()).getmTitle();
        keyousiid = ((DetailsActivity) getActivity()).getKysId();
        key = ((DetailsActivity) getActivity()).getKey();
        if (key == 1) {
            requestKysParticularsData();
        }
        // These are separate checks, not else-if, but key holds a single value, so at most one
        // request is sent.
        if (key == 2) {
            requestParticularsData();
        }
    }

    @Override
    public void updateView() {

    }
}
