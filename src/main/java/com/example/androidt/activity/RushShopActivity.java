/*
 * Shows a grid of flash-sale products, each with a live countdown. Every onResume posts a request
 * through NoHttpStaticUtils, and on success the JSON is parsed with GsonUtils into RushShopBean.
 * Its list is wrapped in MyAdapter, set on the grid, and the text layout is made visible.
 * MyAdapter binds each CampBean into a recycled ViewHolder cell, hides items with no inventory,
 * and builds the countdown with setTime. setTime writes its intermediate results into the
 * activity's shared time, day, hours, mintues, ss and times fields.
 */
package com.example.androidt.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.bean.RushShopBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.utils.GsonUtils;
import com.example.androidt.utils.ImageViewUtils;
import com.example.androidt.utils.NoHttpListener;
import com.example.androidt.utils.NoHttpStaticUtils;
import com.mining.app.zxing.view.MyGridView;
import com.mining.app.zxing.view.MyImageView;
import com.mining.app.zxing.view.MyTimenTextView;
import com.squareup.picasso.Picasso;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 抢购
 */
@SuppressLint("DefaultLocale")
public class RushShopActivity extends BaseActivity {
	/**
	 * Request code passed with the list request; the listener receives it back as what.
	 */
	private static final int Nohttp_What_1 = 1;

	private Activity context;
	private ArrayList<RushShopBean.CampBean> mlist;
	/** 剩余的时间 */
	private long time = 0;
	/**
	 * Last array built by setTime; each successful call replaces it with a new array.
	 */
	private long[] times;
	/** 获取天数 */
	long day = 0;
	/** 获取小时数 */
	long hours = 0;
	/** 获取分钟数 */
	long mintues = 0;
	/** 获取秒钟 */
	long ss = 0;
	/**
	 * Looked up in initView; the success callback of postGet sets its adapter, so the view must
	 * already be found when a response arrives.
	 */
	private MyGridView grid;

	@Override
	public void setContentView() {
		// The no-title feature has to be requested before setContentView inflates the layout,
		// which is why it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rush_shop);
		context = this;
		initView();
	}

	@SuppressLint("CutPasteId")
	@Override
	public void initView() {
		grid = (MyGridView) findViewById(R.id.rush_gridview);
		ImageView view = (ImageView) findViewById(R.id.rush_image);
		ImageView rushImage = (ImageView) findViewById(R.id.rush_image);
		// Tapping the rush_image view closes this screen.
		rushImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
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
	public void onClick(View view) {
	}

	@Override
	public boolean handleMessage(Message arg0) {

		return false;
	}

	@Override
	public boolean handleAsynMsg(Message msg) {

		return false;
	}

	@Override
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object uniObj) {

	}

	@Override
	public void onResume() {
		// Requests the list on every resume, so coming back from a product screen fetches it again
		// and replaces the grid's adapter.
		postGet();
		super.onResume();
	}

	/**
	 * 请求抢购商品列表
	 */
	private void postGet() {
		Request<String> request = NoHttp.createStringRequest(
				Constants.URL_RUSH_shop, RequestMethod.POST);
		// Waits up to 10 seconds to connect and 20 seconds to read.
		request.setConnectTimeout(10 * 1000);
		request.setReadTimeout(20 * 1000);
		NoHttpStaticUtils.getInstance().add(context, Nohttp_What_1, request,
				new NoHttpListener<String>() {

					@Override
					public void onSucceed(int what, Response<String> response) {
						String result = response.get();
						// A null body skips binding, but the text layout below is still made
						// visible.
						if (result != null) {
							RushShopBean resuData = new GsonUtils().getObj(
									result, RushShopBean.class);
							mlist = resuData.list;
							// If the parsed list is null, the grid keeps whatever adapter it
							// already had.
							if (mlist != null) {
								grid.setAdapter(new MyAdapter(mlist));
							}
						}
						LinearLayout layout = (LinearLayout) findViewById(R.id.lL_layout_text);
						layout.setVisibility(View.VISIBLE);
					}

					@Override
					public void onFailed(int what, Response<String> response) {

					}
				});
	}

	/**
	 * 抢购商品列表适配器
	 */
	class MyAdapter extends BaseAdapter {
		private ArrayList<RushShopBean.CampBean> mList;

		/**
		 * Holds the given list itself, so it is the same list object as the activity's mlist
		 * field.
		 */
		public MyAdapter(ArrayList<RushShopBean.CampBean> cList) {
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

		@SuppressLint({ "CutPasteId", "InflateParams" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder = null;
			// Child views are looked up only for a newly inflated cell; a recycled cell reuses the
			// ViewHolder stored in its tag.
			if (convertView == null) {
				convertView = View.inflate(RushShopActivity.this,
						R.layout.rush_activity_gridview_item, null);

				mViewHolder = new ViewHolder();
				mViewHolder.itemImager = (MyImageView) convertView
						.findViewById(R.id.rush_imager1);
				mViewHolder.textView1 = (TextView) convertView
						.findViewById(R.id.rush_text1);
				mViewHolder.textView2 = (TextView) convertView
						.findViewById(R.id.rush_text2);

				mViewHolder.textView3 = (TextView) convertView
						.findViewById(R.id.rush_text3);

				mViewHolder.textView4 = (TextView) convertView
						.findViewById(R.id.rush_text4);
				mViewHolder.textView5 = (MyTimenTextView) convertView
						.findViewById(R.id.rush_text5);

				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}

			final RushShopBean.CampBean campBean = mList.get(position);

			// Out-of-stock items are hidden rather than removed; the else branch sets VISIBLE
			// again because a recycled cell may have been hidden for an earlier item.
			if (campBean.inventory == 0) {
				convertView.setVisibility(View.GONE);
			} else {
				convertView.setVisibility(View.VISIBLE);
				mViewHolder.textView1.setText(campBean.name);
				mViewHolder.textView2.setText(campBean.price + "");
				mViewHolder.textView3.setText(campBean.mkprice + "");
				// Draws the market price with a line through it.
				mViewHolder.textView3.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
				mViewHolder.textView4.setText(campBean.discount + "折");

				Picasso.with(RushShopActivity.this).load(campBean.img)
						.placeholder(R.drawable.icon_defaulte_img).transform
						(new ImageViewUtils(context).tran())
						.into(mViewHolder.itemImager);

				String bigTime = campBean.Bydate;
				String enTime = campBean.CurrentTime;
				// The countdown is Bydate minus CurrentTime; null means the difference is zero or
				// negative, or a string failed to parse.
				long[] times = setTime(bigTime, enTime);
				if (times == null) {
					mViewHolder.textView5.setText("0天0小时0分0秒");
				} else {
					mViewHolder.textView5.setTimes(times);
					// The timer is started only when it is not already running, so a recycled cell
					// keeps a single running timer after new times are set.
					if (!mViewHolder.textView5.isRun()) {
						mViewHolder.textView5.beginRun();
					}
				}

				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(RushShopActivity.this,
								DetailsActivity.class);
						intent.putExtra("productid", campBean.productid);
						intent.putExtra("actiontype", "5");
						intent.putExtra("key", 2);
						startActivity(intent);
					}
				});
			}
			return convertView;
		}
	}

	/**
	 * 获取时间 及处理时间
	 * @param timeA
	 *            开始时间
	 * @param timeByd
	 *            结束时间
	 * @return 剩余的天、小时、分、秒；时间已过返回null
	 */
	@SuppressLint("SimpleDateFormat")
	private long[] setTime(String timeA, String timeByd) {
		// Both strings must match this pattern; otherwise parse throws and the method returns
		// null.
		SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			long timeStart = dfs.parse(timeA).getTime();
			long timeEnding = dfs.parse(timeByd).getTime();
			// Difference in milliseconds; zero or less means no time is left.
			time = timeStart - timeEnding;
			if (time <= 0) {
				return null;
			}
			// Splits the milliseconds into whole days, hours, minutes and seconds, subtracting the
			// larger units before each step; for example 90061000 ms gives 1 day, 1 hour, 1 minute
			// and 1 second, and any leftover milliseconds are dropped.
			day = time / (24 * 60 * 60 * 1000);
			hours = (time - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
			mintues = (time - day * 24 * 60 * 60 * 1000 - hours * 60 * 60
					* 1000)
					/ (60 * 1000);
			ss = (time - day * 24 * 60 * 60 * 1000 - hours * 60 * 60 * 1000 - mintues
					* 60 * 1000) / 1000;
			times = new long[] { day, hours, mintues, ss };
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		return times;
	}

	@SuppressLint("UseSparseArrays")
	class ViewHolder {
		TextView textView1;
		TextView textView2;
		TextView textView3;
		TextView textView4;
		MyTimenTextView textView5;
		MyImageView itemImager;
	}
}
