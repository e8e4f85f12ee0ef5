/*
 * Selection-dialog list with one text row per FwtypeBean.DataBean, showing its getAname(). List
 * storage and getItem come from MyBaseAdapter.
 */
package com.example.androidt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.bean.FwtypeBean;
import com.example.androidt.utils.MyBaseAdapter;

import java.util.List;

/**
 * 选择对话框的服务类型列表：每行一个服务类型名称。
 */
public class SetDialogAdapter3 extends MyBaseAdapter<FwtypeBean.DataBean> {
    private LayoutInflater mInflater;

    public SetDialogAdapter3(Context context, List<FwtypeBean.DataBean> list) {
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
