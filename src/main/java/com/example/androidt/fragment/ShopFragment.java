/*
 * Shows the master assigned to a decoration order, and up to two reviews of that master, inside
 * DecorationActivity. onCreate reads the order number and roster id from the activity's intent.
 * onActivityCreated wires the two clicks and sends two POST requests keyed by rosterid through
 * NoHttpStaticUtils, tagged 6 and 2. The detail reply fills the header views from the first list
 * entry. The rating reply switches between the review block and the "no reviews" text, then passes
 * the list to setinitDate. Both replies write into the view inflated in onCreateView, and a failed
 * request leaves the screen as it was.
 */
package com.example.androidt.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.activity.DecorationActivity;
import com.example.androidt.bean.JjserviceDecorateShopBean;
import com.example.androidt.bean.JjserviceShopRatingBean;
import com.example.androidt.utils.GsonUtils;
import com.example.androidt.utils.NoHttpListener;
import com.example.androidt.utils.NoHttpStaticUtils;
import com.example.androidt.utils.ToastUtil;
import com.squareup.picasso.Picasso;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

/**
 * 派单Fragment
 *
 */
public class ShopFragment extends Fragment implements View.OnClickListener {
    /**
     * 师傅详情
     */
    private static final int Nohttp_What_6 = 6;
    /**
     * 师傅评论
     */
    private static final int Nohttp_What_2 = 2;

    private View view;
    private String type;
    /**
     * The order number from the intent. It is shown as-is in shop_text_order and does not come
     * from either reply.
     */
    private String number;
    /**
     * The only parameter sent by both requests.
     */
    private String rosterid;
    /**
     * After a rating reply, exactly one of these two is visible, depending on the reply's status.
     */
    private LinearLayout layoutHave;
    private TextView layoutNo;
    private DecorationActivity activity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout params on the layout's root are not applied.
        view = inflater.inflate(R.layout.frement_shop, null);
        return view;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate runs before onCreateView and onActivityCreated, so activity and rosterid are
        // set before the requests use them.
        activity = (DecorationActivity) getActivity();
        type = activity.getIntent().getStringExtra("type");
        number = activity.getIntent().getStringExtra("number");
        rosterid = activity.getIntent().getStringExtra("roster");
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Button butt = (Button) view.findViewById(R.id.shop_button);//指派师傅按钮

        layoutHave = (LinearLayout) view.findViewById(R.id.layout_have);//有师傅评论
        layoutNo = (TextView) view.findViewById(R.id.layout_no);//没有师傅评论
        //店铺跳转
        TextView shopText2 = (TextView) view.findViewById(R.id.shop_text2);
        shopText2.setOnClickListener(this);
        butt.setOnClickListener(this);
        // The two requests run independently, and their replies may arrive in either order, since
        // each one updates different views.
        postGridMath();
        postRatingMath();
    }
    /**
     * 事件监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_text2:
                ToastUtil.showMessage("正在开发...");

                break;
            //指派师傅返回首页
            case R.id.shop_button:
                activity.setSelect(1);
                break;

        }
    }

    /**
     * 请求派单师傅详情
     */
    private void postGridMath() {
        com.yolanda.nohttp.rest.Request<String> mRequest = NoHttp.createStringRequest(
                com.example.androidt.Constants.URL_RUSH_JJSERVICE_DECORATE_SHOP, RequestMethod.POST);
        mRequest.add("rosterid", rosterid);//此次评论的id
        // The connect timeout is 10 000 ms (10 s) and the read timeout is 20 000 ms (20 s). The
        // rating request uses the same values.
        mRequest.setConnectTimeout(10 * 1000);
        mRequest.setReadTimeout(20 * 1000);
        // Nohttp_What_6 is the what code passed back to the listener for this request.
        NoHttpStaticUtils.getInstance().add(activity, Nohttp_What_6, mRequest, new NoHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                String result = response.get();

                // A null body ends the callback without touching any view.
                if (result != null) {
                    GsonUtils gsons = new GsonUtils();
                    JjserviceDecorateShopBean listBean = gsons.getObj(result, JjserviceDecorateShopBean.class);
                    List<JjserviceDecorateShopBean.ShpoBean> mList = listBean.list;
                    // Only the first master in the list is shown; an empty list shows nothing.
                    if (mList != null && !mList.isEmpty()){

                        ImageView headImage = (ImageView) view.findViewById(R.id.shop_imager);//师傅头像
                        Picasso.with(activity).load(mList.get(0).headimg).into(headImage);
                        TextView textName = (TextView) view.findViewById(R.id.shop_text_name);//师傅名字
                        textName.setText(mList.get(0).realname);
                        TextView textNumber = (TextView) view.findViewById(R.id.shop_text_number);//工号
                        textNumber.setText(mList.get(0).no);
                        TextView textType = (TextView) view.findViewById(R.id.shop_text_type);//等级
                        // Adds the unit suffix to the number, so for example rank 3 shows "3级" and
                        // seniority 5 shows "5年".
                        textType.setText(mList.get(0).rank+"级");
                        TextView textDesign = (TextView) view.findViewById(R.id.shop_text_design);//从业年限
                        textDesign.setText(mList.get(0).seniority+"年");
                        TextView textState = (TextView) view.findViewById(R.id.shop_text_state);//服务状态
                        TextView textInn = (TextView) view.findViewById(R.id.shop_text_inn);//店铺名称
                        textInn.setText(mList.get(0).name);
                        TextView texOrder = (TextView) view.findViewById(R.id.shop_text_order);//订单号
                        // Comes from the intent rather than the reply.
                        texOrder.setText(number);
                        TextView textFee = (TextView) view.findViewById(R.id.shop_text_fee);//费用
                        // Concatenating with "" turns the price into a String, so
                        // setText(CharSequence) is used rather than the int overload, which reads
                        // its argument as a resource id.
                        textFee.setText(mList.get(0).price+"");
                        TextView textReason = (TextView) view.findViewById(R.id.shop_text_reason);//理由
                        textReason.setText(mList.get(0).idea);
                        TextView textBrief = (TextView) view.findViewById(R.id.shop_text_brief);//简介
                        textBrief.setText(mList.get(0).intro);

                    }

                }
            }
            // On failure the header keeps the layout's default content.
            @Override
            public void onFailed(int what, Response<String> response) {

            }
        });
    }

    /**
     * 请求师傅评论
     */
    private void postRatingMath() {

        com.yolanda.nohttp.rest.Request<String> mRequest = NoHttp.createStringRequest(
                com.example.androidt.Constants.URL_RUSH_JJSERVICE_DECORATE_RATING, RequestMethod.POST);
        mRequest.add("rosterid", rosterid);//此次评论的id
        mRequest.setConnectTimeout(10 * 1000);
        mRequest.setReadTimeout(20 * 1000);
        NoHttpStaticUtils.getInstance().add(activity, Nohttp_What_2, mRequest, new NoHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {

                String result = response.get();
                if (!result.equals("")) {
                    GsonUtils gsons = new GsonUtils();
                    JjserviceShopRatingBean listBean = gsons.getObj(result, JjserviceShopRatingBean.class);
                    // Status 1 shows the review block before the list is checked. With status 1
                    // and an empty list, the block keeps the layout's defaults. Any other status
                    // shows the "no reviews" text instead.
                    if (listBean.status == 1) {
                        layoutHave.setVisibility(View.VISIBLE);
                        layoutNo.setVisibility(View.GONE);
                        // setinitDate reads index 0 without a check, so it is called only with a
                        // non-empty list.
                        if (listBean.list.size() != 0) {
                            List<JjserviceShopRatingBean.RatingBean> mList = listBean.list;
                            setinitDate(mList);
                        }
                    }else{
                        layoutHave.setVisibility(View.GONE);
                        layoutNo.setVisibility(View.VISIBLE);
                    }

                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        });
    }
    /**
     * Fills the first review slot from list[0] and the second from list[1] if there is one;
     * entries past the second are not shown. The list must not be empty. A guest value of 0 shows
     * the reviewer's name and 1 shows "匿名". Any other value leaves the name text unchanged.
     */
    private void setinitDate(List<JjserviceShopRatingBean.RatingBean>list) {
        //第一段评论星星
        RatingBar fragmetRating1 = (RatingBar) view.findViewById(R.id.shop_fragmet_rating1);
        //第一段评论昵称
        TextView fragmetTextName1 = (TextView) view.findViewById(R.id.shop_fragmet_textName1);
        //第一段评论简介
        TextView fragmetPresent1 = (TextView) view.findViewById(R.id.shop_fragmet_present1);
        if (list.get(0).guest == 0) {
            fragmetTextName1.setText(list.get(0).uname);
        }else if (list.get(0).guest == 1){
            fragmetTextName1.setText("匿名");
        }
        // The score is set directly as the number of stars on the RatingBar.
        fragmetRating1.setRating(list.get(0).score);
        fragmetPresent1.setText(list.get(0).content);
        // 只有一条评论时没有第二段
        if (list.size() < 2) {
            return;
        }
        //第二段评论星级
        RatingBar fragmetRating2 = (RatingBar) view.findViewById(R.id.shop_fragmet_rating2);
        //第二段评论昵称
        TextView fragmetTextName2 = (TextView) view.findViewById(R.id.shop_fragmet_textName2);
        //第二段评论简介
        TextView fragmetPresent2 = (TextView) view.findViewById(R.id.shop_fragmet_present2);
        // Same rule as the first slot: 0 shows the name, 1 shows "匿名", and any other value shows
        // nothing new.
        if (list.get(1).guest == 0) {
            fragmetTextName2.setText(list.get(1).uname);
        }else if (list.get(1).guest == 1){
            fragmetTextName2.setText("匿名");
        }
        fragmetRating2.setRating(list.get(1).score);
        fragmetPresent2.setText(list.get(1).content);
    }
}
