/*
 * Resets a forgotten password in two requests. Tapping the code button with a valid mobile number
 * sends a verification-code request (request 6) and starts a countdown on that button. The submit
 * button asks for confirmation and checks that both new passwords match. It then sends the mobile
 * number, new password, code, device token and app secret as request 7. requestDataOk toasts
 * failures; on a successful reset it opens LoginActivity and closes this screen. Two eye icons
 * toggle whether each password field shows its text, and touches outside the fields hide the
 * keyboard.
 */
package com.example.androidt.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.bean.BaseBean;
import com.example.androidt.customer.CustomAlertDialog;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.GetAuthCodeFactory;
import com.example.androidt.factory.GetFindPasswordFactory;
import com.example.androidt.handler.AuthCodeHandler;
import com.example.androidt.handler.FindPasswordHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.CountDownButtonHelper;
import com.example.androidt.utils.StringUtil;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;

public class RetrievePasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_tel_number;// 手机号码
    private EditText et_newpassword, affirm_newpassword;
    private Button login_button;
    private String mobile;
    private LinearLayout ll_back;
    private TextView tvEnrollGetCode;
    private EditText get_test_code;
    private int type = 1;
    private Activity activity = this;
    private String tel, pass;
    private BaseBean baseBean1;
    private ImageView mBtnPassword;
    /**
     * false means the new-password field is masked; each tap on mBtnPassword flips it.
     */
    private boolean mbDisplayFlg = false; // 密码的显示/隐藏
    private EditText et_code;
    private ImageView mBtnPassword1;
    private boolean mbDisplayFlg1 = false; // 确认密码的显示/隐藏

    /**
     * Requests a verification code for the typed mobile number with type 1; the reply reaches
     * requestDataOk as request type 6. The loading indicator stays until a reply or an error hides
     * it.
     */
    public void requestloginData() {

        showLoadingAndStay();
        GetAuthCodeFactory getAuthCodeFactory = new GetAuthCodeFactory();
        getAuthCodeFactory.setMOBILE(et_tel_number.getText().toString());
        getAuthCodeFactory.setType(1);
        String url = getAuthCodeFactory.getUrlWithQueryString(Constants.URL_GET_AUTHCODE);
        RestManager.requestRemoteData(this, url,
                getAuthCodeFactory.setup(),
                new AuthCodeHandler(6));
    }

    /**
     * Sends the reset using the code field as typed. The only check before this call is the match
     * test in the confirm dialog.
     */
    public void requestComitData() {
        showLoadingAndStay();
        GetFindPasswordFactory getFindpasswordFactory = new GetFindPasswordFactory();
        getFindpasswordFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        getFindpasswordFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
        getFindpasswordFactory.setMOBILE(et_tel_number.getText().toString());
        getFindpasswordFactory.setPASS(et_newpassword.getText().toString());
        getFindpasswordFactory.setCode(get_test_code.getText().toString());
        String url = getFindpasswordFactory.getUrlWithQueryString(Constants.URL_RESET_PSSWORD);
        RestManager.requestRemoteData(this, url, getFindpasswordFactory.setup(), new FindPasswordHandler(7));
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void requestDataError(HttpResponseEvent httpResponseEvent, String errmsg) {
        hideLoading();
        ToastUtil.showMessage(errmsg);
        // Hides the loading indicator and shows the toast first, then leaves the rest of the error
        // handling to BaseActivity.
        super.requestDataError(httpResponseEvent, errmsg);
    }

    @Override
    public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
        hideLoading();
        if (httpResponseEvent.requestType == 6) {
            baseBean1 = (BaseBean) evt;
            // A code request shows nothing on success; only a status other than 1 toasts the
            // server message.
            if (baseBean1.status != 1) {
                ToastUtil.showMessage(baseBean1.errmsg);
            }
        }
        if (httpResponseEvent.requestType == 7) {
            baseBean1 = (BaseBean) evt;
            // Success opens LoginActivity and finishes this screen, so Back does not return to the
            // reset form.
            if (baseBean1.status == 1) {
                ToastUtil.showMessage("您已成功重置密码");
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                finish();
            } else {
                ToastUtil.showMessage(baseBean1.errmsg);
            }
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_retrieve_password);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        et_tel_number = (EditText) findViewById(R.id.et_tel_number);
        et_newpassword = (EditText) findViewById(R.id.et_newpassword);
        login_button = (Button) findViewById(R.id.login_button);
        affirm_newpassword = (EditText) findViewById(R.id.affirm_newpassword);
        get_test_code = (EditText) findViewById(R.id.get_test_code);
        tvEnrollGetCode = (TextView) findViewById(R.id.tvEnrollGetCode);
        ll_back.setOnClickListener(this);
        login_button.setOnClickListener(this);
        tvEnrollGetCode.setOnClickListener(this);

        // 密码的显示与隐藏   eyes  eyes2
        mBtnPassword = (ImageView) findViewById(R.id.mBtnPassword);
        mBtnPassword1 = (ImageView) findViewById(R.id.mBtnPassword1);
        mBtnPassword.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // While the field is masked, HideReturnsTransformationMethod shows plain text and
                // the eyes2 icon. Otherwise the password mask and the eyes icon return. The flag
                // flips after the swap, and postInvalidate redraws the field.
                if (!mbDisplayFlg) {
                    et_newpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mBtnPassword.setImageDrawable(getResources().getDrawable(R.drawable.eyes2));
                } else {
                    et_newpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mBtnPassword.setImageDrawable(getResources().getDrawable(R.drawable.eyes));
                }
                mbDisplayFlg = !mbDisplayFlg;
                et_newpassword.postInvalidate();
            }
        });
        // Same toggle for the confirm field, with its own flag so the two fields switch
        // independently.
        mBtnPassword1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mbDisplayFlg1) {
                    affirm_newpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mBtnPassword1.setImageDrawable(getResources().getDrawable(R.drawable.eyes2));
                } else {
                    affirm_newpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mBtnPassword1.setImageDrawable(getResources().getDrawable(R.drawable.eyes));
                }
                mbDisplayFlg1 = !mbDisplayFlg1;
                affirm_newpassword.postInvalidate();
            }
        });
    }

    @Override
    public void updateView() {
    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        return false;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back://返回
                finish();
                break;
            case R.id.tvEnrollGetCode:// 获取验证码
                // The number is checked with StringUtil.isMobileNO before anything is sent; an
                // invalid number only shows a toast.
                if (StringUtil.isMobileNO(et_tel_number.getText().toString())) {
                    requestloginData();
                    // The countdown runs on tvEnrollGetCode itself, and its finish callback makes
                    // that view clickable again.
                    CountDownButtonHelper helper = new CountDownButtonHelper(
                            tvEnrollGetCode, "发送验证码", 60, 1);
                    helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                        @Override
                        public void finish() {
                            tvEnrollGetCode.setClickable(true);
                        }
                    });
                    helper.start();
                    // tel keeps the number the code was requested for.
                    tel = et_tel_number.getText().toString();
                    getCode(tel);
                } else {
                    Toast toast = Toast.makeText(activity, "请输入有效的手机号码", 2);
                    toast.show();
                }
                break;
            case R.id.login_button:
                // A new dialog is created on each tap. Only its OK callback goes further; cancel
                // does nothing.
                CustomAlertDialog alertDialog = new CustomAlertDialog(RetrievePasswordActivity.this,R.style.alert_dialog);
                alertDialog.setMode(0);
                alertDialog.show();
                alertDialog.setTitle("温馨提示...");
                alertDialog.setMessage("是否确认修改？");
                alertDialog.setAlertDialogListener("取消", "确定", new CustomAlertDialog.DialogInterface() {

                    @Override
                    public void OnOkClickListener() {
                        // The confirm text must equal the new password exactly. For example,
                        // "abc1" against "abc1 " fails and shows the mismatch toast without
                        // sending anything.
                        if(affirm_newpassword.getText().toString().equals(et_newpassword.getText().toString())){
                            requestComitData();
                        } else {
                            ToastUtil.showMessage("两次输入的密码不一致");
                        }
                    }

                    @Override
                    public void OnCancelClickListener() {

                    }
                });

                break;
        }
    }

    private void getCode(String mobile) {

    }

    // 设置全局文本框 以外的地方点击 隐藏输入软键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获取输入法管理对象
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Only the press-down of a touch that reaches the activity, meaning no view consumed it,
        // hides the keyboard. This happens only when a focused view with a window token exists.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                // 关闭软键盘窗口
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
