/*
 * Shows a service home screen with a banner carousel on top and a five-tile grid below, where each
 * tile opens a screen or asks the user to log in. initView looks up the views, and initData then
 * starts one POST request for banner data and fills the grid with MyGridViewAdapter. When the
 * request succeeds, the banner image URLs from the reply go to MyBeannerUtils along with the
 * pager, the dot container and mHandle. A tile click reads the stored user mobile and sends the
 * user to DecorateActivity, SettlementActivity or JJFW_Activity, or shows the login dialog.
 */
package com.example.androidt.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.JJFW_Activity;
import com.example.androidt.R;
import com.example.androidt.SettlementActivity;
import com.example.androidt.bean.JiserviceListviewBean;
import com.example.androidt.customer.CustomAlertDialog;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.utils.GsonUtils;
import com.example.androidt.utils.NoHttpListener;
import com.example.androidt.utils.NoHttpStaticUtils;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;
import com.mining.app.zxing.view.MyBeannerUtils;
import com.mining.app.zxing.view.MyGridView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;

/**
 * 聚家服务
 */
public class JjserveActivity extends BaseActivity {

	private MyGridView jjserviceGrid;
	private ViewPager vpFamily;// viewpager展示图滚动控件
	private LinearLayout imagePoint;// 底部点容器
	private Handler mHandle;// 图片展示轮播handel
	private static final int Nohttp_What_3 = 3;
	private CustomAlertDialog alertDialog;
	private ArrayList<JiserviceListviewBean.ListViewBean> arrayList;
	/**
	 * Sent as the "pageindex" parameter; this class never changes it from 1.
	 */
	private int count = 1;
	private String mobile;

	/**
	 * The label and icon arrays pair up by index, so the icon array must be at least as long as
	 * the label array. getCount uses the label array's length, and getView routes clicks by these
	 * same positions.
	 */
	private String mList[] = { "装修服务", "维修服务", "黑名单", "保修信息", "申请入驻" };// textview内容列表
	private int imagerList[] = { R.drawable.jjservice_selector_imager1,
			R.drawable.jjservice_selector_imager2,
			R.drawable.jjservice_selector_imager3,
			R.drawable.jjservice_selector_imager4,
			R.drawable.jjservice_selector_imager6, };

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_head:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {

	}

	@Override
	public void setContentView() {
		setContentView(R.layout.jjservice_home);

	}

	@Override
	public void initData() {
		// Needs initView to have run first, because jjserviceGrid is assigned there; the request
		// is asynchronous, so the grid is filled before any banner data arrives.
		postMath(count);
		jjserviceGrid.setAdapter(new MyGridViewAdapter());
	}

	@Override
	public void initView() {
		ImageView imageHead = (ImageView) findViewById(R.id.image_head);
		imageHead.setOnClickListener(this);
		TextView text_head = (TextView) findViewById(R.id.text_head);
		text_head.setText("聚家服务");
		vpFamily = (ViewPager) findViewById(R.id.vp_family);
		imagePoint = (LinearLayout) findViewById(R.id.image_point);
		jjserviceGrid = (MyGridView) findViewById(R.id.jjservice_grid);

	}

	@Override
	public void updateView() {

	}

	/**
	 * 跳转到登陆界面
	 */
	private void showDialog() {

		// Creates the dialog once and reuses it on later calls, resetting its mode, message and
		// listener each time.
		if (alertDialog == null) {
			alertDialog = new CustomAlertDialog(this, R.style.alert_dialog);
		}
		alertDialog.setMode(0);
		alertDialog.show();
		alertDialog.setMessage("请您先登录,再访问!\n是否立即登录？");
		alertDialog.setAlertDialogListener("取消", "确定",
				new CustomAlertDialog.DialogInterface() {
					@Override
					public void OnOkClickListener() {
						// Confirming opens LoginActivity; cancelling does nothing more.
						Intent intent = new Intent();
						intent.setClass(JjserveActivity.this,
								LoginActivity.class);
						startActivity(intent);
					}

					@Override
					public void OnCancelClickListener() {

					}
				});

	}

	@Override
	public boolean handleAsynMsg(Message msg) {
		return false;
	}

	/**
	 * 解析请求回的json数据
	 * 
	 * @param count
	 */

	private void postMath(int count) {

		// Asks for page `count` of type 1; the reply's banner list is the only part used here.
		Request<String> request = NoHttp.createStringRequest(
				Constants.URL_RUSH_JJSERVICE, RequestMethod.POST);

		request.add("pageindex", count);
		request.add("typeid", 1);
		// Limits are in milliseconds: 10 seconds to connect and 20 seconds to read.
		request.setConnectTimeout(10 * 1000);
		request.setReadTimeout(20 * 1000);

		// The queue passes Nohttp_What_3 back as `what` to both callbacks.
		NoHttpStaticUtils.getInstance().add(this, Nohttp_What_3, request,
				new NoHttpListener<String>() {

					@Override
					public void onSucceed(int what, Response<String> response) {
						java.lang.String result = response.get();
						if (result != null) {
							// 解析json串
							JiserviceListviewBean bean = new GsonUtils()
									.getObj(result, JiserviceListviewBean.class);
							// A reply with no banner list leaves the carousel untouched.
							if (bean.banner != null) {
								ArrayList<String> list = new ArrayList<String>();
								// 走马灯装载网络图片
								for (JiserviceListviewBean.HomeBeannerBean data : bean.banner) {
									String image = data.imgurl;
									list.add(image);
								}

								// 打开走马灯框架
								new MyBeannerUtils(JjserveActivity.this, list,
										vpFamily, imagePoint, mHandle)
										.initData();

							}

						}
					}

					@Override
					public void onFailed(int what, Response<String> response) {

					}

				});

	}

	/**
	 * gridview适配器
	 */
	class MyGridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// View-holder pattern: a new row inflates the layout and stores its views in the tag,
			// and a recycled row reads them back.
			MyViewHolder myViewHolder = null;
			if (convertView == null) {
				myViewHolder = new MyViewHolder();
				convertView = View.inflate(getApplicationContext(),
						R.layout.jjservice_home_gridview_item, null);
				myViewHolder.imager = (ImageView) convertView
						.findViewById(R.id.grid_item_image);
				myViewHolder.mText = (TextView) convertView
						.findViewById(R.id.grid_item_text);
				convertView.setTag(myViewHolder);

			} else {
				myViewHolder = (MyViewHolder) convertView.getTag();
			}
			myViewHolder.imager.setImageResource(imagerList[position]);

			myViewHolder.mText.setText(mList[position]);
			// The listener is set again on every call, so a recycled row always acts on its
			// current position.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent in = new Intent();
					// Read on each click, so a login done since the screen opened takes effect; an
					// empty string means no stored mobile.
					mobile = TXShareFileUtil.getInstance().getString(
							"user_mobile", "");
					// Tiles 0–2 share DecorateActivity and tell it apart with a string extra, e.g.
					// tile 1 sends type "1".
					if (position==1||position==0||position == 2) {
						Intent intent = new Intent(JjserveActivity.this,
								DecorateActivity.class);
						intent.putExtra("type", position+"");
						startActivity(intent);
					} else if (position == 4) {
						if (mobile.equals("")) {
							showDialog();
						} else {
							Intent intent = new Intent(JjserveActivity.this,
									SettlementActivity.class);
							startActivity(intent);
						}

					} else if (position == 3) {
						if (mobile.equals("")) {
							showDialog();
						} else {
							Intent intent = new Intent(JjserveActivity.this,
									JJFW_Activity.class);
							startActivity(intent);
						}
					} else {
						ToastUtil.showMessage("正在开发");
					}

				}
			});

			return convertView;
		}

	}

	class MyViewHolder {
		ImageView imager;
		TextView mText;

	}

}
