/*
 * Feeds a list view with rows for selected goods, each showing a thumbnail, a description, a spec
 * line, a formatted member price and a quantity. The owner passes in the list, a display flag and
 * a count through setGoodsData. getView then fills each row from the list entry at its position,
 * reusing row views through a holder kept in the view tag. When the flag is 1, every row shows
 * that single count instead of the entry's own quantity.
 */
package com.example.androidt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.bean.SelectedGoodsBean;
import com.example.androidt.utils.TXStringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GoodsSelectedAdapter extends BaseAdapter {
	/**
	 * Replaced wholesale by setGoodsData and may become null, which getCount treats as zero rows.
	 */
	private ArrayList<SelectedGoodsBean.SelectedGoods> selectedGoodslist = new ArrayList<SelectedGoodsBean.SelectedGoods>();
	private LayoutInflater inflater;
	private Context context;
    /**
     * Only the value 1 is tested; any other value makes each row show its own productquantity.
     */
    private int flag = 0;
    /**
     * Shown on every row when flag is 1; for example, flag 1 with goodsNum 3 prints "x3" on all
     * rows.
     */
    private int goodsNum;
	public GoodsSelectedAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

    /**
     * Keeps the caller's list reference as given, without copying it.
     */
    public void setGoodsData(ArrayList<SelectedGoodsBean.SelectedGoods> list,int flag, int goodsNum) {
		selectedGoodslist = list;
        this.flag = flag;
        this.goodsNum = goodsNum;
	}
	@Override
	public int getCount() {
		return selectedGoodslist == null ? 0 : selectedGoodslist.size();
	}

	@Override
	public Object getItem(int position) {
		return selectedGoodslist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectedGoodsHolder goodsHolder;
		// A fresh row inflates the layout once and caches its five child views in the holder, so
		// recycled rows skip the lookups.
		if (convertView == null) {
			goodsHolder = new SelectedGoodsHolder();
			convertView = inflater.inflate(R.layout.item_goods_selected, null);
			goodsHolder.imgSelectedGoodsThumb = (ImageView) convertView
					.findViewById(R.id.imgSelectedGoodsThumb);
			goodsHolder.tvSelectedGoodsDescribe = (TextView) convertView
					.findViewById(R.id.tvSelectedGoodsDescribe);
			goodsHolder.tvSelectedSPEC = (TextView) convertView
					.findViewById(R.id.tvSelectedSPEC);
			goodsHolder.tvSelectedGoodsPriceSell = (TextView) convertView
					.findViewById(R.id.tvSelectedGoodsPriceSell);
			goodsHolder.tvSelectedGoodsAmount = (TextView) convertView
					.findViewById(R.id.tvSelectedGoodsAmount);

			convertView.setTag(goodsHolder);
		}
		// Read back for both fresh and recycled rows, so the fill code below serves both paths.
		goodsHolder = (SelectedGoodsHolder) convertView.getTag();
		
		ImageLoader.getInstance().displayImage(
				selectedGoodslist.get(position).imgurl,
				goodsHolder.imgSelectedGoodsThumb);
		goodsHolder.tvSelectedGoodsDescribe
				.setText(selectedGoodslist.get(position).comname);
		goodsHolder.tvSelectedSPEC
				.setText("规格："+selectedGoodslist.get(position).spec);
		goodsHolder.tvSelectedGoodsPriceSell
				.setText(TXStringUtils.formatPrice(selectedGoodslist.get(
						position).memberprice));
        // Example: flag 0 with an entry whose productquantity is 2 shows "x2", while flag 1
        // ignores productquantity.
        if(flag==1){
            goodsHolder.tvSelectedGoodsAmount
                    .setText("x" + goodsNum);
        }else {
            goodsHolder.tvSelectedGoodsAmount
                    .setText("x" + selectedGoodslist.get(position).productquantity);
        }

		return convertView;
	}

	class SelectedGoodsHolder {
		ImageView imgSelectedGoodsThumb; // 商品图片
		TextView tvSelectedGoodsDescribe; // 商品描述
		TextView tvSelectedSPEC; // 规格
		TextView tvSelectedGoodsPriceSell; // 价格
		TextView tvSelectedGoodsAmount; // 数量
	}

}
