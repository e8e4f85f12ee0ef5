package com.example.androidt.customer;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.androidt.R;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Row holder for the grid adapters: inflates a row once, keeps it in the row's tag and caches the
 * child views by id.
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;
    private final Context mContext;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mContext = context;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * The holder of convertView, or a new row of layoutId when there is none to reuse.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId,
                                 int position) {
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        // A load still running for a recycled row must not replace this image later.
        Picasso.with(mContext).cancelRequest(view);
        view.setImageResource(drawableId);
        return this;
    }

    /**
     * Loads an image into the view: a web address, or a file path on the device.
     */
    public ViewHolder setImageByUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        if (url.contains("://")) {
            Picasso.with(mContext).load(url).placeholder(R.drawable.pictures_no).into(view);
        } else {
            Picasso.with(mContext).load(new File(url)).placeholder(R.drawable.pictures_no).into(view);
        }
        return this;
    }
}
