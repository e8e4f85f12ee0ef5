/*
 * Shows the 零购 page: seven category tiles, five sales tiles and two featured images, whose
 * pictures and ids are fetched from Constants.URL_HOME_ZERO in four chained requests. initData
 * sends the type "1" request, and each successful reply is handled in requestDataOk, which fills
 * the views and then sends the next type in the order "1", "2", "101", "102". The catid strings
 * saved from each reply are shared state that onClick later parses to open SearchActivity or
 * DetailsActivity. initView must have bound the views before any reply arrives, because
 * requestDataOk writes into them directly.
 */
package com.example.androidt.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.activity.DetailsActivity;
import com.example.androidt.activity.HomeActivity;
import com.example.androidt.activity.ImportActivity;
import com.example.androidt.activity.SearchActivity;
import com.example.androidt.activity.ZeroActivity;
import com.example.androidt.bean.HomeDataBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.GetHomeDataFactory;
import com.example.androidt.handler.ImportHomeDataHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXShareFileUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * @说明：零购页面
 */
public class ZeroFragment extends BaseFragment implements View.OnClickListener {
	private ImportActivity activity;
	private FrameLayout btnBack;
	private TextView tvTitle;
	private ImageView imp_imageview1, imp_imageview2, imp_imageview3,
			imp_imageview4, imp_imageview5, imp_imageview6, imp_imageview7;
	private ImageView imp_imgSales1, imp_imgSales2, imp_imgSales3,
			imp_imgSales4, imp_imgSales5, imp_homeimage1, imp_homeimage2;
	/**
	 * Shared by every displayImage call here: images are cached in memory and on disc and decoded
	 * at power-of-two sample sizes in RGB_565, which takes 2 bytes per pixel, so a 400x300 image
	 * needs 240,000 bytes instead of the 480,000 that ARGB_8888 would need.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.delayBeforeLoading(0).cacheInMemory(true).cacheOnDisc(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	/**
	 * Holds the most recent parsed reply; it is overwritten by each of the four responses in turn.
	 */
	private HomeDataBean homeDataBean;
	/**
	 * The list item currently being applied to a view; it is reused across the loops in
	 * requestDataOk.
	 */
	private HomeDataBean.ImgList homeMessage;
	/**
	 * The id strings below are null until the reply that fills them arrives, and onClick converts
	 * them with Integer.valueOf, so a tap on a tile that is not loaded yet leads to the
	 * NumberFormatException that onClick catches.
	 */
	private String zerstrCidNew1;
	private String zerstrCidNew2;
	private String zerstrCidNew3;
	private String zerstrCidNew4;
	private String zerstrCidNew5;
	private String zerstrCidNew6;
	private String zerstrCidNew7;
	private String zerstrCidNew8;
	private String zerstrCidNew9;
	private String zerstrCidNew10;
	private String zerstrCidNew11;
	private String zerstrCidNew12;
	private String zerstrCidNew13;
	private String zerstrCidNew14;

	private ZeroActivity.ZerCommunication zerCommunication;

	/**
	 * This is a plain method and not a constructor, so zerCommunication stays null unless a caller
	 * invokes it after creating the fragment.
	 */
	public void ZFragment(ZeroActivity.ZerCommunication zerCommunication) {
		this.zerCommunication = zerCommunication;
	}

	/**
	 * Passes the tag to the callback set by ZFragment; if ZFragment was never called, the call is
	 * made on a null field and throws NullPointerException.
	 */
	private void startFragment(int fragmentTag) {
		// 传值 跳转到指定的fragment上

		zerCommunication.getResultFragment(fragmentTag);

	}

	@Override
	public void onClick(View v) {
		// A fresh intent per click; each case sets its target class and extras before
		// startActivity, and the default case starts nothing.
		Intent intent = new Intent();
		try {
		switch (v.getId()) {
		case R.id.btnBack:
			intent.setClass(mContext, HomeActivity.class);
			startActivity(intent);
			break;
		// The tiles are not filled in index order. For example, list item 2 of the type "1" reply
		// goes to imp_imageview5 and its catid to zerstrCidNew5, which is why this case and the
		// next few read the ids that match those positions and not the view numbers.
		case R.id.imp_imageview1:
			intent.setClass(mContext, SearchActivity.class);
			intent.putExtra("key", 1);
			intent.putExtra("catid", Integer.valueOf(zerstrCidNew3));
			startActivity(intent);
			break;
		case R.id.imp_imageview2:
			intent.setClass(mContext, SearchActivity.class);
			intent.putExtra("key", 1);
			intent.putExtra("catid", Integer.valueOf(zerstrCidNew4));
			startActivity(intent);
			break;
		case R.id.imp_imageview5:
			intent.setClass(mContext, SearchActivity.class);
			intent.putExtra("key", 1);
			intent.putExtra("catid", Integer.valueOf(zerstrCidNew5));
			startActivity(intent);
			break;
		case R.id.imp_imageview6:
			intent.setClass(mContext, SearchActivity.class);
			intent.putExtra("key", 1);
			intent.putExtra("catid", Integer.valueOf(zerstrCidNew6));
			startActivity(intent);
			break;
		case R.id.imp_imageview3:
			intent.setClass(mContext, SearchActivity.class);
			intent.putExtra("key", 1);
			intent.putExtra("catid", Integer.valueOf(zerstrCidNew7));
			startActivity(intent);
			break;
		case R.id.imp_imageview4:
			intent.setClass(mContext, SearchActivity.class);
			intent.putExtra("key", 1);
			intent.putExtra("catid", Integer.valueOf(zerstrCidNew8));

			startActivity(intent);
			break;
		case R.id.imp_imageview7:
			intent.setClass(mContext, SearchActivity.class);
			intent.putExtra("key", 1);
			intent.putExtra("catid", Integer.valueOf(zerstrCidNew9));

			startActivity(intent);
			break;
		// The sales tiles use "key" 1 and a catid, just as the category tiles do; imp_imgSales4
		// pairs with zerstrCidNew14 and imp_imgSales5 with zerstrCidNew13, matching list items 4
		// and 3 of the type "2" reply.
		case R.id.imp_imgSales1:
			intent.setClass(mContext, SearchActivity.class);
			intent.putExtra("key", 1);
			intent.putExtra("catid", Integer.valueOf(zerstrCidNew10));

			startActivity(intent);
			break;
		case R.id.imp_imgSales2:
			intent.setClass(mContext, SearchActivity.class);
			intent.putExtra("key", 1);
			intent.putExtra("catid", Integer.valueOf(zerstrCidNew11));
			startActivity(intent);
			break;
		case R.id.imp_imgSales3:
			intent.setClass(mContext, SearchActivity.class);
			intent.putExtra("key", 1);
			intent.putExtra("catid", Integer.valueOf(zerstrCidNew12));
			startActivity(intent);
			break;
		case R.id.imp_imgSales4:
			intent.setClass(mContext, SearchActivity.class);
			intent.putExtra("key", 1);
			intent.putExtra("catid", Integer.valueOf(zerstrCidNew14));
			startActivity(intent);
			break;
		case R.id.imp_imgSales5:
			intent.setClass(mContext, SearchActivity.class);
			intent.putExtra("key", 1);
			intent.putExtra("catid", Integer.valueOf(zerstrCidNew13));
			startActivity(intent);
			break;
		// The featured images open DetailsActivity with "key" 2, and they send as "productid" the
		// catid that the "101" or "102" reply stored.
		case R.id.imp_homeimage1:
			intent.setClass(mContext, DetailsActivity.class);
			intent.putExtra("key", 2);
			intent.putExtra("productid", Integer.valueOf(zerstrCidNew1));
			startActivity(intent);
			break;
		case R.id.imp_homeimage2:
			intent.setClass(mContext, DetailsActivity.class);
			intent.putExtra("key", 2);
			intent.putExtra("productid", Integer.valueOf(zerstrCidNew2));
			startActivity(intent);
			break;

		default:
			break;
		}
		} catch (NumberFormatException e) {
			// The id for this view has not been loaded, so stay on this screen.
		}
	}

	/**
	 * 首页数据接口
	 */
	public void requestImportHome() {
		// Shows the loading indicator; requestDataOk hides it again when a reply arrives.
		showLoadingAndStay();
		GetHomeDataFactory factory = new GetHomeDataFactory();
		factory.setTYPE("1");
		// The token and secret come from stored preferences, and an empty string is sent if none
		// has been saved.
		factory.setTOKEN(TXShareFileUtil.getInstance().getString(
				"devicetoken", ""));
		factory.setAPPSECRET(TXShareFileUtil.getInstance().getString(
				"appsecret", ""));
		String url = factory.getUrlWithQueryString(Constants.URL_HOME_ZERO);
		// All four requests use request type 142, so requestDataOk cannot tell them apart by type
		// and instead branches on the imgtype of the first list item.
		RestManager.requestRemoteData(mContext, url, factory.setup(),
				new ImportHomeDataHandler(142));
	}

	public void requestImportHomeone() {
		showLoadingAndStay();
		GetHomeDataFactory factory = new GetHomeDataFactory();
		factory.setTYPE("2");
		factory.setTOKEN(TXShareFileUtil.getInstance().getString(
				"devicetoken", ""));
		factory.setAPPSECRET(TXShareFileUtil.getInstance().getString(
				"appsecret", ""));
		String url = factory.getUrlWithQueryString(Constants.URL_HOME_ZERO);
		RestManager.requestRemoteData(mContext, url, factory.setup(),
				new ImportHomeDataHandler(142));
	}

	/**
	 * Unlike the first two requests, this one and requestImportHomethri do not show the loading
	 * indicator.
	 */
	public void requestImportHometwo() {
		GetHomeDataFactory factory = new GetHomeDataFactory();
		factory.setTYPE("101");
		factory.setTOKEN(TXShareFileUtil.getInstance().getString(
				"devicetoken", ""));
		factory.setAPPSECRET(TXShareFileUtil.getInstance().getString(
				"appsecret", ""));
		String url = factory.getUrlWithQueryString(Constants.URL_HOME_ZERO);
		RestManager.requestRemoteData(mContext, url, factory.setup(),
				new ImportHomeDataHandler(142));
	}

	public void requestImportHomethri() {
		GetHomeDataFactory factory = new GetHomeDataFactory();
		factory.setTYPE("102");
		factory.setTOKEN(TXShareFileUtil.getInstance().getString(
				"devicetoken", ""));
		factory.setAPPSECRET(TXShareFileUtil.getInstance().getString(
				"appsecret", ""));
		String url = factory.getUrlWithQueryString(Constants.URL_HOME_ZERO);
		RestManager.requestRemoteData(mContext, url, factory.setup(),
				new ImportHomeDataHandler(142));
	}

	@Override
	public void requestDataOk(HttpResponseEvent event, Object responseModel) {
		// Runs for every reply, so the indicator is cleared even when the reply is not type 142 or
		// carries no data.
		hideLoading();
		if (event.requestType == 142) {
			homeDataBean = (HomeDataBean) responseModel;
			// A reply with a status other than 1, or with an empty list, changes nothing and stops
			// the chain, because the next request is only sent from inside these branches.
			if (homeDataBean.status == 1 && homeDataBean.list.size() > 0) {
				// The first item's imgtype chooses the branch. Each branch sends the next request,
				// so only one branch matches per reply and the four replies are applied in
				// sequence.
				if (homeDataBean.list.get(0).imgtype.equals("1")) {
					for (int i = 0; i < homeDataBean.list.size(); i++) {
						homeMessage = homeDataBean.list.get(i);
						switch (i) {
						case 0:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, imp_imageview1, options);
							zerstrCidNew3 = homeMessage.catid;
							break;
						case 1:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, imp_imageview2, options);
							zerstrCidNew4 = homeMessage.catid;
							break;
						case 2:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, imp_imageview5, options);
							zerstrCidNew5 = homeMessage.catid;
							break;
						case 3:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, imp_imageview6, options);
							zerstrCidNew6 = homeMessage.catid;
							break;
						case 4:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, imp_imageview3, options);
							zerstrCidNew7 = homeMessage.catid;
							break;
						case 5:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, imp_imageview4, options);
							zerstrCidNew8 = homeMessage.catid;
							break;
						case 6:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, imp_imageview7, options);
							zerstrCidNew9 = homeMessage.catid;
							break;
						// Items past index 6 are ignored; if fewer than seven arrive, the
						// remaining tiles keep their current image and their ids stay as they
						// were.
						default:
							break;
						}
					}
					// Moves on to the sales tiles, type "2".
					requestImportHomeone();
				}
				if (homeDataBean.list.get(0).imgtype.equals("2")) {
					for (int i = 0; i < homeDataBean.list.size(); i++) {
						homeMessage = homeDataBean.list.get(i);
						switch (i) {
						case 0:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, imp_imgSales1, options);
							zerstrCidNew10 = homeMessage.catid;
							break;
						case 1:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, imp_imgSales2, options);
							zerstrCidNew11 = homeMessage.catid;
							break;
						case 2:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, imp_imgSales3, options);
							zerstrCidNew12 = homeMessage.catid;
							break;
						case 3:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, imp_imgSales5, options);
							zerstrCidNew13 = homeMessage.catid;
							break;
						case 4:
							ImageLoader.getInstance().displayImage(
									homeMessage.imgurl, imp_imgSales4, options);
							zerstrCidNew14 = homeMessage.catid;
							break;
						default:
							break;
						}
					}
					// Moves on to the first featured image, type "101".
					requestImportHometwo();
				}
				if (homeDataBean.list.get(0).imgtype.equals("101")) {
					if (0 == homeDataBean.list.size()) {
						imp_homeimage1.setVisibility(View.GONE);
					} else {
						// Only the first item is used for each featured image.
						homeMessage = homeDataBean.list.get(0);
						imp_homeimage1.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(
								homeMessage.imgurl, imp_homeimage1, options);
						zerstrCidNew1 = homeMessage.catid;
						// Sends the last request, type "102"; that reply ends the chain because
						// its branch sends nothing further.
						requestImportHomethri();
					}
				}
				if (homeDataBean.list.get(0).imgtype.equals("102")) {
					if (0 == homeDataBean.list.size()) {
						imp_homeimage2.setVisibility(View.GONE);
					} else {
						homeMessage = homeDataBean.list.get(0);
						imp_homeimage2.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(
								homeMessage.imgurl, imp_homeimage2, options);
						zerstrCidNew2 = homeMessage.catid;
					}
				}
			}
		}
	}

	@Override
	public void initData() {
		// Starts the chain; the later requests are sent only from requestDataOk.
		requestImportHome();
	}

	@Override
	public void updateView() {

	}

	@Override
	protected View loadContentView(LayoutInflater inflater) {
		// The layout is inflated without a parent view; the returned root is what initView
		// searches through as baseMainView.
		return inflater.inflate(R.layout.zero_fragmenthome, null);
	}

	@Override
	protected void initView() {
		// btnBack opens HomeActivity through onClick instead of returning to the previous screen.
		btnBack = (FrameLayout) baseMainView.findViewById(R.id.btnBack);
		tvTitle = (TextView) baseMainView.findViewById(R.id.tvTitle);

		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);
		tvTitle.setVisibility(View.VISIBLE);
		// The title colour is read from resources on each call, so the fragment must be attached
		// when this runs.
		tvTitle.setTextColor(getResources().getColor(R.color.gray_text));
		tvTitle.setText("零购");

		imp_imageview1 = (ImageView) baseMainView
				.findViewById(R.id.imp_imageview1);
		imp_imageview2 = (ImageView) baseMainView
				.findViewById(R.id.imp_imageview2);
		imp_imageview3 = (ImageView) baseMainView
				.findViewById(R.id.imp_imageview3);
		imp_imageview4 = (ImageView) baseMainView
				.findViewById(R.id.imp_imageview4);
		imp_imageview5 = (ImageView) baseMainView
				.findViewById(R.id.imp_imageview5);
		imp_imageview6 = (ImageView) baseMainView
				.findViewById(R.id.imp_imageview6);
		imp_imageview7 = (ImageView) baseMainView
				.findViewById(R.id.imp_imageview7);
		// Every tile registers this fragment as its listener, so all taps go through the single
		// onClick switch on the view id.
		imp_imageview1.setOnClickListener(this);
		imp_imageview2.setOnClickListener(this);
		imp_imageview3.setOnClickListener(this);
		imp_imageview4.setOnClickListener(this);
		imp_imageview5.setOnClickListener(this);
		imp_imageview6.setOnClickListener(this);
		imp_imageview7.setOnClickListener(this);
		imp_imgSales1 = (ImageView) baseMainView
				.findViewById(R.id.imp_imgSales1);
		imp_imgSales2 = (ImageView) baseMainView
				.findViewById(R.id.imp_imgSales2);
		imp_imgSales3 = (ImageView) baseMainView
				.findViewById(R.id.imp_imgSales3);
		imp_imgSales4 = (ImageView) baseMainView
				.findViewById(R.id.imp_imgSales4);
		imp_imgSales5 = (ImageView) baseMainView
				.findViewById(R.id.imp_imgSales5);
		imp_imgSales1.setOnClickListener(this);
		imp_imgSales2.setOnClickListener(this);
		imp_imgSales3.setOnClickListener(this);
		imp_imgSales4.setOnClickListener(this);
		imp_imgSales5.setOnClickListener(this);
		imp_homeimage1 = (ImageView) baseMainView
				.findViewById(R.id.imp_homeimage1);
		imp_homeimage2 = (ImageView) baseMainView
				.findViewById(R.id.imp_homeimage2);
		// The featured images are clickable before their data loads; until then their ids are null
		// and a tap is swallowed by the catch in onClick.
		imp_homeimage1.setOnClickListener(this);
		imp_homeimage2.setOnClickListener(this);

	}
}
