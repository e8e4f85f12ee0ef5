/*
 * Supplies the rows of the popup's right column, which show the names of the child categories. It
 * reuses the left column's row layout and always hides that layout's child indicator.
 * `setPopRightData` replaces the list reference without notifying the view, so the caller must
 * call `notifyDataSetChanged` afterwards.
 */
package com.example.androidt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.bean.MerchantFragmentBean;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class MerchantPopRightAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private  ArrayList<MerchantFragmentBean.CategoryChild> categoryChilds=new  ArrayList<MerchantFragmentBean.CategoryChild>();
	@SuppressWarnings("deprecation")
	public MerchantPopRightAdapter(Context context) {
		super();
		this.context = context;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		// A null list counts as 0 rows, but `getItem` and `getView` read the list without that
		// check.
		return categoryChilds==null?0:categoryChilds.size();
	}
	public void setPopRightData(ArrayList<MerchantFragmentBean.CategoryChild> categoryChilds)
	{
		// Stores the caller's list itself; later changes the caller makes to that list show up
		// here after the next refresh.
		this.categoryChilds=categoryChilds;
	}
	@Override
	public Object getItem(int position) {
		return categoryChilds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@SuppressWarnings("deprecation")
	@SuppressLint({ "InflateParams", "InflateParams" }) @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MPopWinRigheHolder righeHolder;
		if(convertView==null){
			righeHolder=new MPopWinRigheHolder();
			// Reuses the left column's row layout, so the holder caches its indicator image as
			// well.
			convertView=inflater.inflate(R.layout.item_merchant_pop_left, null);
			righeHolder.tvCategoryName=(TextView) convertView.findViewById(R.id.tvCategoryName);
			righeHolder.imgIsChild=(ImageView) convertView.findViewById(R.id.imgIsChild);
			convertView.setTag(righeHolder);
		}else{
			righeHolder=(MPopWinRigheHolder) convertView.getTag();
		}
		// Hidden on every bind, because the shared layout carries an indicator that child rows
		// never use.
		righeHolder.imgIsChild.setVisibility(View.GONE);
		righeHolder.tvCategoryName.setText(categoryChilds.get(position).cname);
		return convertView;
	}
	class MPopWinRigheHolder
	{
		TextView tvCategoryName;
		ImageView imgIsChild;
	}
}
