/*
 * Backs a horizontal grid with one cell per string in the list given to the constructor. Each cell
 * is inflated once, and its image and caption views are cached in a holder stored in the view tag.
 * On every bind the cell gets the same fixed caption and a click handler on its image. Image
 * display options are built in the constructor, with one placeholder drawable, memory and disk
 * caching, and RGB_565 decoding.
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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class HorizontalGridviewAdapter extends BaseAdapter {
	/**
	 * Replaced by the constructor argument, so getCount relies on the caller passing a non-null
	 * list.
	 */
	private List<String> mList = new ArrayList<String>();
	private int key =-1;
	/** 上下文   */
	private Context context;
	private String id;
	/** LayoutInflater对象  */
	private LayoutInflater inflater;
	/** DisplayImageOptions对象  */
	private DisplayImageOptions options;
	public HorizontalGridviewAdapter(Context context,List<String> list){
		this.context = context;
		mList = list;
		inflater = (LayoutInflater) this.context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// One drawable covers the loading, empty-URI and failure states; power-of-two downsampling
		// and RGB_565 both cut bitmap memory.
		options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.icon_defaulte_img)
			.showImageForEmptyUri(R.drawable.icon_defaulte_img).showImageOnFail(R.drawable.icon_defaulte_img).delayBeforeLoading(0)
			.cacheInMemory(true).cacheOnDisc(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HorizontalGridviewHolder Holder = null;
		if(convertView == null){
			Holder = new HorizontalGridviewHolder();
			convertView = inflater.inflate(R.layout.item_horizontal_gridview, null);
			Holder.tv_imagename = (TextView)convertView.findViewById(R.id.tv_imagename);
			Holder.imgHorizontalGridview = (ImageView)convertView.findViewById(R.id.imgHorizontalGridview);
			
			convertView.setTag(Holder);
		}
		// Works for both new and recycled cells, because both paths leave the holder in the tag.
		Holder = (HorizontalGridviewHolder)convertView.getTag();
		Holder.tv_imagename.setText("中国风的实木家具");
		// A new listener is set on each bind and replaces the one the recycled view held.
		Holder.imgHorizontalGridview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
			}
		});
		return convertView;
	}

	class HorizontalGridviewHolder{
		ImageView  imgHorizontalGridview ;
		TextView tv_imagename ;

	}
}
