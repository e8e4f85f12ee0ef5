/*
 * Shows a booking form with a phone field, a verification-code field, a code button and a submit
 * button, under a header whose title is set in initView. The header image closes the screen
 * through onClick, and postMath queues a POST request to URL_RUSH_JJSERVICE_GRID through the
 * shared NoHttp queue.
 */
package com.example.androidt.activity;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class ShopFamilyOrderActivity extends BaseActivity {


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
        setContentView(R.layout.activity_shop_family_order);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        ImageView image_head=(ImageView)findViewById(R.id.image_head);
        // The activity is the listener; onClick finishes the screen when the id is image_head.
        image_head.setOnClickListener(this);

        TextView text_head=(TextView)findViewById(R.id.text_head);
        text_head.setText("预约订餐");

        EditText edit_phone=(EditText)findViewById(R.id.edit_phone);
        EditText identifying=(EditText)findViewById(R.id.identifying);
        TextView text_code=(TextView)findViewById(R.id.text_code);
        TextView text_submit=(TextView)findViewById(R.id.text_submit);

    }

    @Override
    public void updateView() {

    }

    @Override
    public void onClick(View view) {
        // Only image_head has a case; any other id falls through with no effect.
        switch (view.getId()){
            case R.id.image_head:
                finish();
                break;



        }

    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        return false;
    }
    /**
     * Timeouts are in milliseconds, 10000 to connect and 20000 to read; Nohttp_What_1 identifies
     * this request to the listener.
     */
    private void postMath() {
        Request<String> request = NoHttp.createStringRequest(Constants.URL_RUSH_JJSERVICE_GRID, RequestMethod.POST);
        request.setConnectTimeout(10 * 1000);
        request.setReadTimeout(20 * 1000);
        NoHttpStaticUtils.getInstance().add(this, Nohttp_What_1, request, new NoHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                String result = response.get();

            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        });
    }
}
