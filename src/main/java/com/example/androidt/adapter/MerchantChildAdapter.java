/*
 * Lists the goods inside one merchant order: the MerchantOrder given to the constructor is kept,
 * and its goods list supplies one row per item with thumbnail, name, spec, unit price and
 * quantity. Rows are recycled through a ViewHolder2 kept in the view tag. Thumbnails load through
 * the ImageLoader singleton with the options built in the constructor.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.bean.MerchantBean;
import com.example.androidt.utils.TXStringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class MerchantChildAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private DisplayImageOptions options;

	/**
	 * The order itself must be non-null; only its goods list is null-checked, in getCount, which
	 * then reports 0 rows.
	 */
	private MerchantBean.MerchantOrder goods;

	public MerchantChildAdapter(Context context, MerchantBean.MerchantOrder goods) {
		this.context = context;
		this.goods = goods;
		inflater = LayoutInflater.from(this.context);
		// This option set configures no image for loading, for an empty URI or for a failure; it
		// only sets caching, downsampling and RGB_565 decoding.
		options = new DisplayImageOptions.Builder()
				.delayBeforeLoading(0) // 设置图片在下载前等待的毫秒数
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // 设置图片的缩放样式
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public int getCount() {
		return goods.goods == null ? 0 : goods.goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder = null;
		// New rows inflate item_duein_list_two and cache their views in the tag; recycled rows
		// skip the lookups.
		if (convertView == null) {
			holder = new ViewHolder2();
			convertView = inflater.inflate(R.layout.item_duein_list_two, null);

			holder.imgCartGoodsThumb = (ImageView) convertView.findViewById(R.id.imgCartGoodsThumb);
			holder.tvCartGoodsDescribe = (TextView) convertView.findViewById(R.id.tvCartGoodsDescribe);
			holder.tvCartSPEC = (TextView) convertView.findViewById(R.id.tvCartSPEC);
			holder.tvCartGoodsPriceSell = (TextView) convertView.findViewById(R.id.tvCartGoodsPriceSell);
			holder.tvCartDiscount = (TextView) convertView.findViewById(R.id.tvCartDiscount);

			convertView.setTag(holder);
		}

		// Read back from the tag on both paths, so a new row gets the holder just stored.
		holder = (ViewHolder2) convertView.getTag();

		ImageLoader.getInstance().displayImage(goods.goods.get(position).imgurl, holder.imgCartGoodsThumb, options);
		// comname is passed through TXStringUtils.ToFullCharacters before it is shown.
		holder.tvCartGoodsDescribe.setText(TXStringUtils.ToFullCharacters(goods.goods.get(position).comname));
		holder.tvCartSPEC.setText(goods.goods.get(position).spec);
		// For example, price 9.9 shows as "¥9.9" and cnumber 2 shows as "X2".
		holder.tvCartGoodsPriceSell.setText("¥" + goods.goods.get(position).price);
		holder.tvCartDiscount.setText("X" + goods.goods.get(position).cnumber);
		// The subtotal line is written only when tvGoodsSubtotal holds a view; e.g. amount 19.8
		// gives "合计：¥19.8".
		if (holder.tvGoodsSubtotal != null) {
			holder.tvGoodsSubtotal.setText("合计：" + "¥" + goods.goods.get(position).amount);
		}

		return convertView;
	}

	/**
	 * Per-row cache of child views, kept as the row's tag.
	 */
	public class ViewHolder2 {
		TextView tvGoodsSubtotal;
		ImageView imgCartGoodsThumb;
		LinearLayout layout;
		TextView tvShopName;
		ListView mlistView;
		TextView tvCartGoodsDescribe;
		TextView tvCartSPEC;
		TextView tvCartGoodsPriceSell;
		TextView tvCartDiscount;
	}
}
