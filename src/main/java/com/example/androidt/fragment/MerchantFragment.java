/*
 * Shows a campaign page: a top banner image plus a grid of discounted products, both filled from a
 * single POST request that initView sends as soon as the views are found. The request runs on the
 * fragment's own NoHttp queue, and the shared listener shows a wait dialog while it runs. On
 * success, the JSON is parsed into CampaignBean, and parsing also loads the first banner into the
 * top image. The product list is then handed to a new grid adapter. A tap on the banner opens
 * RushShopActivity, and a tap on a grid cell opens DetailsActivity for that product.
 */
package com.example.androidt.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.activity.DetailsActivity;
import com.example.androidt.activity.RushShopActivity;
import com.example.androidt.bean.CampaignBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.utils.ImageViewUtils;
import com.example.androidt.utils.WaitDialog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.handmark.pulltorefresh.library.extras.PullToRefreshBase;
import com.mining.app.zxing.view.MyGridView;
import com.mining.app.zxing.view.MyImageView;
import com.mining.app.zxing.view.MyTimenTextView;
import com.squareup.picasso.Picasso;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;

/**
 * 二级界面商家
 * @Description:商家的界面
 */
public class MerchantFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>{
	private MyGridView grid;
	private View inflate;
	private RequestQueue requestQueue;
	/**
	 * The "what" id passed to the queue with the request; onSucceed checks it so that only this
	 * request's response fills the page.
	 */
	private static final int Nohttp_What_2=2;
	private WaitDialog waitDialog;
	//特惠广告置顶
	private ImageView image;
	//广告下的内容
	private ArrayList<CampaignBean.CampBean>  mlist;
	@Override
	protected View loadContentView(LayoutInflater inflater) {
		// Kept in a field because initView looks up its views through it, so this has to run
		// before initView.
		inflate = inflater.inflate(R.layout.fragment_merchant, null);
		return inflate;
	}
	@Override
	protected void initView() {
		// Each fragment instance gets its own request queue, and onDestroy cancels requests on
		// this queue and stops it.
		requestQueue = NoHttp.newRequestQueue();
		waitDialog  = new WaitDialog(mContext);
		grid = (MyGridView) inflate.findViewById(R.id.grid_view);
		image = (ImageView) inflate.findViewById(R.id.fr_image);
		// Sent only after waitDialog and image are assigned, because the listener shows the dialog
		// and the parser loads the banner into image.
		postGet();
		image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext, RushShopActivity.class));
			}
		});
	}
	@Override
	public void initData() {
	}
	@Override
	public void updateView() {
	}
	@Override
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
		
	}
	@Override
	public void onClick(View v) {
		
	}
	/**
	 * post请求
	 */
	private void postGet(){
		Request<String> request = NoHttp.createStringRequest(Constants.URL_MERCH_FRAGMENT, RequestMethod.POST);
		// Tags the request with this fragment so that onDestroy can cancel it through
		// cancelBySign(this).
		request.setCancelSign(this);
		requestQueue.add(Nohttp_What_2, request, onResponseListener);
	}
	private OnResponseListener<String> onResponseListener = new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				// The isShowing check keeps a second onStart from showing the dialog again.
				if (waitDialog != null && !waitDialog.isShowing()) {
					waitDialog.show();
				}
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				if(what == Nohttp_What_2){
					String result = response.get();
					if(result !=null){
						// A null result from the parser, whether from malformed JSON or a null
						// parse, returns early and leaves the grid as it was.
						CampaignBean resuData = gson(result);
						if (resuData == null) {
							return;
						}
						mlist = resuData.list;
						if(mlist!=null){
							// Each successful response installs a new adapter over the new list,
							// which replaces whatever the grid showed before.
							grid.setAdapter(new MyGridViewPager(mlist));
						}
					}
				}

			}

			@Override
			public void onFailed(int what, Response<String> response) {
				
			}

			@Override
			public void onFinish(int what) {
				if (waitDialog != null && waitDialog.isShowing()) {
					waitDialog.dismiss();
				}
			}
	};
	/**
	 * 解析gson
	 */
	private CampaignBean gson(String result) {
		// Besides parsing, loads the first banner's image into the top ImageView, so the banner
		// can appear before the grid is bound.
		Gson gson = new Gson();
		CampaignBean fromJson;
		try {
			fromJson = gson.fromJson(result, CampaignBean.class);
		} catch (JsonParseException e) {
			// Malformed JSON is reported as null rather than thrown, which onSucceed treats as
			// "nothing to show".
			return null;
		}
		if (fromJson == null) {
			return null;
		}
		ArrayList<CampaignBean.BannerList> blist = fromJson.banner;
		// Only the first banner entry is used, and an empty or missing banner list leaves the
		// image untouched.
		if(blist!=null && !blist.isEmpty()){
			String url = blist.get(0).imgurl;
			Picasso.with(mContext).load(url).transform(new ImageViewUtils(mContext, 1, 2).tranSmall()).error(R.drawable.icon_defaulte_img)
			.into(image);
		}	
		return fromJson;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}
	/**
	 * 为GridView适配数据
	 */
	class MyGridViewPager extends BaseAdapter{
		/**
		 * Holds the list handed in by onSucceed; the adapter is only built when that list is
		 * non-null.
		 */
		private ArrayList<CampaignBean.CampBean> mList;
		public MyGridViewPager(ArrayList<CampaignBean.CampBean> cList) {
			this.mList = cList;
		}
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;
			// View recycling: child lookups run only for a newly inflated cell, and recycled cells
			// reuse the holder stored in their tag.
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.rush_activity_gridview_item, null);
				mViewHolder = new ViewHolder();
				mViewHolder.itemImager = (MyImageView) convertView.findViewById(R.id.rush_imager1);
				mViewHolder.textView1 = (TextView) convertView.findViewById(R.id.rush_text1);
				mViewHolder.textView2 = (TextView) convertView.findViewById(R.id.rush_text2);
				mViewHolder.textView3 = (TextView) convertView.findViewById(R.id.rush_text3);
				mViewHolder.textView4 = (TextView) convertView.findViewById(R.id.rush_text4);
				convertView.setTag(mViewHolder);
				mViewHolder.textView5 = (MyTimenTextView) convertView.findViewById(R.id.rush_text5);
				convertView.setTag(mViewHolder);
			}else{
				mViewHolder = (ViewHolder) convertView.getTag();
				
			}
			// Final so that the click listener below can capture the product bound to this cell.
			final CampaignBean.CampBean campBean = mList.get(position);
			mViewHolder.textView1.setText(campBean.name);
			mViewHolder.textView2.setText(campBean.price+"");
			mViewHolder.textView3.setText(campBean.mkprice+"");
			// ORing the strike-through flag into the existing paint flags keeps the other flags
			// and shows the market price crossed out next to the price.
			mViewHolder.textView3.getPaint().setFlags(mViewHolder.textView3.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			mViewHolder.textView4.setVisibility(View.GONE);
			mViewHolder.textView5.setVisibility(View.GONE);
			Picasso.with(mContext).load(campBean.img).placeholder(R.drawable.icon_defaulte_img)
			.transform(new ImageViewUtils(mContext).tran()).into(mViewHolder.itemImager);
				// The listener is set again on every bind so that a recycled cell opens the
				// product it now shows, not the one it showed before.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, DetailsActivity.class);
						intent.putExtra("productid", campBean.productid);
						// Passes the product id plus a fixed key of 2 to DetailsActivity.
						intent.putExtra("key", 2);
						startActivity(intent);
					}
				});
			return convertView;
		}
	}
	class ViewHolder {
		MyImageView itemImager;
		TextView textView1;
		TextView textView2;
		TextView textView3;
		TextView textView4;
		MyTimenTextView textView5;
	}
	@Override
	public void onDestroy() {
		if (requestQueue != null) {
			// Pending requests signed by this fragment are cancelled and the queue is stopped
			// before the base class tears down.
			requestQueue.cancelBySign(this);
			requestQueue.stop();
		}
		super.onDestroy();
	}
}
