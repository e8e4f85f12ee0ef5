/*
 * Collects a franchise application's area, franchisee, service type and trade category, then hands
 * them on to Settlement2Activity. On each resume the member's saved record is fetched; a status 0
 * reply fills the labels and ids and then looks up the franchisees for the derived area. Picking
 * an area, a franchisee or a service type starts a request whose reply replaces shoplist,
 * fwtypelist or catlist on the UI thread, and the next selection dialog lists that replaced list.
 * Whether the next button passes depends on the labels' text, not on the id fields. getDate writes
 * the final choices into the shared UserBean2 store before switching screens.
 */
package com.example.androidt;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidt.activity.BaseActivity;
import com.example.androidt.adapter.SetDialogAdapter;
import com.example.androidt.adapter.SetDialogAdapter2;
import com.example.androidt.adapter.SetDialogAdapter3;
import com.example.androidt.bean.CatBean;
import com.example.androidt.bean.FwtypeBean;
import com.example.androidt.bean.RuZhuCityBean;
import com.example.androidt.bean.UserBean;
import com.example.androidt.bean.UserBean2;
import com.example.androidt.city.ScrollerNumberPicker;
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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SettlementActivity extends BaseActivity{
	private TextView tv_jms;
	private TextView tv_city;
	
	private LinearLayout jms_layout;
	
	
	private List<String> list=new ArrayList<String>();
	private String[] str={"aaa","bbb","ccc","ddd","eee"};
	/**
	 * Each selection dialog builds a fresh adapter over the list field as it is at opening time,
	 * and these fields hold the most recent one.
	 */
	private SetDialogAdapter adapter=null;
	private SetDialogAdapter2 adapter2=null;
	private SetDialogAdapter3 adapter3=null;
	
	/**
	 * Franchisees of the current area. GetCityMsg reassigns it, the franchisee dialog lists it,
	 * and every assignment happens on the UI thread, where the dialog handlers also read it.
	 */
	private List<RuZhuCityBean.DataBean> shoplist=new ArrayList<RuZhuCityBean.DataBean>();
	/**
	 * Trade categories for the current typeid. postMethod2's status 0 reply refills it, and
	 * showCatLoadFailed empties it.
	 */
	private List<CatBean.DataBean> catlist=new ArrayList<CatBean.DataBean>();
	/**
	 * Service types, refilled by postMethod3's status 0 reply after a franchisee is picked.
	 */
	private List<FwtypeBean.DataBean> fwtypelist=new ArrayList<FwtypeBean.DataBean>();
	private Button next_btn;
	
	private LinearLayout fwlx_layout;
	private TextView fwlx_text;
	/**
	 * Read in initData from stored preferences under "userid". It stays "" if nothing was saved
	 * and is sent as-is by GetUserMsg.
	 */
	private String memberid="";
	private LinearLayout fwfl_layout;
	private TextView fwfl_text;
	
	private LinearLayout select_city_textview;
	
	/**
	 * Passed as the what value to NoHttpStaticUtils by both NoHttp requests, so the two share one
	 * value.
	 */
	int set=1;
	
	/**
	 * Id of the chosen franchisee, set either by the franchisee dialog or by GetUserMsg;
	 * containsAgent compares against it.
	 */
	private int agentid;
	/**
	 * Area sent to GET_CITY_MSG. This is only the province from the area picker, or the province
	 * part of the agent name after GetUserMsg.
	 */
	private String city="";
	/**
	 * 0 means no category chosen; picking a new service type resets it to 0.
	 */
	private int catid;
	/**
	 * 0 means no service type chosen, and in that case the category row refuses to open its
	 * dialog.
	 */
	private int typeid;
	/**
	 * Becomes "1" once GetUserMsg has loaded an existing record; getDate stores it under "type".
	 */
	private String type="0";
	private String name;
	private String age;
	private String sex;
	private String headimg;
	private String price;
	private String seniority;
	
	
	@Override
	public void setContentView() {
	 setContentView(R.layout.activity_settlement);
	}
	
	@Override
	public void initData() {
	    memberid = TXShareFileUtil.getInstance().getString("userid","");
		
	}
	
	@Override
	public void initView() {
		
		ImageView head=(ImageView) findViewById(R.id.image_head);
		// The header image acts as back: onClick finishes the activity for its id.
		head.setOnClickListener(this);
		TextView text_head=(TextView) findViewById(R.id.text_head);
		text_head.setText("申请入驻");
		
		
	    next_btn = (Button) findViewById(R.id.next_btn1);
	    select_city_textview = (LinearLayout) findViewById(R.id.select_city_textview);
	    jms_layout = (LinearLayout) findViewById(R.id.jms_layout);
	    fwlx_layout = (LinearLayout) findViewById(R.id.fwlx_layout);
	    fwfl_layout = (LinearLayout) findViewById(R.id.fwfl_layout);
	    tv_jms = (TextView) findViewById(R.id.tv_jms);
	    fwlx_text = (TextView) findViewById(R.id.fwlx_text);
	    fwfl_text = (TextView) findViewById(R.id.fwfl_text);
	    tv_city = (TextView) findViewById(R.id.tv_city);
	    // The header, this button and the area row share the activity's onClick; the three picker
	    // rows below get their own listeners.
	    next_btn.setOnClickListener(this);
	    select_city_textview.setOnClickListener(this);
		
	    
	    // Franchisee picker over shoplist. The list starts empty and stays empty until a
	    // GetCityMsg reply with data arrives.
	    jms_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder= new AlertDialog.Builder(SettlementActivity.this);
				LayoutInflater inflater=LayoutInflater.from(SettlementActivity.this);
				final View view=inflater.inflate(R.layout.select_dialog, null);
				builder.setView(view);
				LinearLayout addressdialog_linearlayout=(LinearLayout) view.findViewById(R.id.addressdialog_linearlayout);
				
				ListView dialog_listview=(ListView) view.findViewById(R.id.dialog_listview);
				adapter= new SetDialogAdapter(SettlementActivity.this, shoplist);
				dialog_listview.setAdapter(adapter);
				TextView title_text=(TextView) view.findViewById(R.id.dialog_title_text);
		
				// show() creates and displays the dialog; the item and close handlers below
				// capture it so each can dismiss it.
				final AlertDialog dialog = builder.show();	
				title_text.setText("请选择加盟商");
				
				dialog_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Picking a franchisee stores its id and fetches the service types; that
						// reply refills fwtypelist for the type dialog.
						tv_jms.setText(shoplist.get(position).getName());
						agentid=(shoplist.get(position).getAgentid());
						postMethod3(Constants.GET_FWTYPE);
						dialog.dismiss();
					}
				});
				// Tapping addressdialog_linearlayout closes the dialog without changing any
				// selection.
				addressdialog_linearlayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						dialog.dismiss();
					}
				});
				
			}
		});
	    
	    // Service-type picker over fwtypelist, which stays empty until the postMethod3 request
	    // started by a franchisee pick has replied.
	    fwfl_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder= new AlertDialog.Builder(SettlementActivity.this);
				LayoutInflater inflater=LayoutInflater.from(SettlementActivity.this);
				final View view=inflater.inflate(R.layout.select_dialog, null);
				builder.setView(view);
				LinearLayout addressdialog_linearlayout=(LinearLayout) view.findViewById(R.id.addressdialog_linearlayout);
				
				ListView dialog_listview=(ListView) view.findViewById(R.id.dialog_listview);
				adapter3= new SetDialogAdapter3(SettlementActivity.this,fwtypelist);
				dialog_listview.setAdapter(adapter3);
				TextView title_text=(TextView) view.findViewById(R.id.dialog_title_text);
		
				final AlertDialog dialog = builder.show();	
				title_text.setText("请选择服务类型");
				
				dialog_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// A new type makes the old category meaningless. The label is cleared and
						// catid set to 0, so getDate refuses to continue until a category for this
						// type is picked.
						fwfl_text.setText(fwtypelist.get(position).getAname());
						typeid=(fwtypelist.get(position).getTypeid());
						fwlx_text.setText("");
						catid=0;
						
						   // typeid was assigned above, before postMethod2 starts its thread, so
						   // the worker reads the new value when it builds the query.
						   postMethod2(Constants.GET_CAT);
						
						dialog.dismiss();
					}
				});
				addressdialog_linearlayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						dialog.dismiss();
					}
				});
				
			}
		});
	    
	    // Category picker over catlist. typeid 0 means no service type yet, so it shows a toast
	    // instead of opening.
	    fwlx_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(typeid==0)
				{
					ToastUtil.showMessage("请先选择服务类型");
				}else{
				AlertDialog.Builder builder= new AlertDialog.Builder(SettlementActivity.this);
				LayoutInflater inflater=LayoutInflater.from(SettlementActivity.this);
				final View view=inflater.inflate(R.layout.select_dialog, null);
				builder.setView(view);
				LinearLayout addressdialog_linearlayout=(LinearLayout) view.findViewById(R.id.addressdialog_linearlayout);

				ListView dialog_listview=(ListView) view.findViewById(R.id.dialog_listview);
				adapter2= new SetDialogAdapter2(SettlementActivity.this, catlist);
				dialog_listview.setAdapter(adapter2);
				TextView title_text=(TextView) view.findViewById(R.id.dialog_title_text);
		
				final AlertDialog dialog = builder.show();	
				title_text.setText("请选择工种");
				
				dialog_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						fwlx_text.setText(catlist.get(position).getAname());
						// Category ids arrive as strings in the bean and are parsed into the int
						// catid.
						catid=Integer.parseInt(catlist.get(position).getCatid());
						dialog.dismiss();
					}
				});
				addressdialog_linearlayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						dialog.dismiss();
					}
				});
				}
			}
		});
	    
	  
	}  

	@Override
	public void updateView() {

	}

	@Override
	public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {

	}

	/**
	 * Shared click handler for the header image, the area row and the next button, told apart by
	 * view id.
	 */
	@Override
	public void onClick(View v) {
	 switch (v.getId()) 
	 {
	 case R.id.image_head:
	  finish();
	  break;
	 case R.id.select_city_textview:
			// Area dialog with province, city and county pickers; tapping
			// addressdialog_linearlayout confirms the current selection.
			AlertDialog.Builder builder=new AlertDialog.Builder(this);
			LayoutInflater inflater=LayoutInflater.from(this);
			View view=inflater.inflate(R.layout.addressdialog, null);
			builder.setView(view);
			LinearLayout addressdialog_linearlayout=(LinearLayout) view.findViewById(R.id.addressdialog_linearlayout);
		    final ScrollerNumberPicker provincePicker = (ScrollerNumberPicker) view
		            .findViewById(R.id.pro);
		    final ScrollerNumberPicker cityPicker = (ScrollerNumberPicker) view
		            .findViewById(R.id.city);
		    final ScrollerNumberPicker counyPicker = (ScrollerNumberPicker) view
		            .findViewById(R.id.couny);
		    
			
			final AlertDialog dialog=	builder.show();
			addressdialog_linearlayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					  // Worked example: picks P, C and D show "P,C,D" in tv_city, but only "P"
					  // goes into city and on to GET_CITY_MSG. getDate later hands on the full
					  // "P,C,D" label text.
					  tv_city.setText(provincePicker.getSelectedText()+","+cityPicker.getSelectedText()+","+counyPicker.getSelectedText());
					  city=provincePicker.getSelectedText();
					  GetCityMsg();
					  Log.i("kkkk", provincePicker.getSelectedText()+""+cityPicker.getSelectedText()+""+counyPicker.getSelectedText());
					 
				dialog.dismiss();
				}
			});
			break;
	 case R.id.next_btn1:
		 // getDate moves on only when all four labels hold text.
		 getDate();
		  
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
	public boolean handleAsynMsg(Message msg) {
		return false;
	}

	 /**
	  * Runs on every resume. A successful GetUserMsg reply overwrites labels and ids already
	  * chosen on screen with the stored record.
	  */
	 @Override  
	  public void onResume() {  
	      super.onResume();
	      GetUserMsg();
	    
	  }  
	 
	 
	 public void postMethod(final String mUrl)
	 {
		 new Thread(new Runnable() {
		        
				@Override
		        public void run() { 
		            try 
		            {  
		                    String data =mUrl;
		                    HttpURLConnection conn = (HttpURLConnection)
		                     new URL(data).openConnection();  
		                    conn.setReadTimeout(5000);  
		                    conn.setRequestMethod("POST");  
		                    conn.setDoOutput(true);  
		                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		                    conn.setRequestProperty("Content-Length", data.length() + "");
		                    conn.setConnectTimeout(5000);
		                    OutputStream out = conn.getOutputStream();  
		                    out.write(data.getBytes());  
		                    if(conn.getResponseCode() == 200) 
		                    {  
		                        InputStream inputStream = conn.getInputStream(); 
		                        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
		                          
		                        int len = 0;
		                        byte [] buffer= new byte [1024];
		                        while((len = inputStream.read(buffer))!=-1){
		                            bos.write(buffer, 0, len);
		                        }  
		                          
		                        bos.flush();
		                        inputStream.close();
		                        bos.close();
		                        
		                        runOnUiThread(new Runnable() {
		                            @Override
		                            public void run() 
		                            {
		                                try {
											String	jsonReview = new String(bos.toByteArray(),"utf-8"); 
		                                    Gson gson=new Gson();
		                                    RuZhuCityBean	localCodeInfo=gson.fromJson(jsonReview, RuZhuCityBean.class);
		                                     if(localCodeInfo.getStatus()==0)
		                                     {
		                                    	 if(localCodeInfo.getData().size()!=0)
		                                    	 {
		                                    		 shoplist=localCodeInfo.getData();
		                                    		 
		                                    	 }else{
		                                    		 tv_jms.setText("没有加盟店");
		                                    		 tv_jms.setClickable(false);
		                                    	 }
		                                    
		                                     }
		                                } catch (UnsupportedEncodingException e) {
											e.printStackTrace();
										}  
		                            }
		                        }); 
		                                              
		                    }
		                    
		            } catch (Exception e) {  
		                e.printStackTrace();  
		            } 
		        }
		    }).start();
		 

	 }
		 /**
		  * Loads the categories for the current typeid on a worker thread and parses the reply on
		  * the UI thread, where catlist is read by the category dialog. A non-200 status or any
		  * exception ends in showCatLoadFailed. A 200 reply whose status is not 0 leaves catlist
		  * as it was.
		  */
		 public void postMethod2(final String mUrl)
		 {
			 new Thread(new Runnable() {
			        
					@Override
			        public void run() { 
			            try 
			            {  
			                    // typeid is read when the thread runs; with typeid 2 the URL
			                    // becomes mUrl followed by "?typeid=2".
			                    String data =mUrl+"?typeid="+typeid;
			                    HttpURLConnection conn = (HttpURLConnection)
			                     new URL(data).openConnection();  
			                    conn.setReadTimeout(5000);  
			                    conn.setRequestMethod("POST");  
			                    conn.setDoOutput(true);  
			                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			                    conn.setRequestProperty("Content-Length", data.length() + "");
			                    conn.setConnectTimeout(5000);
			                    // The inner try makes disconnect run once the connection is open,
			                    // whether the exchange succeeds or throws; the outer catch then
			                    // reports the failure.
			                    try
			                    {
			                    OutputStream out = conn.getOutputStream();  
			                    try {
			                        out.write(data.getBytes());  
			                    } finally {
			                        // Closing the output stream before getResponseCode completes
			                        // the request body.
			                        out.close();
			                    }
			                    if(conn.getResponseCode() == 200) 
			                    {  
			                        InputStream inputStream = conn.getInputStream(); 
			                        // final so the UI-thread runnable below can still read the
			                        // collected bytes after this thread has finished.
			                        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
			                        try {
			                        int len = 0;
			                        byte [] buffer= new byte [1024];
			                        // Reads 1024-byte chunks until read returns -1 at end of
			                        // stream, so bos ends up holding the whole reply.
			                        while((len = inputStream.read(buffer))!=-1){
			                            bos.write(buffer, 0, len);
			                        }  
			                          
			                        bos.flush();
			                        } finally {
			                        inputStream.close();
			                        }
			                        bos.close();
			                        
			                        runOnUiThread(new Runnable() {
			                            @Override
			                            public void run() 
			                            {
			                                try {
												String	jsonReview = new String(bos.toByteArray(),"utf-8"); 
	                                                
			                                    Gson	 gson=new Gson();
			                                    CatBean localCodeInfo=gson.fromJson(jsonReview, CatBean.class);
			                                     // Only status 0 replaces catlist; any other status
			                                     // keeps the previous categories.
			                                     if(localCodeInfo.getStatus()==0)
			                                     {
			                                    	 catlist=localCodeInfo.getData();
			                                     }
			                                } catch (UnsupportedEncodingException e) {
												e.printStackTrace();
											}  
			                            }
			                        }); 
			                                              
			                    }else{
			                        // A non-200 reply empties the categories and shows the same
			                        // toast as an exception.
			                        showCatLoadFailed();
			                    }
			                    } finally {
			                        conn.disconnect();
			                    }
			                    
			            } catch (Exception e) {  
			                e.printStackTrace();  
			                // Also reached when opening the URL or setting up the connection
			                // throws, before the inner try starts.
			                showCatLoadFailed();
			            } 
			        }
			    }).start();
			 

		 }
		 /**
		  * Fetches the service types with the same read pattern as postMethod2, but with no query
		  * parameters and an empty body, so Content-Length is 0. A non-200 status is ignored and
		  * an exception is only printed; in both cases fwtypelist keeps its previous contents.
		  */
		 public void postMethod3(final String mUrl)
		 {
			 new Thread(new Runnable() {
			        
					@Override
			        public void run() { 
			            try 
			            {  
			                    String data ="";
			                    HttpURLConnection conn = (HttpURLConnection)
			                     new URL(mUrl).openConnection();  
			                    conn.setReadTimeout(5000);  
			                    conn.setRequestMethod("POST");  
			                    conn.setDoOutput(true);  
			                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			                    conn.setRequestProperty("Content-Length", data.length() + "");
			                    conn.setConnectTimeout(5000);
			                    try
			                    {
			                    OutputStream out = conn.getOutputStream();  
			                    try {
			                        out.write(data.getBytes());  
			                    } finally {
			                        out.close();
			                    }
			                    if(conn.getResponseCode() == 200) 
			                    {  
			                        InputStream inputStream = conn.getInputStream(); 
			                        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
			                        try {
			                        int len = 0;
			                        byte [] buffer= new byte [1024];
			                        while((len = inputStream.read(buffer))!=-1){
			                            bos.write(buffer, 0, len);
			                        }  
			                          
			                        bos.flush();
			                        } finally {
			                        inputStream.close();
			                        }
			                        bos.close();
			                        
			                        runOnUiThread(new Runnable() {
			                            @Override
			                            public void run() 
			                            {
			                                try {
												String	jsonReview = new String(bos.toByteArray(),"utf-8"); 
												 
			                                    Gson	 gson=new Gson();
			                                    FwtypeBean localCodeInfo=gson.fromJson(jsonReview, FwtypeBean.class);
			                                     // Only status 0 replaces fwtypelist.
			                                     if(localCodeInfo.getStatus()==0)
			                                     {
		                                    		 fwtypelist=localCodeInfo.getData();
			                                     }
			                                } catch (UnsupportedEncodingException e) {
												e.printStackTrace();
											}  
			                            }
			                        }); 
			                                              
			                    }
			                    } finally {
			                        conn.disconnect();
			                    }
			                    
			            } catch (Exception e) {  
			                e.printStackTrace();  
			            } 
			        }
			    }).start();
			 

		 }
			/**
			 * Loads the member's existing application through NoHttp with 10 s connect and 20 s
			 * read timeouts. On status 0 it fills every label and id, copies the profile fields
			 * into UserBean2, sets type to "1" and looks up the franchisees of the derived area. A
			 * null result, another status or a failure changes nothing.
			 */
			private void GetUserMsg()
			{
				final Request<String> request = NoHttp.createStringRequest(Constants.GET_USER_MSG,RequestMethod.POST);
				request.add("memberid",memberid);
				request.setConnectTimeout(10 * 1000);
				request.setReadTimeout(20 * 1000);
				NoHttpStaticUtils.getInstance().add(SettlementActivity.this, set,request,new NoHttpListener<String>()
				{
					
					@Override
					public void onSucceed(int what, Response<String> response) {

						String result = response.get();
						if(result!=null)
						{
							Gson gson= new Gson();
							UserBean bean=gson.fromJson(result, UserBean.class);
							if(bean.getStatus()==0)
							{
								// For the area label, the lazy .+? in the pattern below stops at
								// the first suffix it meets. So a name with a province ending in 省
								// followed by a city ending in 市 keeps only the part up to and
								// including 省.
								tv_jms.setText(bean.getAgentname());
								fwlx_text.setText(bean.getCatname());
								// The agent name starts with its province, which becomes the area
								// label; a name without one is kept whole.
								tv_city.setText(bean.getAgentname().replaceFirst("^(.+?(省|市|自治区|特别行政区)).*$", "$1"));
								
								agentid=bean.getAgentid();
								catid=bean.getCatid();
								typeid=bean.getTypeid();
								
								// typeid 1 and 2 have their own labels; any other value, including
								// 0, shows the combined label.
								if(bean.getTypeid()==1)
								{
									fwfl_text.setText("装修");
								}else if(bean.getTypeid()==2){
									fwfl_text.setText("维修");
								}else
								{
									fwfl_text.setText("装修与维修");
								}
								name=bean.getName();
								age=String.valueOf(bean.getAge());
								headimg=bean.getHeadimg();
								// sex 0, 1 and any other value map to three labels, and the label
								// text, not the number, is what gets stored.
								if(bean.getSex()==0)
								{
									sex="保密";
								}else if(bean.getSex()==1){
									sex="男";
								}else
								{
									sex="女";
								}
								
								price=String.valueOf(bean.getPrice());
								
								seniority=bean.getSeniority();
								
								// Profile values go into the shared UserBean2 store, next to what
								// getDate adds later.
								UserBean2.getInstance().put("name", name);
								UserBean2.getInstance().put("age", age);
								UserBean2.getInstance().put("sex", sex);
								UserBean2.getInstance().put("headimg", headimg);
								UserBean2.getInstance().put("price", price);
								UserBean2.getInstance().put("seniority", seniority);
								type="1";
								// The franchisees are looked up for the area just shown in tv_city.
								city=tv_city.getText().toString();
								// agentid is already set above, so GetCityMsg keeps this agent's
								// name in tv_jms if the agent appears in the area's list.
								GetCityMsg();
							}
						}
					}
					@Override
					public void onFailed(int what, Response<String> response) {

					}
				});
			}
	    /**
	     * Fetches the franchisees for the city field. On status 0 it replaces shoplist with the
	     * reply's data, or leaves shoplist empty when the reply has none. A null result, another
	     * status or a failure leaves shoplist and the label untouched.
	     */
	    private void GetCityMsg() {
	        final Request<String> request = NoHttp.createStringRequest(Constants.GET_CITY_MSG, RequestMethod.POST);
	        request.add("area", city);
	        request.setConnectTimeout(10 * 1000);
	        request.setReadTimeout(20 * 1000);
	        NoHttpStaticUtils.getInstance().add(SettlementActivity.this, set,request, new NoHttpListener<String>() {

	            @Override
	            public void onSucceed(int what, Response<String> response) {

	                String result = response.get();
	                if (result != null) {
	                    Gson gson = new Gson();
	                    RuZhuCityBean bean = gson.fromJson(result, RuZhuCityBean.class);
	                    if (bean.getStatus() == 0) 
	                    {
	                    	// The old list is cleared in place first, so when the reply carries no
	                    	// data shoplist remains that same, now empty, list.
	                    	if(shoplist.size()!=0)
	                    	{
	                    	 shoplist.clear();
	                    	} 
	                    	 if(bean.getData().size()!=0)
	                   	 {
	                   		
	                   		 shoplist=bean.getData();
	                   		 // The prompt is a hint: the label stays empty until a franchisee of
	                   		 // this area is picked, so the check in getDate asks for one. A
	                   		 // franchisee already chosen from this area keeps its label.
	                   		 if(!containsAgent(shoplist, agentid))
	                   		 {
	                   		 tv_jms.setText("");
	                   		 }
	                   		 tv_jms.setHint("请选择加盟店");
	                   	 }else{
	                   		// Clearing the text makes getDate's franchisee check fail; the hint
	                   		// tells the user this area has none.
	                   		tv_jms.setText("");
	                   		tv_jms.setHint("没有加盟店");
	                   	 }
	                    }
	                }
	            }

	            @Override
	            public void onFailed(int what, Response<String> response) {
	  

	            }
	        });
	    }
	    

	    /**
	     * Linear search by agent id: true on the first match, false for an empty list. With
	     * agentid still 0 it is true only if some entry also has id 0.
	     */
	    private boolean containsAgent(List<RuZhuCityBean.DataBean> list, int id) {
	        for (RuZhuCityBean.DataBean item : list) {
	            if (item.getAgentid() == id) {
	                return true;
	            }
	        }
	        return false;
	    }

	    /**
	     * Called from the worker thread, so it switches to the UI thread before replacing catlist
	     * and showing the toast. Assigning a new empty list leaves the old list object, which an
	     * open category dialog's adapter may still hold, unchanged.
	     */
	    private void showCatLoadFailed() {
	        runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	                catlist=new ArrayList<CatBean.DataBean>();
	                ToastUtil.showMessage("工种加载失败");
	            }
	        });
	    }

		/**
		 * Checks the labels in the order area, franchisee, service type, category, and shows a
		 * toast only for the first empty one. A hint does not count, because getText returns only
		 * the text. When all four pass, it stores type, the area label and the three ids in
		 * UserBean2, then replaces this screen with Settlement2Activity.
		 */
		protected void getDate() {
			
			// This local city shadows the field. It is the full label, such as "P,C,D" from the
			// area picker, not the province-only value sent to GET_CITY_MSG.
			String city=tv_city.getText().toString();
		
			String jms=tv_jms.getText().toString();
			String fwfl=fwfl_text.getText().toString();
			String fwlx=fwlx_text.getText().toString();
			if(TextUtils.isEmpty(city))
			{
				ToastUtil.showMessage("请选择区域");
			}else if(TextUtils.isEmpty(jms))
			{
				ToastUtil.showMessage("请选择加盟商");
			}else if(TextUtils.isEmpty(fwfl))
			{
				ToastUtil.showMessage("请选择服务类型");
			}else if(TextUtils.isEmpty(fwlx))
			{
				ToastUtil.showMessage("请选择工种分类");
			}else{
				
				UserBean2.getInstance().put("type", type);
				UserBean2.getInstance().put("city", city);
				// The ids are stored as ints, so a choice never made is stored as 0.
				UserBean2.getInstance().put("agentid", agentid);
				UserBean2.getInstance().put("catid", catid);
				UserBean2.getInstance().put("typeid", typeid);
				
				Intent intentSingleton = new Intent();
				 intentSingleton.setClass(SettlementActivity.this,Settlement2Activity.class);
				 startActivity(intentSingleton);
				 // finish() removes this screen, so going back from Settlement2Activity does not
				 // return here.
				 finish();
			}

		}
		 
}
