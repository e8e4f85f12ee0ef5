/*
 * Lets the user pick a city and hands it back to the calling page as an activity result. initView
 * binds the views and click listeners. initData then shows the "currentCity" extra on a button and
 * requests the full city list, so initView has to run first. requestDataOk turns a status-1
 * response into a grouped, fully expanded list and hooks the side letter index to it. Tapping a
 * city or the current-city button sets result code 1101 with the name under "city" and closes the
 * page.
 */
package com.example.androidt.activity;

import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.androidt.Constants;
import com.example.androidt.R;
import com.example.androidt.adapter.PinyinAdapter;
import com.example.androidt.bean.CityBean;
import com.example.androidt.customer.AssortView;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.factory.GetChooseCityFactory;
import com.example.androidt.handler.ChooseCityHandler;
import com.example.androidt.manager.RestManager;
import com.example.androidt.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 选择城市
 *
 */
public class ChooseCityActivity extends BaseActivity
{
    private FrameLayout btnBack;
    /**
     * 当前的城市
     */
    private Button btnCurrentCity;
    private TextView tvTitle;
    /**
     * 回首页
     */
    private final static int RESULT_HOME = 1101;
    /**
     * City names from the last successful response, in server order. The list is cleared before
     * each refill, so a second response replaces the names rather than adding to them.
     */
    private ArrayList<String> names = new ArrayList<>();
    private CityBean cityBean;
    private AssortView assortView;
    private ExpandableListView eListView;
    /**
     * Built anew on each successful response and null until then. Both the side index and the
     * child-click listener read groups and values from it.
     */
    private PinyinAdapter adapter;

    private void requestChooseCityData()
    {
        // The loading view stays up until requestDataOk hides it.
        showLoadingAndStay();
        GetChooseCityFactory chooseCityFactory = new GetChooseCityFactory();
        String url = chooseCityFactory.getUrlWithQueryString(Constants.URL_ALL_CITY_AREA);
        // The 40 given to the handler is the requestType that requestDataOk checks to recognise
        // this response.
        RestManager.requestRemoteData(ChooseCityActivity.this, url, chooseCityFactory.setup(),
                new ChooseCityHandler(40));
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnBack:
                backPage();
                break;
            case R.id.btnCurrentCity:
                //设置返回页面
                Intent intent = new Intent();
                // Hands back the city the caller passed in, so it is null when no "currentCity"
                // extra was given. Unlike a list pick, no "key" extra is added.
                intent.putExtra("city", getIntent().getStringExtra("currentCity"));
                setResult(1101, intent);
                backPage();
                break;
            default:
                break;
        }

    }

    @Override
    public boolean handleMessage(Message msg)
    {
        return false;
    }

    @Override
    public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt)
    {
        // Hidden before the type check, so the loading view goes away for any response.
        hideLoading();
        if (httpResponseEvent.requestType == 40)
        {
            cityBean = (CityBean) evt;
            if (cityBean.status == 1)
            {
                names.clear();
                for (CityBean.City city : cityBean.list)
                {
                    names.add(city.name);
                }
                adapter = new PinyinAdapter(this, names);
                eListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // Every group is expanded so the list reads as one long list under letter headers;
                // with 5 groups, expandGroup runs for 0 through 4.
                int length = adapter.getGroupCount();
                for (int i = 0; i < length; i++)
                {
                    eListView.expandGroup(i);
                }

                // A new listener replaces the old one on each successful response, and each
                // listener has its own inflated popup layout.
                assortView.setOnTouchAssortListener(new AssortView.OnTouchAssortListener()
                {

                    private TextView text;
                    View layoutView = LayoutInflater.from(ChooseCityActivity.this).inflate(R.layout.alert_dialog_menu_layout, null);
                    private PopupWindow popupWindow;

                    {
                        // Runs once when the listener is created, so the popup's TextView is found
                        // a single time and then reused.
                        text = (TextView) layoutView.findViewById(R.id.content);
                    }


                    @Override
                    public void onTouchAssortListener(String str)
                    {
                        // indexOfKey gives the group position of the touched letter, or -1 when no
                        // city falls under it; in that case the list stays where it is.
                        int index = adapter.getAssort().getHashList().indexOfKey(str);
                        if (index != -1)
                        {
                            eListView.setSelectedGroup(index);
                        }

                        // The popup is made on the first touch and reused while the finger slides.
                        // The text is set after either branch.
                        if (popupWindow != null)
                        {
                            text.setText(str);

                        } else
                        {
                            // 120 by 120 pixels, not focusable, centred over the whole window.
                            popupWindow = new PopupWindow(layoutView, 120, 120, false);

                            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                        }

                        text.setText(str);
                    }

                    @Override
                    public void onTouchAssortUP()
                    {
                        // Dropping the reference makes the next touch build and show a fresh
                        // popup.
                        if (popupWindow != null)
                        {
                            popupWindow.dismiss();
                            popupWindow = null;

                        }
                        popupWindow = null;
                    }
                });

            } else
            {
                ToastUtil.showMessage("网络异常");
            }
        }
    }

    @Override
    public void setContentView()
    {
        setContentView(R.layout.activity_choose_city);
    }

    @Override
    public void initData()
    {
        // Relies on initView having already found btnCurrentCity.
        btnCurrentCity.setText(getIntent().getStringExtra("currentCity"));
        requestChooseCityData();
    }

    @Override
    public void initView()
    {
        eListView = (ExpandableListView) findViewById(R.id.elist);
        assortView = (AssortView) findViewById(R.id.assort);
        btnCurrentCity = (Button) findViewById(R.id.btnCurrentCity);
        btnBack = (FrameLayout) findViewById(R.id.btnBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        btnBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);

        tvTitle.setText("选择城市");
        tvTitle.setTextColor(getResources().getColor(R.color.gray_text));

        btnBack.setOnClickListener(this);
        btnCurrentCity.setOnClickListener(this);

        eListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
        {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
            {
                // 跳转成功
                Intent intent = new Intent();
                // The adapter value at the tapped group and child is the city name, and "key" 5
                // goes along with it to the caller.
                intent.putExtra("city", (String) adapter.getList().getValueIndex(groupPosition, childPosition));
                intent.putExtra("key", 5);
                setResult(RESULT_HOME, intent);
                backPage();

                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    @Override
    public void updateView()
    {
    }

    @Override
    public boolean handleAsynMsg(Message msg)
    {
        return false;
    }

}
