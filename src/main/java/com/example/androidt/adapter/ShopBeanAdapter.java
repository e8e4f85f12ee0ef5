package com.example.androidt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.bean.ShopBeans;

import java.util.List;

/**
 * 选择对话框的收银台列表：每行一个收银台名称。
 */
public class ShopBeanAdapter extends BaseAdapter {
    private List<ShopBeans.DataBean.ShopuserBean> list;
    private LayoutInflater mInflater;

    public ShopBeanAdapter(Context context, List<ShopBeans.DataBean.ShopuserBean> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.setdialog_item, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.tv_setdialog);
        text.setText(list.get(position).getAname());
        return convertView;
    }
}
