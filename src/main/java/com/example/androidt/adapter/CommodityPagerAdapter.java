/*
 * Gives a ViewPager one full-size ImageView per URL in dataList, loaded through the shared
 * ImageLoader with a placeholder drawable. setDataList only swaps the array. The pager sees the
 * new array after notifyDataSetChanged, and POSITION_NONE then makes it rebuild every page.
 */
package com.example.androidt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.androidt.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * The product page's image pager: one page per image URL of the product.
 */
public class CommodityPagerAdapter extends PagerAdapter {
	private Context context;
	/**
	 * Starts empty so getCount is 0 until images are set. setDataList keeps this true by turning
	 * null into an empty array.
	 */
	private String[] dataList = new String[0];
	private DisplayImageOptions options;

	public CommodityPagerAdapter(Context context) {
		this.context = context;
		// The same placeholder covers loading, an empty URL and a failed load. RGB_565 and
		// power-of-two downsampling lower the memory each bitmap takes.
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

	public void setDataList(String[] dataList) {
		this.dataList = dataList == null ? new String[0] : dataList;
	}

	@Override
	public int getCount() {
		return dataList.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object returned by instantiateItem is the ImageView itself.
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Another product's images replace the array, so every page is rebuilt.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A new view is built for every page with no reuse; destroyItem removes it from the
		// container.
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ImageLoader.getInstance().displayImage(dataList[position], imageView, options);
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
