/*
 * Runs the main five-tab screen. Each bottom tab selects one of five fragments hosted in
 * realtabcontent, and a floating image opens a chat page in the browser. setContentView inflates
 * the layout, registers with ActivityCollector, binds views through initView and shows tab 0.
 * After that, every tab change goes through setChioceItem, which resets all highlights, hides
 * every fragment created so far, and shows or lazily creates the chosen one in a single
 * transaction. Tab switches can also come from new intents, from launch extras in initData and
 * from the SendMessageValue2 callback, and a back press exits only when repeated within two
 * seconds, tracked by a static flag.
 */
package com.example.androidt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidt.R;
import com.example.androidt.event.HttpResponseEvent;
import com.example.androidt.fragment.ClassificationFragment;
import com.example.androidt.fragment.HomeFragment;
import com.example.androidt.fragment.MerchantFragment;
import com.example.androidt.fragment.MyCenterFragment;
import com.example.androidt.fragment.ShoppingCartFragment;
import com.example.androidt.utils.ActivityCollector;
import com.example.androidt.utils.TXShareFileUtil;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ResourceAsColor")
public class HomeActivity extends BaseActivity implements ShoppingCartFragment.CallBackValue2{
	
	/**
	 * Filled from the default display each time initView runs and stays 0 until then; being
	 * static, it is shared by every instance and readable without one.
	 */
	public static int SCREENWIDTH = 0;// 屏幕宽度
	public static int SCREENHEIGHT = 0;

	private ImageView firstImage;
	private ImageView secondImage;
	private ImageView thirdImage;
	private ImageView fourthImage;
	private ImageView fiveImage;
	private TextView firstText;
	private TextView secondText;
	private TextView thirdText;
	private TextView fourthText;
	private TextView fiveText;
	private RelativeLayout firstLayout;
	private RelativeLayout secondLayout;
	private RelativeLayout thirdLayout;
	private RelativeLayout fourthLayout;
	private RelativeLayout fiveLayout;

	private FragmentManager fragmentManager;
	private HomeFragment homeFragment;
	private ClassificationFragment classificationFragment;
	private MerchantFragment merchantFragment;
	private MyCenterFragment myCenterFragment;
	private ShoppingCartFragment shoppingCartFragment;

	private String actiontype;
	/**
	 * Exposed through getGouwu and setGouwu; onNewIntent overwrites it from the "gouwu" extra and
	 * keeps the old value when that extra is absent.
	 */
	private int gouwu;
	/**
	 * Set from the "jjyp" launch extra in initData, which falls back to the current value (0 on a
	 * first launch) when the extra is missing.
	 */
	private int jjyp;
	private int number;
	/**
	 * Static, so the double-back-to-exit state is shared by all instances; it is true only during
	 * the two-second window after a first back press.
	 */
	private static Boolean isExit = false;

	public int getGouwu() {
		return gouwu;
	}

	public void setGouwu(int gouwu) {
		this.gouwu = gouwu;
	}

	public int getjjyp() {
		return jjyp;
	}

	public void setjjyp(int jjyp) {
		this.jjyp = jjyp;
	}
	/**
	 * Read from the "coollkey" extra in initData; a value of 1 selects the home tab.
	 */
	private int coollkey;

	/**
	 * Must run after the layout is inflated, since every findViewById here depends on it, and
	 * before setChioceItem, which uses these views and fragmentManager. Only the first, second,
	 * fourth and fifth tabs get image and text views bound; the third tab is bound through its
	 * layout alone.
	 */
	@Override
	public void initView() {
		/**
		 * 初始化控件
		 */
		DisplayMetrics dm = new DisplayMetrics();
		       getWindowManager().getDefaultDisplay().getMetrics(dm);

		        SCREENWIDTH = dm.widthPixels;
		        SCREENHEIGHT = dm.heightPixels;

		ImageView ImageWindow = (ImageView) findViewById(R.id.image_window);
		// The floating image routes to this activity's own onClick, while the five tab layouts use
		// list_aaa below.
		ImageWindow.setOnClickListener(this);



		firstImage = (ImageView) findViewById(R.id.first_image);
		secondImage = (ImageView) findViewById(R.id.second_image);
		fourthImage = (ImageView) findViewById(R.id.fourth_image);
		fiveImage = (ImageView) findViewById(R.id.five_image);
		firstText = (TextView) findViewById(R.id.first_text);
		secondText = (TextView) findViewById(R.id.second_text);
		fourthText = (TextView) findViewById(R.id.fourth_text);
		fiveText = (TextView) findViewById(R.id.five_text);
		firstLayout = (RelativeLayout) findViewById(R.id.first_layout);
		secondLayout = (RelativeLayout) findViewById(R.id.second_layout);
		thirdLayout = (RelativeLayout) findViewById(R.id.third_layout);
		fourthLayout = (RelativeLayout) findViewById(R.id.fourth_layout);
		fiveLayout = (RelativeLayout) findViewById(R.id.five_layout);
		firstLayout.setOnClickListener(list_aaa);
		secondLayout.setOnClickListener(list_aaa);
		thirdLayout.setOnClickListener(list_aaa);
		fourthLayout.setOnClickListener(list_aaa);
		fiveLayout.setOnClickListener(list_aaa);
		// setContentView assigns the same field, and both resolve to the activity's single support
		// fragment manager.
		fragmentManager = getSupportFragmentManager();

	}

	/**
	 * Maps each tab layout to a tab index from 0 to 4 for setChioceItem; any other id is ignored.
	 */
	@SuppressLint("ResourceAsColor")
	private View.OnClickListener list_aaa = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.first_layout:

				setChioceItem(0);
				break;
			case R.id.second_layout:
				// Only the second tab records a choice: "imp_type" is saved as "1" through
				// TXShareFileUtil before the switch, and ImportActivity writes "3" or "4" to the
				// same key.
				actiontype = "1";
				TXShareFileUtil.getInstance().putString("imp_type", actiontype);
				setChioceItem(1);
				break;
			case R.id.third_layout:
				setChioceItem(2);
				break;
			case R.id.fourth_layout:
				setChioceItem(3);
				break;
			case R.id.five_layout:
				setChioceItem(4);
				break;
			default:
				break;
			}

		}

	};

	/**
	 * Handles the back view and the floating image. The image starts an ACTION_VIEW intent for a
	 * web URL, so whichever app handles http links opens it, and FLAG_ACTIVITY_NEW_TASK starts it
	 * in its own task.
	 */
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.ll_back:
			backPage();
			break;
			case R.id.image_window:
				String url = "http://p.qiao.baidu.com/cps/chat?siteId=YOUR_SITE_ID&userId=YOUR_USER_ID'";
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;
			default:
				break;
		}
			
	}
		
	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param fragmentTransaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction fragmentTransaction) {
		// Fragments that are still null were never added to the manager, so they are skipped.
		// Hiding rather than removing the created ones keeps each fragment alive for reuse on its
		// next selection.
		if (homeFragment != null) {
			fragmentTransaction.hide(homeFragment);
		}
		if (classificationFragment != null) {
			fragmentTransaction.hide(classificationFragment);
		}
		if (merchantFragment != null) {
			fragmentTransaction.hide(merchantFragment);
		}
		if (shoppingCartFragment != null) {
			fragmentTransaction.hide(shoppingCartFragment);
		}
		if (myCenterFragment != null) {
			fragmentTransaction.hide(myCenterFragment);
		}

	}

	/**
	 * Runs when the activity is brought back with a new intent. A "car" extra of 6 switches to tab
	 * 3, and a "mycenter" extra equal to "mycenter" switches to tab 4. Both checks run
	 * independently, so an intent carrying both ends on tab 4, because that transaction commits
	 * second.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The -1 default means a missing extra never matches 6.
		int car = intent.getIntExtra("car", -1);
		String mycenter = intent.getStringExtra("mycenter");
		gouwu = intent.getIntExtra("gouwu", gouwu);
		if (car == 6) {
			clearChioce();
			setChioceItem(3);

		}
		if(mycenter != null){
			if(mycenter.equals("mycenter")){
				clearChioce();
				setChioceItem(4);
			}
		}

	}
	private int hkys = 2;

	/**
	 * Returns false for every message, so nothing is reported as handled here.
	 */
	public boolean handleMessage(Message msg) {
		return false;
	}

	/*
* (non-Javadoc)
*
* @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every back key goes through exitBy2Click, and the method returns false for all keys, so
		// no key is reported as consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();
		}
		return false;
	}

	/**
	 * A first press sets isExit, shows the prompt and schedules a Timer to clear the flag after
	 * 2000 ms. A second press while the flag is still true calls exitApp and then ends the process
	 * with System.exit(0). For example, presses at 0 ms and 1500 ms exit the app, while presses at
	 * 0 ms and 2500 ms just show the prompt twice.
	 */
	private void exitBy2Click() {
		if (!isExit) {
			isExit = true; // 准备退出
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			final Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					// Runs on the Timer's background thread, not the UI thread; cancelling
					// afterwards lets that Timer's thread finish, since it has no other tasks.
					isExit = false; // 取消退出
					tExit.cancel();
				}
			}, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

		} else {
			exitApp();
			System.exit(0);

		}
	}

	public void requestDataOk(HttpResponseEvent httpResponseEvent,
			Object evt)  {

	}

	/**
	 * Order matters: the layout must be inflated before initView looks up views, and initView must
	 * bind those views before setChioceItem(0) restyles them and opens the home fragment.
	 */
	@SuppressLint("ResourceAsColor")
	public void setContentView() {
		setContentView(R.layout.home_activity);
		ActivityCollector.addActivity(this);
		fragmentManager = getSupportFragmentManager();
		initView();
		setChioceItem(0);
	}

	/**
	 * Does not call super, so no view or fragment state is written into outState when the system
	 * saves this activity.
	 */
	protected void onSaveInstanceState(Bundle outState) {

	}

	/**
	 * Applies a tab index from 0 to 4 in one transaction. clearChioce greys all bound icons and
	 * texts, and hideFragments hides every existing fragment. The matching case then highlights
	 * its icon with the _2 drawable and its text in #e77817, and shows its fragment, creating it
	 * and adding it to realtabcontent only on first selection. For example, the first
	 * setChioceItem(3) creates ShoppingCartFragment, and later calls only show it. Index 2 leaves
	 * all four bound icons grey, and any other index only hides everything.
	 */
	private void setChioceItem(int index) {
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		clearChioce();
		hideFragments(fragmentTransaction);
		switch (index) {
		case 0:
			firstImage.setImageDrawable(getResources().getDrawable(
					R.drawable.app_menu_01_2));
			secondImage.setImageDrawable(getResources().getDrawable(
					R.drawable.app_menu_02));
			fourthImage.setImageDrawable(getResources().getDrawable(
					R.drawable.app_menu_03));
			fiveImage.setImageDrawable(getResources().getDrawable(
					R.drawable.app_menu_04));
			firstText.setTextColor(Color.parseColor("#e77817"));
			secondText.setTextColor(Color.parseColor("#8C8C8C"));
			fourthText.setTextColor(Color.parseColor("#8C8C8C"));
			fiveText.setTextColor(Color.parseColor("#8C8C8C"));
			if (homeFragment == null) {
				homeFragment = new HomeFragment();
				fragmentTransaction.add(R.id.realtabcontent, homeFragment);
			} else {

				fragmentTransaction.show(homeFragment);
			}
			break;
		case 1:
			firstImage.setImageDrawable(getResources().getDrawable(
					R.drawable.app_menu_01));
			secondImage.setImageDrawable(getResources().getDrawable(
					R.drawable.app_menu_02_2));
			fourthImage.setImageDrawable(getResources().getDrawable(
					R.drawable.app_menu_03));
			fiveImage.setImageDrawable(getResources().getDrawable(
					R.drawable.app_menu_04));
			firstText.setTextColor(Color.parseColor("#8C8C8C"));
			secondText.setTextColor(Color.parseColor("#e77817"));
			fourthText.setTextColor(Color.parseColor("#8C8C8C"));
			fiveText.setTextColor(Color.parseColor("#8C8C8C"));
			if (classificationFragment == null) {
				classificationFragment = new ClassificationFragment();
				fragmentTransaction.add(R.id.realtabcontent,
						classificationFragment);
			} else {

				fragmentTransaction.show(classificationFragment);
			}
			break;
		case 2:
			firstImage.setImageDrawable(getResources().getDrawable(
					R.drawable.app_menu_01));
			secondImage.setImageDrawable(getResources().getDrawable(
					R.drawable.app_menu_02));
			fourthImage.setImageDrawable(getResources().getDrawable(
					R.drawable.app_menu_03));
			fiveImage.setImageDrawable(getResources().getDrawable(
					R.drawable.app_menu_04));
			firstText.setTextColor(Color.parseColor("#8C8C8C"));
			secondText.setTextColor(Color.parseColor("#8C8C8C"));
			fourthText.setTextColor(Color.parseColor("#8C8C8C"));
			fiveText.setTextColor(Color.parseColor("#8C8C8C"));
			if (merchantFragment == null) {
				merchantFragment = new MerchantFragment();
				fragmentTransaction.add(R.id.realtabcontent, merchantFragment);
			} else {

				fragmentTransaction.show(merchantFragment);
			}
			break;
		case 3:
			firstImage.setImageDrawable(getResources().getDrawable(
					R.drawable.app_menu_01));
			secondImage.setImageDrawable(getResources().getDrawable(
					R.drawable.app_menu_02));
			fourthImage.setImageDrawable(getResources().getDrawable(
					R.drawable.app_menu_03_2));
			fiveImage.setImageDrawable(getResources().getDrawable(
					R.drawable.app_menu_04));
			firstText.setTextColor(Color.parseColor("#8C8C8C"));
			secondText.setTextColor(Color.parseColor("#8C8C8C"));
			fourthText.setTextColor(Color.parseColor("#e77817"));
			fiveText.setTextColor(Color.parseColor("#8C8C8C"));
			if (shoppingCartFragment == null) {
				shoppingCartFragment = new ShoppingCartFragment();
				fragmentTransaction.add(R.id.realtabcontent,
						shoppingCartFragment);
			} else {

				fragmentTransaction.show(shoppingCartFragment);
			}
			break;
		case 4:
			firstImage.setImageDrawable(getResources().getDrawable(
					R.drawable.app_menu_01));
			secondImage.setImageDrawable(getResources().getDrawable(
					R.drawable.app_menu_02));
			fourthImage.setImageDrawable(getResources().getDrawable(
					R.drawable.app_menu_03));
			fiveImage.setImageDrawable(getResources().getDrawable(
					R.drawable.app_menu_04_2));
			firstText.setTextColor(Color.parseColor("#8C8C8C"));
			secondText.setTextColor(Color.parseColor("#8C8C8C"));
			fourthText.setTextColor(Color.parseColor("#8C8C8C"));
			fiveText.setTextColor(Color.parseColor("#e77817"));
			if (myCenterFragment == null) {
				myCenterFragment = new MyCenterFragment();
				fragmentTransaction.add(R.id.realtabcontent, myCenterFragment);
			} else {
				fragmentTransaction.show(myCenterFragment);

			}
			break;

		default:
			break;
		}
		// A single commit covers the hides, the add and the show, so each switch ends with only
		// the chosen fragment visible.
		fragmentTransaction.commit();
	}

	/**
	 * Resets the four bound tab icons to their plain drawables and their texts to #8C8C8C;
	 * setChioceItem then overrides the selected tab.
	 */
	private void clearChioce() {
		firstImage.setImageDrawable(getResources().getDrawable(
				R.drawable.app_menu_01));
		secondImage.setImageDrawable(getResources().getDrawable(
				R.drawable.app_menu_02));
		fourthImage.setImageDrawable(getResources().getDrawable(
				R.drawable.app_menu_03));
		fiveImage.setImageDrawable(getResources().getDrawable(
				R.drawable.app_menu_04));

		firstText.setTextColor(Color.parseColor("#8C8C8C"));
		secondText.setTextColor(Color.parseColor("#8C8C8C"));
		fourthText.setTextColor(Color.parseColor("#8C8C8C"));
		fiveText.setTextColor(Color.parseColor("#8C8C8C"));
	}

	/**
	 * Reads launch extras, each falling back to the field's current value when absent. A
	 * "coollkey" of 1 forces the home tab, and because setChioceItem reruns the full reset, this
	 * works whichever tab was showing.
	 */
	public void initData() {
		jjyp = getIntent().getIntExtra("jjyp", jjyp);
		hkys = getIntent().getIntExtra("hkys", hkys);
		coollkey=getIntent().getIntExtra("coollkey", coollkey);
		if (coollkey==1) {
			clearChioce();
			setChioceItem(0);
		}


	}

	public boolean handleAsynMsg(Message msg) {
		return false;
	}

	public void updateView() {

	}
	private int obkey;

	/**
	 * A single-method callback that carries a position.
	 */
	public interface HomeCommunication {
		void getResultFragment(int postion);
	}




	private String jjypkey;


	/**
	 * Implements ShoppingCartFragment.CallBackValue2. The string is parsed with Integer.valueOf,
	 * so a null or non-numeric value throws NumberFormatException. A value of "2" returns to the
	 * home tab, and any other number is only stored in jjypkey.
	 */
	@Override
	public void SendMessageValue2(String strValue) {
		jjypkey=strValue;
		if (Integer.valueOf(jjypkey)==2) {
			clearChioce();
			setChioceItem(0);
		}

	}

}
