/*
 * Drives a first-level category list. setClassificationData supplies the categories and getView
 * shows each one's subname. The row whose index equals selectedPosition is drawn highlighted, and
 * binding it also copies its catid and subname into the shared Cart singleton. setSelectItem
 * changes only the index, so both the highlight and the Cart update wait for the next getView of
 * that row.
 */
package com.example.androidt.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.bean.ClassificationBean;
import com.example.androidt.customer.Cart;

import java.util.ArrayList;

//一级分类适配器
public class SearchMainAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private Activity activity;
	private View.OnClickListener onClickListener;
	private boolean islodingimg=true;
	/**
	 * -1 matches no row, since positions start at 0, so nothing is highlighted or written to the
	 * Cart until setSelectItem is called.
	 */
	private int selectedPosition = -1;

	private ArrayList<ClassificationBean.Classification> classification = new ArrayList<ClassificationBean.Classification>();
	private SearchMainAdapter adapter;

	public SearchMainAdapter(Context context) {

		this.context = context;

		this.inflater = (LayoutInflater)context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
	}
	public void setClassificationData(ArrayList<ClassificationBean.Classification> classifications) {
	
		this.classification=classifications;
		
	}
	public ArrayList<ClassificationBean.Classification> getClassificationsData(){
		return classification;
	}
	@Override
	public int getCount() {

		return classification == null ? 0 : classification.size();
	}

	@Override
	public Object getItem(int position) {
		
		return classification==null?null:classification.get(position);
		
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	@SuppressLint({ "ResourceAsColor", "ResourceAsColor" }) public View getView(int position, View convertView, ViewGroup parent) {

		// 布局

		ViewHolder holder;

		// The ViewHolder stored as the tag keeps the text, layout and divider lookups, so recycled
		// rows skip findViewById.
		if (convertView == null) {
			holder =  new ViewHolder();
			convertView = inflater.inflate(R.layout.search_more_mainlist_item, null);

			holder.Search_more_mainitem_txt=(TextView) convertView.findViewById(R.id.Search_more_mainitem_txt);
			holder.layout =(LinearLayout) convertView.findViewById(R.id.Search_more_mainitem_layout);
			holder.viewLine=convertView.findViewById(R.id.viewLine);
			convertView.setTag(holder);

		}else{
			holder =  (ViewHolder) convertView.getTag();

		}

		// 赋值

		holder.Search_more_mainitem_txt.setText(classification.get(position).subname);
		// Only the selected row writes the shared Cart's classid and catname.
		if(selectedPosition==position){
			Cart cart=Cart.getInstance();
			cart.classid=classification.get(position).catid;
			cart.catname=classification.get(position).subname;
		}
		// Both branches set background, text colour and divider visibility because a recycled view
		// may come from the previously selected row. Without the else branch other rows would keep
		// the red text and the hidden divider.
		if(selectedPosition==position){
			holder.layout.setBackgroundColor(context.getResources().getColor(R.color.j_left));
			holder.Search_more_mainitem_txt.setTextColor(context.getResources().getColor(R.color.red_text));
			holder.viewLine.setVisibility(View.GONE);
		}else{
			holder.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
			holder.Search_more_mainitem_txt.setTextColor(context.getResources().getColor(R.color.black));
			holder.viewLine.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	/**
	 * Stores the index only. The caller must refresh the list, for example with
	 * notifyDataSetChanged, before rows restyle and the Cart picks up the new selection.
	 */
	public void setSelectItem(int i) {
		selectedPosition = i;
	}
	public int getSelectItem(){
		return selectedPosition;
	}
	public class ViewHolder {

		TextView Search_more_mainitem_txt;
		LinearLayout layout;
		View viewLine;
	}

}
