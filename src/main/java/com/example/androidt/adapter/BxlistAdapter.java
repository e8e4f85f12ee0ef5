/*
 * Shows each BXListBean.DataBean.AllBean record from the list given at construction as a row of
 * seven text fields. getView inflates bx_activity_item only when no recycled row is offered. It
 * stores the looked-up TextViews in an inner ViewHolder through the row's tag, so later binds skip
 * findViewById. The numeric status is shown as a Chinese label rather than as a number.
 */
package com.example.androidt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.bean.BXListBean;

import java.util.List;

public class BxlistAdapter extends BaseAdapter {
    private Context context;
    private List<BXListBean.DataBean.AllBean> list;
    private LayoutInflater mInflater;

    public BxlistAdapter(Context context, List<BXListBean.DataBean.AllBean> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no row is available for reuse, so the holder is built once here
        // and read back from the tag on later binds.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.bx_activity_item, null);
            viewHolder.tv_sc = (TextView) convertView.findViewById(R.id.tv_sc);
            viewHolder.tv_dd = (TextView) convertView.findViewById(R.id.tv_ddh);
            viewHolder.tv_sl = (TextView) convertView.findViewById(R.id.tv_sl);
            viewHolder.tv_bxks = (TextView) convertView.findViewById(R.id.tv_kssj);
            viewHolder.tv_bxjs = (TextView) convertView.findViewById(R.id.tv_jsjs);
            viewHolder.tv_cz = (TextView) convertView.findViewById(R.id.tv_cz);
            viewHolder.tv_zt = (TextView) convertView.findViewById(R.id.tv_zt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_sc.setText(list.get(position).getShop());
        viewHolder.tv_dd.setText(list.get(position).getOrder_no());
        // Concatenating an empty string yields a String, so the CharSequence form of setText is
        // used rather than setText(int), which reads an int as a resource id.
        viewHolder.tv_sl.setText(list.get(position).getNum() + "");
        viewHolder.tv_bxks.setText(list.get(position).getStart_time());
        viewHolder.tv_bxjs.setText(list.get(position).getEnd_time());
        int status = list.get(position).getStatus();
        // Codes 0 to 3 select fixed labels, and any other code leaves tv_cz untouched.
        switch (status) {
            case 0:
                viewHolder.tv_cz.setText("待审核");
                break;
            case 1:
                viewHolder.tv_cz.setText("审核拒绝");
                break;
            case 2:
                viewHolder.tv_cz.setText("保修正常");
                break;
            case 3:
                viewHolder.tv_cz.setText("已过期");
                break;
            default:
                break;
        }
        viewHolder.tv_zt.setText(list.get(position).getIsdel() + "");
        return convertView;
    }

    /**
     * Caches the row's TextViews so each bind only has to set text.
     */
    public class ViewHolder {
        private TextView tv_sc, tv_dd, tv_sl, tv_bxks, tv_bxjs, tv_cz, tv_zt;
    }
}
