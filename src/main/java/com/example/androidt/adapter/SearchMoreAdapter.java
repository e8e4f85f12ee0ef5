/*
 * Drives the second-level category list. Each row shows a Fication's subname and holds a
 * SodukuGridView filled from that Fication's listb. getView builds a fresh GridviewAdapter for
 * every bound row and passes it the fenlei from the constructor and the actiontype from
 * setClassificationRightData. Rows come from setClassificationRightData, because the constructor's
 * list argument does not fill them.
 */
package com.example.androidt.adapter;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

//二级分类适配器
public class SearchMoreAdapter extends BaseAdapter {

	/**
	 * Holds the row layout id; getView inflates the same layout by naming it directly.
	 */
	private int layout = R.layout.search_more_morelist_item;
	private GridviewAdapter gridviewAdapter;
	private Context context;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private String actiontype;
	private String fenlei;

	private ArrayList<ClassificationRightBean.Fication> fications = new ArrayList<ClassificationRightBean.Fication>();
	private ArrayList<ClassificationRightBean.ListB> listb = new ArrayList<ClassificationRightBean.ListB>();

	public SearchMoreAdapter(Context context,ArrayList<ClassificationRightBean.Fication> ficationList,String fenlei) {

		this.context = context;
		this.fenlei=fenlei;

		this.inflater = (LayoutInflater)context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);

		// Shows the default image while loading, for an empty URL and on failure. Caches in memory
		// and on disk, downsamples by powers of two when decoding and uses RGB_565 bitmaps at 2
		// bytes per pixel instead of 4.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_defaulte_img)	
		.showImageForEmptyUri(R.drawable.icon_defaulte_img)
		.showImageOnFail(R.drawable.icon_defaulte_img)
		.delayBeforeLoading(0)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}


	/**
	 * Sets the rows and the action type together. actiontype is null until this runs, and that
	 * null is what each row's GridviewAdapter would receive.
	 */
	public void setClassificationRightData(ArrayList<ClassificationRightBean.Fication> fications,String actiontype) {
		
		this.fications=fications;
		this.actiontype=actiontype;
		
	}
	public void getClassId(String id) {
	}

	public ArrayList<ClassificationRightBean.Fication> getClassificationRightData(){
		return fications;
	}
	
	@Override
	public int getCount() {

		// Null and empty both give zero rows, so getView is never asked for a position in a
		// missing list.
		return fications == null ? 0 : fications.size();
	}

	@Override
	public Object getItem(int position) {
		
		return fications==null?null:fications.get(position);
		
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
 

	@Override @SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {

		// 布局

		ViewHolder holder;

		// The holder stored in the tag keeps the title and grid lookups. The grid setup below runs
		// once per inflated row, not on every bind.
		if (convertView == null) {
			holder =  new ViewHolder();
			convertView = inflater.inflate(R.layout.search_more_morelist_item, null);

			holder.tvNickname=(TextView)convertView.findViewById(R.id.tvNickname);
			holder.gridView1 =(SodukuGridView) convertView.findViewById(R.id.j_gridView);
			//		事件抢占
			holder.gridView1.setClickable(true);
			holder.gridView1.setPressed(true);
			holder.gridView1.setEnabled(true);
			convertView.setTag(holder);

		}else{
			holder =  (ViewHolder) convertView.getTag();
		}

		holder.tvNickname.setText(" "+fications.get(position).subname);
		
		// A new adapter per bind is needed because a recycled row's grid would otherwise keep the
		// previous row's listb. The field keeps only the adapter built most recently.
		gridviewAdapter = new GridviewAdapter(context,fications.get(position).listb,fenlei,actiontype);

		holder.gridView1.setAdapter(gridviewAdapter);
		gridviewAdapter.notifyDataSetChanged();

		return convertView;
	}



	public class ViewHolder {

		HorizontalScrollView horizontalScrollView;
		ImageView Search_more_moreitem_txt;
		TextView tvNickname;
		LinearLayout layout;
		SodukuGridView gridView1;

	}

}
