/*
 * Grid adapter for the confirm-order goods: each cell loads goods.img into the image view and
 * shows goods.name. Recycled cells keep their views in a ViewHolder set as the tag, so
 * findViewById runs only when a cell is first inflated. A null info list gives an empty grid.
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
import com.example.androidt.bean.ConfirmOrderBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * 确认订单的商品格子：每件商品一格，图片在上，名称在下。
 */
public class ConfirmGridviewAdapter extends BaseAdapter {
	private Context context;
	/**
	 * May be null; getCount then reports 0 and getItem or getView are not reached.
	 */
	private ArrayList<ConfirmOrderBean.Info> info;
	private DisplayImageOptions options;

	public ConfirmGridviewAdapter(Context context, ArrayList<ConfirmOrderBean.Info> info) {
		this.context = context;
		this.info = info;
		// One placeholder drawable serves for loading, an empty URL and a failed load. RGB_565 and
		// power-of-two sampling keep bitmaps small.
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
		return info == null ? 0 : info.size();
	}

	@Override
	public Object getItem(int position) {
		return info.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new cell is inflated and its views are looked up once. A recycled cell gets them back
		// from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null root, the layout parameters of the item layout's root are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.iteam_obliggridview, null, false);
			holder.iv_goods = (ImageView) convertView.findViewById(R.id.iv_oblig);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_oblig);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ConfirmOrderBean.Info goods = info.get(position);
		// A null or empty img shows the empty-URI placeholder instead.
		ImageLoader.getInstance().displayImage(goods.img, holder.iv_goods, options);
		holder.tv_name.setText(goods.name);
		return convertView;
	}

	class ViewHolder {
		ImageView iv_goods;
		TextView tv_name;
	}
}
