/*
 * Lists per-seller groups for the comment centre. setOrderDetailData stores the groups, and
 * getView fills each row with the group's seller name, freight, amount and points. It also gives
 * the row's nested MyListView a new CommetDetailChildAdapter that holds that group.
 * getOrderDetailData returns the same list reference the adapter reads, so edits made through it
 * appear after notifyDataSetChanged.
 */
package com.example.androidt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.activity.CommentDetailsActivity;
import com.example.androidt.bean.CommentDetailsPageBean;
import com.example.androidt.customer.MyListView;

import java.util.ArrayList;

/**
 * @Description 评论中心适配器
 */
public class DetailsAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Starts empty; setOrderDetailData may replace it with null, which getCount and getItem both
	 * check for.
	 */
	private ArrayList<CommentDetailsPageBean.CommentDetailsPage> commentDetailsPages = new ArrayList<CommentDetailsPageBean.CommentDetailsPage>();	
	private CommentDetailsActivity    commentDetailsActivity;
	String ordercode;
	public DetailsAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return commentDetailsPages == null ? 0 : commentDetailsPages.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null when the list is null rather than throwing; a non-null list still throws
		// for a position outside its range.
		return commentDetailsPages == null ? null : commentDetailsPages
				.get(position);
	}

	public void setOrderDetailData(ArrayList<CommentDetailsPageBean.CommentDetailsPage> commentDetailsPages,String ordercode) {
		this.commentDetailsPages = commentDetailsPages;
		this.ordercode = ordercode;
	}

	public ArrayList<CommentDetailsPageBean.CommentDetailsPage> getOrderDetailData() {
		return this.commentDetailsPages;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder1 holder1 = null;
		if (convertView == null) {
			holder1 = new ViewHolder1();
			convertView = inflater
					.inflate(R.layout.activity_orderdatail_item, null);
			holder1.morelistView = (MyListView) convertView.findViewById(R.id.lv_orderdatail_more);
			// Keeps the nested list from taking focus, so it does not pull focus away from the
			// outer row.
			holder1.morelistView.setFocusable(false);
			holder1.order_name=(TextView) convertView.findViewById(R.id.order_name);
			holder1.tv_freight=(TextView) convertView.findViewById(R.id.tv_freight);
			holder1.tv_money=(TextView) convertView.findViewById(R.id.tv_money);
			holder1.tv_view1=(TextView) convertView.findViewById(R.id.tv_view1);
			holder1.tv_view2=(TextView) convertView.findViewById(R.id.tv_view2);
			holder1.tv_view3=(TextView) convertView.findViewById(R.id.tv_view3);
			convertView.setTag(holder1);
		} else {
			holder1 = (ViewHolder1) convertView.getTag();
		}

		// A new child adapter is built on every bind, including recycled rows, so the nested list
		// always shows this position's group and not the one the view last held.
		CommetDetailChildAdapter myAdapter = new CommetDetailChildAdapter(context);
		myAdapter.setCommentDetailsPage(commentDetailsPages.get(position));
		holder1.morelistView.setAdapter(myAdapter);
		// 更新Adapter数据
		myAdapter.notifyDataSetChanged();
		
		//供应商名称
		holder1.order_name.setText(commentDetailsPages.get(position).sellername);
		
		//运费
		holder1.tv_money.setText("¥"+commentDetailsPages.get(position).freight);

		//金额
		holder1.tv_view2.setText("¥"+commentDetailsPages.get(position).wxmoney);
		
		//积分
		holder1.tv_view3.setText("积分:"+commentDetailsPages.get(position).integral);
		
		if (commentDetailsActivity == null) {
			commentDetailsActivity= new CommentDetailsActivity();
		}
		return convertView;
	}
	public class ViewHolder1 {
		MyListView morelistView;
		TextView order_name;
		TextView tv_money;
		TextView tv_freight;
		TextView tv_view1;
		TextView tv_view2;
		TextView tv_view3;
		LinearLayout layout;
	}
}
