/*
 * Shows a worker page with three fragment pages (shop, detail, appraisal) in a ViewPager kept in
 * step with a RadioGroup. The title comes from the "type" extra, using the same mapping as
 * DecorateActivity. Checking a radio button jumps the pager to that page without animation, and
 * selecting a page checks the matching button. initData attaches listeners to views found in
 * initView, so initView must run first.
 */
package com.example.androidt.activity;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.androidt.R;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.fragment.AppraisrFragment;
import com.example.androidt.fragment.DetaFragment;
import com.example.androidt.fragment.ShopFragment;

import java.util.ArrayList;

/**
 * 装修页面
 */
public class DecorationActivity extends BaseActivity {

    private RadioGroup rgGroup;
    private ViewPager vpShap;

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
    public void setContentView() {
        // The no-title feature must be requested before setContentView, because Android rejects
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_decoration);

    }

    @Override
    public void initView() {
        ImageView imageHead = (ImageView) findViewById(R.id.image_head);
        imageHead.setOnClickListener(this);
        TextView textHead = (TextView) findViewById(R.id.text_head);
        String jjserviceType = getIntent().getStringExtra("type");
        if (jjserviceType != null) {
            if (jjserviceType.equals("0")) {
                textHead.setText("装修服务");
            } else if (jjserviceType.equals("1")) {
                textHead.setText("维修服务");
            } else if (jjserviceType.equals("2")) {
                textHead.setText("黑名单");
            } else if (jjserviceType.equals("3")) {
                textHead.setText("保修信息");
            } else if (jjserviceType.equals("4")) {
                textHead.setText("物流配送");
            } else if (jjserviceType.equals("5")) {
                textHead.setText("申请入驻");
            }
        }

        // The order of this list fixes page indices 0 shop, 1 detail and 2 appraisal, and both
        // switch statements depend on it.
        ArrayList<Fragment> fragList = new ArrayList<>();
        fragList.add(new ShopFragment());
        fragList.add(new DetaFragment());
        fragList.add(new AppraisrFragment());
        vpShap = (ViewPager) findViewById(R.id.vp_shap);
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragList);
        vpShap.setAdapter(fragmentAdapter);

        rgGroup = (RadioGroup) findViewById(R.id.rg_group);


    }

    @Override
    public void initData() {
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_shop:
                        // Passing false switches pages without the smooth-scroll animation.
                        vpShap.setCurrentItem(0, false);
                        break;
                    case R.id.rb_deta:
                        vpShap.setCurrentItem(1, false);
                        break;
                    case R.id.rb_appraise:
                        vpShap.setCurrentItem(2, false);
                        break;
                }

            }
        });

        // Runs the reverse of the radio listener, so swiping the pager also updates the buttons.
        vpShap.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                RadioButton rbShop = (RadioButton) findViewById(R.id.rb_shop);
                RadioButton rb_appraise = (RadioButton) findViewById(R.id.rb_appraise);
                RadioButton rb_deta = (RadioButton) findViewById(R.id.rb_deta);
                switch (position) {
                    case 0:
                        rbShop.setChecked(true);
                        rb_appraise.setChecked(false);
                        rb_deta.setChecked(false);

                        break;
                    case 1:

                        // Index 1 belongs to rb_deta and index 2 to rb_appraise, matching the
                        // fragment order rather than the order the buttons are looked up.
                        rbShop.setChecked(false);
                        rb_appraise.setChecked(false);
                        rb_deta.setChecked(true);
                        break;
                    case 2:

                        rbShop.setChecked(false);
                        rb_appraise.setChecked(true);
                        rb_deta.setChecked(false);
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void updateView() {
    }

    // 切换选项
    public void setSelect(int current) {
        vpShap.setCurrentItem(current);

    }

    @Override
    public boolean handleMessage(Message arg0) {
        return false;
    }

    @Override
    public void requestDataOk(HttpResponseEvent httpResponseEvent, Object evt) {

    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        return false;
    }

    /**
     * 底部三个标签适配器adapter切换fragment
     */
    private class FragmentAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> list;
        private FragmentManager fm;

        public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.fm = fm;
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {

            return list.size();
        }
    }


}
