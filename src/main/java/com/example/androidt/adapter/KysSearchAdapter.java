/*
 * Feeds a list view with goods search results: a caller hands over a list with setKysData, and
 * getView turns each KysGoodsInfo into a row showing thumbnail, name, price, rating, comment count
 * and service fee. Rows are recycled through a ViewHolder_Search kept in each row view's tag.
 * Thumbnails load through the ImageLoader singleton, using one options object built in the
 * constructor. setKysData only swaps the list reference and does not notify observers itself.
 */
package com.example.androidt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.bean.KysSearchDataBean;
import com.example.androidt.utils.TXStringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class KysSearchAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Starts empty so getCount returns 0 before any data arrives; a null later passed to
	 * setKysData also counts as 0 rows.
	 */
	private ArrayList<KysSearchDataBean.KysGoodsInfo> kyslist = new ArrayList<>();
	private DisplayImageOptions options;

	public KysSearchAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Built once and reused for every row, so each thumbnail request shares the same
		// placeholders and cache settings.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_defaulte_img) // 设置图片下载期间显示的图片
		.showImageForEmptyUri(R.drawable.icon_defaulte_img) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.icon_defaulte_img) // 设置图片加载或解码过程中发生错误显示的图片
		.delayBeforeLoading(0)  // 设置图片在下载前等待的毫秒数
		.cacheInMemory(true) // 设置下载图片后是否缓存到内存中
		.cacheOnDisc(true) // 设置下载图片是否缓存到本地
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // 设置图片的缩放样式
		.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
		.build();
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to that list show up on
	 * the next getCount or getView.
	 */
	public void setKysData(ArrayList<KysSearchDataBean.KysGoodsInfo> kyslist) {
		this.kyslist = kyslist;
	}

	@Override
	public int getCount() {
		return kyslist == null ? 0 : kyslist.size();
	}

	@Override
	public Object getItem(int position) {
		return kyslist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder_Search holder = null;
		// For a new row the layout is inflated and its child views are looked up once and stored
		// in the tag; recycled rows skip the findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder_Search();
			convertView = inflater.inflate(R.layout.kys_iteam_goods, null);
			
			holder.imgGoodsThumbnail = (ImageView) convertView.findViewById(R.id.imgGoodsThumbnail);
			holder.tvGoodsDescribe = (TextView) convertView.findViewById(R.id.tvGoodsDescribe);
			holder.tvGoodsPrice = (TextView) convertView.findViewById(R.id.tvGoodsPrice);
			holder.tvReputable = (TextView) convertView.findViewById(R.id.tvgood);
			holder.tvGoodsSalesVolume = (TextView) convertView.findViewById(R.id.tvCount);
			holder.tv_servers =(TextView) convertView.findViewById(R.id.tv_servers);
			
			convertView.setTag(holder);
		}

		// Read back from the tag on both paths, so for a new row this returns the holder just
		// stored.
		holder = (ViewHolder_Search) convertView.getTag();

		// Every view is set on every bind because a recycled row still holds the previous item's
		// image and text.
		ImageLoader.getInstance().displayImage(kyslist.get(position).img, holder.imgGoodsThumbnail, options) ;
		holder.tvGoodsDescribe.setText(kyslist.get(position).name);
		// For example, a price of 120 shows as "客优币:120分".
		holder.tvGoodsPrice.setText("客优币:"+kyslist.get(position).price+"分");
		// tvGoodsSalesVolume, found by R.id.tvCount, gets pingfen as a percentage, e.g. 95 gives
		// "好评：95%"; tvReputable, found by R.id.tvgood, gets the comment count.
		holder.tvGoodsSalesVolume.setText("好评："+kyslist.get(position).pingfen+"%");
		holder.tvReputable.setText(kyslist.get(position).comments+"条好评");
		// expressfee goes through TXStringUtils.formatPrice and is shown after the "服务费￥" prefix.
		holder.tv_servers.setText("服务费￥"+TXStringUtils.formatPrice(kyslist.get(position).expressfee));

		return convertView;
	}

	/**
	 * Per-row cache of child views, stored as the row view's tag.
	 */
	class ViewHolder_Search {
		public ImageView imgGoodsThumbnail;
		public TextView tvGoodsDescribe;
		public TextView tvGoodsPrice;
		public TextView tvGoodsSalesVolume;
		public TextView tvReputable;
		public TextView tv_servers;
	}

}
