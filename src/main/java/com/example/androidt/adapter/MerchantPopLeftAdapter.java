/*
 * Runs one list adapter in three modes for the left column of a merchant filter popup. The `flag`
 * value selects the mode: 1 shows categories, 2 shows distances and 3 shows sort orders. Each
 * setter replaces one list and switches to its mode, so the last setter called decides what
 * `getCount`, `getItem` and `getView` read. The setters do not call `notifyDataSetChanged`, so the
 * caller must refresh the list view afterwards. The right-column adapter, the three toggle buttons
 * and the popup window are only stored here, through the constructor, `setTvWidget` and
 * `setPopWindow`.
 */
package com.example.androidt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.androidt.R;
import com.example.androidt.bean.MerchantFragmentBean;

import java.util.ArrayList;

public class MerchantPopLeftAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<MerchantFragmentBean.Category> categories=new ArrayList<MerchantFragmentBean.Category>();
	private ArrayList<MerchantFragmentBean.Distance> distances=new ArrayList<MerchantFragmentBean.Distance>();
	private ArrayList<MerchantFragmentBean.Sortord> sortords=new ArrayList<MerchantFragmentBean.Sortord>();
	private MerchantPopRightAdapter popRightAdapter;
	private ToggleButton tbCategoryFiltrate,tbDistanceFiltrate,tbSortordFiltrate;
	private PopupWindow pop=null;
	/**
	 * Mode selector; 0 until a setter runs, which makes the list empty.
	 */
	private int flag=0;
	public MerchantPopLeftAdapter(Context context,
			MerchantPopRightAdapter popRightAdapter) {
		super();
		this.context = context;
		this.popRightAdapter = popRightAdapter;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Replaces the category list and switches to mode 1; the other two lists keep their old
	 * contents.
	 */
	public void setPopLeftCategoryData(ArrayList<MerchantFragmentBean.Category> categories, int flag)
	{
		this.categories=categories;
		this.flag=flag;
	}
	public void setPopLeftDistanceData(ArrayList<MerchantFragmentBean.Distance> distances, int flag)
	{
		this.distances=distances;
		this.flag=flag;
	}
	public void setPopLeftSortordData(ArrayList<MerchantFragmentBean.Sortord> sortords, int flag)
	{
		this.sortords=sortords;
		this.flag=flag;
	}
	public void setTvWidget(ToggleButton tbCategoryFiltrate,
			ToggleButton tbDistanceFiltrate,ToggleButton tbSortordFiltrate) {
		this.tbCategoryFiltrate = tbCategoryFiltrate;
		this.tbDistanceFiltrate = tbDistanceFiltrate;
		this.tbSortordFiltrate=tbSortordFiltrate;

	}
	public void setPopWindow(PopupWindow pop) {
		this.pop=pop;
	}
	@Override
	public int getCount() {
		// A null list gives 0 rows. Any flag other than 1, 2 or 3 also gives 0 rows, so a fresh
		// adapter shows nothing.
		switch (flag) {
		case 1:
			return categories==null?0:categories.size();
		case 2:
			return distances==null?0:distances.size();
		case 3:
			return sortords==null?0:sortords.size();
		default:
			break;
		}
		return 0;
	}
	
	@Override
	public Object getItem(int position) {
		// Stays null when the flag is outside 1..3. The chosen list is read without a null check,
		// so it must be set and `position` must be in range.
		Object categoryDatas = null;
		switch (flag) {
		case 1:
			categoryDatas=categories.get(position);
			break;
		case 2:
			categoryDatas=distances.get(position);
			break;
		case 3:
			categoryDatas=sortords.get(position);
			break;
		default:
			break;
		}
		return categoryDatas;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@SuppressLint("InflateParams") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MPopWinLeftHolder leftHolder;
		// View holder pattern: the three child views are looked up once per inflated row and
		// cached in the tag, so recycled rows skip `findViewById`.
		if(convertView==null){
			leftHolder=new MPopWinLeftHolder();
			convertView=inflater.inflate(R.layout.item_merchant_pop_left, null);
			leftHolder.tvCategoryName=(TextView) convertView.findViewById(R.id.tvCategoryName);
			leftHolder.imgIsChild=(ImageView) convertView.findViewById(R.id.imgIsChild);
			leftHolder.parent=(LinearLayout) convertView.findViewById(R.id.parent);
			convertView.setTag(leftHolder);
		}else{
			leftHolder=(MPopWinLeftHolder) convertView.getTag();
		}
		switch (flag) {
		case 1:
			leftHolder.tvCategoryName.setText(categories.get(position).cname);
			// Every category's `child` list must be non-null. A category with at least one child
			// shows the indicator image.
			if(categories.get(position).child.size()>0){
				leftHolder.imgIsChild.setVisibility(View.VISIBLE);
			}else{
				// The indicator is set in both branches because rows are recycled; a row that once
				// showed a parent category would otherwise keep its indicator.
				leftHolder.imgIsChild.setVisibility(View.GONE);
			}
			break;
		case 2:
			leftHolder.tvCategoryName.setText(distances.get(position).distanceval);
			// Distance and sort rows never have children, so the indicator is always hidden.
			leftHolder.imgIsChild.setVisibility(View.GONE);
			break;
		case 3:
			leftHolder.tvCategoryName.setText(sortords.get(position).sortval);
			leftHolder.imgIsChild.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		return convertView;
	}
	/**
	 * Caches the row's views. `parent` is filled in but not read in `getView`.
	 */
	class MPopWinLeftHolder
	{
		LinearLayout parent;
		TextView tvCategoryName;
		ImageView imgIsChild;
	}
}
