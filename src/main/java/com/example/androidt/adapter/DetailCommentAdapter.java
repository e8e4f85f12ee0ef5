/*
 * Feeds a comment list. setCommentData supplies the comments and one avatar URL, and getView binds
 * each comment's nickname, order time, content, spec, comment time and score into a recycled row.
 * Every row shows the same avatar image, which Universal Image Loader loads asynchronously with
 * options built once in the constructor. The setter does not notify the list, so the caller must
 * call notifyDataSetChanged after it.
 */
package com.example.androidt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.activity.DetailsActivity;
import com.example.androidt.bean.CommentBaen;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.mireno.app.view.TXCircularImageView;

import java.util.ArrayList;

/**
 * 全部评论list适配器
 */
public class DetailCommentAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Starts empty so getCount works before data is set; getCount has no null check, so
	 * setCommentData must not be passed null.
	 */
	private ArrayList<CommentBaen.Comment> clist = new ArrayList<CommentBaen.Comment>();
	/**
	 * One avatar URL is used for every row rather than a value per comment.
	 */
	private String  imaghead;
	private DetailsActivity activity;

	private DisplayImageOptions options;

	public DetailCommentAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 设置图片显示属性
		options = new DisplayImageOptions.Builder()
				.delayBeforeLoading(0)
				.showImageOnLoading(R.drawable.icon_defaulte_img).showImageForEmptyUri(R.drawable.icon_defaulte_img)
				.showImageOnFail(R.drawable.icon_defaulte_img)
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}


	public void setCommentData(ArrayList<CommentBaen.Comment> clist,String imaghead) {
		this.clist = clist;
		this.imaghead=imaghead;
	}

	@Override
	public int getCount() {
		return clist.size();
	}

	@Override
	public Object getItem(int position) {
		return clist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Fresh rows get their views looked up and stored as the tag; recycled rows read the
		// holder back from that tag.
		ViewHolder2 holder=null;
		if(convertView==null){
			holder=new ViewHolder2();
			convertView=inflater.inflate(R.layout.iteam_detailcomment,null);
			holder.imgHead=(TXCircularImageView) convertView.findViewById(R.id.imgHead);
			holder.tvNickname=(TextView)convertView.findViewById(R.id.tvNickname);
			holder.tvReviewTime=(TextView)convertView.findViewById(R.id.tvReviewTime);
			holder.ratingBarReview=(RatingBar)convertView.findViewById(R.id.ratingBarReview);
			holder.tvReviewContent=(TextView)convertView.findViewById(R.id.tvReviewContent);
			holder.tvReviewProductSpec=(TextView)convertView.findViewById(R.id.tvReviewProductSpec);
			holder.tvReviewPurchasedDate=(TextView)convertView.findViewById(R.id.tvReviewPurchasedDate);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder2)convertView.getTag();
		}
		//设置头像
		ImageLoader.getInstance().displayImage(imaghead, holder.imgHead, options);
		//昵称
		holder.tvNickname.setText(clist.get(position).nickname);
		//订单成交时间
		holder.tvReviewTime.setText(clist.get(position).ordertime);
		//评论内容
		holder.tvReviewContent.setText(clist.get(position).content);
		//商品规格
		holder.tvReviewProductSpec.setText(clist.get(position).spec);
		//评论时间
		holder.tvReviewPurchasedDate.setText(clist.get(position).commenttime);
		//评论星评（自己设置数值）
		holder.ratingBarReview.setRating(clist.get(position).score);
		return convertView;
	}

	class ViewHolder2 {
		   TXCircularImageView imgHead;//头像
		   TextView tvNickname;//昵称
		   TextView tvReviewTime;//成交日期
		   RatingBar ratingBarReview;//星评
		   TextView tvReviewContent;//评论内容
		   TextView tvReviewProductSpec;//商品规格
		   TextView tvReviewPurchasedDate;//评论时间
	}
}
