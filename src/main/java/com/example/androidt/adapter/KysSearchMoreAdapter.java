/*
 * Fills the right-hand side of a category browser: each row is one Fication, with its subname as a
 * heading and a grid of its listb entries below. The list passed to the constructor is not kept,
 * so rows appear only after setClassificationRightData. Every getView builds a fresh
 * GridviewAdapter over that row's listb and attaches it to the row's grid.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.bean.ClassificationRightBean;
import com.example.androidt.utils.SodukuGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class KysSearchMoreAdapter extends BaseAdapter {

	/**
	 * Starts empty so getCount returns 0 until data is set; a null set later also gives 0 rows.
	 */
	private ArrayList<ClassificationRightBean.Fication> fications = new ArrayList<>();
	private Context context;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private int layout = R.layout.search_more_morelist_item;
	private GridviewAdapter gridviewAdapter;
	private String kyssoso;

	public KysSearchMoreAdapter(Context context,
			ArrayList<ClassificationRightBean.Fication> fications) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_defaulte_img) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.icon_defaulte_img) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.icon_defaulte_img) // 设置图片加载或解码过程中发生错误显示的图片
				.delayBeforeLoading(0) // 设置图片在下载前等待的毫秒数
				.cacheInMemory(true) // 设置下载图片后是否缓存到内存中
				.cacheOnDisc(true) // 设置下载图片是否缓存到本地
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // 设置图片的缩放样式
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build();
	}

	/**
	 * Stores the reference only; the list is not copied and observers are not notified.
	 */
	public void setClassificationRightData(ArrayList<ClassificationRightBean.Fication> fications) {
		this.fications = fications;

	}

	public ArrayList<ClassificationRightBean.Fication> getClassificationRightData() {
		return fications;
	}

	@Override
	public int getCount() {
		return fications == null ? 0 : fications.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list returns null here instead of indexing.
		return fications == null ? null : fications.get(position);
	}

	public void getClassId(String classId){
		
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// New rows cache their views in the tag; recycled rows reuse the holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(layout, null);
			holder.tvNickname = (TextView) convertView.findViewById(R.id.tvNickname);
			// The grid is cast to SodukuGridView and stored in a GridView field, so SodukuGridView
			// must extend GridView; it is made clickable, pressed and enabled once, when the row
			// is first inflated.
			holder.gridView1 = (SodukuGridView) convertView.findViewById(R.id.j_gridView);
			holder.gridView1.setClickable(true);
			holder.gridView1.setPressed(true);
			holder.gridView1.setEnabled(true);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A leading space is put before subname, e.g. "Fruit" shows as " Fruit".
		holder.tvNickname.setText(" " + fications.get(position).subname);
		// A new GridviewAdapter is created on every bind, recycled rows included, so the grid
		// always shows the current row's listb; the field keeps only the most recent one. The
		// "kyssoso" and "" arguments are passed as they stand.
		gridviewAdapter = new GridviewAdapter(context,fications.get(position).listb,"kyssoso","");
		holder.gridView1.setAdapter(gridviewAdapter);
		gridviewAdapter.notifyDataSetChanged();

		return convertView;
	}

	/**
	 * Holder stored in each row view's tag.
	 */
	public class ViewHolder {
		TextView tvNickname;
		GridView gridView1;
		LinearLayout layout;
		HorizontalScrollView horizontalScrollView;
		ImageView Search_more_moreitem_txt;
	}

}
