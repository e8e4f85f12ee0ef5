/*
 * Collects a feedback message and a contact entry and submits them. requestComplainData builds a
 * ComplainFactory request and hands it to RestManager with a ComplainHandler of type 59, and the
 * reply comes back through requestDataOk. There, status 1 confirms and leaves the screen, status 2
 * sends the user to the login screen, and any other status asks them to complete the form.
 */
package com.example.androidt.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.bean.ComplainBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.ComplainFactory;
import com.example.androidt.handler.ComplainHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;

public class SuggestActivity extends BaseActivity {
    private FrameLayout btnBack;
    private TextView tvTitle;
    private Button bt_commit;
    private EditText complaint;
    private EditText et_contact;
    private ComplainBean complainBean;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_suggest);
    }

    @Override
    public void initData() {

    }

    @Override
    public void exitApp() {

    }

    @Override
    public void initView() {
        btnBack = (FrameLayout) findViewById(R.id.btnBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setVisibility(View.VISIBLE);
        btnBack.setVisibility(View.VISIBLE);
        tvTitle.setText("留言");
        tvTitle.setTextColor(getResources().getColor(R.color.red_text));
        btnBack.setOnClickListener(this);
        bt_commit = (Button)findViewById(R.id.bt_commit);
        complaint = (EditText)findViewById(R.id.complaint);
        et_contact = (EditText)findViewById(R.id.et_contact);
        bt_commit.setOnClickListener(this);
    }

    @Override
    public void updateView() {

    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
        hideLoading();
        // 59 matches the type given to ComplainHandler in requestComplainData; replies of any
        // other type are ignored apart from hiding the loading view.
        if(httpResponseEvent.requestType==59){
            complainBean = (ComplainBean)evt;
            // Any status other than 1 or 2 shows the incomplete-feedback message.
            if(complainBean.status==1) {
                ToastUtil.showMessage("我们已接收到您的宝贵意见，尽快给您处理，谢谢！");
                backPage();
            }else if(complainBean.status!=2){
                ToastUtil.showMessage("请您先完善好反馈信息再提交，否则会失败");
            }
            // Status 2 is checked separately: it opens LoginActivity, and finish() takes this
            // screen off the back stack.
            if(complainBean.status==2){
                ToastUtil.showMessage("此账号在异地登录");
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnBack:
                backPage();
                break;
            case R.id.bt_commit:
                requestComplainData();
                break;
        }

    }
    public void requestComplainData() {
        // The loading view shown here stays up until requestDataOk calls hideLoading.
        showLoadingAndStay();
        ComplainFactory complainFactory = new ComplainFactory();
        // The user id, device token and app secret come from shared storage, each defaulting to an
        // empty string.
        complainFactory.setUserId(TXShareFileUtil.getInstance().getString("userid",""));
        complainFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken",""));
        complainFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret",""));
        // The contact field is sent as the title and the complaint text as the feedback content,
        // both with surrounding spaces trimmed.
        complainFactory.setTITLE(et_contact.getText().toString().trim());
        complainFactory.setFeedbackcontent(complaint.getText().toString().trim());
        // The request address is URL_COMPLAIN with the factory's query string added, and setup()
        // supplies the request data passed to RestManager.
        String address = complainFactory.getUrlWithQueryString(Constants.URL_COMPLAIN);
        RestManager.requestRemoteData(this, address, complainFactory.setup(), new ComplainHandler(59));
    }
}
