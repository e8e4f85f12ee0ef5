/*
 * Drives a list of category entries, one row per Classification showing its subname, with one
 * chosen row marked by a different background, red text and a hidden divider line. The caller
 * supplies data with setClassificationData and picks the highlighted row with setSelectItem;
 * neither call notifies the list, so the caller refreshes it. Each bind also writes that row's
 * catid and subname into the Cart singleton.
 */
package com.example.androidt.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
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

public class KysSearchMainAdapter extends BaseAdapter {

	private ArrayList<ClassificationBean.Classification> classification = new ArrayList<>();
	private Context context;
	private LayoutInflater inflater;
	private View.OnClickListener onClickListener;

	private SearchMainAdapter adapter;

	private Activity activity;

	/**
	 * -1 matches no position, so no row is highlighted until setSelectItem is called.
	 */
	private int selectedPosition = -1;

	/**
	 * Stores only the index; a row changes its look the next time getView runs for it.
	 */
	public void setSelectItem(int selectItem) {
		selectedPosition = selectItem;
	}

	public int getSelectItem() {
		return selectedPosition;
	}

	private boolean islodingimg = true;
	private int layout = R.layout.search_more_mainlist_item;

	public KysSearchMainAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public void setClassificationData(
			ArrayList<ClassificationBean.Classification> classification) {
		this.classification = classification;
	}

	public ArrayList<ClassificationBean.Classification> getClassificationsData() {
		return classification;
	}

	@Override
	public int getCount() {
		// A null list gives 0 rows, and getItem then returns null instead of indexing.
		return classification == null ? 0 : classification.size();
	}

	@Override
	public Object getItem(int position) {
		return classification == null ? null : classification.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// New rows are inflated and their views cached in the tag; recycled rows reuse that
		// holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(layout, null);
			holder.Search_more_mainitem_txt = (TextView) convertView
					.findViewById(R.id.Search_more_mainitem_txt);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.Search_more_mainitem_layout);
			holder.viewLine = (View)convertView
					.findViewById(R.id.viewLine);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.Search_more_mainitem_txt
				.setText(classification.get(position).subname);

		// Every bind overwrites Cart.classid and Cart.catname, so after a layout pass they hold
		// the values of whichever row was bound last, not necessarily the selected one.
		Cart cart = Cart.getInstance();
		cart.classid = classification.get(position).catid;
		cart.catname = classification.get(position).subname;

		// Both branches set background, text colour and divider visibility because a recycled view
		// may carry another position's look; e.g. with selectedPosition 2, only the row at
		// position 2 gets R.color.j_left and R.color.red_text with its viewLine hidden.
		if (selectedPosition == position) {
			holder.layout.setBackgroundColor(context.getResources().getColor(R.color.j_left));
			holder.Search_more_mainitem_txt.setTextColor(context.getResources().getColor(R.color.red_text));
			holder.viewLine.setVisibility(View.GONE);
		} else {
			holder.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
			holder.Search_more_mainitem_txt.setTextColor(context.getResources().getColor(R.color.black));
			holder.viewLine.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	public class ViewHolder {
		TextView Search_more_mainitem_txt;
		LinearLayout layout;
		View viewLine;
	}

}
