/*
 * Shows a list of seek results. setSeekData supplies the items, and getView inflates or reuses a
 * search_seek_list row. It then loads each item's imgurl through the shared ImageLoader instance
 * and fills the name, member price and monthly sales texts.
 */
package com.example.androidt.adapter;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.bean.SeekBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SeekAdapter extends BaseAdapter {


	private Context context;
	private LayoutInflater inflater;
	private Activity activity;
	private View.OnClickListener onClickListener;


	/**
	 * Empty at start, so getCount is 0 before setSeekData. A null list passed in later also counts
	 * as 0 rows.
	 */
	private ArrayList<SeekBean.ClassSeek.Seeks> seeks = new ArrayList<SeekBean.ClassSeek.Seeks>();


	public SeekAdapter(Context context) {

		this.context = context;

		this.inflater = (LayoutInflater)context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);

		}


	public void setSeekData(ArrayList<SeekBean.ClassSeek.Seeks> seeks) {
		
		this.seeks=seeks;
		
	}
	public void getClassId(String id) {
	}

	/**
	 * Returns the adapter's own list, not a copy, so edits through it change the rows after the
	 * next refresh.
	 */
	public ArrayList<SeekBean.ClassSeek.Seeks> seeks(){
		return seeks;
	}
	
	@Override
	public int getCount() {

		return seeks == null ? 0 : seeks.size();
	}

	@Override
	public Object getItem(int position) {
		
		return seeks==null?null:seeks.get(position);
		
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
 

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 布局

		ViewHolder holder;

		// The holder stored as the tag keeps the lookups, so recycled rows skip findViewById.
		if (convertView == null) {
			holder =  new ViewHolder();
			convertView = inflater.inflate(R.layout.search_seek_list, null);
			holder.seeklist =(GridView) convertView.findViewById(R.layout.search_seek_list);
			holder.Search_seek_moreitem_txt=(ImageView) convertView.findViewById(R.id.Search_seek_moreitem_txt);
			holder.seek_txt=(TextView) convertView.findViewById(R.id.seek_txt);
			holder.seek_current_price=(TextView) convertView.findViewById(R.id.seek_current_price);
			holder.seek_sales=(TextView) convertView.findViewById(R.id.seek_sales);
			convertView.setTag(holder);

		}else{
			holder =  (ViewHolder) convertView.getTag();
		}
		// No DisplayImageOptions are passed, so the ImageLoader's configured defaults decide
		// placeholders and caching.
		ImageLoader.getInstance().displayImage(seeks.get(position).imgurl, holder.Search_seek_moreitem_txt);
		holder.seek_txt .setText(seeks.get(position).comname);
		// The value is concatenated as is after the prefix, so a memberprice of "12.5" shows
		// "￥:12.5".
		holder.seek_current_price.setText("￥:"+seeks.get(position).memberprice);
		holder.seek_sales.setText("月销量："+seeks.get(position).cnumber);

		return convertView;
	}



	public class ViewHolder {

		ImageView Search_seek_moreitem_txt;
		TextView seek_txt;
		LinearLayout layout;
		GridView seeklist;
		TextView seek_current_price,seek_sales;

	}

}
