/*
 * Personal-center screen: it shows the user's nickname, avatar and member rank, and routes taps to
 * order, favourites, wallet and settings screens. initView registers this fragment as the click
 * handler for each row, and onClick sends the user to a login prompt whenever no mobile number is
 * stored. updateView reads the stored nickname, group id and mobile to set the labels, and it
 * requests the profile only when a mobile is stored. The reply arrives in requestDataOk under
 * request type 37, which updates the views and writes the nickname and avatar back to
 * TXShareFileUtil for the next updateView. requestMyCeter sends the devicetoken and appsecret
 * fields, which stay null until initData has read them.
 */
package com.example.androidt.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.activity.CookiesActivity;
import com.example.androidt.activity.DueInActivity;
import com.example.androidt.activity.EditDetailsActivity;
import com.example.androidt.activity.FocusOnShopActivity;
import com.example.androidt.activity.KysMoneyActivity;
import com.example.androidt.activity.LoginActivity;
import com.example.androidt.activity.MoreManageActivity;
import com.example.androidt.activity.MyCollectionActivity;
import com.example.androidt.activity.MyOrderActivity;
import com.example.androidt.activity.ObligationsActivity;
import com.example.androidt.activity.PendingReviewsActivity;
import com.example.androidt.activity.RechargeActivity;
import com.example.androidt.activity.StorePayActivity;
import com.example.androidt.activity.SuggestActivity;
import com.example.androidt.activity.VerifiedMemberActivity;
import com.example.androidt.bean.MyCenterBean;
import com.example.androidt.customer.CustomAlertDialog;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.MyceterFactory;
import com.example.androidt.handler.MyceterHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.mireno.app.view.TXCircularImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 个人中心
 */
public class MyCenterFragment extends BaseFragment {
	private TXCircularImageView imgHeadOrder;
	private TextView tvNicknameOrder;
	private LinearLayout obligation;
	private LinearLayout receiving;
	private LinearLayout comment;
	private LinearLayout attention;
	private LinearLayout shop;
	private LinearLayout record;
	private LinearLayout message;
	private LinearLayout k_money;
	private LinearLayout recharge;
	private LinearLayout approve;
	private TextView tv_rank;
	private LinearLayout myorder;
	private TextView tv_manage;
	private ImageButton bt_Set;
	/**
	 * Read again on every click and in updateView, so a login made elsewhere takes effect without
	 * rebuilding the fragment.
	 */
	private String mobile;
	private String img_url;
	/**
	 * Used only to display the avatar in requestDataOk.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
		.delayBeforeLoading(0) 											// default
		.showImageOnLoading(R.drawable.icon_defaulte_img) 				// 加载中显示
		.showImageForEmptyUri(R.drawable.icon_defaulte_img) 			// url为空显示
		.showImageOnFail(R.drawable.icon_defaulte_img) 					// 有错误显示
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) 			// default
		.bitmapConfig(Bitmap.Config.RGB_565) 	 						// 消耗内存较小的格式
		.build();
	private String devicetoken;
	private String nameOrder;
	private String appsecret;
	/**
	 * The last profile reply, which stays null until the first type-37 response; the tv_manage
	 * click needs it to fill the edit screen.
	 */
	private MyCenterBean myCenterBean;
	/**
	 * Created lazily and shared by showDialog and myshowDialog; each call resets the mode, message
	 * and buttons before use.
	 */
	private CustomAlertDialog alertDialog;

	@Override
	public void onClick(View view) {
		// One Intent serves every case; each branch only sets its target class and extras.
		Intent intent = new Intent();
		 mobile = TXShareFileUtil.getInstance().getString("user_mobile", "");
		// With no stored mobile, every registered view, settings included, opens the login prompt
		// instead of its screen.
		if (mobile.equals("")) {
			showDialog();
		} else {
			switch (view.getId()) {
			case R.id.obligation://待付款
				intent.setClass(mContext, ObligationsActivity.class);
				startActivity(intent);
				break;
			case R.id.receiving://待收货
				intent.setClass(mContext, DueInActivity.class);
				startActivity(intent);
				break;
			case R.id.comment: //待评论
				intent.setClass(mContext, PendingReviewsActivity.class);
				startActivity(intent);
				break;
			case R.id.myorder: //我的订单
				intent.setClass(mContext, MyOrderActivity.class);
				startActivity(intent);
				break;
			case R.id.attention://我收藏的品牌
				intent.setClass(mContext, MyCollectionActivity.class);
				startActivity(intent);
				break;
			case R.id.shop: //关注的商家
				intent.setClass(mContext, FocusOnShopActivity.class);
				startActivity(intent);
				break;
			case R.id.record://我的足迹
				intent.setClass(mContext, CookiesActivity.class);
				startActivity(intent);
				break;
			case R.id.message://我的意见反馈
				intent.setClass(mContext, SuggestActivity.class);
				startActivity(intent);
				break;
			case R.id.k_money: //我的K币
				intent.setClass(mContext, KysMoneyActivity.class);
				startActivity(intent);
				break;

			case R.id.tv_manage://编辑个人信息
 				intent.setClass(mContext, EditDetailsActivity.class);
				// Before the profile has loaded, tapping "edit" does nothing, because the nickname
				// and address extras come from myCenterBean.
				if (myCenterBean == null) {
					break;
				}
				intent.putExtra("nickname", myCenterBean.nickname);
				intent.putExtra("address", myCenterBean.address);
				startActivity(intent);
				break;
			case R.id.bt_Set: //设置
				intent.setClass(mContext, MoreManageActivity.class);
				startActivity(intent);
				break;
			case R.id.recharge://充值中心
				intent.setClass(mContext, RechargeActivity.class);
				startActivity(intent);
				break;
			case R.id.approve://实名认证
				intent.setClass(mContext, VerifiedMemberActivity.class);
				startActivity(intent);
				break;
			case R.id.textview_pay://storepay
				intent.setClass(mContext, StorePayActivity.class);
				startActivity(intent);
				break;
			}
		}
	}
	/*
	 * 如果用户没有登录弹出窗口提示用户是否登录
	 */
	 private void showDialog() {
        // Reuses the same dialog instance across calls instead of building a new one on each tap.
        if (alertDialog == null) {alertDialog = new CustomAlertDialog(mCurrentActivity, R.style.alert_dialog);
        }alertDialog.setMode(0);
        alertDialog.show();alertDialog.setMessage("请您先登录,再访问!\n是否立即登录？");
        alertDialog.setAlertDialogListener("取消", "确定", new CustomAlertDialog.DialogInterface() {
            @Override
            public void OnOkClickListener() {
                Intent intent = new Intent();
                intent.setClass(mContext, LoginActivity.class);
                // Only the confirm button acts; cancel has an empty body here.
                mContext.startActivity(intent);
            }

            @Override
            public void OnCancelClickListener() {

            }
        });
    }
	//登录提示
    private void myshowDialog(){
        // Same dialog as showDialog, but with a shorter message and an extra "mycenter" value put
        // on the login intent.
        if(alertDialog==null){
            alertDialog = new CustomAlertDialog(mCurrentActivity,R.style.alert_dialog);
        }
        alertDialog.setMode(0);
        alertDialog.show();
        alertDialog.setMessage("是否立即登录？");
        alertDialog.setAlertDialogListener("取消", "确定", new CustomAlertDialog.DialogInterface() {
            @Override
            public void OnOkClickListener() {
                Intent intent = new Intent();
                intent.putExtra("mycenter", "mycenter");
                intent.setClass(mContext,LoginActivity.class);
                mContext.startActivity(intent);
            }

            @Override
            public void OnCancelClickListener() {
            }
        });
    }

	// 个人中心的网络请求
	public void requestMyCeter() {
		// The map carries both the request fields and the target URL under "url" for RestManager.
		Map<String, Object> parameter = new HashMap<String, Object>();
		MyceterFactory myceterFactory = new MyceterFactory();
		parameter.put("devicetoken", devicetoken);
		parameter.put("appsecret", appsecret);
		// The member id comes from the stored "userid", which falls back to the default when none
		// is stored.
		parameter.put("memberid",TXShareFileUtil.getInstance().getString("userid", ""));
		parameter.put("url",myceterFactory.getUrlWithQueryString(Constants.URL_MY_CENTER));		
		// Request type 37 is the value that requestDataOk matches to recognise this reply.
		RestManager.requestRemoteData(mContext, parameter,new MyceterHandler(37));
	}

	/**
	 * 网络请求回调
	 * 
	 * @param httpResponseEvent
	 * @param evt
	 */
	@Override
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
		// Runs for every reply, whatever its request type.
		hideLoading();
		if (httpResponseEvent.requestType == 37) {
			 // The cast relies on MyceterHandler(37) delivering a MyCenterBean for this type.
			 myCenterBean = (MyCenterBean) evt;
			if (myCenterBean.status == 1) {
				// An empty server nickname keeps the locally stored name; a non-empty one is shown
				// and saved under "nike_name" for updateView.
				if(myCenterBean.nickname.equals("")){
					tvNicknameOrder.setText(nameOrder);
				}else{
					tvNicknameOrder.setText(myCenterBean.nickname);
					TXShareFileUtil.getInstance().putString("nike_name",myCenterBean.nickname);
				}
				ImageLoader.getInstance().displayImage(myCenterBean.avatar,imgHeadOrder, options);
				// The avatar URL is saved under "img_center", and updateView reads that key back.
				TXShareFileUtil.getInstance().putString("img_center",  myCenterBean.avatar);
				// Disabling the nickname stops its tap from opening the login prompt once the
				// profile has loaded.
				tvNicknameOrder.setEnabled(false);
			}
			// Status 2 shows a "logged in elsewhere" toast and opens LoginActivity; no stored
			// values are cleared here.
			if(myCenterBean.status==2){
			      ToastUtil.showMessage("此账号在异地登录");
			      Intent intent = new Intent(mContext, LoginActivity.class);
			      startActivity(intent);
			}
		}

	}
	/**
	 * 获取界面内容的视图
	 */
	@Override
	@SuppressLint("InflateParams")
	protected View loadContentView(LayoutInflater inflater) {
		View itemView = inflater.inflate(R.layout.fragment_center, null);
		return itemView;
	}
	/**
	 * 初始化界面视图
	 */
	@Override
	protected void initView() {
		//控件初始化
		obligation = (LinearLayout) baseMainView.findViewById(R.id.obligation);
		receiving = (LinearLayout) baseMainView.findViewById(R.id.receiving);
		comment = (LinearLayout) baseMainView.findViewById(R.id.comment);
		myorder = (LinearLayout) baseMainView.findViewById(R.id.myorder);
		obligation.setOnClickListener(this);
		receiving.setOnClickListener(this);
		comment.setOnClickListener(this);
		myorder.setOnClickListener(this);
		attention = (LinearLayout) baseMainView.findViewById(R.id.attention);
		shop = (LinearLayout) baseMainView.findViewById(R.id.shop);
		record = (LinearLayout) baseMainView.findViewById(R.id.record);
		message = (LinearLayout) baseMainView.findViewById(R.id.message);
		attention.setOnClickListener(this);
		shop.setOnClickListener(this);
		record.setOnClickListener(this);
		message.setOnClickListener(this);
		k_money = (LinearLayout) baseMainView.findViewById(R.id.k_money);
		recharge = (LinearLayout) baseMainView.findViewById(R.id.recharge);
		approve = (LinearLayout) baseMainView.findViewById(R.id.approve);
		tv_rank = (TextView) baseMainView.findViewById(R.id.tv_rank);
		TextView textviewPay = (TextView) baseMainView.findViewById(R.id.textview_pay);
		textviewPay.setOnClickListener(this);
		k_money.setOnClickListener(this);
		recharge.setOnClickListener(this);
		approve.setOnClickListener(this);
		imgHeadOrder = (TXCircularImageView) baseMainView.findViewById(R.id.imgHeadOrder);
		tvNicknameOrder = (TextView) baseMainView.findViewById(R.id.tvNicknameOrder);
		// Until requestDataOk disables it, tapping the nickname (shown as "login/register" when
		// none is stored) opens the login dialog.
		tvNicknameOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myshowDialog();
			}
		});
		bt_Set = (ImageButton) baseMainView.findViewById(R.id.bt_Set);
		tv_manage = (TextView) baseMainView.findViewById(R.id.tv_manage);
		tv_manage.setOnClickListener(this);
		bt_Set.setOnClickListener(this);
	}
	/**
	 * 数据对象初始化
	 */
	@Override
	public void initData() {
		// These values are kept in fields and sent by each later requestMyCeter call.
		devicetoken= TXShareFileUtil.getInstance().getString("devicetoken",""); 
		appsecret = TXShareFileUtil.getInstance().getString("appsecret", "");
	}
	/**
	 * 视图刷新
	 */
	@Override
	public void updateView() {
		mobile = TXShareFileUtil.getInstance().getString("user_mobile", "");
		String usertype = TXShareFileUtil.getInstance().getString("groupid", "");
		nameOrder = TXShareFileUtil.getInstance().getString("nike_name","");
		if(nameOrder.equals("")){
			tvNicknameOrder.setText("登录/注册");
		}else{
			tvNicknameOrder.setText(nameOrder);
		}
		img_url = TXShareFileUtil.getInstance().getString("img_center",""); 
		// Rank labels: a single space or "1" gives ordinary member, "2" group-buy, "3" wholesale
		// and "4" sales; e.g. "3" shows 批发会员. Any other id leaves the label as it was.
		if(usertype.equals(" ")){
			tv_rank.setText("普通会员");
		}else if (usertype.equals("1")) {
			tv_rank.setText("普通会员");
		}
		if (usertype.equals("2")) {
			tv_rank.setText("团购会员");
		}
		if (usertype.equals("3")) {
			tv_rank.setText("批发会员");
		}
		if (usertype.equals("4")) {
			tv_rank.setText("销售会员");
		}
		// The profile is requested only when a mobile is stored, so a logged-out user sees just
		// the local labels.
		if(!mobile.equals("")){
			requestMyCeter();
		}


	}	
}
