/*
 * Walks the user through a three-level region picker. Provinces load on start, tapping a province
 * loads its cities, tapping a city loads its districts, and tapping a district returns the chosen
 * names and ids to the caller. Each level has its own ListView, only the current one is visible,
 * and tvDistricts shows the name picked one level up. The three requests share requestDataOk and
 * are told apart by request types 19, 20 and 21. Each response bean is kept in a field because
 * list positions index straight into its msg list.
 */
package com.example.androidt.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.bean.DistrictBean;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.GetDistrictFactory;
import com.example.androidt.handler.DistrictHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.TXShareFileUtil;
import com.example.androidt.utils.ToastUtil;

import java.util.ArrayList;

public class EditDistrictActivity extends BaseActivity {
    //view
    private ListView lvProvince = null;
    private ListView lvCity = null;
    private ListView lvDistricts = null;
    private TextView tvDistricts = null;
    private String provinceName;//记录省名字
    private String cityName;//记录市名字
    private ArrayList<String> provinceList = new ArrayList<String>();
    private ArrayList<String> cityList = new ArrayList<String>();
    private ArrayList<String> districtList = new ArrayList<String>();
    private ArrayAdapter<String> adapter = null;

    //data
    private DistrictBean districtProvinceBean = null;
    private DistrictBean districtCityBean = null;
    private DistrictBean districtDistrictBean = null;
    /**
     * Result code set on the returned intent when a district is chosen.
     */
    private static final int RESULT_DISTRICT = 1100;
    private int key;
    /**
     * The ids stay -1 until their level is tapped.
     */
    private int proid = -1;
    private int cityid = -1;
    private int districtid = -1;
    private String districtName;//记录区名字

    /**
     * Loads every province using the stored device token and app secret, with no parent id; the
     * result arrives as request type 19.
     */
    private void requestProvinceData() {
        String address = null;
        GetDistrictFactory districtFactory = new GetDistrictFactory();
        districtFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken",""));
        districtFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret",""));
        address = districtFactory.getUrlWithQueryString(Constants.URL_PROVINCE);
        RestManager.requestRemoteData(this, address, districtFactory.setup(),
                new DistrictHandler(19));
    }

    /**
     * Loads the cities of one province, chosen by proid; the result arrives as request type 20.
     */
    private void requestCityData(int proid) {
        String address = null;
        GetDistrictFactory districtFactory = new GetDistrictFactory();
        districtFactory.setProid(proid);
        districtFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken",""));
        districtFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret",""));
        address = districtFactory.getUrlWithQueryString(Constants.URL_CITY);
        RestManager.requestRemoteData(this, address, districtFactory.setup(),
                new DistrictHandler(20));
    }

    /**
     * Loads the districts of one city, chosen by cityid; the result arrives as request type 21.
     */
    private void requestDistrictData(int cityid) {
        String address = null;
        GetDistrictFactory districtFactory = new GetDistrictFactory();
        districtFactory.setTOKEN(TXShareFileUtil.getInstance().getString("devicetoken",""));
        districtFactory.setAPPSECRET(TXShareFileUtil.getInstance().getString("appsecret",""));
        districtFactory.setCityid(cityid);
        address = districtFactory.getUrlWithQueryString(Constants.URL_DISTRICT);
        RestManager.requestRemoteData(this, address, districtFactory.setup(),
                new DistrictHandler(21));
    }

    @Override
    public void onClick(View v) {}

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        return false;
    }

    @Override
    public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {
        //实现请求成功后显示数据
        if (httpResponseEvent.requestType == 19) {
            districtProvinceBean = (DistrictBean) evt;
            // Only status 1 fills the list, and any other status toasts errmsg. provinceList is
            // appended to without clearing, unlike the city and district lists.
            if (districtProvinceBean.status == 1) {
                lvProvince.setVisibility(View.VISIBLE);
                for (int i = 0; i < districtProvinceBean.msg.size(); i++)
                    provinceList.add(districtProvinceBean.msg.get(i).proname);
                adapter = new ArrayAdapter<String>(this, R.layout.item_district, R.id.tvDistrictName
                        , provinceList);
                lvProvince.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                ToastUtil.showMessage(districtProvinceBean.errmsg);
            }
        }

        if (httpResponseEvent.requestType == 20) {
            districtCityBean = (DistrictBean) evt;
            if (districtCityBean.status == 1) {
                // Swaps the province list for the city list and shows the chosen province as the
                // header. cityList is cleared so that a new pick replaces the old entries. Any
                // status other than 1 leaves the province list showing with no message.
                lvProvince.setVisibility(View.GONE);
                lvCity.setVisibility(View.VISIBLE);
                tvDistricts.setText(provinceName);
                cityList.clear();
                for (int i = 0; i < districtCityBean.msg.size(); i++)
                    cityList.add(districtCityBean.msg.get(i).cityname);
                adapter = new ArrayAdapter<String>(this, R.layout.item_district, R.id.tvDistrictName
                        , cityList);
                lvCity.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }

        if (httpResponseEvent.requestType == 21) {
            districtDistrictBean = (DistrictBean) evt;
            if (districtDistrictBean.status == 1) {
                // Swaps the city list for the district list under the chosen city's name;
                // districtList is cleared first, and any status other than 1 changes nothing.
                lvCity.setVisibility(View.GONE);
                lvDistricts.setVisibility(View.VISIBLE);
                tvDistricts.setText(cityName);
                districtList.clear();
                for (int i = 0; i < districtDistrictBean.msg.size(); i++)
                    districtList.add(districtDistrictBean.msg.get(i).disname);
                adapter = new ArrayAdapter<String>(this, R.layout.item_district, R.id.tvDistrictName
                        , districtList);
                lvDistricts.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_edit_district);
    }

    @Override
    public void initData() {
        key = getIntent().getIntExtra("key", -1);
        // The whole chain starts here with the province request.
        requestProvinceData();
    }

    @Override
    public void initView() {
        lvProvince = (ListView) findViewById(R.id.lvProvince);
        lvCity = (ListView) findViewById(R.id.lvCity);
        lvDistricts = (ListView) findViewById(R.id.lvDistricts);
        tvDistricts = (TextView) findViewById(R.id.tvDistricts);
        lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes msg directly because provinceList was filled from msg in the
                // same order; for example, tapping row 2 takes msg.get(2).proid.
                proid = districtProvinceBean.msg.get(position).proid;
                provinceName = districtProvinceBean.msg.get(position).proname;
                requestCityData(proid);
            }
        });
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityid = districtCityBean.msg.get(position).cityid;
                cityName = districtCityBean.msg.get(position).cityname;
                requestDistrictData(cityid);
            }
        });
        lvDistricts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Final step: the district's id and name, plus the province and city already
                // chosen, go back in the result intent, and then the screen closes.
                districtid = districtDistrictBean.msg.get(position).districtid;
                districtName = districtDistrictBean.msg.get(position).disname;
                Intent intent = new Intent();
                intent.putExtra("districtName", districtName);
                intent.putExtra("provinceName", provinceName);
                intent.putExtra("cityName", cityName);
                intent.putExtra("proid", proid);
                intent.putExtra("cityid", cityid);
                intent.putExtra("districtid", districtid);
                setResult(RESULT_DISTRICT, intent);
                backPage();
            }
        });
    }

    @Override
    public void updateView() {
    }
}
