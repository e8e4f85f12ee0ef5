/*
 * List adapter for the goods of an order awaiting receipt, built from two lists read by the same
 * index. name decides the row count and text. img supplies the thumbnail for that index if it has
 * one. Rows are recycled through a ViewHolder kept in the view's tag.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * 待收货订单里的商品行：name 与 img 按位置对应，一行一件商品。
 */
public class DueInChildAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Decides getCount; a null list gives no rows.
	 */
	private ArrayList<String> name;
	/**
	 * Read only by index and only while the index fits; entries past name's size are never shown.
	 */
	private ArrayList<String> img;
	private DisplayImageOptions options;

	public DueInChildAdapter(Context context, ArrayList<String> name, ArrayList<String> img) {
		this.context = context;
		this.name = name;
		this.img = img;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_defaulte_img)
				.showImageForEmptyUri(R.drawable.icon_defaulte_img)
				.showImageOnFail(R.drawable.icon_defaulte_img)
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return name == null ? 0 : name.size();
	}

	@Override
	public Object getItem(int position) {
		return name.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// A new row view is inflated only when no recycled one is given, and its two views are
			// cached in the holder.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_duein_list_two, null);
			holder.imgCartGoodsThumb = (ImageView) convertView.findViewById(R.id.imgCartGoodsThumb);
			holder.tvCartGoodsDescribe = (TextView) convertView.findViewById(R.id.tvCartGoodsDescribe);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvCartGoodsDescribe.setText(name.get(position));
		// 图片少于名称时，多出的行显示默认图
		String url = img != null && position < img.size() ? img.get(position) : null;
		ImageLoader.getInstance().displayImage(url, holder.imgCartGoodsThumb, options);
		return convertView;
	}

	class ViewHolder {
		ImageView imgCartGoodsThumb;
		TextView tvCartGoodsDescribe;
	}
}
