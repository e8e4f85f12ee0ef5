/*
 * Lists a user's orders. Each row shows the order number, item count, an amount line, a delete
 * button and a one-row grid of product thumbnails. The order type set by `setMyOrderData` is
 * "jjyp" or "kys". It chooses both the amount text and which deletion method on `MyOrderActivity`
 * the button calls. The same type is passed on to every thumbnail grid, which uses it to pick the
 * ids for the detail screen.
 */
package com.example.androidt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.activity.MyOrderActivity;
import com.example.androidt.bean.MyOrderBean;
import com.example.androidt.utils.SodukuGridView;
import com.example.androidt.utils.TXStringUtils;

import java.util.ArrayList;

public class MyOrderAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private ArrayList<MyOrderBean.MyOrder> mylist=new ArrayList<MyOrderBean.MyOrder>();
	private ArrayList<String> order=new ArrayList<String>();
	private MyOrderActivity context;
	private HorizontalGridviewAdapter gridviewAdapter;
	/**
	 * Each thumbnail's share of the grid width in dp, used together with `density` below. Columns
	 * are 100 dp wide and `hSpacing` is given in raw pixels.
	 */
	private int cWidth = 110;
	private int hSpacing = 10;
	private String myorder;


	public MyOrderAdapter(MyOrderActivity context) 
	{
		super();
		this.context = context;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() 
	{
		// The list is read with no null check, so `setMyOrderData` must not receive null.
		return mylist.size();
	}
	@Override
	public Object getItem(int position) {
		return mylist.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Must run before the list is drawn, because `getView` calls `equals` on `myorder`.
	 */
	public void setMyOrderData(ArrayList<MyOrderBean.MyOrder> mylist, String myorder){
		this.mylist=mylist;
		this.myorder=myorder;
	}
	@SuppressLint("InflateParams") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.iteam_myorder, null);
			holder.tvShopName=(TextView) convertView.findViewById(R.id.tvShopName);//共*件
			holder.tvOrderState=(Button) convertView.findViewById(R.id.tvOrderState);
			holder.gv=(SodukuGridView) convertView.findViewById(R.id.gridview);
			holder.tvOrderMark=(TextView) convertView.findViewById(R.id.tvOrderMark);//订单编号
			holder.tv_all=(TextView) convertView.findViewById(R.id.tv_all);//实付款
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.tvOrderMark.setText("订单编号:"+mylist.get(position).orderno);
		holder.tvShopName.setText("共"+mylist.get(position).num+"件商品");
		if(myorder.equals("jjyp")){
		// For "jjyp" the line shows the paid amount, formatted by `TXStringUtils.formatPrice`. For
		// "kys" it shows the keyoubi and service values on two lines.
		holder.tv_all.setText("实付款"+TXStringUtils.formatPrice(mylist.get(position).amount));
		}
		if(myorder.equals("kys")){
		holder.tv_all.setText("客优币:"+mylist.get(position).keyoubi+"分\n服务费:"+mylist.get(position).service);
		}
		/** 
		 * 删除按钮点击事件
		 */
		holder.tvOrderState.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            // The order number is read when the tap happens, from the row bound last to this view.
            if(myorder.equals("jjyp")){
            	context.getMyOderDelData(mylist.get(position).orderno);
			}
            if(myorder.equals("kys")){
            	context.getKysMyOderDelData(mylist.get(position).orderno);
			}
            }
        });
		// A new grid adapter is created on every bind, since each order carries its own image and
		// id lists.
		MyOderGridviewAdapter ga=new MyOderGridviewAdapter(context,mylist.get(position).img,mylist.get(position).productid,mylist.get(position).keyousiid,
				 mylist.get(position).actiontype,myorder);
		holder.gv.setAdapter(ga);
		ga.notifyDataSetChanged();
		int size= ga.getCount();
	    DisplayMetrics dm = new DisplayMetrics();
	    context.getWindowManager().getDefaultDisplay().getMetrics(dm);
	    float density = dm.density;
		// For example, 3 images at density 2.0 give 3 × 110 × 2 = 660 px of grid width, and
		// `itemWidth` is 200 px.
		int GridViewWidth = (int) (size * (cWidth) * density);
		int itemWidth = (int) (100 * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				GridViewWidth, LinearLayout.LayoutParams.FILL_PARENT);
		holder.gv.setLayoutParams(params);// 设置GirdView布局参数,横向布局的关键
		holder.gv.setColumnWidth(itemWidth);// 设置列表项宽
		holder.gv.setHorizontalSpacing(hSpacing); // 设置列表项水平间距
		holder.gv.setStretchMode(GridView.NO_STRETCH);
		// One column per image keeps every thumbnail on a single row. With `NO_STRETCH`, each
		// column keeps `itemWidth`, and the row grows wider as the order has more images.
		holder.gv.setNumColumns(size); // 设置列数量=列表集合数
		return convertView;
	}
	public  class ViewHolder 
	{
		TextView tvCartGoodsDescribe;
		LinearLayout ly_oblig;
		SodukuGridView gv;
		TextView tvShopName;
		Button tvOrderState;
		TextView tvOrderMark;
		TextView tv_all;
	}
}
