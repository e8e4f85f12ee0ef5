/*
 * Grid of sub-category cells, each showing item.subname and the image at item.thumb1. A click
 * listener is attached on every getView call. A tap builds an Intent from fenlei, may first store
 * actiontype in the shared file, adds the cell's catid, and starts the target screen from context.
 * Recycled cells keep their views in a ViewHolder tag.
 */
package com.example.androidt.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.activity.KysIteamSearchActivity;
import com.example.androidt.activity.SearchActivity;
import com.example.androidt.bean.ClassificationRightBean;
import com.example.androidt.utils.TXShareFileUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * The sub-categories of one category row (SearchMoreAdapter, KysSearchMoreAdapter). A tap opens
 * the goods list of that sub-category: fenlei "kyssoso" the kys list (key 4), any other the jjyp
 * list (key 1), whose section is the stored imp_type; a non-empty actiontype is stored as it.
 */
public class GridviewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ClassificationRightBean.ListB> listb;
	/**
	 * Only compared with "kyssoso" to pick the target screen.
	 */
	private String fenlei;
	/**
	 * Only read on the non-kyssoso branch, where a non-empty value is stored before the screen
	 * starts.
	 */
	private String actiontype;
	private LayoutInflater inflater;
	private DisplayImageOptions options;

	public GridviewAdapter(Context context, ArrayList<ClassificationRightBean.ListB> listb,
			String fenlei, String actiontype) {
		this.context = context;
		this.listb = listb;
		this.fenlei = fenlei;
		this.actiontype = actiontype;
		// Created once here and reused for every inflation.
		this.inflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_defaulte_img)
				.showImageForEmptyUri(R.drawable.icon_defaulte_img)
				.showImageOnFail(R.drawable.icon_defaulte_img)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public int getCount() {
		return listb == null ? 0 : listb.size();
	}

	@Override
	public Object getItem(int position) {
		return listb.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New cells are inflated and their views looked up once; recycled cells reuse the holder
		// from their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gridview_classify_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.classify_item_image);
			holder.name = (TextView) convertView.findViewById(R.id.classify_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the click listener below keeps the item of this call.
		final ClassificationRightBean.ListB item = listb.get(position);
		holder.name.setText(item.subname);
		ImageLoader.getInstance().displayImage(item.thumb1, holder.image, options);
		// A new listener is set on each call, so a recycled cell opens the item it shows now
		// rather than the one it was built for.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Calling equals on the literal means a null fenlei simply goes to the else
				// branch.
				if ("kyssoso".equals(fenlei)) {
					intent.setClass(context, KysIteamSearchActivity.class);
					intent.putExtra("key", 4);
				} else {
					// A null or empty actiontype leaves the stored imp_type unchanged.
					if (actiontype != null && !actiontype.equals("")) {
						TXShareFileUtil.getInstance().putString("imp_type", actiontype);
					}
					intent.setClass(context, SearchActivity.class);
					intent.putExtra("key", 1);
				}
				// Both targets get the catid of the tapped sub-category.
				intent.putExtra("catid", item.catid);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView name;
	}
}
