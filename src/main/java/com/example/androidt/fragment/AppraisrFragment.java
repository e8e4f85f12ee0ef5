/*
 * Fetches and lists the reviews of one master. onCreate reads the roster id from the host
 * activity's intent, and onActivityCreated binds the list and empty views before posting the
 * request. Both NoHttp callbacks end in showList, which shows the list or the empty text.
 * AppraiseAdapter fills each recycled row through a ViewHolder kept in the row's tag.
 */
package com.example.androidt.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.bean.JserviceDeatPingJia;
import com.example.androidt.utils.GsonUtils;
import com.example.androidt.utils.NoHttpListener;
import com.example.androidt.utils.NoHttpStaticUtils;
import com.squareup.picasso.Picasso;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 评价: every review of the master whose roster id the host activity's intent carries, newest as
 * the server sends them, each with avatar, stars, name, text and date.
 */
public class AppraisrFragment extends Fragment {

	/**
	 * Tag for this request in the shared NoHttp queue, handed back as what to the callbacks.
	 */
	private static final int Nohttp_What_5 = 5;
	private FragmentActivity activity;
	private View view;
	private ListView appraisrListview;
	private TextView appraisrNone;
	private String rosterid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		rosterid = activity.getIntent().getStringExtra("roster");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frement_appraisr, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		appraisrListview = (ListView) view.findViewById(R.id.appraisr_listview);
		appraisrNone = (TextView) view.findViewById(R.id.appraisr_none);
		// Runs after the views are bound, since the callbacks reach both views through showList.
		postAppraiseMath();
	}

	/**
	 * 请求师傅的全部评价
	 */
	private void postAppraiseMath() {
		Request<String> request = NoHttp.createStringRequest(
				Constants.URL_RUSH_JJSERVICE_DECORATE_RATING, RequestMethod.POST);
		request.add("rosterid", rosterid);
		// 10 s to connect and 20 s to read.
		request.setConnectTimeout(10 * 1000);
		request.setReadTimeout(20 * 1000);
		NoHttpStaticUtils.getInstance().add(activity, Nohttp_What_5, request,
				new NoHttpListener<String>() {
					@Override
					public void onSucceed(int what, Response<String> response) {
						String result = response.get();
						List<JserviceDeatPingJia.DetaPingBean> list = null;
						// An empty body, a null bean or a status other than 1 all leave list null,
						// which shows as no reviews.
						if (result != null && result.length() != 0) {
							JserviceDeatPingJia bean = new GsonUtils().getObj(result,
									JserviceDeatPingJia.class);
							if (bean != null && bean.status == 1) {
								list = bean.list;
							}
						}
						showList(list);
					}

					@Override
					public void onFailed(int what, Response<String> response) {
						// A failed request shows the same empty state as a master with no reviews.
						showList(null);
					}
				});
	}

	private void showList(List<JserviceDeatPingJia.DetaPingBean> list) {
		if (list == null || list.isEmpty()) {
			appraisrListview.setVisibility(View.GONE);
			appraisrNone.setVisibility(View.VISIBLE);
		} else {
			appraisrNone.setVisibility(View.GONE);
			appraisrListview.setVisibility(View.VISIBLE);
			appraisrListview.setAdapter(new AppraiseAdapter(list));
		}
	}

	class ViewHolder {
		ImageView head;
		RatingBar rating;
		TextView name;
		TextView content;
		TextView time;
	}

	class AppraiseAdapter extends BaseAdapter {
		private final List<JserviceDeatPingJia.DetaPingBean> list;
		/**
		 * Dates come out in the device's default time zone.
		 */
		private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

		AppraiseAdapter(List<JserviceDeatPingJia.DetaPingBean> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows are inflated once and keep their subviews in the tag; recycled rows reuse
			// them.
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.jjservice_decation_pingjia, parent, false);
				holder = new ViewHolder();
				holder.head = (ImageView) convertView.findViewById(R.id.deta_imgHead);
				holder.rating = (RatingBar) convertView.findViewById(R.id.deta_ratingBarReview);
				holder.name = (TextView) convertView.findViewById(R.id.deta_tvNickname);
				holder.content = (TextView) convertView.findViewById(R.id.deta_tvReviewContent);
				holder.time = (TextView) convertView.findViewById(R.id.deta_tvReviewTime);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			JserviceDeatPingJia.DetaPingBean item = list.get(position);
			if (item.frontpic != null && item.frontpic.length() != 0) {
				Picasso.with(activity).load(item.frontpic).placeholder(R.drawable.logo)
						.into(holder.head);
			} else {
				// A recycled row may still have a pending load for an earlier item, so it is
				// cancelled before the logo is set.
				Picasso.with(activity).cancelRequest(holder.head);
				holder.head.setImageResource(R.drawable.logo);
			}
			holder.rating.setRating(item.score);
			// guest 1 shows "匿名" in place of the user name.
			holder.name.setText(item.guest == 1 ? "匿名" : item.uname);
			holder.content.setText(item.content);
			// addtime is in seconds: an int cannot hold today's time in milliseconds.
			holder.time.setText(format.format(new Date(item.addtime * 1000L)));
			return convertView;
		}
	}
}
