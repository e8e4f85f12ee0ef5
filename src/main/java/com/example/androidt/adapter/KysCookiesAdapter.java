/*
 * Lists priced items inside the cookies screen, each row showing a name, a price-and-service-fee
 * label and an image. The activity supplies the data through setKysCookiesData. getView fills
 * recycled rows and attaches a click handler that opens the detail screen for that entry's
 * keyousiid, with key set to 1. Images load with one options object built in the constructor: a
 * shared placeholder, memory and disk caching, and RGB_565 decoding.
 */
package com.example.androidt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.activity.CookiesActivity;
import com.example.androidt.activity.DetailsActivity;
import com.example.androidt.bean.KysCookiesBean;
import com.example.androidt.customer.Cart;
import com.example.androidt.customer.CustomAlertDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class KysCookiesAdapter extends BaseAdapter {
    /**
     * Must not be null, since getCount calls size() on it without a check.
     */
    private ArrayList<KysCookiesBean.KysCookies> kcCookies = new ArrayList<KysCookiesBean.KysCookies>();
    private LayoutInflater inflater;
    private Context mcontext;
    private CookiesActivity activity;
    private CustomAlertDialog alertDialog;
    private Cart cart;
    private DisplayImageOptions options;

    /**
     * The activity serves as the context both for inflating rows and for starting the detail
     * screen.
     */
    public KysCookiesAdapter(CookiesActivity context) {
        mcontext = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        options = new DisplayImageOptions.Builder()
                .delayBeforeLoading(0)
                .showImageOnLoading(R.drawable.icon_defaulte_img)
                .showImageForEmptyUri(R.drawable.icon_defaulte_img)
                .showImageOnFail(R.drawable.icon_defaulte_img).cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Keeps the caller's list reference without copying it.
     */
    public void setKysCookiesData(ArrayList<KysCookiesBean.KysCookies> list) {
        kcCookies = list;
    }

    @Override
    public int getCount() {
        return kcCookies.size();
    }

    @Override
    public Object getItem(int position) {
        return kcCookies.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position,View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = inflater.inflate(R.layout.iteam_cookies, null);
            holder.imgCollection = (ImageView) convertView.findViewById(R.id.imgCollection);
            holder.tv_kys_name = (TextView) convertView.findViewById(R.id.tv_kys_name);
            holder.tv_Comname = (TextView) convertView.findViewById(R.id.tv_Comname);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        holder.tv_Comname.setText(kcCookies.get(position).name);
        // Builds two lines in one text view; for example, price 100 and expressfee 5 give
        // "客优币:100" over "服务费￥5".
        holder.tv_kys_name.setText("客优币:" + kcCookies.get(position).price + "\n"+"服务费￥" + kcCookies.get(position).expressfee);
        ImageLoader.getInstance().displayImage(kcCookies.get(position).img,holder.imgCollection, options);

        // Re-set on every bind, so a recycled row opens the entry now at its position and not the
        // one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                // The detail screen receives the entry's keyousiid plus key 1, and that screen
                // decides what the value 1 selects.
                intent.putExtra("keyousiid",kcCookies.get(position).keyousiid);
                intent.putExtra("key",1);
                intent.setClass(mcontext,DetailsActivity.class);
                mcontext.startActivity(intent);
            }
        });
        return convertView;
    }

    public class ViewHolder2 {

        ImageView imgCollection;
        ImageView kys_CollectionDelete;
        TextView tv_Comname;
        TextView tv_kys_name;

    }

}
