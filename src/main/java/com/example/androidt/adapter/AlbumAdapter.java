/*
 * Binds the image file names of one album directory to grid cells and lets the user toggle each
 * picture in or out of the shared Cart.getInstance().bitmapUriList. The full path, made of the
 * directory, "/" and the file name, is the key stored in that list, so cells from any directory
 * compare against the same selection. Selection is capped at eight entries, and a toast is shown
 * when the cap is hit.
 */
package com.example.androidt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.example.androidt.R;
import com.example.androidt.customer.Cart;
import com.example.androidt.customer.ViewHolder;
import com.example.androidt.utils.ToastUtil;

import java.util.List;

public class AlbumAdapter extends CommonAdapter<String> {
    private String mDirPath;

    public AlbumAdapter(Context context, List<String> mDatas,
                        int itemLayoutId, String dirPath) {
        super(context, mDatas, itemLayoutId);
        this.mDirPath = dirPath;
    }

    @Override
    public void convert(final ViewHolder helper, final String item, int position) {
        // Placeholders are set before the real image loads, so a recycled cell does not briefly
        // show another item's picture or tick.
        helper.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
        helper.setImageResource(R.id.id_item_select,
                R.drawable.picture_unselected);
        helper.setImageByUrl(R.id.id_item_image,
                mDirPath + "/" + item);
        final ImageView mImageView = helper.getView(R.id.id_item_image);
        final ImageView mSelect = helper.getView(R.id.id_item_select);

        // Any dimming left on a recycled cell is cleared here; it is put back below if this path
        // is selected.
        mImageView.setColorFilter(null);
        //设置ImageView的点击事件
        mImageView.setOnClickListener(new View.OnClickListener() {
            //选择，则将图片变暗，反之则反之
            @Override
            public void onClick(View v) {

                // 已经选择过该图片
                if (Cart.getInstance().bitmapUriList.contains(mDirPath + "/"
                        + item)) {
                    Cart.getInstance().bitmapUriList.remove(mDirPath + "/"
                            + item);
                    mSelect.setImageResource(R.drawable.picture_unselected);
                    mImageView.setColorFilter(null);
                } else
                // 未选择该图片
                {

                    // With seven selected, a tap adds the eighth. With eight selected, further
                    // taps only show the toast and change nothing.
                    if (Cart.getInstance().bitmapUriList.size() >= 8) {
                        ToastUtil.showMessage("最多上传8张");
                    } else {
                        Cart.getInstance().bitmapUriList.add(mDirPath + "/"
                                + item);
                        mSelect.setImageResource(R.drawable.iconfont_collection);
                        mImageView.setColorFilter(Color.parseColor("#77000000"));
                    }
                }

            }
        });
        /**
         * 已经选择过的图片，显示出选择过的效果
         */
        if (Cart.getInstance().bitmapUriList.contains(mDirPath + "/" + item)) {
            // The selected look is restored at bind time, so cells scrolled back into view match
            // the shared list.
            mSelect.setImageResource(R.drawable.iconfont_collection);
            mImageView.setColorFilter(Color.parseColor("#77000000"));
        }

    }
}
