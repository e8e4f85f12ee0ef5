/*
 * Turns a list of MerchantInfo records into merchant rows showing logo, name, star rating, review
 * count, keyword, nearby location and distance. setMerchantInfoData swaps in the caller's list by
 * reference without notifying observers, and getCount treats null as empty. getView recycles rows
 * through a holder kept in each view's tag. Logos load through the ImageLoader singleton, with
 * icon_defaulte_img shown while loading, for an empty URI and on failure.
 */
package com.example.androidt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.bean.MerchantListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class MerchantFragmentAdapter extends BaseAdapter {

	/**
	 * Starts empty so getCount returns 0 before any data is set.
	 */
	private ArrayList<MerchantListBean.MerchantInfo> merchantInfos = new ArrayList<>();
	private Context context; 
	private LayoutInflater inflater;
	private DisplayImageOptions options;

	public MerchantFragmentAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_defaulte_img) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.icon_defaulte_img) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.icon_defaulte_img) // 设置图片加载或解码过程中发生错误显示的图片
				.delayBeforeLoading(0) // 设置图片在下载前等待的毫秒数
				.cacheInMemory(true) // 设置下载图片后是否缓存到内存中
				.cacheOnDisc(true) // 设置下载图片是否缓存到本地
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // 设置图片的缩放样式
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build();
	}

	/**
	 * Keeps the caller's list rather than a copy; passing null makes getCount report 0 rows.
	 */
	public void setMerchantInfoData(ArrayList<MerchantListBean.MerchantInfo> merchantInfos) {
		this.merchantInfos = merchantInfos;
	}

	@Override
	public int getCount() {
		return merchantInfos == null ? 0 : merchantInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// Indexes the list directly, so it needs a non-null list and a position below getCount.
		return merchantInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MerchantFragmentViewholder holder = null;
		// New rows inflate item_fragment_merchant and cache their views in the tag; recycled rows
		// skip the lookups.
		if (convertView == null) {
			holder = new MerchantFragmentViewholder();
			convertView = inflater.inflate(R.layout.item_fragment_merchant, null);
			holder.imgMerchantHead = (ImageView) convertView.findViewById(R.id.imgMerchantHead);
			holder.tvMerchantName=(TextView)convertView.findViewById(R.id.tvMerchantName);
			holder.rbMerchantGrade = (RatingBar) convertView.findViewById(R.id.rbMerchantGrade);
			holder.tvMerchantGradeAmount = (TextView) convertView.findViewById(R.id.tvMerchantGradeAmount);
			holder.tvMerchantKeyword = (TextView) convertView.findViewById(R.id.tvMerchantKeyword);
			holder.tvMerchantLocation = (TextView) convertView.findViewById(R.id.tvMerchantLocation);
			holder.tvMerchantDistance = (TextView) convertView.findViewById(R.id.tvMerchantDistance);

			convertView.setTag(holder);
		}

		// Read back from the tag on both paths, so a new row gets the holder just stored.
		holder = (MerchantFragmentViewholder) convertView.getTag();
		
		// Every view is set on every bind because a recycled row still shows the previous
		// merchant.
		ImageLoader.getInstance().displayImage(merchantInfos.get(position).imgurl, holder.imgMerchantHead, options) ;
		holder.tvMerchantName.setText(merchantInfos.get(position).dealersname);
		// commentscore goes straight into setRating, which takes a float star value.
		holder.rbMerchantGrade.setRating(merchantInfos.get(position).commentscore);
		holder.tvMerchantKeyword.setText(merchantInfos.get(position).cname);
		holder.tvMerchantLocation.setText(merchantInfos.get(position).nearby);
		holder.tvMerchantDistance.setText(merchantInfos.get(position).distances);
		// Zero reviews hides the count and any other value shows it, e.g. pinglunshu 37 shows
		// "37". The VISIBLE call is needed because a recycled row may have been hidden for a
		// merchant with no reviews.
		if (merchantInfos.get(position).pinglunshu==0) {
			holder.tvMerchantGradeAmount.setVisibility(View.GONE);
		}else {
			holder.tvMerchantGradeAmount.setVisibility(View.VISIBLE);
			// Appending "" makes a String so setText(CharSequence) is used; an int alone would
			// select setText(int), which looks up a string resource by that id.
			holder.tvMerchantGradeAmount.setText(merchantInfos.get(position).pinglunshu+"");
		}
		return convertView;
	}

	/**
	 * Per-row cache of child views, stored as the row view's tag.
	 */
	class MerchantFragmentViewholder {
		ImageView imgMerchantHead;
		TextView tvMerchantName;
		RatingBar rbMerchantGrade;
		TextView tvMerchantGradeAmount;
		TextView tvMerchantKeyword;
		TextView tvMerchantLocation;
		TextView tvMerchantDistance;
	}

}
