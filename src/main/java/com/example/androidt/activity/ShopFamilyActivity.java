/*
 * Shows a merchant list screen with a pull-to-refresh list, four spinners and a header whose back
 * image closes the activity. initView must run before initData, because initView stores the
 * wrapped list view in pullListview and initData then gives that field a refresh listener. A
 * pull-up starts FinshRefresh, which waits two seconds off the main thread, then ends the refresh
 * and shows a toast. Tapping a row of MyListviewAdapter opens ShopFamilyDetailedActivity. postMath
 * queues a POST request through the shared NoHttp queue.
 */
package com.example.androidt.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.bean.JjserviceRecyleGridViewBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.utils.MyBaseAdapter;
import com.example.androidt.utils.NoHttpListener;
import com.example.androidt.utils.NoHttpStaticUtils;
import com.example.androidt.utils.PullToRefreshListViewUtils;
import com.example.androidt.utils.ToastUtil;
import com.handmark.pulltorefresh.library.extras.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.PullToRefreshListView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

/***商家联盟**/
public class ShopFamilyActivity extends BaseActivity {

    private TextView shopfamilyText;


    private PullToRefreshListView pullListview;
    /**
     * Request id handed to NoHttpStaticUtils, and it comes back as the what argument of the
     * listener callbacks so a reply can be matched to its request.
     */
    private static final int Nohttp_What_1 = 1;

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_shop_family);
    }

    @Override
    public void initData() {

         // OnRefreshListener2 gives separate callbacks for pulling down and pulling up;
         // pullListview is still null here unless initView has already run.
         pullListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

             @Override
             public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

             }
             // Called on the main thread, so the two-second wait is pushed into FinshRefresh
             // instead of blocking the UI.
             @Override
             public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                 // 做刷新操作
                 // 模拟请求网络
                 new FinshRefresh().execute();
             }
         });
    }
    @Override
    public void initView() {

        ImageView image_head =(ImageView)findViewById(R.id.image_head);
                  image_head.setOnClickListener(this);
        TextView   text_head =(TextView)findViewById(R.id.text_head);
                   text_head.setText("商家联盟");

        Spinner  spinner1=(Spinner)findViewById(R.id.spinner1);
        Spinner  spinner2=(Spinner)findViewById(R.id.spinner2);
        Spinner  spinner3=(Spinner)findViewById(R.id.spinner3);
        Spinner  spinner4=(Spinner)findViewById(R.id.spinner4);

         shopfamilyText=(TextView)findViewById(R.id.shopfamily_text);

        // The list view found in the layout is wrapped by PullToRefreshListViewUtils, and whatever
        // setDate returns becomes the field that initData and FinshRefresh use.
        PullToRefreshListView pullListview =(PullToRefreshListView)findViewById(R.id.shopfamily_listiew);
         this.pullListview=  new PullToRefreshListViewUtils(pullListview,1).setDate();

    }





    @Override
    public void updateView() {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.image_head:
                finish();
                break;

        }



    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        return false;
    }




    /**
     * Builds a POST string request with a 10 s connect timeout and a 20 s read timeout (10 * 1000
     * and 20 * 1000 milliseconds) and queues it under Nohttp_What_1; on success the body is read
     * into a local string.
     */
    private void postMath() {
        Request<String> request = NoHttp.createStringRequest(Constants.URL_RUSH_JJSERVICE_GRID, RequestMethod.POST);
        request.setConnectTimeout(10 * 1000);
        request.setReadTimeout(20 * 1000);
        NoHttpStaticUtils.getInstance().add(this, Nohttp_What_1, request, new NoHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                String result = response.get();

            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        });
    }



    /**
     * Simulates a network load: doInBackground sleeps 2000 ms on a worker thread, and
     * onPostExecute, back on the main thread, stops the refresh indicator and tells the user there
     * is no more data.
     */
    private class FinshRefresh extends AsyncTask<Void,Void,Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // Touches the view, so it must run on the main thread, which is why it sits in
            // onPostExecute and not in doInBackground.
            pullListview.onRefreshComplete();
            ToastUtil.showMessage("没有更多数据了");



        }
    }








    /**
     * Row adapter over JjserviceBean items; the list is handed to MyBaseAdapter and also kept in
     * ListViewlist.
     */
    class MyListviewAdapter extends MyBaseAdapter<JjserviceRecyleGridViewBean.JjserviceBean>{
        private List<JjserviceRecyleGridViewBean.JjserviceBean> ListViewlist;
        public MyListviewAdapter(List<JjserviceRecyleGridViewBean.JjserviceBean> ListViewlist) {
            super(ListViewlist);
            this.ListViewlist=ListViewlist;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is offered; the ViewHolder stored as
            // the tag keeps the six child lookups from being repeated on reuse.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.shopfamily_listview_item, null);
                ViewHolder mHolder = new ViewHolder();
                mHolder.image=(ImageView)convertView.findViewById(R.id.family_image);
                mHolder.textName=(TextView)convertView.findViewById(R.id.family_text1);
                mHolder.rating=(RatingBar)convertView.findViewById(R.id.family_ratingbar);
                mHolder.textManey=(TextView)convertView.findViewById(R.id.family_text2);
                mHolder.textself=(TextView)convertView.findViewById(R.id.family_text3);
                mHolder.textFix=(TextView)convertView.findViewById(R.id.family_text4);
                convertView.setTag(mHolder);
            } else {
                ViewHolder mHolder = (ViewHolder) convertView.getTag();
            }

            // A fresh listener is set on every call, so a recycled row still opens the detail
            // screen; no row data is put into the intent.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent =new Intent(ShopFamilyActivity.this,ShopFamilyDetailedActivity.class);
                    startActivity(intent);
                }
            });


            return convertView;
        }
    }
    /**
     * Holds the child views of one row and is attached to the row view with setTag.
     */
    class ViewHolder {
        ImageView image;
        TextView  textName;
        RatingBar rating;
        TextView  textManey;
        TextView  textself;
        TextView  textFix;


    }

}
