/*
 * A placeholder fragment for the "not checked in" state. It inflates undefined_fragment and
 * otherwise leaves every lifecycle and network callback empty. Its only state is a
 * JujiaCommunication callback, which the host sets through jFragment.
 */
package com.example.androidt.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.example.androidt.R;
import com.example.androidt.activity.VerifiedMemberActivity;
import com.example.androidt.event.HttpResponseEvent;

/**
 * 未入住
 */
public class UndefinedFragment extends BaseFragment {


    /*******************入住fragment向上提供接口*****************************/
    private VerifiedMemberActivity.JujiaCommunication jCommunication;


    /**
     * Must be called before startFragment, because startFragment calls the stored callback
     * directly.
     */
    public void jFragment(VerifiedMemberActivity.JujiaCommunication jjp ) {
        jCommunication = jjp;

    }

    /**
     * Passes beginNum to the host through getResultFragment, so the host decides which fragment
     * comes next.
     */
    private void startFragment(int beginNum) {
        jCommunication.getResultFragment(beginNum);
    }

    /**
     * 监听回调
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 网络请求回调
     *
     * @param httpResponseEvent
     * @param evt
     */
    @Override
    public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
    }

    /**
     * 绑定视图
     */
    @Override
    protected View loadContentView(LayoutInflater inflater) {

        // With a null parent, the layout params on the layout's root are not applied.
        return inflater.inflate(R.layout.undefined_fragment, null);
    }

    /**
     * 设置值
     */
    @Override
    protected void initView() {
    }

    /**
     * 获取数据
     */
    @Override
    public void initData() {

    }


    @Override
    public void updateView() {

    }
}
