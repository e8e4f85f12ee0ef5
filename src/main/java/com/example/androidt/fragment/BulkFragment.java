/*
 * Shows the group-buying page as four image sections loaded by a chain of requests. initData sends
 * type "1". Each response arrives in requestDataOk with request type 143, and the imgtype of its
 * first item picks both the section to fill and the next request: "1" fills six tiles and asks for
 * "2", "2" fills four tiles and asks for "101", "101" fills one banner and asks for "102", and
 * "102" fills the last banner. Each tile keeps the id from its item, and onClick parses that id to
 * open search by category or product details.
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
import com.example.androidt.activity.BulkActivity;
import com.example.androidt.activity.DetailsActivity;
import com.example.androidt.activity.HomeActivity;
import com.example.androidt.activity.ImportActivity;
import com.example.androidt.activity.SearchActivity;
import com.example.androidt.bean.HomeDataBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.GetHomeDataFactory;
import com.example.androidt.handler.HomeDataHandler;
import com.example.androidt.handler.ImportHomeDataHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXShareFileUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 拼团
 */

public class BulkFragment extends BaseFragment {

    private FrameLayout btnBack;
    private TextView tvTitle;
    // 精品团购
    private ImageView imp_imageview1, imp_imageview2, imp_imageview3;
    private ImageView imp_imageview5, imp_imageview6, imp_imageview7;
    /**
     * Ids for the six premium tiles: bulikstrCidNew3 to 8 match imp_imageview1, 2, 3, 5, 6 and 7
     * in that order. Each stays null until a type "1" response sets it.
     */
    private String bulikstrCidNew3, bulikstrCidNew4, bulikstrCidNew5;
    private String bulikstrCidNew6, bulikstrCidNew7, bulikstrCidNew8;
    //特卖精选
    private ImageView bulik_imgSales1, bulik_imgSales2, bulik_imgSales3, bulik_imgSales4;
    /**
     * Category ids for the four sales tiles, bulikstrCidNew10 to 13 for bulik_imgSales1 to 4, set
     * from a type "2" response.
     */
    private String bulikstrCidNew10, bulikstrCidNew11, bulikstrCidNew12, bulikstrCidNew13;

    //新品提前购
    private ImageView bulik_homeimage1, imp_homeimage2;
    /**
     * Hold the catid of the first item of the "101" and "102" responses. onClick sends these to
     * DetailsActivity as productid, not as a category.
     */
    private String bulikstrCidNew1, bulikstrCidNew2;

    /**
     * Set only through BFragment. startFragment uses it, so it is null until BFragment runs.
     */
    private BulkActivity.BulkCommunication bulkCommunication;

    //home数据
    private HomeDataBean homeDataBean;
    /**
     * Both are overwritten on every 143 response, and homeMessage ends up holding the last item
     * read.
     */
    private HomeDataBean.ImgList homeMessage;

    private ImportActivity activity;
    /**
     * Images are cached in memory and on disk, downsampled by powers of two and decoded as
     * RGB_565. That uses two bytes per pixel instead of four for ARGB_8888, so a 400x400 tile
     * takes 320,000 bytes rather than 640,000.
     */
    private DisplayImageOptions options =
            new DisplayImageOptions.Builder()
                    .delayBeforeLoading(0)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();


    /**
     * Declared void, so this is a method and not a constructor. The host must call it to set
     * bulkCommunication before startFragment runs.
     */
    public void BFragment (BulkActivity.BulkCommunication bulkCommunication){

        this.bulkCommunication = bulkCommunication;
    }

    /**
     * 跳转对应
     *
     * @param d
     */
    private void startFragment(int d) {

        // Throws NullPointerException if BFragment has not been called first.
        bulkCommunication.getResultFragment (d);
    }

    @Override
    protected View loadContentView(LayoutInflater inflater) {

        // Inflated with a null root, so the layout_ attributes on the layout's root element have
        // no parent to apply to.
        return inflater.inflate(R.layout.bulkfragment_home, null);

    }

    @Override
    protected void initView() {

        btnBack = (FrameLayout) baseMainView.findViewById(R.id.btnBack);
        tvTitle = (TextView) baseMainView.findViewById(R.id.tvTitle);
        btnBack.setVisibility(View.VISIBLE);
        // The fragment is the click listener for the back button and all twelve image tiles, so
        // onClick must handle each of their ids.
        btnBack.setOnClickListener(this);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setTextColor(getResources().getColor(R.color.gray_text));
        tvTitle.setText("拼团");
        //新品iv
        bulik_homeimage1 = (ImageView) baseMainView.findViewById(R.id.bulik_homeimage1);
        imp_homeimage2 = (ImageView) baseMainView.findViewById(R.id.imp_homeimage2);

        bulik_homeimage1.setOnClickListener(this);
        imp_homeimage2.setOnClickListener(this);
        //精品团购
        imp_imageview1 = (ImageView) baseMainView.findViewById(R.id.imp_imageview1);
        imp_imageview2 = (ImageView) baseMainView.findViewById(R.id.imp_imageview2);
        imp_imageview3 = (ImageView) baseMainView.findViewById(R.id.imp_imageview3);
        imp_imageview5 = (ImageView) baseMainView.findViewById(R.id.imp_imageview5);
        imp_imageview6 = (ImageView) baseMainView.findViewById(R.id.imp_imageview6);
        imp_imageview7 = (ImageView) baseMainView.findViewById(R.id.imp_imageview7);
        imp_imageview1.setOnClickListener(this);
        imp_imageview2.setOnClickListener(this);
        imp_imageview3.setOnClickListener(this);
        imp_imageview5.setOnClickListener(this);
        imp_imageview6.setOnClickListener(this);
        imp_imageview7.setOnClickListener(this);
        //特卖精选
        bulik_imgSales1 = (ImageView) baseMainView.findViewById(R.id.bulik_imgSales1);
        bulik_imgSales2 = (ImageView) baseMainView.findViewById(R.id.bulik_imgSales2);
        bulik_imgSales3 = (ImageView) baseMainView.findViewById(R.id.bulik_imgSales3);
        bulik_imgSales4 = (ImageView) baseMainView.findViewById(R.id.bulik_imgSales4);

        bulik_imgSales1.setOnClickListener(this);
        bulik_imgSales2.setOnClickListener(this);
        bulik_imgSales3.setOnClickListener(this);
        bulik_imgSales4.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One Intent is built per tap. For ids with no matching case it is never started.
        Intent intent = new Intent();
        try {
        switch (v.getId()) {

            case R.id.btnBack:
                // Opens HomeActivity as a new screen instead of closing this one.
                intent.setClass(mContext, HomeActivity.class);
                startActivity(intent);
                break;
            //精品团购
            case R.id.imp_imageview1:
                intent.setClass(mContext, SearchActivity.class);
                // key 1 goes with a catid extra for SearchActivity. The two banner tiles below
                // send key 2 with productid instead.
                intent.putExtra("key", 1);
                // Integer.valueOf throws NumberFormatException for a null or non-numeric id, and
                // the catch below absorbs it, so no SearchActivity starts. An id of "12" becomes
                // the number 12 in the catid extra.
                intent.putExtra("catid", Integer.valueOf(bulikstrCidNew3));
                startActivity(intent);
                break;
            case R.id.imp_imageview2:
                intent.setClass(mContext, SearchActivity.class);
                intent.putExtra("key", 1);
                intent.putExtra("catid", Integer.valueOf(bulikstrCidNew4));
                startActivity(intent);
                break;
            case R.id.imp_imageview3:
                intent.setClass(mContext, SearchActivity.class);
                intent.putExtra("key", 1);
                intent.putExtra("catid", Integer.valueOf(bulikstrCidNew5));
                startActivity(intent);
                break;
            case R.id.imp_imageview5:
                intent.setClass(mContext, SearchActivity.class);
                intent.putExtra("key", 1);
                intent.putExtra("catid", Integer.valueOf(bulikstrCidNew6));
                startActivity(intent);
                break;
            case R.id.imp_imageview6:
                intent.setClass(mContext, SearchActivity.class);
                intent.putExtra("key", 1);
                intent.putExtra("catid", Integer.valueOf(bulikstrCidNew7));
                startActivity(intent);
                break;
            case R.id.imp_imageview7:
                intent.setClass(mContext, SearchActivity.class);
                intent.putExtra("key", 1);
                intent.putExtra("catid", Integer.valueOf(bulikstrCidNew8));
                startActivity(intent);
                break;
            //特卖精选
            case R.id.bulik_imgSales1:
                // The sales tiles open SearchActivity the same way, using the ids stored from the
                // type "2" response.
                intent.setClass(mContext, SearchActivity.class);
                intent.putExtra("key", 1);
                intent.putExtra("catid", Integer.valueOf(bulikstrCidNew10));
                startActivity(intent);
                break;
            case R.id.bulik_imgSales2:
                intent.setClass(mContext, SearchActivity.class);
                intent.putExtra("key", 1);
                intent.putExtra("catid", Integer.valueOf(bulikstrCidNew11));
                startActivity(intent);
                break;
            case R.id.bulik_imgSales3:
                intent.setClass(mContext, SearchActivity.class);
                intent.putExtra("key", 1);
                intent.putExtra("catid", Integer.valueOf(bulikstrCidNew12));
                startActivity(intent);
                break;
            case R.id.bulik_imgSales4:
                intent.setClass(mContext, SearchActivity.class);
                intent.putExtra("key", 1);
                intent.putExtra("catid", Integer.valueOf(bulikstrCidNew13));
                startActivity(intent);
                break;

            case R.id.bulik_homeimage1:
                intent.setClass(mContext, DetailsActivity.class);
                intent.putExtra("key", 2);
                // bulikstrCidNew1 holds the catid of the "101" item, and it is passed here as the
                // product id.
                intent.putExtra("productid", Integer.valueOf(bulikstrCidNew1));
                startActivity(intent);
                break;
            case R.id.imp_homeimage2:
                intent.setClass(mContext, DetailsActivity.class);
                intent.putExtra("key", 2);
                intent.putExtra("productid", Integer.valueOf(bulikstrCidNew2));
                startActivity(intent);
                break;
            default:
                break;
        }
        } catch (NumberFormatException e) {
            // The tile's id has not been loaded; the tap is ignored.
        }
    }


    @Override
    public void initData() {
        // Starts the chain with the type "1" request. The later sections are requested only as the
        // earlier responses arrive.
        requestBulikHome();
    }

    @Override
    public void updateView() {

    }

    /**
     * type 1 精品团购，2，特卖精选 101，新品提前 102，pinsupg
     */
    public void requestBulikHome() {
        // Shows the loading indicator. requestDataOk hides it on success, and the base error path
        // hides it on failure.
        showLoadingAndStay();
        GetHomeDataFactory factory = new GetHomeDataFactory();
        factory.setTYPE("1");
        // Token and app secret are read through TXShareFileUtil under the keys "devicetoken" and
        // "appsecret".
        factory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        factory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
        //构造请求地址
        String url = factory.getUrlWithQueryString(Constants.URL_HOME_BULIK);
        // HomeDataHandler is built with 143, the request type that requestDataOk checks. The later
        // requests use ImportHomeDataHandler with the same 143, so all of them reach the same
        // branch.
        RestManager.requestRemoteData(mContext, url, factory.setup(), new HomeDataHandler(143));
    }

    /**
     * type 1 精品团购，2，特卖精选 101，新品提前 102，pinsupg
     */
    public void requestBulikHomeone() {
        // Called only after the type "1" response is handled. It shows loading again because
        // requestDataOk has already hidden it.
        showLoadingAndStay();
        GetHomeDataFactory factory = new GetHomeDataFactory();
        factory.setTYPE("2");
        factory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        factory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
        //构造请求地址
        String url = factory.getUrlWithQueryString(Constants.URL_HOME_BULIK);
        // Because it also uses 143, this response lands in requestDataOk as well, where the first
        // item's imgtype decides which section it fills.
        RestManager.requestRemoteData(mContext, url, factory.setup(), new ImportHomeDataHandler(143));
    }

    public void requestBulikHometwo() {
        // Sent after the sales tiles are filled. Unlike the first two requests, it does not show
        // the loading indicator.
        GetHomeDataFactory factory = new GetHomeDataFactory();
        factory.setTYPE("101");
        factory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        factory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));

        //构造请求地址
        String url = factory.getUrlWithQueryString(Constants.URL_HOME_BULIK);
        RestManager.requestRemoteData(mContext, url, factory.setup(), new ImportHomeDataHandler(143));
    }


    public void requestBulikHomethri() {
        // Last link of the chain: its "102" response fills imp_homeimage2 and sends no further
        // request.
        GetHomeDataFactory factory = new GetHomeDataFactory();
        factory.setTYPE("102");
        factory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
        factory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));

        //构造请求地址
        String url = factory.getUrlWithQueryString(Constants.URL_HOME_BULIK);
        RestManager.requestRemoteData(mContext, url, factory.setup(), new ImportHomeDataHandler(143));
    }

    /**
     * The first item of each response must carry a non-null imgtype, or the equals checks below
     * throw NullPointerException.
     */
    @Override
    public void requestDataOk(HttpResponseEvent event, Object object) {
        // Runs before any check, so loading is hidden even for other request types or for a status
        // other than 1.
        hideLoading();

        if (event.requestType == 143) {
            // The cast needs every 143 response object to be a HomeDataBean, or it throws
            // ClassCastException.
            homeDataBean = (HomeDataBean) object;

            // Any status other than 1, or an empty list, stops the chain, so the later sections keep
            // no image and no id.
            if (homeDataBean.status == 1 && homeDataBean.list.size() > 0) {
                // list.get(0) needs a non-empty list, which the check above ensures.
                if (homeDataBean.list.get(0).imgtype.equals("1")) {
                    // Items map to tiles by position. With eight items only the first six are
                    // shown and the rest match no case. With three items, imp_imageview5, 6 and 7
                    // keep no image and a null id, so taps on them are ignored.
                    for (int i = 0; i < homeDataBean.list.size(); i++) {
                        homeMessage = homeDataBean.list.get(i);
                        switch (i) {
                            case 0:
                                ImageLoader.getInstance().displayImage(homeMessage.imgurl, imp_imageview1, options);
                                bulikstrCidNew3 = homeMessage.catid;
                                break;
                            case 1:
                                ImageLoader.getInstance().displayImage(homeMessage.imgurl, imp_imageview2, options);
                                bulikstrCidNew4 = homeMessage.catid;
                                break;
                            case 2:
                                ImageLoader.getInstance().displayImage(homeMessage.imgurl, imp_imageview3, options);
                                bulikstrCidNew5 = homeMessage.catid;
                                break;
                            case 3:
                                ImageLoader.getInstance().displayImage(homeMessage.imgurl, imp_imageview5, options);
                                bulikstrCidNew6 = homeMessage.catid;
                                break;
                            case 4:
                                ImageLoader.getInstance().displayImage(homeMessage.imgurl, imp_imageview6, options);
                                bulikstrCidNew7 = homeMessage.catid;
                                break;
                            case 5:
                                ImageLoader.getInstance().displayImage(homeMessage.imgurl, imp_imageview7, options);
                                bulikstrCidNew8 = homeMessage.catid;
                                break;
                        }
                    }
                    // Asks for the next section only after these tiles are filled, so the requests
                    // run strictly one after another.
                    requestBulikHomeone();
                }


                // The four checks are separate ifs, but one imgtype value can match at most one of
                // them.
                if (homeDataBean.list.get(0).imgtype.equals("2")) {

                    // Only four slots here, so items after the fourth are skipped.
                    for (int i = 0; i < homeDataBean.list.size(); i++) {
                        homeMessage = homeDataBean.list.get(i);
                        switch (i) {
                            case 0:
                                ImageLoader.getInstance().displayImage(homeMessage.imgurl, bulik_imgSales1, options);
                                bulikstrCidNew10 = homeMessage.catid;
                                break;
                            case 1:
                                ImageLoader.getInstance().displayImage(homeMessage.imgurl, bulik_imgSales2, options);
                                bulikstrCidNew11 = homeMessage.catid;
                                break;
                            case 2:
                                ImageLoader.getInstance().displayImage(homeMessage.imgurl, bulik_imgSales3, options);
                                bulikstrCidNew12 = homeMessage.catid;
                                break;
                            case 3:
                                ImageLoader.getInstance().displayImage(homeMessage.imgurl, bulik_imgSales4, options);
                                bulikstrCidNew13 = homeMessage.catid;
                                break;
                        }
                    }
                    // Next in the chain is the type "101" request.
                    requestBulikHometwo();
                }
                // For "101" only the first item is used. It shows bulik_homeimage1 and stores its
                // catid, which onClick passes on as productid.
                if (homeDataBean.list.get(0).imgtype.equals("101")) {
                    if (homeDataBean.list.size() == 0) {
                        bulik_homeimage1.setVisibility(View.GONE);
                    } else {
                        homeMessage = homeDataBean.list.get(0);
                        bulik_homeimage1.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(homeMessage.imgurl, bulik_homeimage1, options);
                        bulikstrCidNew1 = homeMessage.catid;
                        // Triggers the last request, type "102".
                        requestBulikHomethri();
                    }
                }
                // The "102" branch mirrors "101" for imp_homeimage2 and ends the chain, since it
                // sends no further request.
                if (homeDataBean.list.get(0).imgtype.equals("102")) {
                    if (homeDataBean.list.size() == 0) {
                        imp_homeimage2.setVisibility(View.GONE);
                    } else {
                        homeMessage = homeDataBean.list.get(0);
                        imp_homeimage2.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(homeMessage.imgurl, imp_homeimage2, options);
                        bulikstrCidNew2 = homeMessage.catid;

                    }
                }

            }
        }
    }
}
