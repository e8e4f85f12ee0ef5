/*
 * Adapts one NoHttp request to a NoHttpListener. Success and failure are passed through unchanged
 * with their what code, while onStart and onFinish bracket the request with a wait dialog. The
 * dialog exists only when the context is an Activity, so every use of it is null-checked.
 */
package com.example.androidt.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

/**
 * Hands NoHttp's callbacks for one request to the app's NoHttpListener, showing a wait dialog over
 * the calling screen while the request runs; cancelling the dialog (Back) cancels the request.
 */
public class NoHttpManager<T> implements OnResponseListener<T> {

    private final Request<T> mRequest;

    private final NoHttpListener<T> mListener;

    private WaitDialog mWaitDialog;

    public NoHttpManager(Context context, Request<T> request, NoHttpListener<T> listener) {
        mRequest = request;
        mListener = listener;
        // A dialog needs an activity window, so for any other context the request runs without
        // one.
        if (context instanceof Activity) {
            mWaitDialog = new WaitDialog(context);
            mWaitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    mRequest.cancel();
                }
            });
        }
    }

    @Override
    public void onStart(int what) {
        // The isShowing checks keep a repeated start from showing the dialog twice, and a repeated
        // finish from dismissing a closed dialog.
        if (mWaitDialog != null && !mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
    }

    @Override
    public void onSucceed(int what, Response<T> response) {
        mListener.onSucceed(what, response);
    }

    @Override
    public void onFailed(int what, Response<T> response) {
        mListener.onFailed(what, response);
    }

    @Override
    public void onFinish(int what) {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }
}
