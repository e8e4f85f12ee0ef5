/*
 * A dialog with a message and one or two buttons. The mode set before showing decides which
 * buttons appear, and onCreate inflates the layout and wires both buttons. After that, the setters
 * fill in the text and the click callback. Each button dismisses the dialog and then calls the
 * matching DialogInterface method if one was given. showDialogText works separately: it builds and
 * shows its own AlertDialog, which closes itself after one second.
 */
package com.example.androidt.customer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.utils.AndroidUtil;

import java.util.Timer;
import java.util.TimerTask;

public class CustomAlertDialog extends Dialog {

    public static final int MODE_TWO_BUTTON = 0;
    public static final int MODE_ONE_BUTTON = 1;
    private TextView mTvMessage;
    private Button mBtnOk, mBtnNo;

    /**
     * Read only once, in initView, so setMode has to be called before the first show() or
     * create().
     */
    private int mCurrentMode = MODE_TWO_BUTTON;
    private DialogInterface mDialogInterface;

    public CustomAlertDialog(Context context) {
        super(context);
    }

    public CustomAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setMode(int mode) {
        mCurrentMode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_sample);

        initView();
    }

    /**
     * Runs from onCreate, so the view fields stay null until the dialog is first shown or created.
     * setMessage, setTextSize and setAlertDialogListener all depend on this having run. A mode
     * other than the two constants matches no case and leaves visibility and backgrounds as the
     * layout defines them.
     */
    private void initView() {
        mTvMessage = (TextView) findViewById(R.id.tv_message);
        mBtnOk = (Button) findViewById(R.id.btn_yes);
        mBtnNo = (Button) findViewById(R.id.btn_no);

        switch (mCurrentMode) {
            case MODE_TWO_BUTTON:
                mBtnOk.setVisibility(View.VISIBLE);
                mBtnNo.setVisibility(View.VISIBLE);
                mBtnOk.setBackgroundResource(R.drawable.dialog_btn_positive_sample);
                mBtnNo.setBackgroundResource(R.drawable.dialog_btn_negative_sample);
                break;
            case MODE_ONE_BUTTON:
                mBtnNo.setVisibility(View.GONE);
                mBtnOk.setBackgroundResource(R.drawable.dialog_btn_only_one);
                break;
        }

        mBtnOk.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Dismissing before the callback means the callback runs with the dialog already
                // closing. With no listener set, the button still closes the dialog.
                dismiss();
                if (mDialogInterface != null) {
                    mDialogInterface.OnOkClickListener();
                }
            }
        });

        mBtnNo.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dismiss();
                if (mDialogInterface != null) {
                    mDialogInterface.OnCancelClickListener();
                }
            }
        });
    }

    public void setMessage(String msg) {
        mTvMessage.setText(msg);
    }

    public void setTextSize(float size) {
        mTvMessage.setTextSize(size);
    }

    /**
     * 设置对话框监听事件
     *
     * @param btn_left_txt  左按钮的提示
     * @param btn_right_txt 右按钮的提示
     */
    public void setAlertDialogListener(String btn_left_txt,
                                       String btn_right_txt, DialogInterface dialogInterface) {
        // The right-hand text labels the Ok (btn_yes) button and the left-hand text labels the No
        // button. A later call replaces the previous listener.
        this.mDialogInterface = dialogInterface;
        mBtnOk.setText(btn_right_txt);
        mBtnNo.setText(btn_left_txt);
    }

    /**
     * 向用户显示信息
     */
    @SuppressLint("InflateParams")
    public void showDialogText(Activity context, String text) {
        LayoutInflater inflater = getLayoutInflater();
        View styleView = inflater.inflate(R.layout.dialog_show_text, null);
        TextView tv = (TextView) styleView.findViewById(R.id.tvDialogText);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // show() comes before setContentView, so styleView replaces the content the AlertDialog
        // builds when shown. This CustomAlertDialog itself is never shown here.
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.setContentView(styleView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = AndroidUtil.dip2px(context, 180);
        p.width = AndroidUtil.dip2px(context, 180);
        p.alpha = 0.8f; // 透明度
        dialogWindow.setAttributes(p);
        // The TimerTask runs once, on the Timer's own thread, after 1000 ms. Dialog.dismiss hands
        // itself off to the dialog's thread when called from elsewhere. cancel() then ends the
        // Timer thread.
        final Timer t = new Timer();
        t.schedule(new TimerTask() {
            public void run() {
                dialog.dismiss(); // 1秒后自动消失
                t.cancel();
            }
        }, 1000);
    }

    public interface DialogInterface {

        public void OnCancelClickListener();

        public void OnOkClickListener();
    }

}
