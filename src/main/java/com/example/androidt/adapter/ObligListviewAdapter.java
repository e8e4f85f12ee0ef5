/*
 * Lists the info entries of one obligation, one row each. Each row shows the entry's orderno and
 * hosts a SodukuGridView, whose ObligGridviewAdapter receives that entry's img, productid,
 * keyousiid and actiontype lists plus the shared order string. Every bind sizes the grid into a
 * single horizontal row with one column per image.
 */
package com.example.androidt.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.activity.ObligationsActivity;
import com.example.androidt.bean.ObligaBean;
import com.example.androidt.utils.SodukuGridView;

import java.util.ArrayList;

public class ObligListviewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<ObligaBean.Info> info = new ArrayList<ObligaBean.Info>();
    private String order;
    /**
     * Typed as ObligationsActivity rather than Context because getView calls getWindowManager to
     * read the screen density.
     */
    private ObligationsActivity mcontext;
    /*包含 item里面所有的 view 对象*/
    public class ViewHolder {
       TextView tv_carnumber;
       LinearLayout layout;
        SodukuGridView gv;
    }
    public ObligListviewAdapter(ObligationsActivity context, ArrayList<ObligaBean.Info> info, String order) {
        this.mcontext = context;
        this.info = info;
        this.order = order;
        inflater = (LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return info == null ? 0 : info.size();
    }

    @Override
    public Object getItem(int position) {
        return info == null ? null : info.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.obliga_iteamtwo, null, false);
            holder.gv = (SodukuGridView) convertView.findViewById(R.id.gridview);
            holder.tv_carnumber = (TextView) convertView.findViewById(R.id.tv_carnumber);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_carnumber.setText(info.get(position).orderno);
        // A new grid adapter is built on every bind, so a recycled row never keeps the previous
        // entry's thumbnails.
        ObligGridviewAdapter ga = new ObligGridviewAdapter(mcontext,info.get(position).img,info.get(position).productid,info.get(position).keyousiid,info.get(position).actiontype,order);
        holder.gv.setAdapter(ga);
        ga.notifyDataSetChanged();
        int size = ga.getCount();
        DisplayMetrics dm = new DisplayMetrics();
        mcontext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;

        // Reserves 110dp for each image, which covers the 100dp column plus room for spacing. For
        // example, 3 images at density 2.0 give 3 * 110 * 2 = 660 px.
        int GridViewWidth = (int) (size * 110 * density);

        //item 宽度
        int itemWidth = (int) (100 * density);

        // The fixed pixel width holds every column side by side, so the grid does not wrap into a
        // second row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(GridViewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        holder.gv.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        holder.gv.setColumnWidth(itemWidth);// 设置列表项宽
        holder.gv.setHorizontalSpacing(10); // 设置列表项水平间距
        // NO_STRETCH keeps each column at itemWidth instead of spreading the columns across the
        // fixed width.
        holder.gv.setStretchMode(GridView.NO_STRETCH);
        holder.gv.setNumColumns(size); // 设置列数量=列表集合数
        return convertView;
    }


}
