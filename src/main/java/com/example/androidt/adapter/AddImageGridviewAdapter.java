/*
 * Shows up to eight picked image paths in a grid, followed by an add-picture cell while fewer than
 * eight are present. setAddImages supplies the list that getCount and getView read, so it must be
 * called before the grid is attached. Each image cell carries a delete button that removes its
 * path from the shared Cart.getInstance().bitmapUriList and then asks the grid to redraw. The add
 * cell hides that button.
 */
package com.example.androidt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.androidt.R;
import com.example.androidt.customer.Cart;
import com.example.androidt.customer.ViewHolder;

import java.util.List;

public class AddImageGridviewAdapter extends BaseAdapter {
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected List<String> mDatas;
    protected final int mItemLayoutId;

    public AddImageGridviewAdapter(Context context, int itemLayoutId) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        mItemLayoutId = itemLayoutId;
    }


    public void setAddImages(List<String> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        // One extra cell is reserved for the add button unless exactly eight images are present: 3
        // paths give 4 cells, and 8 paths give 8 cells.
        return mDatas.size() != 8 ? (mDatas.size() + 1) : 8;
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder = getViewHolder(position, convertView,
                parent);
        ImageView mImageView = viewHolder.getView(R.id.item_grida_image);
        ImageView mDelete = viewHolder.getView(R.id.item_grida_delete);
        // The listener is set again on every bind because cells are recycled for other positions,
        // and it captures this call's position.
        mDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Cart.getInstance().bitmapUriList.remove(mDatas.get(position));
                notifyDataSetChanged();
            }
        });
        // Visibility is reset first, since a recycled cell may have had its image hidden by an
        // earlier bind.
        mImageView.setVisibility(View.VISIBLE);
        // The index one past the last path is the add cell, so it gets the add icon instead of a
        // loaded image.
        if (position == mDatas.size()) {
            viewHolder.setImageResource(R.id.item_grida_image, R.drawable.icon_addpic_unfocused);
            mDelete.setVisibility(View.GONE);
            if (position == 8) {
                mImageView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.setImageByUrl(R.id.item_grida_image, mDatas.get(position));
            mDelete.setVisibility(View.VISIBLE);
        }


        return viewHolder.getConvertView();
    }

    private ViewHolder getViewHolder(int position, View convertView,
                                     ViewGroup parent) {
        return ViewHolder.get(mContext, convertView, parent, mItemLayoutId,
                position);
    }
}
