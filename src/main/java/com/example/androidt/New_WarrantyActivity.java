/*
 * Collects a warranty registration form (shop, order number, brand, name/model, quantity, start
 * and end date) and posts it to the server. initView binds the fields and builds one shared
 * time-picker view; its OK button is rebound to the start or end label each time a date dialog
 * opens. The submit button runs getDate, which checks the fields in a fixed order, trims and
 * parses the dates and quantity, and only then calls postGridMath. postGridMath sends the form
 * through NoHttpStaticUtils and toasts the message from the parsed AddBxBean reply.
 */
package com.example.androidt;

import android.app.AlertDialog;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.androidt.activity.BaseActivity;
import com.example.androidt.bean.AddBxBean;
import com.example.androidt.date.JudgeDate;
import com.example.androidt.date.ScreenInfo;
import com.example.androidt.date.WheelMain;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.utils.NoHttpListener;
import com.example.androidt.utils.NoHttpStaticUtils;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class New_WarrantyActivity extends BaseActivity {

	private Button btn_carryout;
	private String memberid;
	private EditText edit_mall,edit_ordernum,edit_brand,edit_name_model,edit_brandquantity;
	private TextView startTime,endTime;
	private String mall,ordernum,brand,name_model,brandquantity,sTime,eTime;
	/**
	 * Set by getDate from the quantity text; a failed parse stops submission before any request is
	 * built.
	 */
	private int shuliang;
	long timeStart,timeEnd;
	String time="";//当前时间
	/**
	 * Never reassigned in this class, so both date handlers always call initDateTimePicker.
	 */
	private boolean hasTime=true;
	/**
	 * 时间选择控件
	 */
	WheelMain wheelMain;
	/**
	 * Seeded with today's date in initView; both pickers open on its year, zero-based month and
	 * day, and a pick never changes it.
	 */
	Calendar calendar;
	AlertDialog dialog;
	Button btn_ok,btn_clear;
	/**
	 * One inflated picker layout shared by the start and end dialogs, so it must be detached from
	 * the previous dialog before each new one uses it.
	 */
	View timepickerview;
	
	//请求标识
	private int New_Warrant=1;
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.image_head://返回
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
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object obj) {
		
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_new__warranty);
	}

	@Override
	public void initData() {
		// 会员ID
		memberid=TXShareFileUtil.getInstance().getString("userid", "");
	}

	@Override
	public void initView() {
		
		//系统时间
		DateFormat df=new SimpleDateFormat("yyyy-MM-dd");
		Date date=new Date();
		// Today's date as yyyy-MM-dd, parsed back below to seed calendar.
		time=df.format(date);
		
		ImageView image_head=(ImageView)findViewById(R.id.image_head);
		image_head.setOnClickListener(this);
		TextView text_head=(TextView)findViewById(R.id.text_head);
		text_head.setText("聚家服务");
		edit_mall=(EditText)findViewById(R.id.edit_mall);
		edit_ordernum=(EditText)findViewById(R.id.edit_ordernum);
		edit_brand=(EditText)findViewById(R.id.edit_brand);
		edit_name_model=(EditText)findViewById(R.id.edit_name_model);
		edit_brandquantity=(EditText)findViewById(R.id.edit_brandquantity);
		startTime=(TextView)findViewById(R.id.tv_startTime);
		endTime=(TextView)findViewById(R.id.tv_endTime);
		btn_carryout=(Button)findViewById(R.id.btn_carryout);
		timepickerview=LayoutInflater.from(this)
				.inflate(R.layout.timepicker, null);
		btn_ok=(Button)timepickerview.findViewById(R.id.btn_ok);
		btn_clear=(Button)timepickerview.findViewById(R.id.btn_clear);
	    //初始化时间，会显示系统时间
		ScreenInfo screenInfo=new ScreenInfo(New_WarrantyActivity.this);
		  wheelMain=new WheelMain(timepickerview, hasTime);
		  wheelMain.screenheight=screenInfo.getHeight();
		  calendar=Calendar.getInstance();
		  // Calendar moves to the parsed date only when JudgeDate.isDate accepts the string;
		  // otherwise it keeps the current time from Calendar.getInstance().
		  if(JudgeDate.isDate(time, "yyyy-MM-dd"))
		  {
			  try {
				calendar.setTime(df.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
					  
		  }
		  
		btn_carryout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getDate();
				
			}
		});
		
		startTime.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An Android view can have only one parent, so the shared picker is cleared out of
				// the last dialog's container before setView; without this the second open would
				// throw.
				ViewGroup vg=(ViewGroup)timepickerview.getParent();
				if(vg!=null)
				{
					vg.removeAllViews();
				}
				int years=calendar.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based (January is 0) and is passed to the picker
				// unchanged.
				int moths=calendar.get(Calendar.MONTH );
				int days=calendar.get(Calendar.DAY_OF_MONTH);
				if(hasTime)
				{
					wheelMain.initDateTimePicker(years,moths,days);
				}
				dialog=new AlertDialog.Builder(New_WarrantyActivity.this).setView(timepickerview).show();
				// Listeners are rebound on every open, so OK always writes to the label whose
				// click opened this dialog.
				btn_ok.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

						// The picker's text becomes the label; getDate later drops its last
						// character before parsing.
						startTime.setText(wheelMain.getTime());
						dialog.dismiss();
					}
				});
				btn_clear.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				
			}
		});
		// Same flow as the start handler, except OK fills endTime.
		endTime.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ViewGroup vg=(ViewGroup)timepickerview.getParent();
				if(vg!=null)
				{
					vg.removeAllViews();
				}
				int years=calendar.get(Calendar.YEAR);
				int moths=calendar.get(Calendar.MONTH );
				int days=calendar.get(Calendar.DAY_OF_MONTH);
				if(hasTime)
				{
					wheelMain.initDateTimePicker(years,moths,days);
				}
				dialog=new AlertDialog.Builder(New_WarrantyActivity.this).setView(timepickerview).show();
				btn_ok.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

						endTime.setText(wheelMain.getTime());
						dialog.dismiss();
					}
				});
				btn_clear.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				
				
			}
		});
		
		
	}

	
	/**
	 * Reads every field, toasts only the first empty one in the order shop, order number, brand,
	 * name/model, quantity, start, end, and sends the request only when all are filled and all
	 * parses succeed.
	 */
	protected void getDate() {
		mall=edit_mall.getText().toString();
		ordernum=edit_ordernum.getText().toString();
		brand=edit_brand.getText().toString();
		name_model=edit_name_model.getText().toString();
		brandquantity=edit_brandquantity.getText().toString();
		sTime=startTime.getText().toString();
		eTime=endTime.getText().toString();
		if(TextUtils.isEmpty(mall)){
			ToastUtil.showMessage("请输入商城");
		}else if(TextUtils.isEmpty(ordernum)){
			ToastUtil.showMessage("请输入订单编号");
		}else if(TextUtils.isEmpty(brand)){
			ToastUtil.showMessage("请输入产品品牌");
		}else if(TextUtils.isEmpty(name_model)){
			ToastUtil.showMessage("请输入名称型号");
		}else if(TextUtils.isEmpty(brandquantity)){
			ToastUtil.showMessage("请输入产品数量");
		}else if(TextUtils.isEmpty(sTime)){
			ToastUtil.showMessage("请选择开始保修时间");
		}else if(TextUtils.isEmpty(eTime)){
			ToastUtil.showMessage("请输入结束保修时间");
		}
		else{
			try {
				//去掉末尾一个字符
				sTime=sTime.substring(0, sTime.length()-1);
				eTime=eTime.substring(0, eTime.length()-1);
				// A non-integer quantity such as "2.5" throws NumberFormatException and reprompts
				// for quantity.
				shuliang=Integer.parseInt(brandquantity);
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
				// DateFormat.parse needs only the start of the trimmed text to match yyyy-MM-dd; a
				// mismatch is just printed, so nothing is sent.
				timeStart=sdf.parse(sTime).getTime();
				timeEnd=sdf.parse(eTime).getTime();
				
				// Reached only after both dates and the quantity parse.
				postGridMath();
				
				
			} catch (ParseException e) {
				
				e.printStackTrace();
			} catch (NumberFormatException e) {
				ToastUtil.showMessage("请输入产品数量");
			}
			
		}
		
	}

	@Override
	public void updateView() {
		
	}

	@Override
	public boolean handleAsynMsg(Message msg) {
		return false;
	}
	/**
	 * Sends the values getDate stored, all as text: the trimmed sTime and eTime and the raw
	 * quantity string.
	 */
	private void postGridMath()
	{

			Request<String> request= NoHttp.createStringRequest(Constants.GET_REPAIR3,RequestMethod.POST);
			request.add("memberid",memberid);
			request.add("shop", mall);
			request.add("order_no", ordernum);
			request.add("brand", brand);
			request.add("name", name_model);
			request.add("num", brandquantity);
			request.add("start_time", sTime);
			request.add("end_time",eTime);
			//设置超时时间
			request.setConnectTimeout(10 * 1000);
			// Both timeouts are in milliseconds: 10 * 1000 gives 10,000 ms to connect (set above)
			// and 20 * 1000 gives 20,000 ms to read.
			request.setReadTimeout(20 * 1000);
			NoHttpStaticUtils.getInstance().add(New_WarrantyActivity.this, New_Warrant, request, new NoHttpListener<String>(){
				@Override
				public void onSucceed(int what, Response<String> response) {
					String value = response.get();
					 // A null body shows nothing to the user.
					 if(value!=null)
					 {
						 Gson gson=new Gson();
						 AddBxBean addBxBean=gson.fromJson(value, AddBxBean.class);
						 // Both branches toast the server's message, so status 0 and any other
						 // status look the same on screen.
						 if(addBxBean.getStatus()==0)
						 {
							 String message=addBxBean.getMessage();
							 ToastUtil.showMessage(message);
						 }
						 else {
							 String message=addBxBean.getMessage();
							 ToastUtil.showMessage(message);
						}
					 }
					
				}

				// A failed request gives no toast or other feedback.
				@Override
				public void onFailed(int arg0, Response<String> arg1) {
					
				}
			});
	
	}
}
