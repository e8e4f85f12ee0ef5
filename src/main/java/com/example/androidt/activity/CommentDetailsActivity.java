/*
 * Shows the comment details of one order. initData reads the "ordercode" and "TYPE" extras and
 * requests URL_COMMENT_DETAILS_PAGE with the stored user id as request type 34. requestDataOk
 * hands the first returned entry to CommetDetailChildAdapter. initView creates that adapter, so
 * initView must run before a response arrives.
 */
package com.example.androidt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.adapter.CommetDetailChildAdapter;
import com.example.androidt.bean.CommentDetailsPageBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.GetCommentDetailPageData;
import com.example.androidt.handler.CommentDetailsPageHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 评论详情
 */
public class CommentDetailsActivity extends BaseActivity
{
    private FrameLayout btnBack;
    private TextView tvTitle;
    /**
     * 评论详情页面
     */
    private ListView lvCommentDatail;
    private CommentDetailsPageBean commentDetailsPageBean;
    /**
     * Gathers entries across responses and is never cleared, so after a second response the first
     * entry is still the one from the first response.
     */
    private ArrayList<CommentDetailsPageBean.CommentDetailsPage> commentDetailsPages = new ArrayList<>();
    private CommetDetailChildAdapter commetDetailChildAdapter;
    String ordercode;
    String prepayid;
    String TYPE;
    /**
     * The single entry given to the adapter for display.
     */
    private CommentDetailsPageBean.CommentDetailsPage commentDetailsPage;

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v)
    {
        // Only the back view has this listener, so only its id matters here.
        switch (v.getId())
        {

            case R.id.btnBack:
                backPage();
                break;

            default:
                break;
        }

    }

    @Override
    public boolean handleMessage(Message msg)
    {
        return false;
    }

    @Override
    public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt)
    {
        // Hidden before the type check, so the loading view closes for any response.
        hideLoading();
        if (httpResponseEvent.requestType == 34)
        {
            commentDetailsPageBean = (CommentDetailsPageBean) evt;
            if (commentDetailsPageBean.status == 1)
            {
                // Results are appended to the list, but only the first entry is displayed, and
                // only when the list holds at least one entry.
                commentDetailsPages.addAll(commentDetailsPageBean.msg);
                if (!commentDetailsPages.isEmpty())
                {
                    commentDetailsPage = commentDetailsPages.get(0);
                    commetDetailChildAdapter.setCommentDetailsPage(commentDetailsPage);
                    // Each success sets the adapter on the list again, after the adapter has been
                    // given the entry.
                    lvCommentDatail.setAdapter(commetDetailChildAdapter);
                    commetDetailChildAdapter.notifyDataSetChanged();
                }

            }
            // Status 2 opens the login page; any other failure shows the server message.
            if (commentDetailsPageBean.status == 2)
            {
                ToastUtil.showMessage("此账号在异地登录");
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);

            } else if (commentDetailsPageBean.status != 1)
            {
                ToastUtil.showMessage(commentDetailsPageBean.errmsg);
            }
        }
    }

    /**
     * 评论详情信息请求
     */
    public void requestCommentDetailPageData()
    {
        // The loading view stays up until requestDataOk hides it.
        showLoadingAndStay();
        GetCommentDetailPageData commentDetailPageData = new GetCommentDetailPageData();
        // User id from shared preferences, or an empty string when none is stored.
        commentDetailPageData.setUserId(TXShareFileUtil.getInstance().getString("userid", ""));
        commentDetailPageData.setORDERCODE(ordercode);
        commentDetailPageData.setTYPE(TYPE);
        String url = commentDetailPageData.getUrlWithQueryString(Constants.URL_COMMENT_DETAILS_PAGE);
        // 34 is the requestType that requestDataOk matches for this response.
        RestManager.requestRemoteData(CommentDetailsActivity.this, url, commentDetailPageData.setup(),
                new CommentDetailsPageHandler(34));
    }

    @Override
    public void setContentView()
    {
        setContentView(R.layout.activity_comment_details);
    }

    @Override
    public void initData()
    {
        // Missing extras leave these fields null, and they are passed to the request as they are.
        ordercode = getIntent().getStringExtra("ordercode");
        TYPE = getIntent().getStringExtra("TYPE");
        requestCommentDetailPageData();
    }

    @Override
    public void initView()
    {
        btnBack = (FrameLayout) findViewById(R.id.btnBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        lvCommentDatail = (ListView) findViewById(R.id.lvCommentDatail);
        btnBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);

        tvTitle.setText("评论详情");
        tvTitle.setTextColor(getResources().getColor(R.color.gray_text));

        btnBack.setOnClickListener(this);
        // Created here with no entry; setCommentDetailsPage fills it once data arrives.
        commetDetailChildAdapter = new CommetDetailChildAdapter(this);

    }

    @Override
    public void updateView()
    {
    }

    @Override
    public boolean handleAsynMsg(Message msg)
    {
        return false;
    }

}
