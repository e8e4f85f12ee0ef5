/*
 * Backs a list of review rows, one per String in the list given to the constructor. getView
 * inflates item_review_details for a new row and caches its avatar, nickname, time, rating,
 * content, spec, purchase date, image grid and scroll container in a ViewHolder tag. No values are
 * written into those views, so every row shows the layout's own content; the Strings only set the
 * row count and are what getItem returns. Image options use j_app_nav_01 as the loading, empty-URI
 * and failure image.
 */
package com.example.androidt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.androidt.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.mireno.app.view.TXCircularImageView;

import java.util.ArrayList;

public class MerchantCommentDetailsAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private DisplayImageOptions options;

	/**
	 * Must be non-null: getCount calls size() on it with no check, and getItem indexes it
	 * directly.
	 */
	private ArrayList<String> list;

	private int key = -1;
	private HorizontalGridviewAdapter gridviewAdapter;

	public MerchantCommentDetailsAdapter(Context context, ArrayList<String> list) {
		this.context = context;
		this.list = list;

		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Built once in the constructor so every row would share the same placeholder and cache
		// settings.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.j_app_nav_01) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.j_app_nav_01) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.j_app_nav_01) // 设置图片加载或解码过程中发生错误显示的图片
				.delayBeforeLoading(0) // 设置图片在下载前等待的毫秒数
				.cacheInMemory(true) // 设置下载图片后是否缓存到内存中
				.cacheOnDisc(true) // 设置下载图片是否缓存到本地
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // 设置图片的缩放样式
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build();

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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a new row is inflated and has its views looked up; a recycled convertView is
		// returned as it is.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_review_details, null);

			holder.imgHead = (TXCircularImageView) convertView.findViewById(R.id.imgHead);
			holder.tvNickname = (TextView) convertView.findViewById(R.id.tvNickname);
			holder.tvReviewTime = (TextView) convertView.findViewById(R.id.tvReviewTime);
			holder.ratingBarReview = (RatingBar) convertView.findViewById(R.id.ratingBarReview);
			holder.tvReviewContent = (TextView) convertView.findViewById(R.id.tvReviewContent);
			holder.tvReviewProductSpec = (TextView) convertView.findViewById(R.id.tvReviewProductSpec);
			holder.tvReviewPurchasedDate = (TextView) convertView.findViewById(R.id.tvReviewPurchasedDate);
			// The image grid and its horizontal scroll container are cached alongside the text
			// views.
			holder.gridView1 = (GridView) convertView.findViewById(R.id.gridView1);
			
			holder.horizontalScrollView = (HorizontalScrollView) convertView.findViewById(R.id.horizontalScrollView);

			convertView.setTag(holder);
		}
		return convertView;
	}

	/**
	 * Declared static, so a holder keeps no implicit reference to the adapter instance.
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
		HorizontalScrollView horizontalScrollView;
	}

}
