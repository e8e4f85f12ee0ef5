/*
 * Collects a star rating, a text review and an anonymity flag for an order, and posts them to one
 * of two comment endpoints. The "peng" extra picks the endpoint in onClick: "jjyp" sends productid
 * to URL_ORDER_COMMENT as request type 31, and "kys" sends keyousiid to URL_KYSORDER_COMMENT as
 * type 138. Both submit paths disable the submit button until requestDataOk answers. Status 1
 * closes the page, any other status re-enables the button, and status 2 also opens the login page.
 * Leaving by the back view or the back key goes through a confirm dialog, which clears the cart's
 * bitmap list and opens the order list.
 */
package com.example.androidt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.bean.BaseBean;
import com.example.androidt.bean.CommentPageBean;
import com.example.androidt.customer.Cart;
import com.example.androidt.customer.CustomAlertDialog;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.CommentFactory;
import com.example.androidt.handler.CommentHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 评论
 */
public class CommentActivity extends BaseActivity
{
    /**
     * Raw value from the rating bar, which may hold half steps.
     */
    private float currentRating;
    private BaseBean baseBean;
    private CommentPageBean commentPageBean;
    private TextView bt_comment;
    private EditText et_pl;
    private LinearLayout ll_back;
    private RatingBar pl_ratingBarReview;
    /**
     * 1 when the anonymity box is checked, else 0; sent as the guest field.
     */
    private int anonymous = 0;
    /**
     * Whole-number score that is actually submitted, cut down from the bar value: 3.5 stars
     * becomes 3.
     */
    private int rating;
    private View parentView;
    String ordercode;
    String cid;
    /**
     * Read from the "orderid" extra with this field's own value as the default, so it is 0 when
     * the extra is missing.
     */
    private int orderid;
    private String productid;
    private String img_url;
    private ImageView imgCommentPageThumb;
    private int businessid;
    private String peng;
    private String detid;
    private RelativeLayout rlGoods;
    public static Bitmap bimap;
    private CheckBox cbAnonymity;
    private String keyousiid;
    /**
     * Thumbnail options: cached in memory and on disk, downscaled by powers of two, and decoded as
     * RGB_565, which takes two bytes per pixel instead of four.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .delayBeforeLoading(0)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * 商品订单评论
     */
    private void requestCommentData()
    {
        showLoadingAndStay();
        // Blocks repeat taps so one review is not sent twice. requestDataOk makes the button
        // clickable again only when the status is not 1.
        bt_comment.setClickable(false);
        CommentFactory commentFactory = new CommentFactory();
        // Credentials come from shared preferences and fall back to empty strings when missing.
        commentFactory.setUSERID(TXShareFileUtil.getInstance().getString("userid", ""));
        commentFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        commentFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
        commentFactory.setbusinessid(businessid);
        commentFactory.setcontent(et_pl.getText().toString());
        commentFactory.setdetid(detid);
        commentFactory.setguest(anonymous);
        commentFactory.setorderid(orderid);
        commentFactory.setproductid(productid);
        // Sends the truncated whole-number rating, not currentRating.
        commentFactory.setscore(rating);
        commentFactory.setuname("");
        String url = commentFactory.getUrlWithQueryString(Constants.URL_ORDER_COMMENT);
        // 31 is the requestType that requestDataOk matches for this submission.
        RestManager.requestRemoteData(CommentActivity.this, url, commentFactory.setup(),
                new CommentHandler(31));

    }

    /**
     * kys 订单评论
     */
    private void requestKysCommentData()
    {
        // Same steps as requestCommentData, except that keyousiid replaces productid, the URL
        // differs and the response comes back as type 138.
        showLoadingAndStay();
        bt_comment.setClickable(false);
        CommentFactory commentFactory = new CommentFactory();
        commentFactory.setUSERID(TXShareFileUtil.getInstance().getString("userid", ""));
        commentFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        commentFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
        commentFactory.setbusinessid(businessid);
        commentFactory.setcontent(et_pl.getText().toString());
        commentFactory.setdetid(detid);
        commentFactory.setguest(anonymous);
        commentFactory.setorderid(orderid);
        commentFactory.setkeyousiid(keyousiid);
        commentFactory.setscore(rating);
        commentFactory.setuname("");
        String url = commentFactory.getUrlWithQueryString(Constants.URL_KYSORDER_COMMENT);
        RestManager.requestRemoteData(CommentActivity.this, url, commentFactory.setup(),
                new CommentHandler(138));
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        return false;
    }

    @Override
    public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt)
    {
        // Hidden before any type check, so the loading view closes for every response.
        hideLoading();
        if (httpResponseEvent.requestType == 31)
        {
            baseBean = (BaseBean) evt;
            // On success the server message is shown and the page closes.
            if (baseBean.status == 1)
            {
                ToastUtil.showMessage(baseBean.errmsg);
                backPage();

            } else
            {
                ToastUtil.showMessage(baseBean.errmsg);
                bt_comment.setClickable(true);
            }
            // Checked after the if/else, so on status 2 errmsg has already been shown and the
            // button re-enabled before the login notice and LoginActivity follow.
            if (baseBean.status == 2)
            {
                ToastUtil.showMessage("此账号在异地登录");
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }
        }

        // Type 138 is handled exactly like type 31.
        if (httpResponseEvent.requestType == 138)
        {
            baseBean = (BaseBean) evt;
            if (baseBean.status == 1)
            {
                ToastUtil.showMessage(baseBean.errmsg);
                backPage();

            } else
            {
                ToastUtil.showMessage(baseBean.errmsg);
                bt_comment.setClickable(true);
            }
            if (baseBean.status == 2)
            {
                ToastUtil.showMessage("此账号在异地登录");
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }
        }

    }

    @Override
    public void setContentView()
    {
        // This inflation builds its own view tree. The views on screen come from the
        // setContentView call below, which inflates the layout again.
        parentView = getLayoutInflater().inflate(R.layout.activity_comment, null);
        setContentView(R.layout.activity_comment);
    }

    @Override
    public void initData()
    {
        // The thumbnail URL is read from shared preferences under "img_path", not from the intent.
        img_url = TXShareFileUtil.getInstance().getString("img_path", "");
        ImageLoader.getInstance().displayImage(img_url, imgCommentPageThumb, options);
        // onClick compares peng to choose which endpoint the review goes to.
        peng = getIntent().getStringExtra("peng");
        orderid = getIntent().getIntExtra("orderid", orderid);
        businessid = getIntent().getIntExtra("businessid", businessid);
        productid = getIntent().getStringExtra("productid");
        detid = getIntent().getStringExtra("detid");
        keyousiid = getIntent().getStringExtra("keyousiid");
    }

    @SuppressLint("InflateParams")
    @Override
    public void initView()
    {
        rlGoods = (RelativeLayout) findViewById(R.id.rlGoods);
        bt_comment = (TextView) findViewById(R.id.bt_comment);
        et_pl = (EditText) findViewById(R.id.et_pl);
        cbAnonymity = (CheckBox) findViewById(R.id.cbAnonymity);
        pl_ratingBarReview = (RatingBar) findViewById(R.id.pl_ratingBarReview);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        imgCommentPageThumb = (ImageView) findViewById(R.id.imgCommentPageThumb);
        bt_comment.setClickable(true);

        ll_back.setOnClickListener(this);
        pl_ratingBarReview.setOnRatingBarChangeListener(new RatingBarChangeListenerImpl());
        // Seeds the score from the bar's starting value, so submitting without touching the stars
        // sends that value truncated.
        currentRating = pl_ratingBarReview.getRating();
        rating = (int) currentRating;

        bt_comment.setOnClickListener(this);
        cbAnonymity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    anonymous = 1;
                } else
                {
                    anonymous = 0;
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ll_back:
                back();
                break;

            case R.id.bt_comment:
                // An empty review shows a notice and sends nothing. The same check is repeated for
                // each endpoint.
                if (peng.equals("jjyp"))
                {
                    if (et_pl.getText().toString().length() == 0)
                    {
                        ToastUtil.showMessage("您还没有对此商品做出任何评价...");
                    } else
                    {
                        requestCommentData();
                    }
                }
                // A peng value other than "jjyp" or "kys" makes the tap do nothing.
                if (peng.equals("kys"))
                {
                    if (et_pl.getText().toString().length() == 0)
                    {
                        ToastUtil.showMessage("您还没有对此商品做出任何评价...");
                    } else
                    {
                        requestKysCommentData();
                    }
                }

                break;

            default:
                break;
        }

    }

    /**
     * Keeps both rating fields in step with the bar.
     */
    private class RatingBarChangeListenerImpl implements RatingBar.OnRatingBarChangeListener
    {

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
        {
            // Only changes made by the user are taken; changes set from code leave both fields as
            // they were.
            if (fromUser)
            {
                currentRating = rating;
                // 提交时使用的评分
                CommentActivity.this.rating = (int) rating;

            }
        }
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first back event goes to the confirm dialog. Repeats from a held key are passed
        // on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            // 退出
            back();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void back()
    {
        CustomAlertDialog alertDialog = new CustomAlertDialog(CommentActivity.this, R.style.alert_dialog);
        // The message is set after show, and the cancel button does nothing in this listener.
        alertDialog.setMode(0);
        alertDialog.show();
        alertDialog.setMessage("评论未完成，您确定要离开？");

        alertDialog.setAlertDialogListener("取消", "确定", new CustomAlertDialog.DialogInterface()
        {
            @Override
            public void OnOkClickListener()
            {
                // Confirming clears the shared cart's bitmap URI list, opens MyOrderActivity and
                // then closes this page.
                Cart.getInstance().bitmapUriList.clear();
                Intent intent = new Intent();
                intent.setClass(CommentActivity.this, MyOrderActivity.class);
                startActivity(intent);
                backPage();
            }


            @Override
            public void OnCancelClickListener()
            {

            }
        });
    }
}
