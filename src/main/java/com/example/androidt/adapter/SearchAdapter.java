/*
 * Binds product search results to list rows. setData hands in the result list, and getCount and
 * getItem read from it. getView inflates or reuses an item_goods row through a ViewHolder_Search
 * tag, then fills the thumbnail, name, formatted price and two rating texts for that position.
 */
package com.example.androidt.adapter;

import android.app.Service;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.bean.SearchDataBean;
import com.example.androidt.utils.TXStringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Starts as an empty list, so a fresh adapter reports zero rows. setData may replace it with
	 * null, which getCount also counts as zero.
	 */
	private ArrayList<SearchDataBean.GoodsInfo> searchResultList = new ArrayList<>();
	private ImageLoader imager;
	private DisplayImageOptions options;

	public SearchAdapter(Context context) {

		this.context = context;
		
		this.inflater = (LayoutInflater) context
				.getSystemService(Service.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to that list show once the
	 * owner calls notifyDataSetChanged.
	 */
	public void setData(ArrayList<SearchDataBean.GoodsInfo> searchlist) {

		this.searchResultList = searchlist;
	}
	

	@Override
	public int getCount() {

		return searchResultList == null ? 0 : searchResultList.size();
	}

	@Override
	public Object getItem(int position) {

		return searchResultList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder_Search holder_Search;
		
		// A null convertView means no recycled row is at hand. The holder stored in the view's tag
		// keeps the five findViewById lookups, so reused rows skip them.
		if (convertView == null) {
			
			holder_Search = new ViewHolder_Search();
			
 			convertView = inflater.inflate(R.layout.item_goods, null);

 			holder_Search.imgGoodsThumbnail = (ImageView) convertView.findViewById(R.id.imgGoodsThumbnail);
 			holder_Search.tvGoodsDescribe = (TextView) convertView.findViewById(R.id.tvGoodsDescribe);
 			holder_Search.tvGoodsPrice = (TextView) convertView.findViewById(R.id.tvGoodsPrice);
 			holder_Search.tvReputable = (TextView) convertView.findViewById(R.id.tvgood);
 			holder_Search.tvGoodsSalesVolume = (TextView) convertView.findViewById(R.id.tvCount);

 			convertView.setTag(holder_Search);
		}else {
			holder_Search = (ViewHolder_Search) convertView.getTag();
		}
		
 		// One default drawable covers both loading and failure. Binding a recycled ImageView to a
 		// new URL replaces Picasso's earlier request for that view.
 		Picasso.with(context)
		.load(searchResultList.get(position).img)
		.placeholder(R.drawable.icon_defaulte_img)
		.error(R.drawable.icon_defaulte_img)
		.into(holder_Search.imgGoodsThumbnail);
		
 		holder_Search.tvGoodsDescribe.setText(searchResultList.get(position).name);
 		holder_Search.tvGoodsPrice.setText("￥"+TXStringUtils.formatPrice(searchResultList.get(position).price));	
 		// pingfen goes into the view found by R.id.tvCount with a percent sign, so pingfen 98
 		// renders "好评：98%". comments fills R.id.tvgood.
 		holder_Search.tvGoodsSalesVolume.setText("好评："+searchResultList.get(position).pingfen+"%");
 		holder_Search.tvReputable.setText(searchResultList.get(position).comments+"条好评");
		return convertView;
	}
	
	class ViewHolder_Search {
		
		public ImageView imgGoodsThumbnail;
		public TextView tvGoodsDescribe;
		public TextView tvGoodsPrice;
		public TextView tvReputable;
		public TextView tvGoodsSalesVolume;
	}

}
