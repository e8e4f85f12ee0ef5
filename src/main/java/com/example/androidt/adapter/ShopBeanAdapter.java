/*
 * Selection-dialog list with one text row per ShopBeans.DataBean.ShopuserBean, showing its
 * getAname(). List storage and getItem come from MyBaseAdapter.
 */
package com.example.androidt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.bean.ShopBeans;
import com.example.androidt.utils.MyBaseAdapter;

import java.util.List;

/**
 * 选择对话框的收银台列表：每行一个收银台名称。
 */
public class ShopBeanAdapter extends MyBaseAdapter<ShopBeans.DataBean.ShopuserBean> {
    private LayoutInflater mInflater;

    public ShopBeanAdapter(Context context, List<ShopBeans.DataBean.ShopuserBean> list) {
        super(list);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused. The text view is found again on each call because nothing
        // caches it, and setText overwrites the old row's name.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.setdialog_item, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.tv_setdialog);
        text.setText(getItem(position).getAname());
        return convertView;
    }
}
