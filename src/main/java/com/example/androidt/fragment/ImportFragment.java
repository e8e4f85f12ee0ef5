/*
 * Builds an imports/exports screen of tappable banner images filled from four server requests
 * chained one after another. initData sends the type "1" request, and each successful response
 * fills its group of ImageViews and then sends the next request, in the order 1, 2, 101, 102. Each
 * response stores the item catid strings in the imstrCidNew fields, and onClick reads those fields
 * back to start SearchActivity with a category id or DetailsActivity with a product id. The views
 * bound in initView and the catid fields are shared between the response handler and the click
 * handler, so a tap does nothing until its field has been filled.
 */
package com.example.androidt.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.activity.DetailsActivity;
import com.example.androidt.activity.HomeActivity;
import com.example.androidt.activity.ImportActivity;
import com.example.androidt.activity.SearchActivity;
import com.example.androidt.bean.HomeDataBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.GetHomeDataFactory;
import com.example.androidt.handler.ImportHomeDataHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXShareFileUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 功能描述:进出口界面
 **/

public class ImportFragment extends BaseFragment implements View.OnClickListener {
    /**
     * IN_SAMPLE_POWER_OF_2 decodes each image at the largest power-of-two reduction that still
     * fits the target view, and RGB_565 uses 2 bytes per pixel instead of 4, which halves bitmap
     * memory.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .delayBeforeLoading(0)                //加载图片前的等待时间
            .cacheInMemory(true)                    //缓存到内存
            .cacheOnDisc(true)                        //缓存到磁盘
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565)    //编码
            .build();
    private ImportActivity activity;
    private FrameLayout btnBack;
    private TextView tvTitle;
    private HomeDataBean homeDataBean;
    /**
     * Reused as a scratch variable for whichever list item requestDataOk is handling; it only
     * holds the last item processed.
     */
    private HomeDataBean.ImgList homeMessage;
    /**
     * Set by each request method just before it sends, so it always names the most recently sent
     * type, even when a reply comes back with an empty list.
     */
    private String imRequestType;
    /**
     * Slots 1–7 are filled from type "1" items, 8–12 from type "2" items, and 13 and 14 from the
     * first item of types "101" and "102". Each stays null until its response arrives, which is
     * what the null checks in onClick rely on.
     */
    private String imstrCidNew1;
    private String imstrCidNew2;
    private String imstrCidNew3;
    private String imstrCidNew4;
    private String imstrCidNew5;
    private String imstrCidNew6;
    private String imstrCidNew7;
    private String imstrCidNew8;
    private String imstrCidNew9;
    private String imstrCidNew10;
    private String imstrCidNew11;
    private String imstrCidNew12;
    private String imstrCidNew13;
    private String imstrCidNew14;
    private ImageView imp_imageview1;
    private ImageView imp_imageview2;
    private ImageView imp_imageview5;
    private ImageView imp_imageview6;
    private ImageView imp_imageview3;
    private ImageView imp_imageview4;
    private ImageView imp_imageview7;
    private ImageView imp_imgSales1;
    private ImageView imp_imgSales2;
    private ImageView imp_imgSales3;
    private ImageView imp_imgSales4;
    private ImageView imp_imgSales5;
    private ImportActivity.ImCommunication imCommunication;
    private ImageView imp_homeimage1;
    private ImageView imp_homeimage2;

    /**
     * Stores the activity callback that startFragment forwards positions to; startFragment would
     * fail with a NullPointerException if this were never called first.
     */
    public void IFragment(ImportActivity.ImCommunication imCommunication) {
        this.imCommunication = imCommunication;
    }

    private void startFragment(int position) {
        imCommunication.getResultFragment(position);
    }

    @Override
    public void onClick(View v) {
        // One empty Intent is shared by every branch; each branch sets the target class and extras
        // itself, and an unmatched id leaves it unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.imp_imageview1://顶部
                // A null slot means the matching response has not filled it yet, so the tap is
                // ignored. Otherwise the catid must parse as a decimal int, because
                // Integer.valueOf throws NumberFormatException on any other text.
                if (imstrCidNew1 == null) break;
                intent.setClass(mContext, SearchActivity.class);
                intent.putExtra("key", 1);
                intent.putExtra("catid", Integer.valueOf(imstrCidNew1));
                startActivity(intent);
                break;
            case R.id.imp_imageview2://顶部
                if (imstrCidNew2 == null) break;
                intent.setClass(mContext, SearchActivity.class);
                intent.putExtra("key", 1);
                intent.putExtra("catid", Integer.valueOf(imstrCidNew2));
                startActivity(intent);
                break;
            case R.id.imp_imageview5://顶部
                if (imstrCidNew5 == null) break;
                intent.setClass(mContext, SearchActivity.class);
                intent.putExtra("key", 1);
                intent.putExtra("catid", Integer.valueOf(imstrCidNew5));
                startActivity(intent);
                break;
            case R.id.imp_imageview6://顶部
                if (imstrCidNew6 == null) break;
                intent.setClass(mContext, SearchActivity.class);
                intent.putExtra("key", 1);
                intent.putExtra("catid", Integer.valueOf(imstrCidNew6));
                startActivity(intent);
                break;
            case R.id.imp_imageview3://顶部
                if (imstrCidNew3 == null) break;
                intent.setClass(mContext, SearchActivity.class);
                intent.putExtra("key", 1);
                intent.putExtra("catid", Integer.valueOf(imstrCidNew3));
                startActivity(intent);
                break;
            case R.id.imp_imageview4://顶部
                if (imstrCidNew4 == null) break;
                intent.setClass(mContext, SearchActivity.class);
                intent.putExtra("key", 1);
                intent.putExtra("catid", Integer.valueOf(imstrCidNew4));
                startActivity(intent);
                break;
            case R.id.imp_imageview7://顶部
                if (imstrCidNew7 == null) break;
                intent.setClass(mContext, SearchActivity.class);
                intent.putExtra("key", 1);
                intent.putExtra("catid", Integer.valueOf(imstrCidNew7));
                startActivity(intent);
                break;
            // The bottom views do not line up with slot numbers in order: imgSales1 and imgSales2
            // read slots 11 and 12, which come from items 3 and 4 of the type "2" reply.
            case R.id.imp_imgSales1://底部两个图片样式
                if (imstrCidNew11 == null) break;
                intent.setClass(mContext, SearchActivity.class);
                intent.putExtra("key", 1);
                intent.putExtra("catid", Integer.valueOf(imstrCidNew11));
                startActivity(intent);
                break;
            case R.id.imp_imgSales2://底部两个图片样式
                if (imstrCidNew12 == null) break;
                intent.setClass(mContext, SearchActivity.class);
                intent.putExtra("key", 1);
                intent.putExtra("catid", Integer.valueOf(imstrCidNew12));
                startActivity(intent);
                break;
            // imgSales3, imgSales4 and imgSales5 read slots 8, 9 and 10, which come from items 0,
            // 1 and 2 of the type "2" reply.
            case R.id.imp_imgSales3://底部三个图片样式
                if (imstrCidNew8 == null) break;
                intent.setClass(mContext, SearchActivity.class);
                intent.putExtra("key", 1);
                intent.putExtra("catid", Integer.valueOf(imstrCidNew8));
                startActivity(intent);
                break;
            case R.id.imp_imgSales4://底部三个图片样式
                if (imstrCidNew9 == null) break;
                intent.setClass(mContext, SearchActivity.class);
                intent.putExtra("key", 1);
                intent.putExtra("catid", Integer.valueOf(imstrCidNew9));
                startActivity(intent);
                break;
            case R.id.imp_imgSales5://底部三个图片样式
                if (imstrCidNew10 == null) break;
                intent.setClass(mContext, SearchActivity.class);
                intent.putExtra("key", 1);
                intent.putExtra("catid", Integer.valueOf(imstrCidNew10));
                startActivity(intent);
                break;
            // These two views open DetailsActivity with key 2 and pass the stored catid as
            // "productid", unlike the others, which open SearchActivity with key 1 and "catid".
            case R.id.imp_homeimage1://底部两个图片样式
                if (imstrCidNew13 == null) break;
                intent.setClass(mContext, DetailsActivity.class);
                intent.putExtra("key", 2);
                intent.putExtra("productid", Integer.valueOf(imstrCidNew13));
                startActivity(intent);
                break;
            case R.id.imp_homeimage2://底部两个图片样式
                if (imstrCidNew14 == null) break;
                intent.setClass(mContext, DetailsActivity.class);
                intent.putExtra("key", 2);
                intent.putExtra("productid", Integer.valueOf(imstrCidNew14));
                startActivity(intent);
                break;
            // The back button starts HomeActivity with no flags or extras, so the current screen
            // is not finished here.
            case R.id.btnBack://返回
                intent.setClass(mContext, HomeActivity.class);
                startActivity(intent);
                break;
        }


    }

    /**
     * Only this first request in the chain shows the loading indicator. Every reply calls
     * hideLoading, so the indicator clears on the type "1" reply and the later requests run
     * without it.
     */
    public void requestImportHome() {//首页图片请求类型为1
        showLoadingAndStay();
        GetHomeDataFactory getHomeDataFactory = new GetHomeDataFactory();
        getHomeDataFactory.setTYPE("1");
        imRequestType = "1";
        // Missing stored values fall back to an empty string, so the request is still sent rather
        // than skipped.
        getHomeDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        getHomeDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
        String imurl = getHomeDataFactory.getUrlWithQueryString(Constants.URL_HOME_IMPORT);
        // All four request methods pass request code 139. That is why requestDataOk has to work
        // out the type from the data rather than from the code.
        RestManager.requestRemoteData(mContext, imurl, getHomeDataFactory.setup(), new ImportHomeDataHandler(139));
    }

    /**
     * Sent only from the type "1" branch of requestDataOk. It differs from requestImportHome only
     * in TYPE "2" and in not showing the loading indicator.
     */
    public void requestImportHomeone() {//首页图片请求类型为2
        GetHomeDataFactory getHomeDataFactory = new GetHomeDataFactory();
        getHomeDataFactory.setTYPE("2");
        imRequestType = "2";
        getHomeDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        getHomeDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
        String imurl1 = getHomeDataFactory.getUrlWithQueryString(Constants.URL_HOME_IMPORT);
        RestManager.requestRemoteData(mContext, imurl1, getHomeDataFactory.setup(), new ImportHomeDataHandler(139));
    }

    /**
     * Sent only after the type "2" branch has run, and asks for the single image shown in
     * imp_homeimage1.
     */
    public void requestImportHometwo() {//首页图片请求类型为101
        GetHomeDataFactory getHomeDataFactory = new GetHomeDataFactory();
        getHomeDataFactory.setTYPE("101");
        imRequestType = "101";
        getHomeDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        getHomeDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
        String imurl1 = getHomeDataFactory.getUrlWithQueryString(Constants.URL_HOME_IMPORT);
        RestManager.requestRemoteData(mContext, imurl1, getHomeDataFactory.setup(), new ImportHomeDataHandler(139));
    }

    /**
     * Sent only when the type "101" reply has at least one item, so an empty 101 reply ends the
     * chain and imp_homeimage2 is never loaded.
     */
    public void requestImportHomethri() {//首页图片请求类型为102
        GetHomeDataFactory getHomeDataFactory = new GetHomeDataFactory();
        getHomeDataFactory.setTYPE("102");
        imRequestType = "102";
        getHomeDataFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        getHomeDataFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
        String imurl1 = getHomeDataFactory.getUrlWithQueryString(Constants.URL_HOME_IMPORT);
        RestManager.requestRemoteData(mContext, imurl1, getHomeDataFactory.setup(), new ImportHomeDataHandler(139));
    }

    /**
     * All four banner requests use the same request code 139, so the response type can't be told
     * apart here. Each branch below is picked by the imgtype of the first list item instead, or by
     * the last requested type when the list is empty.
     */
    @Override
    public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
        // Runs before the switch, so the indicator is hidden for any reply code, including ones
        // this fragment does not handle.
        hideLoading();
        switch (httpResponseEvent.requestType) {
            case 139:
                homeDataBean = (HomeDataBean) evt;
                // Any status other than 1 stops the chain at this step; no view or catid slot is
                // changed and no further request is sent.
                if (homeDataBean.status == 1) {
                    // For example, if the type "2" reply has an empty list, imRequestType is still
                    // "2". The type "2" branch then loops zero times and still sends the type
                    // "101" request, so an empty group does not break the chain.
                    String imgtype = homeDataBean.list.isEmpty() ? imRequestType : homeDataBean.list.get(0).imgtype;
                    if (imgtype.equals("1")) {//请求类型为1
                        // Only indexes 0 to 6 are mapped, so any items beyond the seventh are read
                        // but ignored. If fewer items arrive, the views and slots for the missing
                        // indexes keep their earlier content.
                        for (int i = 0; i < homeDataBean.list.size(); i++) {
                            homeMessage = homeDataBean.list.get(i);
                            switch (i) {
                                case 0:
                                    ImageLoader.getInstance().displayImage(homeMessage.imgurl, imp_imageview1, options);
                                    imstrCidNew1 = homeMessage.catid;
                                    break;
                                case 1:
                                    ImageLoader.getInstance().displayImage(homeMessage.imgurl, imp_imageview2, options);
                                    imstrCidNew2 = homeMessage.catid;
                                    break;
                                case 2:
                                    ImageLoader.getInstance().displayImage(homeMessage.imgurl, imp_imageview3, options);
                                    imstrCidNew3 = homeMessage.catid;
                                    break;
                                case 3:
                                    ImageLoader.getInstance().displayImage(homeMessage.imgurl, imp_imageview4, options);
                                    imstrCidNew4 = homeMessage.catid;
                                    break;
                                case 4:
                                    // The list order does not follow the view numbers. Index 4
                                    // goes to imp_imageview7, and indexes 5 and 6 go to
                                    // imp_imageview5 and imp_imageview6.
                                    ImageLoader.getInstance().displayImage(homeMessage.imgurl, imp_imageview7, options);
                                    imstrCidNew7 = homeMessage.catid;
                                    break;
                                case 5:
                                    ImageLoader.getInstance().displayImage(homeMessage.imgurl, imp_imageview5, options);
                                    imstrCidNew5 = homeMessage.catid;
                                    break;
                                case 6:
                                    ImageLoader.getInstance().displayImage(homeMessage.imgurl, imp_imageview6, options);
                                    imstrCidNew6 = homeMessage.catid;
                                    break;
                            }

                        }
                        // The next request is sent after all items are placed, whether the list
                        // had items or not.
                        requestImportHomeone();
                    }
                    if (imgtype.equals("2")) {//请求类型为2
                        // Five positions are mapped. Indexes 0–2 fill imgSales3 to imgSales5, and
                        // indexes 3–4 fill imgSales1 and imgSales2; any later items are ignored.
                        for (int i = 0; i < homeDataBean.list.size(); i++) {
                            homeMessage = homeDataBean.list.get(i);
                            switch (i) {
                                case 0:
                                    ImageLoader.getInstance().displayImage(homeMessage.imgurl, imp_imgSales3, options);
                                    imstrCidNew8 = homeMessage.catid;
                                    break;
                                case 1:
                                    ImageLoader.getInstance().displayImage(homeMessage.imgurl, imp_imgSales4, options);
                                    imstrCidNew9 = homeMessage.catid;
                                    break;
                                case 2:
                                    ImageLoader.getInstance().displayImage(homeMessage.imgurl, imp_imgSales5, options);
                                    imstrCidNew10 = homeMessage.catid;
                                    break;
                                case 3:
                                    ImageLoader.getInstance().displayImage(homeMessage.imgurl, imp_imgSales1, options);
                                    imstrCidNew11 = homeMessage.catid;
                                    break;
                                case 4:
                                    ImageLoader.getInstance().displayImage(homeMessage.imgurl, imp_imgSales2, options);
                                    imstrCidNew12 = homeMessage.catid;
                                    break;

                            }
                        }
                        // The four type checks are separate ifs rather than else-ifs. This works
                        // only because imgtype matches one value at most, so exactly one branch
                        // runs per reply.
                        requestImportHometwo();
                    }
                    if (imgtype.equals("101")) {//请求类型为101
                        // An empty 101 reply hides the view instead of leaving a blank slot. Slot
                        // 13 keeps any earlier value, even though the hidden view can no longer be
                        // tapped.
                        if (homeDataBean.list.size() == 0) {
                            imp_homeimage1.setVisibility(View.GONE);
                        } else {
                            homeMessage = homeDataBean.list.get(0);
                            imp_homeimage1.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(homeMessage.imgurl, imp_homeimage1, options);
                            imstrCidNew13 = homeMessage.catid;
                            // Sent only in the non-empty case, so the final type "102" request
                            // depends on the 101 banner existing.
                            requestImportHomethri();
                        }
                    }
                    if (imgtype.equals("102")) {//请求类型为102

                        // This is the last step of the chain; no further request follows in either
                        // case. Only the first list item is used.
                        if (homeDataBean.list.size() == 0) {
                            imp_homeimage2.setVisibility(View.GONE);
                        } else {
                            homeMessage = homeDataBean.list.get(0);
                            imp_homeimage2.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(homeMessage.imgurl, imp_homeimage2, options);
                            imstrCidNew14 = homeMessage.catid;
                        }
                    }

                }
                break;
        }
    }

    @Override
    protected View loadContentView(LayoutInflater inflater) {
        // Inflated without a parent, so the root is not attached here and the base class is
        // expected to place it.
        return inflater.inflate(R.layout.import_fragment, null);
    }

    @Override
    protected void initView() {
        // requestDataOk writes into the views bound here, so binding them must happen before any
        // reply can arrive.
        btnBack = (FrameLayout) baseMainView.findViewById(R.id.btnBack);
        tvTitle = (TextView) baseMainView.findViewById(R.id.tvTitle);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setTextColor(getResources().getColor(R.color.gray_text));
        tvTitle.setText("进出口");
        // Every image view gets this fragment as its click listener, and onClick tells them apart
        // by view id.
        imp_imageview1 = (ImageView) baseMainView.findViewById(R.id.imp_imageview1);
        imp_imageview2 = (ImageView) baseMainView.findViewById(R.id.imp_imageview2);
        imp_imageview5 = (ImageView) baseMainView.findViewById(R.id.imp_imageview5);
        imp_imageview6 = (ImageView) baseMainView.findViewById(R.id.imp_imageview6);
        imp_imageview3 = (ImageView) baseMainView.findViewById(R.id.imp_imageview3);
        imp_imageview4 = (ImageView) baseMainView.findViewById(R.id.imp_imageview4);
        imp_imageview7 = (ImageView) baseMainView.findViewById(R.id.imp_imageview7);
        imp_imageview1.setOnClickListener(this);
        imp_imageview2.setOnClickListener(this);
        imp_imageview5.setOnClickListener(this);
        imp_imageview6.setOnClickListener(this);
        imp_imageview3.setOnClickListener(this);
        imp_imageview4.setOnClickListener(this);
        imp_imageview7.setOnClickListener(this);
        imp_imgSales1 = (ImageView) baseMainView.findViewById(R.id.imp_imgSales1);
        imp_imgSales2 = (ImageView) baseMainView.findViewById(R.id.imp_imgSales2);
        imp_imgSales3 = (ImageView) baseMainView.findViewById(R.id.imp_imgSales3);
        imp_imgSales4 = (ImageView) baseMainView.findViewById(R.id.imp_imgSales4);
        imp_imgSales5 = (ImageView) baseMainView.findViewById(R.id.imp_imgSales5);
        imp_imgSales1.setOnClickListener(this);
        imp_imgSales2.setOnClickListener(this);
        imp_imgSales3.setOnClickListener(this);
        imp_imgSales4.setOnClickListener(this);
        imp_imgSales5.setOnClickListener(this);
        imp_homeimage1 = (ImageView) baseMainView.findViewById(R.id.imp_homeimage1);
        imp_homeimage2 = (ImageView) baseMainView.findViewById(R.id.imp_homeimage2);
        imp_homeimage1.setOnClickListener(this);
        imp_homeimage2.setOnClickListener(this);
    }


    @Override
    public void initData() {
        // Starts the chain with the type "1" request. The later requests are sent only from
        // requestDataOk, one after each successful reply.
        requestImportHome();

    }

    @Override
    public void updateView() {

    }
}
