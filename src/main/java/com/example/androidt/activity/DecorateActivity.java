/*
 * Builds a two-pane service browser: a category list on the left, and on the right a list of
 * subgroups, each holding a grid of workers. postMath loads the categories for the "type" extra,
 * then auto-loads the first category's right pane through postGridMath. A tap on a left row
 * highlights it and reloads the right pane with that row's catid. The top bar shows an address
 * from a one-shot AMap location fix. Shared state (mList, selectedPosition, myAdapter) ties the
 * callbacks to MyAdapter, and initData relies on views found in initView, so initView must run
 * first.
 */
package com.example.androidt.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.bean.JiserviceListviewBean;
import com.example.androidt.bean.JjserviceRecyleGridViewBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.utils.GsonUtils;
import com.example.androidt.utils.ImageViewUtils;
import com.example.androidt.utils.MyBaseAdapter;
import com.example.androidt.utils.NoHttpListener;
import com.example.androidt.utils.NoHttpStaticUtils;
import com.example.androidt.utils.ToastUtil;
import com.handmark.pulltorefresh.library.extras.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;
import com.mining.app.zxing.view.MyGridView;
import com.squareup.picasso.Picasso;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

/**
 * 维修 装修服务页面
 */
public class DecorateActivity extends BaseActivity {
    private ListView pullListview;
    private MyAdapter myAdapter;
    /**
     * Never changed in this class, so the check in postMath's success callback always passes and
     * the first category is always auto-loaded.
     */
    private int begin = 1;
    /**
     * Index into the left list of the highlighted row, shared by the item-click handler and
     * MyAdapter; starts at 0 to match the category postMath auto-loads.
     */
    private int selectedPosition = 0;// 选中的位置
    /**
     * Categories from the latest postMath response; the click handler reads catid from it by row
     * position, which matches because MyAdapter is built on this same list.
     */
    private List<JiserviceListviewBean.ListViewBean> mList;
    private PullToRefreshListView recyleGridview;
    /**
     * Request codes passed to NoHttpStaticUtils: 2 tags the right-pane request, 3 tags the
     * category request.
     */
    private static final int Nohttp_What_2 = 2;
    private static final int Nohttp_What_3 = 3;
    /**
     * The "type" extra ("0" to "5"); it picks the title and the typeid sent, and is forwarded to
     * DecorationActivity.
     */
    private String jjserviceType;
    /**
     * Empty-state image shown in place of the right list when the grid response carries no list.
     */
    private ImageView llRecyle;
    private TextView textProvince;
    // 声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    // 声明定位参数
    private AMapLocationClientOption mLocationOption = null;

    @Override
    public void onClick(View v) {
        // The back arrow closes the page; the province text opens LocationCityActivity.
        switch (v.getId()) {
            case R.id.image_head:
                finish();
                break;
            case R.id.text_province:
                startActivity(new Intent(this, LocationCityActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message arg0) {
        return false;
    }

    @Override
    public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_jserve);
    }

    /**
     * Wires the left-list clicks, starts the location fix and the category load, and hooks pull-up
     * on the right list.
     */
    @Override
    public void initData() {
        pullListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The highlight is set before the request, so the row turns highlighted even if
                // the grid request later fails.
                myAdapter.setSelectedPosition(position);
                if (mList != null) {
                    // The clicked category's catid becomes the fid of the right-pane request.
                    int id1 = mList.get(position).catid;
                    postGridMath(id1);
                }
            }
        });

        // Both calls only start asynchronous work; their results arrive later in callbacks that
        // update different views.
        getLocation();
        postMath();

        recyleGridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No data is fetched on pull-up; FinshRefresh only waits, ends the refresh and
                // reports that there is nothing more.
                new FinshRefresh().execute();
            }
        });
    }

    @Override
    public void initView() {
        ImageView imageHead = (ImageView) findViewById(R.id.image_head);
        imageHead.setOnClickListener(this);
        TextView textHead = (TextView) findViewById(R.id.text_head);
        // With no "type" extra, the title keeps its layout text.
        jjserviceType = getIntent().getStringExtra("type");
        if (jjserviceType != null) {
            if (jjserviceType.equals("0")) {
                textHead.setText("装修服务");
            } else if (jjserviceType.equals("1")) {
                textHead.setText("维修服务");
            } else if (jjserviceType.equals("2")) {
                textHead.setText("黑名单");
            } else if (jjserviceType.equals("3")) {
                textHead.setText("保修信息");
            } else if (jjserviceType.equals("4")) {
                textHead.setText("物流配送");
            } else if (jjserviceType.equals("5")) {
                textHead.setText("申请入驻");
            }
        }

        textProvince = (TextView) findViewById(R.id.text_province);
        textProvince.setOnClickListener(this);
        pullListview = (ListView) findViewById(R.id.pull_listview);
        recyleGridview = (PullToRefreshListView) findViewById(R.id.recyle_gridview);
        // PULL_FROM_END limits refreshing to pulling up at the bottom, so only onPullUpToRefresh
        // can fire.
        recyleGridview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // getLoadingLayoutProxy(false, true) targets only the end (footer) loading layout, which
        // matches the PULL_FROM_END mode.
        recyleGridview.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                "正在加载...");
        recyleGridview.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新");
        recyleGridview.getLoadingLayoutProxy(false, true).setReleaseLabel(
                "放开加载");
        llRecyle = (ImageView) findViewById(R.id.image_none);
    }

    @Override
    public void updateView() {
    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        return false;
    }

    /**
     * Left category list; the highlighted row comes from the activity's selectedPosition.
     */
    class MyAdapter extends MyBaseAdapter<JiserviceListviewBean.ListViewBean> {
        /**
         * Holder field reused across getView calls; it is only meaningful within the call that set
         * it.
         */
        ViewHolderListView mHolder = null;
        private List<JiserviceListviewBean.ListViewBean> ListViewlist;

        public MyAdapter(List<JiserviceListviewBean.ListViewBean> list) {
            super(list);
            this.ListViewlist = list;
        }

        /**
         * notifyDataSetChanged runs only when the position changes, so a repeated tap on the same
         * row does not redraw the list.
         */
        public void setSelectedPosition(int position) {
            if (position != selectedPosition) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
            selectedPosition = position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(DecorateActivity.this, R.layout.listview_item, null);
                mHolder = new ViewHolderListView();
                mHolder.tvEnner = (TextView) convertView.findViewById(R.id.tv_enng);
                mHolder.layout = (LinearLayout) convertView.findViewById(R.id.list_layout);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolderListView) convertView.getTag();
            }
            // Recycled rows keep their old background, so both branches set a color on every bind.
            if (selectedPosition == position) {
                convertView.setBackgroundColor(getResources().getColor(R.color.back));
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.white_deta));
            }

            mHolder.tvEnner.setText(ListViewlist.get(position).name);
            return convertView;
        }
    }

    /**
     * 获取服务类型
     */

    private void postMath() {
        // Every one of the six types posts to the same URL; only the typeid below differs.
        Request<String> request = null;
        if (jjserviceType.equals("0")) {
            request = NoHttp.createStringRequest(Constants.URL_RUSH_JJSERVICE, RequestMethod.POST);
        } else if (jjserviceType.equals("1")) {
            request = NoHttp.createStringRequest(Constants.URL_RUSH_JJSERVICE, RequestMethod.POST);
        } else if (jjserviceType.equals("2")) {
            request = NoHttp.createStringRequest(Constants.URL_RUSH_JJSERVICE, RequestMethod.POST);
        } else if (jjserviceType.equals("3")) {
            request = NoHttp.createStringRequest(Constants.URL_RUSH_JJSERVICE, RequestMethod.POST);
        } else if (jjserviceType.equals("4")) {
            request = NoHttp.createStringRequest(Constants.URL_RUSH_JJSERVICE, RequestMethod.POST);
        } else if (jjserviceType.equals("5")) {
            request = NoHttp.createStringRequest(Constants.URL_RUSH_JJSERVICE, RequestMethod.POST);
        }
        // typeid is the type plus one, e.g. type "0" sends 1 and type "5" sends 6.
        request.add("typeid", Integer.parseInt(jjserviceType) + 1);
        // Connect timeout 10 s and read timeout 20 s, the same values postGridMath uses.
        request.setConnectTimeout(10000);
        request.setReadTimeout(20000);

        NoHttpStaticUtils.getInstance().add(this, Nohttp_What_3, request, new NoHttpListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                String result = response.get();
                if (result != null) {
                    JiserviceListviewBean listBean = new GsonUtils().getObj(result, JiserviceListviewBean.class);
                    // Replaces the field with the new categories, so later clicks index into this
                    // list.
                    mList = listBean.list;
                    // A non-empty list gets a fresh adapter; an empty one keeps the previous
                    // adapter, shows a toast and returns before any grid load.
                    if (mList.size() != 0) {
                        myAdapter = new MyAdapter(mList);
                        pullListview.setAdapter(myAdapter);
                    } else {
                        ToastUtil.showMessage("沒有更多数据了");
                        return;
                    }
                    // For example, if the first category has catid 7, the right pane is loaded
                    // with fid 7 so it is not blank on opening.
                    if (begin == 1) {
                        if (mList.size() != 0) {
                            int id = mList.get(0).catid;
                            postGridMath(id);
                        }
                    }
                }
            }

            // Failures are ignored, so the left list stays as it was.
            @Override
            public void onFailed(int what, Response<String> response) {
            }
        });
    }

    /**
     * 获取右侧数据
     */
    private void postGridMath(int cid) {
        final Request<String> request = NoHttp.createStringRequest(Constants.URL_RUSH_JJSERVICE_GRID, RequestMethod.POST);
        // fid is the catid of the chosen left-hand category.
        request.add("fid", cid);
        request.setConnectTimeout(10000);
        request.setReadTimeout(20000);

        NoHttpStaticUtils.getInstance().add(this, Nohttp_What_2, request, new NoHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                String result = response.get();
                if (result != null) {
                    JjserviceRecyleGridViewBean listBean = new GsonUtils().getObj(result, JjserviceRecyleGridViewBean.class);
                    // This local list shadows the activity's mList, which keeps the categories.
                    List<JjserviceRecyleGridViewBean.JjserviceBean> mList = listBean.list;

                    // Only a null list shows the empty image; an empty non-null list shows the
                    // list with zero rows.
                    if (mList != null) {
                        llRecyle.setVisibility(View.GONE);
                        recyleGridview.setVisibility(View.VISIBLE);
                        recyleGridview.setAdapter(new MyListviewAdapter(mList));
                    } else {
                        recyleGridview.setVisibility(View.GONE);
                        llRecyle.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        });
    }

    class ViewHolderListView {
        TextView tvEnner;
        LinearLayout layout;
    }

    // 右侧listview
    class MyListviewAdapter extends MyBaseAdapter<JjserviceRecyleGridViewBean.JjserviceBean> {
        private List<JjserviceRecyleGridViewBean.JjserviceBean> ListViewlist;

        public MyListviewAdapter(List<JjserviceRecyleGridViewBean.JjserviceBean> list) {
            super(list);
            this.ListViewlist = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderRightListView mHolder;
            if (convertView == null) {
                convertView = View.inflate(DecorateActivity.this.getApplicationContext(), R.layout.pull_listview_item, null);
                mHolder = new ViewHolderRightListView();
                mHolder.name = (TextView) convertView.findViewById(R.id.decorate_name);
                mHolder.none = (TextView) convertView.findViewById(R.id.none_textview);
                mHolder.grid = (MyGridView) convertView.findViewById(R.id.decorate_gridView);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolderRightListView) convertView.getTag();
            }
            mHolder.name.setText(ListViewlist.get(position).name);
            List<JjserviceRecyleGridViewBean.RecyleViewBean> listb = ListViewlist.get(position).listb;
            // An empty subgroup shows the "none" text instead of the grid.
            if (listb.size() == 0) {
                mHolder.none.setVisibility(View.VISIBLE);
                mHolder.grid.setVisibility(View.GONE);
            } else {
                mHolder.none.setVisibility(View.GONE);
                mHolder.grid.setVisibility(View.VISIBLE);
                // A new grid adapter is set on every bind, so a recycled row always shows the
                // workers of its current position.
                mHolder.grid.setAdapter(new MyRightAdapter(listb));
            }
            return convertView;
        }
    }

    class ViewHolderRightListView {
        TextView name;
        TextView none;
        MyGridView grid;
    }

    /**
     * Grid cells for one subgroup's workers: name, status, avatar and order count, and a tap opens
     * DecorationActivity.
     */
    class MyRightAdapter extends MyBaseAdapter<JjserviceRecyleGridViewBean.RecyleViewBean> {
        private List<JjserviceRecyleGridViewBean.RecyleViewBean> listViewlist;

        public MyRightAdapter(List<JjserviceRecyleGridViewBean.RecyleViewBean> mList) {
            super(mList);
            this.listViewlist = mList;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            final MyViewHolder mHolder;
            if (convertView == null) {
                convertView = View.inflate(DecorateActivity.this.getApplicationContext(), R.layout.gridview_item1,
                        null);
                mHolder = new MyViewHolder();
                mHolder.image = (ImageView) convertView
                        .findViewById(R.id.cr_imager);
                mHolder.textName = (TextView) convertView
                        .findViewById(R.id.grid_text_name);
                mHolder.textType = (TextView) convertView
                        .findViewById(R.id.grid_text_type);
                mHolder.textNumber = (TextView) convertView
                        .findViewById(R.id.grid_text_number);
                convertView.setTag(mHolder);
            } else {
                mHolder = (MyViewHolder) convertView.getTag();
            }
            if (listViewlist.size() > 0) {

                mHolder.textName.setText(listViewlist.get(position).realname);
                int statu = listViewlist.get(position).status;
                // Status 0, 1 and 2 map to idle, busy and not taking orders.
                if (statu == 0) {
                    mHolder.textType.setText("空闲中");
                } else if (statu == 1) {
                    mHolder.textType.setText("忙碌中..");
                } else if (statu == 2) {
                    mHolder.textType.setText("暂不接单");
                }
                Log.e("imgpath", listViewlist.get(position).headimg);
                // Picasso shows the placeholder until the avatar loads, then applies the
                // ImageViewUtils tranMax transform.
                Picasso.with(DecorateActivity.this)
                        .load(listViewlist.get(position).headimg).placeholder(R.drawable.icon_defaulte_img).transform(new ImageViewUtils(DecorateActivity.this).tranMax())
                        .into(mHolder.image);
                // Appending "" turns the int into a String; TextView.setText(int) would otherwise
                // treat the number as a resource id.
                mHolder.textNumber.setText(listViewlist.get(position).order_num + "");
            }

            // The listener is reset on every bind so a recycled cell opens the worker at its
            // current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DecorateActivity.this,
                            DecorationActivity.class);
                    // Type, order count and rosterid go as strings; DecorationActivity reads
                    // "type" for its title.
                    intent.putExtra("type", jjserviceType);
                    intent.putExtra("number", listViewlist.get(position).order_num + "");
                    intent.putExtra("roster", listViewlist.get(position).rosterid + "");
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    class MyViewHolder {
        TextView textName;
        ImageView image;
        TextView textType;
        TextView textNumber;
    }

    /**
     * 没有更多数据的时候
     */
    private class FinshRefresh extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Ends the pull-up state; without this call the footer stays in its loading state.
            recyleGridview.onRefreshComplete();
            ToastUtil.showMessage("没有更多数据了");
        }
    }

    /**
     * 获取定位信息
     */
    private void getLocation() {
        /**
         * 声明定位回调监听器
         */
        AMapLocationListener mLocationListener = new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    // An error code of 0 is the success case; any other code shows a failure
                    // toast.
                    if (amapLocation.getErrorCode() == 0) {
                        // Province, city, district and street are joined with no separators.
                        textProvince.setText(amapLocation.getProvince() + amapLocation.getCity()
                                + amapLocation.getDistrict() + amapLocation.getStreet());
                        // The client is released here after a successful fix; a failure shows a
                        // toast and leaves it for onDestroy to release.
                        mLocationClient.onDestroy();
                        // Nulling the field lets onDestroy's null check skip a second release.
                        mLocationClient = null;
                    } else {
                        ToastUtil.showMessage("定位失败");
                    }
                }
            }
        };

        // 初始化定位
        mLocationClient = new AMapLocationClient(mContext);
        // 设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        // 初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置只定位一次
        mLocationOption.setOnceLocation(true);
        // 设置是否返回最新GPS
        mLocationOption.setOnceLocationLatest(true);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        // 设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        // 设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(false);
        // 设置不允许模拟位置
        mLocationOption.setMockEnable(false);
        // 设置网络请求超时时间
        mLocationOption.setHttpTimeOut(20000);
        // 设置是否开启缓存
        mLocationOption.setLocationCacheEnable(false);
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Releases the client if it is still held, either after a failed fix or before any callback
     * arrived, then hands off to the base class.
     */
    @Override
    public void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

}
