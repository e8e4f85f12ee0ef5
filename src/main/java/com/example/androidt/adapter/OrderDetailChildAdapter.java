/*
 * Shows the goods of one order detail as list rows, one row per good, each with a thumbnail, name,
 * spec, count and price. The constructor builds one set of image options that every row shares.
 * getView builds a row's views once, keeps them in a holder stored on the row, and fills them
 * again each time the list recycles that row.
 */
package com.example.androidt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.bean.OrderDatailBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 订单详情
 */
public class OrderDetailChildAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * The order whose goods list is the row source; every row method reads goods.goods at the
	 * row's index.
	 */
	private OrderDatailBean.OrderDatail goods;
	private DisplayImageOptions options;

	public OrderDetailChildAdapter(Context context, OrderDatailBean.OrderDatail goods) {
		this.context = context;
		this.goods = goods;
		this.inflater = LayoutInflater.from(context);
		// Built once and used for every thumbnail: images are cached in memory and on disk,
		// downsampled by powers of two, and decoded as RGB_565, which uses 2 bytes per pixel
		// against 4 for ARGB_8888.
		options = new DisplayImageOptions.Builder().delayBeforeLoading(0)
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public int getCount() {
		// A null goods list counts as zero rows, so the list shows nothing instead of failing on
		// size().
		return goods.goods == null ? 0 : goods.goods.size();
	}

	public Object getItem(int index) {
		return goods.goods.get(index);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder2 localViewHolder;

		// A new row is inflated and its views are looked up only once; a recycled row gets its
		// holder back from the tag, which avoids repeated findViewById calls.
		if (v == null) {
			localViewHolder = new ViewHolder2();
			v = inflater.inflate(R.layout.item_orderdatail_more, null);
			localViewHolder.tv_order = (TextView) v
					.findViewById(R.id.tv_order);
			localViewHolder.imgCartGoodsThumb = (ImageView) v
					.findViewById(R.id.imgCartGoodsThumb);
			localViewHolder.tvCartGoodsDescribe = (TextView) v
					.findViewById(R.id.tvCartGoodsDescribe);
			localViewHolder.tvCart_x = (TextView) v.findViewById(R.id.tvCart_x);
			localViewHolder.tvCartGoodsPriceSell = (TextView) v
					.findViewById(R.id.tvCartGoodsPriceSell);
			localViewHolder.tvCartDiscount = (TextView) v
					.findViewById(R.id.tvCartDiscount);
			v.setTag(localViewHolder);
		} else {
			localViewHolder = (ViewHolder2) v.getTag();
		}
		// Every bind sets each field again, because a recycled row still holds the previous good's
		// image and text.
		ImageLoader.getInstance().displayImage(goods.goods.get(position).imgurl,
				localViewHolder.imgCartGoodsThumb, options);
		localViewHolder.tvCartGoodsDescribe.setText(goods.goods.get(position).comname);
			localViewHolder.tv_order.setText(goods.goods.get(position).discount);
			// The count is written into tvCartDiscount with an x prefix, so a cnumber of 3 shows
			// as "x3".
			localViewHolder.tvCartDiscount.setText("x"+goods.goods.get(position).cnumber);
			localViewHolder.tvCart_x.setText("规格:"+goods.goods.get(position).spec);
			localViewHolder.tvCartGoodsPriceSell.setText("¥"+goods.goods.get(position).amount);
		localViewHolder.tv_order.setText("积分:"+goods.goods.get(position).discount);
		// tv_order is set to the points text and then hidden with GONE, so it neither shows nor
		// takes up space in the row.
		localViewHolder.tv_order.setVisibility(View.GONE);
		return v;

	}

	/**
	 * Holds the views found in one inflated row, so later binds can reach them without searching
	 * the layout.
	 */
	public class ViewHolder2 {
		ImageView imgCartGoodsThumb;// 图标
		TextView tvCartGoodsDescribe;// 商品描述
		TextView tvCart_x;// 规格
		TextView tvCartDiscount;
		TextView tv_CartDiscount;
		TextView tvCartGoodsPriceSell;// 实付款
		TextView tv_order;// 订单
		LinearLayout layout;
	}
}
