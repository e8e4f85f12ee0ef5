/*
 * Shows one merchant's detail screen, where initView looks up a banner ViewPager with its index
 * strip, ratings and text fields. Only shop_deta_text3 gets a click handler, with the activity
 * itself as the listener. Tapping it routes through onClick and opens ShopFamilyOrderActivity
 * without extras. postMath queues a POST request carrying typeid 1 through the shared NoHttp
 * queue, and the replies go to an inline listener.
 */
package com.example.androidt.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.utils.NoHttpListener;
import com.example.androidt.utils.NoHttpStaticUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class ShopFamilyDetailedActivity extends BaseActivity {

    /**
     * The banner pager and its index strip are kept as fields; every other view found in initView
     * stays a local variable.
     */
    private ViewPager bannerViewPager;
    private LinearLayout bannerIndex;

    private Handler mHandle;

    /**
     * 网络请求
     */
    private static final int Nohttp_What_1 = 1;

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_shop_family_detailed);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        bannerViewPager=(ViewPager)findViewById(R.id.shopfamily_banner);
        bannerIndex=(LinearLayout)findViewById(R.id.banner_index);

        TextView shop_friend1=(TextView)findViewById(R.id.shop_deta_text1);
        TextView shop_friend2=(TextView)findViewById(R.id.shop_deta_text2);
        RatingBar shop_rating=(RatingBar)findViewById(R.id.shop_deta_Rating);
        TextView shop_text3=(TextView)findViewById(R.id.shop_deta_text3);
        // Registers the activity as listener, so a tap reaches the shop_deta_text3 case in
        // onClick.
        shop_text3.setOnClickListener(this);
        TextView shop_text4=(TextView)findViewById(R.id.shop_deta_text4);
        ImageView shop_deta_image=(ImageView)findViewById(R.id.shop_deta_image);
        LinearLayout layout_text=(LinearLayout)findViewById(R.id.layout_text);
        RatingBar shop_detaitem_rating=(RatingBar)findViewById(R.id.shop_detaitem_rating1);
        TextView  shop_detaitem_text1=(TextView)findViewById(R.id.shop_detaitem_text1);
        TextView  shop_detaitem_textname=(TextView)findViewById(R.id.shop_detaitem_textname1);

        TextView shop_detatext=(TextView)findViewById(R.id.shop_detatext);
        TextView shop_deta_time=(TextView)findViewById(R.id.shop_deta_time);
        TextView shop_deta_number=(TextView)findViewById(R.id.shop_deta_number);
        TextView shop_deta_wifi=(TextView)findViewById(R.id.shop_deta_wifi);
        TextView shop_deta_home=(TextView)findViewById(R.id.shop_deta_home);

    }

    @Override
    public void updateView() {

    }

    @Override
    public void onClick(View view) {

        // Dispatches on the tapped view's id; an id with no case is ignored.
        switch (view.getId()){
            case R.id.shop_deta_text3:

                Intent intent =new Intent(ShopFamilyDetailedActivity.this,ShopFamilyOrderActivity.class);
                startActivity(intent);
                break;


        }

    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        return false;
    }
    /**
     * Sends typeid=1 as a POST parameter to URL_RUSH_JJSERVICE with a 10 s connect and 20 s read
     * timeout; Nohttp_What_1 comes back as the what argument of onSucceed and onFailed.
     */
    private void postMath() {
        Request<String> request = NoHttp.createStringRequest(Constants.URL_RUSH_JJSERVICE, RequestMethod.POST);
        request.add("typeid", 1);
        request.setConnectTimeout(10 * 1000);
        request.setReadTimeout(20 * 1000);
        NoHttpStaticUtils.getInstance().add(this, Nohttp_What_1, request, new NoHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // For a string request, response.get() returns the body already decoded as a
                // String.
                String result = response.get();

            }

            @Override
            public void onFailed(int what, Response<String> response) {
            }
        });
    }
}
