/*
 * Registers a new account: the user enters a phone number, asks for a verification code, types the
 * code and a password twice, then submits. Clicks go through onClick, which checks the input and
 * calls requestAuthCode or requestRegisterData. Both send through RestManager with a numeric
 * handler tag, and the reply comes back to requestDataOk, which branches on that tag. A code
 * success starts a 60-second countdown on the get-code label, and a registration success opens
 * LoginActivity and closes this screen. initView must run before any click or reply, since every
 * handler uses the views it looks up.
 */
package com.example.androidt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.bean.BaseBean;
import com.example.androidt.bean.EnrollBean;
import com.example.androidt.customer.CustomAlertDialog;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.GetAuthCodeFactory;
import com.example.androidt.factory.GetRegisterData;
import com.example.androidt.handler.AuthCodeHandler;
import com.example.androidt.handler.EnrollHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.CountDownButtonHelper;
import com.example.androidt.utils.StringUtil;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;

public class EnrollActivity extends BaseActivity implements View.OnClickListener {
    private Button enroll_button;
    private LinearLayout ll_back;
    private EditText affirm_newpassword, et_tel_number, et_code, et_newpassword;//确认新密码,手机号,验证码,新密码
    private CheckBox cbIsAgreeProtocol;
    private TextView tvProtocol,tvEnrollGetCode;
    private ImageView mBtnPassword,mBtnPassword1;
    /**
     * Show state of the new password field; each click on its eye icon flips it, and that toggle
     * decides show or hide from it.
     */
    private boolean mbDisplayFlg = false;
    /**
     * Show state of the confirmation field; each click on its eye icon flips it.
     */
    private boolean mbDisplayFlg1 = false;
    /**
     * Sent as the type of every verification-code request; nothing in this class assigns it again,
     * so it stays 0.
     */
    private int type = 0;
    /**
     * Created on the first showDialog call and reused afterwards; its message and button listener
     * are set again on every show.
     */
    private CustomAlertDialog alertDialog;

    @Override
    public boolean handleMessage(Message arg0) {
        return false;
    }

    @Override
    public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
        hideLoading();
        // Tag 50 is the one given to AuthCodeHandler in requestAuthCode, so this branch handles
        // verification-code replies.
        if (httpResponseEvent.requestType == 50) {
            BaseBean beans = (BaseBean) evt;
            if (beans.status == 1) {
                // On success the label counts down from 60 in steps of 1. When it ends, the finish
                // listener restores the label text and makes it clickable again, so a new code can
                // be requested.
                CountDownButtonHelper helper = new CountDownButtonHelper(tvEnrollGetCode,
                        "发送验证码", 60, 1);
                helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {

                    @Override
                    public void finish() {
                        tvEnrollGetCode.setText("获取验证码");
                        tvEnrollGetCode.setClickable(true);
                    }
                });
                helper.start();
                ToastUtil.showMessage("验证码已发送，请注意查收");
            }else {
                ToastUtil.showMessage(beans.errmsg);
            }
        }
        // Tag 51 matches the EnrollHandler created in requestRegisterData.
        if (httpResponseEvent.requestType == 51) {
            EnrollBean enrollBean = (EnrollBean) evt;
            if (enrollBean.status == 1) {
                ToastUtil.showMessage(enrollBean.msg);
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                // Finishing removes this screen, so going back from LoginActivity does not return
                // to the filled registration form.
                this.finish();
            } else {
                ToastUtil.showMessage(enrollBean.errmsg);
            }
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_enroll);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);

        et_tel_number = (EditText) findViewById(R.id.et_tel_number);
        et_code = (EditText) findViewById(R.id.et_code);
        et_newpassword = (EditText) findViewById(R.id.et_newpassword);
        affirm_newpassword = (EditText) findViewById(R.id.affirm_newpassword);
        enroll_button = (Button) findViewById(R.id.enroll_button);
        tvEnrollGetCode = (TextView) findViewById(R.id.tvEnrollGetCode);

        ll_back.setOnClickListener(this);
        tvEnrollGetCode.setOnClickListener(this);
        enroll_button.setOnClickListener(this);
        tvProtocol=(TextView)findViewById(R.id.tvProtocol);
        cbIsAgreeProtocol=(CheckBox)findViewById(R.id.cbIsAgreeProtocol);
        // The agreement box starts checked, so the first submit skips the dialog unless the user
        // unticks it.
        cbIsAgreeProtocol.setChecked(true);
        tvProtocol.setOnClickListener(this);
        mBtnPassword=(ImageView)findViewById(R.id.mBtnPassword);
        mBtnPassword1=(ImageView)findViewById(R.id.mBtnPassword1);
        mBtnPassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // While the password is masked, HideReturnsTransformationMethod shows it as plain
                // text and the icon becomes eyes2; otherwise the mask and the eyes icon return.
                // The flag flips afterwards, so it always records the state just applied.
                if(!mbDisplayFlg){
                    et_newpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mBtnPassword.setImageDrawable(getResources().getDrawable(R.drawable.eyes2));
                }else{
                    et_newpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mBtnPassword.setImageDrawable(getResources().getDrawable(R.drawable.eyes));
                }
                mbDisplayFlg=!mbDisplayFlg;
                et_newpassword.postInvalidate();
            }
        });
        mBtnPassword1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Same show/hide toggle as above, for the confirmation field, using its own flag
                // and icon.
                if(!mbDisplayFlg1){
                    affirm_newpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mBtnPassword1.setImageDrawable(getResources().getDrawable(R.drawable.eyes2));
                }else{
                    affirm_newpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mBtnPassword1.setImageDrawable(getResources().getDrawable(R.drawable.eyes));
                }
                mbDisplayFlg1=!mbDisplayFlg1;
                affirm_newpassword.postInvalidate();
            }
        });
    }

    @Override
    public void updateView() {

    }

    @Override
    @SuppressLint({"NewApi", "InflateParams"})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enroll_button:
                // Nothing is sent unless the agreement box is checked; otherwise the dialog asks
                // the user to agree.
                if(cbIsAgreeProtocol.isChecked()){
                    // Only the new password, the confirmation and the code are checked for
                    // emptiness here; the phone number is not checked on this path. The two
                    // password fields must then match exactly as typed.
                    if (!et_newpassword.getText().toString().equals("") && !affirm_newpassword.getText().toString().equals("") && !et_code.getText().toString().equals("")) {
                        if (!et_newpassword.getText().toString().equals(affirm_newpassword.getText().toString())) {
                            ToastUtil.showMessage("两次输入的密码不一致");
                        } else {
                            requestRegisterData();
                        }

                    } else {
                        ToastUtil.showMessage("请确认您是否填写完整");
                    }
                }else{
                    showDialog();
                }

                break;
            case R.id.ll_back://返回按钮
                backPage();
                break;
            case R.id.tvEnrollGetCode://获取验证码
                // A code is requested only if StringUtil.isMobileNO accepts the phone text;
                // otherwise a short toast asks for a valid number.
                if (StringUtil.isMobileNO(et_tel_number.getText().toString())) {
                    requestAuthCode();
                } else {
                    Toast.makeText(EnrollActivity.this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 获取验证码请求
     */
    private void requestAuthCode(){
        // The loading indicator stays up until requestDataOk calls hideLoading for the reply.
        showLoadingAndStay();
        GetAuthCodeFactory factory = new GetAuthCodeFactory();
        factory.setMOBILE(et_tel_number.getText().toString().trim());
        factory.setType(type);
        String getLogingUrl = Constants.URL_ENROLL_GET_CODE;
        // Device token and app secret are read from the shared file store, with an empty string
        // when a key is missing.
        factory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        factory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
        // The factory appends its parameters to the endpoint as a query string; setup() supplies
        // the parameters passed to RestManager with it.
        getLogingUrl = factory.getUrlWithQueryString(getLogingUrl);
        RestManager.requestRemoteData(EnrollActivity.this, getLogingUrl, factory.setup(), new AuthCodeHandler(50));
    }
    /**
     * 注册请求
     */
    private void requestRegisterData(){
        showLoadingAndStay();
        GetRegisterData factory = new GetRegisterData();
        // Code, phone and password are each trimmed before sending; the phone comes from the same
        // field used for the code request.
        factory.setAuthCode(et_code.getText().toString().trim());
        factory.setMobile(et_tel_number.getText().toString().trim());
        factory.setPassword(et_newpassword.getText().toString().trim());
        String getLogingUrl = Constants.URL_REGISTER;
        factory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        factory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
        getLogingUrl = factory.getUrlWithQueryString(getLogingUrl);
        RestManager.requestRemoteData(EnrollActivity.this, getLogingUrl, factory.setup(), new EnrollHandler(51));
    }
    //点击编辑框之外的其他地方收起键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An activity's onTouchEvent only receives touches that no child view consumed, so a press
        // on empty space hides the keyboard of whichever view has focus.
        InputMethodManager manager = ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Both the focused view and its window token are checked for null, since nothing may
            // hold focus when the touch arrives.
            if (getCurrentFocus() != null)
                if (getCurrentFocus().getWindowToken() != null) {
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
        }
        return super.onTouchEvent(event);
    }
    @Override
    public boolean handleAsynMsg(Message arg0) {
        return false;
    }
    private void showDialog() {
        if(alertDialog == null){
            alertDialog = new CustomAlertDialog(this, R.style.alert_dialog);
        }
        alertDialog.setMode(0);
        alertDialog.show();
        alertDialog.setMessage("您须先同意用户协议");
        // OK ticks the agreement box and Cancel unticks it; neither one submits, so the user must
        // tap register again.
        alertDialog.setAlertDialogListener("取消", "确定", new CustomAlertDialog.DialogInterface() {

            @Override
            public void OnOkClickListener() {
                cbIsAgreeProtocol.setChecked(true);
            }

            @Override
            public void OnCancelClickListener() {
                cbIsAgreeProtocol.setChecked(false);
            }
        });
    }
}
