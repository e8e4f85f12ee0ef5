/*
 * Runs a form for entering or editing a delivery address: name, phone, street text, and a
 * province, city and county chosen from three pick dialogs. Each dialog is filled from a list
 * loaded by an earlier reply. initData asks for provinces, a province pick asks for its cities,
 * and a city pick asks for its counties. All three replies arrive in requestDataOk as request type
 * 19, and the flog field tells them apart. The chosen ids stay in proID, cityID and countyID until
 * a save button sends them with the form text, either without an address id (type 109, which
 * returns one) or with addressid (type 21).
 */
package com.example.androidt.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.bean.BaseBean;
import com.example.androidt.bean.CityBean;
import com.example.androidt.bean.CommitAddBean;
import com.example.androidt.bean.CountyBean;
import com.example.androidt.bean.EditAddressBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.GetAddressFactory;
import com.example.androidt.factory.GetCommitAddressFactory;
import com.example.androidt.factory.GetEditAddressFactory;
import com.example.androidt.handler.AddressHandler;
import com.example.androidt.handler.CityHandler;
import com.example.androidt.handler.CommitAddressHandler;
import com.example.androidt.handler.CountyHandler;
import com.example.androidt.handler.EditAddressHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.PickDialog;
import com.example.androidt.utils.PickDialogListener;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 编辑收货地址
 */
public class EditAddressActivity extends BaseActivity {
	private String tvDistrictNow;
	private EditText etConsignee;
	private EditText etCellPhone;
	private CheckBox cb_moren;
	private Button ADDbtnSaveAndUse;
	private Button btnSaveAndUse;
	private EditAddressBean editAddressBean;
	private CommitAddBean commitAddBean;
	private BaseBean baseBean;
	private PickDialog pickDialog;
	private PickDialog cpickDialog;
	private PickDialog countypickDialog;
	private TextView bk_sex;
	private CityBean cityBean;
	private CountyBean countyBean;
	private String addressid;
	
	private TextView textview1;
	
	private FrameLayout btnBack;
	private TextView tvTitle;
	private String proname;
	private String cityname;
	private String disname;
	private TextView tv_countys;
	private EditText tv_rows;
	
	/**
	 * list and prolist run in parallel: prolist holds list's names in the same order, so one
	 * dialog position indexes both. clist/citylist and coulist/countylist follow the same rule.
	 */
	private ArrayList<EditAddressBean.Province> list = new ArrayList<>();
	private ArrayList<String> prolist = new ArrayList<>();
	private ArrayList<CityBean.City> clist = new ArrayList<>();
	private ArrayList<String> citylist = new ArrayList<>();
	private ArrayList<CountyBean.County> coulist = new ArrayList<>();
	private ArrayList<String> countylist = new ArrayList<>();
	/**
	 * Ids of the chosen province, city and county. Null means not chosen yet, and a null countyID
	 * is sent as "0".
	 */
	private String proID;
	private String countyID;
	private String cityID;
	/**
	 * bs comes from the Intent, and value 3 makes a successful commit open
	 * ShoppingAddressActivity. key 1 means the form starts prefilled from the Intent.
	 */
	private int bs;
	private int key;
	private int defaultstatus=0;
	
	private String strConsignee;
	private String strCellPhone;
	/**
	 * Parent id for the next city or county query. This is separate from cityID, which is the city
	 * the user picked.
	 */
	private String cityid;

	/**
	 * Level of the next type-19 reply: 0 province, 1 city, 2 county. It must be set before each
	 * request because all three levels share request type 19.
	 */
	int flog;

	/** Both save buttons need a province, a city, a name and a phone number. */
	private boolean addressComplete() {
		// County is not required. After a new province pick cityID is null, so this check fails
		// until a city is chosen again.
		return proID!=null&&cityID!=null&&!etConsignee.getText().toString().trim().isEmpty()&&!etCellPhone.getText().toString().trim().isEmpty();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Sends the form without an address id via requestAddressData, and the reply is handled as
		// type 109.
		case R.id.btnSaveAndUse:
			if(addressComplete()){
				requestAddressData();
			}else{
				ToastUtil.showMessage("请先完善您的资料再提交喔！");
			}
			
			break;
		case R.id.ADDbtnSaveAndUse:
			// This is the edit-mode button, shown only when key is 1. The reply closes the screen.
			if(addressComplete()){
				requestAddData();
			}else{
				ToastUtil.showMessage("请先完善您的资料再提交喔！");
			}
			break;
		
		case R.id.btnBack:
			backPage();
			break;
		default:
			break;
		}
	}


	@Override
	public boolean handleMessage(Message msg) {
		// Returning false leaves the message unhandled here.
		return false;
	}
	
	private void requestAddressData() {
		showLoadingAndStay();
		GetCommitAddressFactory factory = new GetCommitAddressFactory();
		
		// Credentials and member id are read from shared preferences, falling back to an empty
		// string.
		factory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		factory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
			factory.setCITYID(cityID);
			// County is optional, so a missing one is sent as "0".
			if(countyID==null){
				factory.setCOUNTYID("0");
			}else{
				factory.setCOUNTYID(countyID);
			}
		
		factory.setPROVINCEID(proID);
		factory.setADDRESS(tv_rows.getText().toString().trim());
		factory.setNAME(etConsignee.getText().toString().trim());
		factory.setMEMBERID(TXShareFileUtil.getInstance().getString("userid", ""));
		factory.setMOBILE(etCellPhone.getText().toString().trim());
		// The reply reaches requestDataOk as request type 109.
		String url = factory.getUrlWithQueryString(Constants.URL_COMMIT_ADD);
		RestManager.requestRemoteData(
					this, 
					url, factory.setup(), 
					new CommitAddressHandler(109));
	}

	private void requestAddData() {
		showLoadingAndStay();
		GetAddressFactory factory = new GetAddressFactory();
		factory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		factory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		factory.setMEMBERID(TXShareFileUtil.getInstance().getString("userid", ""));
		factory.setCITYID(cityID);
		if(countyID==null){
			factory.setCOUNTYID("0");
		}else{
			factory.setCOUNTYID(countyID);
		}
		factory.setPROVINCEID(proID);
		factory.setADDRESS(tv_rows.getText().toString().trim());
		factory.setNAME(etConsignee.getText().toString().trim());
		factory.setMOBILE(etCellPhone.getText().toString().trim());
		// Unlike requestAddressData, this call carries addressid, which comes from the "aid" extra
		// when key is 1 or from an earlier commit reply.
		factory.setADDRESSID(addressid);
		// The reply reaches requestDataOk as request type 21.
		String url = factory.getUrlWithQueryString(Constants.URL_DISTRICT);
		RestManager.requestRemoteData(
					this, 
					url, factory.setup(), 
					new AddressHandler(21));
	}
	
	/** 请求省列表 **/
	private void requestEditAddressData() {

		showLoadingAndStay();
		GetEditAddressFactory factory = new GetEditAddressFactory();
		factory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		factory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		// Provinces are requested with parent id "0". Cities and counties use the same URL with
		// the picked parent's cityid.
		factory.setCITYID("0");
		String url = factory.getUrlWithQueryString(Constants.URL_PROVINCE);
		RestManager.requestRemoteData(this, url, factory.setup(),
				new EditAddressHandler(19));
	}
	/** 市**/
	private void requestCityressData() {

		showLoadingAndStay();
		GetEditAddressFactory factory = new GetEditAddressFactory();
		factory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		factory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		// cityid here holds the picked province's id, which the province dialog sets just before
		// calling this.
		factory.setCITYID(cityid);
		String url = factory.getUrlWithQueryString(Constants.URL_PROVINCE);
		RestManager.requestRemoteData(this, url, factory.setup(),
				new CityHandler(19));
	}
	/** 县**/
	private void requestCountyData() {

		showLoadingAndStay();
		GetEditAddressFactory factory = new GetEditAddressFactory();
		factory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken", ""));
		factory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret", ""));
		// cityid here holds the picked city's id, which the city dialog sets just before calling
		// this.
		factory.setCITYID(cityid);
		String url = factory.getUrlWithQueryString(Constants.URL_PROVINCE);
		RestManager.requestRemoteData(this, url, factory.setup(),
				new CountyHandler(19));
	}
	
	@Override
	public void requestDataOk(HttpResponseEvent event, Object object) {
		// Hides the loading view that each request opened with showLoadingAndStay.
		hideLoading();
		/**省市县列表，flog 区分当前级别**/
		if(event.requestType==19){
			// The cast below relies on flog matching the request just sent: 0 expects an
			// EditAddressBean, 1 a CityBean, 2 a CountyBean.
			if(flog==0){
				editAddressBean=(EditAddressBean) object;
				if (editAddressBean.status == 1) {
					// Clearing both lists first keeps them the same length and in step, and stops
					// a repeated reply from adding duplicates.
					prolist.clear();
					list.clear();
					list.addAll(editAddressBean.list);
					for (int i = 0; i < list.size(); i++) {
						prolist.add(list.get(i).name);
					}
				}
				// Status 2 shows a toast and opens LoginActivity without finishing this screen.
				// The other two reply types handle status 2 the same way.
				if(editAddressBean.status==2){
					ToastUtil.showMessage("此账号在异地登录");
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivity(intent);
				}
			}
			if(flog==1){
				cityBean=(CityBean)object;
				if (cityBean.status == 1) {
					citylist.clear();
					clist.clear();
					clist.addAll(cityBean.list);
					for (int i = 0; i < clist.size(); i++) {
						citylist.add(clist.get(i).name);
					}
				}
			}
			if(flog==2){
				countyBean=(CountyBean)object;
				if (countyBean.status == 1) {
					countylist.clear();
					coulist.clear();
					coulist.addAll(countyBean.list);
					for (int i = 0; i < coulist.size(); i++) {
						countylist.add(coulist.get(i).name);
					}
				}
			}	
		}
		/**提交地址**/
		if(event.requestType==109){
			commitAddBean=(CommitAddBean) object;
			if(commitAddBean.status==1){
				// The returned id is kept in addressid and also stored under "address_id" in
				// shared preferences.
				addressid=String.valueOf(commitAddBean.addressid);
				TXShareFileUtil.getInstance().putString("address_id",addressid);
				// With bs 3, ShoppingAddressActivity starts with FLAG_ACTIVITY_FORWARD_RESULT, so
				// the result this screen owes its caller passes to that activity. key1 defaults to
				// 11 when the extra is absent.
				if(bs==3){
					Intent intent = new Intent();
					intent.putExtra("bs", bs);
					intent.putExtra("key1", getIntent().getIntExtra("key1", 11));
					intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
					intent.setClass(this, ShoppingAddressActivity.class);
					startActivity(intent);
				}
				// Every status-1 commit finishes this screen, whether or not bs was 3.
				finish();
			}
			if(commitAddBean.status==2){
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
		}
		/**编辑地址**/
		if(event.requestType==21){
			baseBean=(BaseBean) object;
			// An update with status 1 leaves through backPage.
			if(baseBean.status==1){
				backPage();
			}
			if(baseBean.status==2){
				ToastUtil.showMessage("此账号在异地登录");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
		}
	}
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_edit_address);
	}

	@Override
	public void initData() {
		flog=0;
		// bs keeps its current value, 0 on first use, when the extra is missing.
		bs=getIntent().getIntExtra("bs",bs);
		key =getIntent().getIntExtra("key",0);
		// Prefills the form text and the three ids from the Intent, so addressComplete can pass
		// without any new picks. It also swaps which save button is visible.
		if(key==1){
			etConsignee.setText(getIntent().getStringExtra("consignee"));
			etCellPhone.setText(getIntent().getStringExtra("phone"));
			tvDistrictNow=getIntent().getStringExtra("districtNow");
			
			proID=getIntent().getStringExtra("provinceid");
			cityID=getIntent().getStringExtra("cityid");
			countyID=getIntent().getStringExtra("countyid");
			defaultstatus=getIntent().getIntExtra("defaultstatus",-1);
			addressid=getIntent().getStringExtra("aid");
			proname=getIntent().getStringExtra("proname");
			cityname=getIntent().getStringExtra("cityname");
			disname=getIntent().getStringExtra("disname");
			tv_rows.setText(getIntent().getStringExtra("address"));
			// The two leading spaces match the text that the pick dialogs write.
			bk_sex.setText("  " + proname);
			textview1.setText("  " + cityname);
			tv_countys.setText("  " + disname);
			ADDbtnSaveAndUse.setVisibility(View.VISIBLE);
			btnSaveAndUse.setVisibility(View.GONE);
		}
		// The province list loads on every entry so the province dialog has items. flog was reset
		// to 0 above, so the reply is read as provinces.
		requestEditAddressData();
	}

	@Override
	public void initView() {
		
		// initData writes into these views, so this binding has to run before it.
		btnBack = (FrameLayout) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		btnSaveAndUse = (Button) findViewById(R.id.btnSaveAndUse);
		ADDbtnSaveAndUse = (Button) findViewById(R.id.ADDbtnSaveAndUse);
		etConsignee = (EditText) findViewById(R.id.etConsignee);
		etCellPhone = (EditText) findViewById(R.id.etCellPhone);
		tv_rows = (EditText) findViewById(R.id.tv_rows);
		
		btnBack.setVisibility(View.VISIBLE);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("收货地址");
		tvTitle.setTextColor(getResources().getColor(R.color.black));
		// The phone field uses a phone keypad.
		etCellPhone.setInputType(InputType.TYPE_CLASS_PHONE);
		
		btnSaveAndUse.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		ADDbtnSaveAndUse.setOnClickListener(this);
		
		bk_sex=(TextView)findViewById(R.id.bk_sex);
		textview1=(TextView)findViewById(R.id.textview1);
		tv_countys=(TextView)findViewById(R.id.tv_countys);
		
	
		bk_sex.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new dialog is built on each tap.
				pickDialog = new PickDialog(EditAddressActivity.this, getString(R.string.title),
						new PickDialogListener() {

							@Override
							public void onRightBtnClick() {

							}

							@Override
							public void onListItemLongClick(int position, String str) {

							}

							@Override
							public void onListItemClick(int position, String str) {
								bk_sex.setText("  " + prolist.get(position));
								// The province entry's cityid serves both as the parent id for the
								// city query and as the province id that gets saved. Clearing
								// cityID and countyID drops the picks that belonged to the old
								// province.
								cityid = list.get(position).cityid;
								proID=list.get(position).cityid;
								cityID=null;
								countyID=null;
								// flog 1 is set before the request so its reply is read as cities.
								flog=1;
								requestCityressData();
							}

							@Override
							public void onLeftBtnClick() {

							}

							@Override
							public void onCancel() {

							}
						});
				pickDialog.show();
				Handler handler = new Handler();
				// Posting with zero delay runs initListViewData on a later turn of the main
				// looper, after show() has returned. The dialog gets prolist as it is at that
				// moment, which is empty until the province reply has arrived.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {

						pickDialog.initListViewData(prolist);

					}
				}, 0);
			}
		});
		textview1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cpickDialog = new PickDialog(EditAddressActivity.this, getString(R.string.title),
						new PickDialogListener() {

							@Override
							public void onRightBtnClick() {

							}

							@Override
							public void onListItemLongClick(int position, String str) {

							}

							@Override
							public void onListItemClick(int position, String str) {
								// Picking a city clears only the county. Setting flog to 2 makes
								// the next reply be read as counties.
								textview1.setText("  " + citylist.get(position));
								cityid = clist.get(position).cityid;
								cityID=clist.get(position).cityid;
								countyID=null;
								flog=2;
								requestCountyData();
								
							}

							@Override
							public void onLeftBtnClick() {

							}

							@Override
							public void onCancel() {

							}
						});
				cpickDialog.show();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {

						// citylist holds the latest city reply, or nothing before any province has
						// been picked.
						cpickDialog.initListViewData(citylist);

					}
				}, 0);
			}
		});
		tv_countys.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				countypickDialog = new PickDialog(EditAddressActivity.this, getString(R.string.title),
						new PickDialogListener() {

							@Override
							public void onRightBtnClick() {

							}

							@Override
							public void onListItemLongClick(int position, String str) {

							}

							@Override
							public void onListItemClick(int position, String str) {
								tv_countys.setText("  " + countylist.get(position));
								// The county id also comes from the entry's cityid field, and no
								// further request follows.
								countyID=coulist.get(position).cityid;
							}

							@Override
							public void onLeftBtnClick() {

							}

							@Override
							public void onCancel() {

							}
						});
				countypickDialog.show();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {

						countypickDialog.initListViewData(countylist);

					}
				}, 0);
			}
		});
	}

	@Override
	public void updateView() {

	}


	@Override
	public boolean handleAsynMsg(Message msg) {
		return false;
	}	
}
