/*
 * Shows order details, one row per OrderDatail entry. Each row nests an OrderDetailChildAdapter
 * for that entry's goods and fills in the seller name, freight, payment amounts, integral, order
 * code, transaction id and dates. Tapping a nested goods line opens DetailsActivity with that
 * good's cid. A chat button, shown or hidden by order_or_merchant, opens a fixed URL through a
 * VIEW intent. setOrderDetailData supplies the data, and the caller notifies the adapter
 * afterwards.
 */
package com.example.androidt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.activity.DetailsActivity;
import com.example.androidt.bean.OrderDatailBean;
import com.example.androidt.customer.MyListView;

import java.util.ArrayList;

public class OrderDetailAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private int order_or_merchant;
    private String cid;
    /**
     * getCount returns 0 when this list is null, so getItem and getView are not reached in that
     * case.
     */
    private ArrayList<OrderDatailBean.OrderDatail> orderDatails = new ArrayList<OrderDatailBean.OrderDatail>();
    public class ViewHolder1{
        TextView wx_pay,order_number,order_date,order_over,im_qq;
        TextView order_name, tv_money,tv_freight;
        TextView tv_view1,tv_view2,tv_view3;
        MyListView morelistView;
        LinearLayout layout;
        View viewLine;
    }

    public OrderDetailAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return orderDatails == null ? 0 : orderDatails.size();
    }

    @Override
    public Object getItem(int position) {
        return orderDatails.get(position);
    }

    /**
     * Replaces the data without notifying. order_or_merchant 0 hides the chat button and its
     * divider; any other value shows them.
     */
    public void setOrderDetailData(ArrayList<OrderDatailBean.OrderDatail> orderDatails, int order_or_merchant,
                                   String cid){
        this.orderDatails = orderDatails;
        this.order_or_merchant = order_or_merchant;
        this.cid = cid;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder1 = null ;
        if (convertView == null) {
            holder1 = new ViewHolder1();
            convertView = inflater.inflate(R.layout.activity_orderdatail_item, null);
            holder1.morelistView = (MyListView) convertView.findViewById(R.id.lv_orderdatail_more);
            // Keeps the nested list from taking focus away from the outer row.
            holder1.morelistView.setFocusable(false);
            holder1.order_name = (TextView) convertView.findViewById(R.id.order_name);
            holder1.tv_freight= (TextView) convertView.findViewById(R.id.tv_freight);
            holder1.tv_money= (TextView) convertView.findViewById(R.id.tv_money);
            holder1.tv_view1= (TextView) convertView.findViewById(R.id.tv_view1);
            holder1.tv_view2= (TextView) convertView.findViewById(R.id.tv_view2);
            holder1.tv_view3= (TextView) convertView.findViewById(R.id.tv_view3);
            holder1.im_qq = (TextView) convertView.findViewById(R.id.im_qq);
            holder1.order_number = (TextView) convertView.findViewById(R.id.order_number);
            holder1.wx_pay = (TextView) convertView.findViewById(R.id.wx_pay);
            holder1.order_date = (TextView) convertView.findViewById(R.id.order_date);
            holder1.order_over = (TextView) convertView.findViewById(R.id.order_over);
            holder1.viewLine=convertView.findViewById(R.id.viewLine);
            convertView.setTag(holder1);
        }else {
            holder1= (ViewHolder1) convertView.getTag();
        }
        // A new child adapter is built on every bind, so a recycled row never shows the previous
        // entry's goods.
        OrderDetailChildAdapter myAdapter = new OrderDetailChildAdapter(context,orderDatails.get(position));
        holder1.morelistView.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();

        holder1.order_name.setText(orderDatails.get(position).sellername);
        // Amounts are shown with a "¥" prefix on the raw field values, without any formatting.
        // integral becomes text by concatenation with "".
        holder1.tv_money.setText("¥"+orderDatails.get(position).freight);
        holder1.tv_view2.setText("¥"+orderDatails.get(position).wxmoney);
        holder1.tv_view3.setText(orderDatails.get(position).integral +"");

        // Each line is a fixed label followed by the raw field; a null field prints as "null"
        // through string concatenation.
        holder1.order_number.setText("订单编号："+orderDatails.get(position).ordercode);
        holder1.wx_pay.setText("微信交易号："+orderDatails.get(position).prepayid);
        holder1.order_date.setText("下单时间："+orderDatails.get(position).createdate);
        holder1.order_over.setText("完成时间："+orderDatails.get(position).lastupdatedate);

        // This position parameter shadows the outer one: it is the tapped goods line, whose own
        // cid DetailsActivity receives.
        holder1.morelistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent =new Intent();
                intent.setClass(context, DetailsActivity.class);
                // The tapped item is read from the nested list itself and cast to a Good, so it
                // always matches the goods of this row's child adapter.
                intent.putExtra("cid",((OrderDatailBean.OrderDatail.Good) parent.getItemAtPosition(position)).cid);
                context.startActivity(intent);
            }
        });
        // Visibility is set in both branches so that a recycled row never keeps the previous row's
        // state.
        if (order_or_merchant == 0){
            holder1.im_qq.setVisibility(View.GONE);
            holder1.viewLine.setVisibility(View.GONE);
        }else {
            holder1.im_qq.setVisibility(View.VISIBLE);
            holder1.viewLine.setVisibility(View.VISIBLE);
        }
        // The listener uses neither position nor cid, so every row opens the same address.
        holder1.im_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://p.qiao.baidu.com/cps/chat?siteId=YOUR_SITE_ID&userId=YOUR_USER_ID'";
                // An ACTION_VIEW intent for a URL goes to whatever app handles it. If none does,
                // startActivity throws ActivityNotFoundException.
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));

            }
        });

        return convertView;
    }

}
