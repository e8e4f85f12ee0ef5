/*
 * Lets the user top up the account with a card number and password. Tapping the button sends both
 * fields, along with the stored user id, device token and app secret, as request 129.
 * requestDataOk toasts the server message, and on status 1 it opens a dialog that either clears
 * the fields for another card or closes the screen.
 */
package com.example.androidt.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.bean.RechargeBean;
import com.example.androidt.customer.CustomAlertDialog;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.RechargeFactory;
import com.example.androidt.handler.RechargeHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;

public class RechargeActivity extends BaseActivity {

    private LinearLayout ll_back;
    private RechargeBean rechargeBean;
    public BaseActivity mCurrentActivity;
    private EditText editText1, editText2;
    private Button login_button;
    private CustomAlertDialog alertDialog;
    private static final char kongge = ' ';

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                backPage();
                break;
            case R.id.login_button:
                requestRecharge();
                break;

        }
    }

    /**
     * The loading indicator stays up until requestDataOk hides it. Stored values default to empty
     * strings when absent, and the field text is sent exactly as typed.
     */
    private void requestRecharge() {
        showLoadingAndStay();
        RechargeFactory rechargeFactory = new RechargeFactory();
        rechargeFactory.setUserId(TXShareFileUtil.getInstance().getString("userid", ""));
        rechargeFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        rechargeFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
        rechargeFactory.setCardNo(editText1.getText().toString());
        rechargeFactory.setPss(editText2.getText().toString());
        String url = rechargeFactory.getUrlWithQueryString(Constants.URL_RECHARGE);
        RestManager.requestRemoteData(this, url, rechargeFactory.setup(), new RechargeHandler(129));
    }

    @Override
    public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
        hideLoading();
        // Every status toasts errmsg. Status 1 also opens the continue dialog, and status 2
        // additionally shows a login-elsewhere toast and starts LoginActivity.
        if (httpResponseEvent.requestType == 129) {
            rechargeBean = (RechargeBean) evt;
            if(rechargeBean.status == 1){
                ToastUtil.showMessage(rechargeBean.errmsg);
                showDialog();
            }else{
                ToastUtil.showMessage(rechargeBean.errmsg);
            }
            if (rechargeBean.status == 2) {
                ToastUtil.showMessage("此账号在异地登录");
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    private void showDialog() { //提示确定取消

        // Built once and reused, so each later success reopens the same dialog. The mode, message
        // and listener are set again on every call.
        if(alertDialog == null){
            alertDialog = new CustomAlertDialog(RechargeActivity.this,R.style.alert_dialog);
        }
        alertDialog.setMode(0);
        alertDialog.show();
        alertDialog.setMessage("继续充值？");
        alertDialog.setAlertDialogListener("取消", "确定", new CustomAlertDialog.DialogInterface() {

            @Override
            public void OnOkClickListener() {
                // Clearing both fields lets the user enter the next card without leaving this
                // screen.
                editText1.setText("");
                editText2.setText("");
            }

            @Override
            public void OnCancelClickListener() {
                // Declining to continue ends the recharge screen.
                finish();
            }
        });
    }


    @Override
    public void setContentView() {
        setContentView(R.layout.recharge_activity);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);

        editText1 = (EditText) findViewById(R.id.editText1);
        editText2 = (EditText) findViewById(R.id.editText2);
        login_button = (Button) findViewById(R.id.login_button);
        login_button.setOnClickListener(this);
    }

    @Override
    public void updateView() {
    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        return false;
    }
}
