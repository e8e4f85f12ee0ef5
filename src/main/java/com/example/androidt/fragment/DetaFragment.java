/*
 * Shows the reviews for one roster entry. onCreate reads the roster id from the host activity's
 * intent. onActivityCreated binds the views and posts the rating request, and a successful
 * response fills the list through the inner adapter. Four tab rows each recolour their pair of
 * labels; the first two show the list and the last two show an empty-state image. Views are found
 * through the view stored by onCreateView, so onActivityCreated depends on onCreateView having run
 * first.
 */
package com.example.androidt.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.bean.JserviceDeatPingJia;
import com.example.androidt.utils.GsonUtils;
import com.example.androidt.utils.MyBaseAdapter;
import com.example.androidt.utils.NoHttpListener;
import com.example.androidt.utils.NoHttpStaticUtils;
import com.squareup.picasso.Picasso;
import com.mireno.app.view.TXCircularImageView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The lint suppression covers the SimpleDateFormat built without an explicit locale in the
 * adapter.
 */
@SuppressLint("SimpleDateFormat") public class DetaFragment extends Fragment implements View.OnClickListener{

	/**
	 * The "what" code passed with the request to NoHttpStaticUtils.
	 */
	private static final int Nohttp_What_4 = 4;
	private FragmentActivity activity;
	private View view;
	private ListView detaListview;
	private TextView appraiseText8;
	private TextView appraiseText1;
	private TextView appraiseText2;
	private TextView appraiseText3;
	private TextView appraiseText4;
	private TextView appraiseText5;
	private TextView appraiseText6;
	private TextView appraiseText7;
	private ImageView detaNone;
	/**
	 * Read in onCreate from the intent extra "roster"; it is null when the extra is absent and is
	 * sent unchanged with the request.
	 */
	private String rosterid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the container's layout params are not applied to the root.
		view = inflater.inflate(R.layout.frement_appraise, null);

		return view;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity =  getActivity();
		// getActivity is non-null in onCreate because the fragment is already attached by then.
		rosterid = activity.getIntent().getStringExtra("roster");
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		detaListview = (ListView) view.findViewById(R.id.deta_listview);
		appraiseText1 = (TextView) view.findViewById(R.id.appraise_text1);
		appraiseText2 = (TextView) view.findViewById(R.id.appraise_text2);
		appraiseText3 = (TextView) view.findViewById(R.id.appraise_text3);
		appraiseText4 = (TextView) view.findViewById(R.id.appraise_text4);
		appraiseText5 = (TextView) view.findViewById(R.id.appraise_text5);
		appraiseText6 = (TextView) view.findViewById(R.id.appraise_text6);
		appraiseText7 = (TextView) view.findViewById(R.id.appraise_text7);
		appraiseText8 = (TextView) view.findViewById(R.id.appraise_text8);
		LinearLayout linear1 = (LinearLayout) view.findViewById(R.id.linear_deta1);
		linear1.setOnClickListener(this);
		LinearLayout linear2 = (LinearLayout) view.findViewById(R.id.linear_deta2);
		linear2.setOnClickListener(this);
		LinearLayout linear3 = (LinearLayout) view.findViewById(R.id.linear_deta3);
		linear3.setOnClickListener(this);
		LinearLayout linear4 = (LinearLayout) view.findViewById(R.id.linear_deta4);
		linear4.setOnClickListener(this);
		detaNone= (ImageView) view.findViewById(R.id.image_deta_none);
		// Posted only after every view is bound, because the success callback writes to
		// appraiseText2, appraiseText4 and detaListview.
		postDetaRatingMath();
	}

	@Override
	public void onClick(View v) {
		// Each case colours its own pair of labels yellow and the other six black: deta1 uses
		// texts 1–2, deta2 uses 3–4, deta3 uses 5–6 and deta4 uses 7–8.
		switch (v.getId()) {
		case R.id.linear_deta1:
			appraiseText1.setTextColor(this.getResources().getColor(R.color.yellow_deta));
			appraiseText2.setTextColor(this.getResources().getColor(R.color.yellow_deta));
			appraiseText3.setTextColor(this.getResources().getColor(R.color.black_deta));
			appraiseText4.setTextColor(this.getResources().getColor(R.color.black_deta));
			appraiseText5.setTextColor(this.getResources().getColor(R.color.black_deta));
			appraiseText6.setTextColor(this.getResources().getColor(R.color.black_deta));
			appraiseText7.setTextColor(this.getResources().getColor(R.color.black_deta));
			appraiseText8.setTextColor(this.getResources().getColor(R.color.black_deta));
			detaNone.setVisibility(View.GONE);
			detaListview.setVisibility(View.VISIBLE);
			break;
		case R.id.linear_deta2:
			appraiseText1.setTextColor(this.getResources().getColor(R.color.black_deta));
			appraiseText2.setTextColor(this.getResources().getColor(R.color.black_deta));
			appraiseText3.setTextColor(this.getResources().getColor(R.color.yellow_deta));
			appraiseText4.setTextColor(this.getResources().getColor(R.color.yellow_deta));
			appraiseText5.setTextColor(this.getResources().getColor(R.color.black_deta));
			appraiseText6.setTextColor(this.getResources().getColor(R.color.black_deta));
			appraiseText7.setTextColor(this.getResources().getColor(R.color.black_deta));
			appraiseText8.setTextColor(this.getResources().getColor(R.color.black_deta));
			detaNone.setVisibility(View.GONE);
			detaListview.setVisibility(View.VISIBLE);
			break;
		// The last two tabs hide the list and show detaNone, whatever data has loaded.
		case R.id.linear_deta3:
			appraiseText1.setTextColor(this.getResources().getColor(R.color.black_deta));
			appraiseText2.setTextColor(this.getResources().getColor(R.color.black_deta));
			appraiseText3.setTextColor(this.getResources().getColor(R.color.black_deta));
			appraiseText4.setTextColor(this.getResources().getColor(R.color.black_deta));
			appraiseText5.setTextColor(this.getResources().getColor(R.color.yellow_deta));
			appraiseText6.setTextColor(this.getResources().getColor(R.color.yellow_deta));
			appraiseText7.setTextColor(this.getResources().getColor(R.color.black_deta));
			appraiseText8.setTextColor(this.getResources().getColor(R.color.black_deta));
			detaNone.setVisibility(View.VISIBLE);
			detaListview.setVisibility(View.GONE);
			break;
		case R.id.linear_deta4:
			appraiseText1.setTextColor(this.getResources().getColor(R.color.black_deta));
			appraiseText2.setTextColor(this.getResources().getColor(R.color.black_deta));
			appraiseText3.setTextColor(this.getResources().getColor(R.color.black_deta));
			appraiseText4.setTextColor(this.getResources().getColor(R.color.black_deta));
			appraiseText5.setTextColor(this.getResources().getColor(R.color.black_deta));
			appraiseText6.setTextColor(this.getResources().getColor(R.color.black_deta));
			appraiseText7.setTextColor(this.getResources().getColor(R.color.yellow_deta));
			appraiseText8.setTextColor(this.getResources().getColor(R.color.yellow_deta));
			detaNone.setVisibility(View.VISIBLE);
			detaListview.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	private void postDetaRatingMath() {
		Request<String> request = NoHttp.createStringRequest(Constants.URL_RUSH_JJSERVICE_DECORATE_RATING,RequestMethod.POST);
		request.add("rosterid", rosterid);
		// Timeouts are 10 s to connect and 20 s to read.
		request.setConnectTimeout(10000);
		request.setReadTimeout(20000);
		NoHttpStaticUtils.getInstance().
		add(activity,Nohttp_What_4, request, new NoHttpListener<String>() {
						@Override
						public void onSucceed(int what,Response<String> response) {
							String result = response.get();
							// An empty body is ignored. Only status 1 changes the screen; other
							// statuses and onFailed leave it as it was.
							if (!result.equals("")) {
								JserviceDeatPingJia listBean = new GsonUtils().getObj(result, JserviceDeatPingJia.class);
								if (listBean.status == 1) {
									List<JserviceDeatPingJia.DetaPingBean> mList = listBean.list;
									// These two labels get fixed text, not a value taken from the
									// response.
									appraiseText4.setText("2");
									appraiseText2.setText("2");
									// A null list leaves any earlier adapter in place.
									if (mList != null) {
										detaListview.setAdapter(new MyDetaARatingdapter(mList));
									}
								}
							}
						}
						
						@Override
						public void onFailed(int arg0, Response<String> arg1) {}
						});
	}
	

	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
	 */
	class ViewHolderListView {
		private TXCircularImageView heard;
		private RatingBar rating;
		private TextView name;
		private TextView content;
		private TextView time;
	}
	class MyDetaARatingdapter extends MyBaseAdapter<JserviceDeatPingJia.DetaPingBean> {
		/**
		 * Keeps its own reference to the list also passed to super; getView reads rows through it
		 * by position.
		 */
		private List<JserviceDeatPingJia.DetaPingBean> ListViewlist;
		public MyDetaARatingdapter(List<JserviceDeatPingJia.DetaPingBean> mList) {
			super(mList);
			ListViewlist = mList;
		}

			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				ViewHolderListView mHolder;
				// Inflates and binds only when no recycled view is offered; otherwise the holder
				// comes back from the tag.
				if (convertView == null) {
					convertView = View.inflate(activity,
							R.layout.jjservice_decation_pingjia, null);
					mHolder = new ViewHolderListView();
					mHolder.heard = (TXCircularImageView) convertView
							.findViewById(R.id.deta_imgHead);
					mHolder.rating = (RatingBar) convertView
							.findViewById(R.id.deta_ratingBarReview);
					mHolder.name = (TextView) convertView
							.findViewById(R.id.deta_tvNickname);
					mHolder.content = (TextView) convertView
							.findViewById(R.id.deta_tvReviewContent);
					mHolder.time = (TextView) convertView
							.findViewById(R.id.deta_tvReviewTime);
					convertView.setTag(mHolder);
				} else {
					mHolder = (ViewHolderListView) convertView.getTag();
				}
					String heardImage = ListViewlist.get(position).frontpic;
					// frontpic must be non-null, since length() is called on it. Longer values
					// load through Picasso. Shorter ones cancel any pending load on this recycled
					// view first, so an earlier row's image cannot arrive late, and then show the
					// logo.
					if (heardImage.length() > 34) {
						Picasso.with(activity)
								.load(ListViewlist.get(position).frontpic).into(mHolder.heard);
					} else {
						Picasso.with(activity).cancelRequest(mHolder.heard);
						mHolder.heard.setImageDrawable(null);
						mHolder.heard
								.setBackgroundResource(R.drawable.logo);
					}
					int addtime = ListViewlist.get(position).addtime;
					// addtime is in seconds: an int cannot hold today's time in milliseconds.
					Date date = new Date(addtime * 1000L);
					// A new formatter is built for every row and uses the device's default time
					// zone; for example, addtime 60 becomes 60000 ms, which in UTC is 1970-01-01
					// 00:01:00.
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					mHolder.time.setText(sdf.format(date));
					mHolder.rating.setRating(ListViewlist.get(position).score);
					// guest 0 shows uname and guest 1 shows "匿名". Any other value leaves the name
					// from whatever row last used this recycled view.
					if (ListViewlist.get(position).guest == 0) {
						mHolder.name.setText(ListViewlist.get(position).uname);
					} else if (ListViewlist.get(position).guest == 1) {
						mHolder.name.setText("匿名");
					}
					mHolder.content.setText(ListViewlist.get(position).content);
				return convertView;
			}

	}
}
