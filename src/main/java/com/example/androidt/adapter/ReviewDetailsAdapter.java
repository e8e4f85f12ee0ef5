/*
 * Shows product reviews, one row per review, with an avatar loaded through ImageLoader, nickname,
 * time, star rating, content, spec and purchase time. setReviewDetailsData supplies the list, and
 * a null list gives zero rows. The horizontal strip for review images is shown only when the
 * review's blueprint list is not empty.
 */
package com.example.androidt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.bean.CommentDetailsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.mireno.app.view.TXCircularImageView;

import java.util.ArrayList;

/**
 * 评论详情页
 *
 */
public class ReviewDetailsAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Starts empty so the list has no rows before data arrives.
	 */
	private ArrayList<CommentDetailsBean.Review> reviewList = new ArrayList<CommentDetailsBean.Review>();
	private HorizontalGridviewAdapter gridviewAdapter;
	private DisplayImageOptions options;
	private DisplayMetrics dm;
	public ReviewDetailsAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The avatar shows the j_app_nav_01 drawable while loading, when the URL is empty and when
		// loading fails; images are cached in memory and on disk and decoded as RGB_565.
		options =new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.j_app_nav_01)
		.showImageForEmptyUri(R.drawable.j_app_nav_01)
		.showImageOnFail(R.drawable.j_app_nav_01)
		.delayBeforeLoading(0)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	/**
	 *设置评论列表
	 * @param reviewList
	 */
	public void setReviewDetailsData(ArrayList<CommentDetailsBean.Review> reviewList) {
		// Stores the reference without copying; null is accepted because getCount checks for it,
		// and the caller must notify the list afterwards.
		this.reviewList = reviewList;
	}
	
	@Override
	public int getCount() {
		return reviewList == null ? 0 : reviewList.size();
	}

	@Override
	public Object getItem(int index) {
		return reviewList.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only new rows build a holder; the shared lookup below reads it back from the tag for
		// both new and recycled rows.
		if (convertView == null) {
			ViewHolder viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_review_details, null);
			viewHolder.imgHead = (TXCircularImageView) convertView.findViewById(R.id.imgHead);
			viewHolder.tvNickname = (TextView) convertView.findViewById(R.id.tvNickname);
			viewHolder.tvReviewTime = (TextView) convertView.findViewById(R.id.tvReviewTime);
			viewHolder.ratingBarReview = (RatingBar) convertView.findViewById(R.id.ratingBarReview);
			viewHolder.tvReviewContent = (TextView) convertView.findViewById(R.id.tvReviewContent);
			viewHolder.tvReviewProductSpec = (TextView) convertView.findViewById(R.id.tvReviewProductSpec);
			viewHolder.tvReviewPurchasedDate = (TextView) convertView.findViewById(R.id.tvReviewPurchasedDate);
			viewHolder.gridView1 = (GridView) convertView.findViewById(R.id.gridView1);
			viewHolder.horizontalScrollView = (HorizontalScrollView) convertView.findViewById(R.id.horizontalScrollView);
			
			convertView.setTag(viewHolder);
		}
		ViewHolder viewHolder = (ViewHolder)convertView.getTag();
		viewHolder.tvNickname.setText(reviewList.get(position).nickname);
		// Prepending "" turns commentdate into a String, so a numeric value is shown as text and
		// not taken by setText(int) as a string resource id.
		viewHolder.tvReviewTime.setText(""+reviewList.get(position).commentdate);
		// The score arrives as a string and is parsed, so "4.5" gives 4.5 stars; a null or
		// non-numeric score throws when the row is bound.
		viewHolder.ratingBarReview.setRating(Float.parseFloat(reviewList.get(position).commentscore));
		viewHolder.tvReviewContent.setText(reviewList.get(position).commentcontent);
		viewHolder.tvReviewProductSpec.setText("规格:"+reviewList.get(position).spec);
		viewHolder.tvReviewPurchasedDate.setText("购买时间:"+reviewList.get(position).lastupdatedate);
		ImageLoader.getInstance().displayImage(reviewList.get(position).headportraiturl,viewHolder.imgHead, options);
		// blueprint must not be null. An empty list hides the strip with GONE so it takes no
		// space. Both branches set visibility because a recycled row keeps the setting from its
		// previous review.
		if(reviewList.get(position).blueprint.size()==0){
			viewHolder.horizontalScrollView.setVisibility(View.GONE);
		}else{
			viewHolder.horizontalScrollView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	/**
	 * Static, so a holder keeps no reference to the adapter; it holds the views of one review row.
	 */
	static class ViewHolder {
		TXCircularImageView imgHead;
		TextView tvNickname;
		TextView tvReviewTime;
		RatingBar ratingBarReview;
		TextView tvReviewContent;
		TextView tvReviewProductSpec;
		TextView tvReviewPurchasedDate;
		GridView gridView1;
		HorizontalScrollView horizontalScrollView ;
	}
}
