/*
 * Base class for the app's screens. onCreate wires up the shared services: the application, cart,
 * image loader, event bus and activity stack. It then builds a main-thread handler and a worker
 * handler, and calls the subclass hooks setContentView, initView and initData in that order.
 * onResume calls updateView each time the screen comes back to the front, and mPageState records
 * the lifecycle step just entered. The back key goes through backPage, which acts according to the
 * backType set by setBackType, and a shared progress dialog backs the showLoading family.
 */
package com.example.androidt.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.example.androidt.R;
import com.example.androidt.customer.Cart;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

@SuppressLint("NewApi")
public abstract class TXAbsActivity extends FragmentActivity implements android.view.View.OnClickListener, Handler.Callback {
	
	/**
	 * Selects what backPage does. 1 closes this screen, 2 needs two presses within two seconds to
	 * exit, 3 asks in a dialog, and 4 hands off to processBackPage. Any other value makes back do
	 * nothing.
	 */
	private int backType = 1;

	/**
	 * Counts back presses for backType 2; the two-second timer resets it to 0.
	 */
	private int exitCount = 0;

	public Handler mMainHandler;

	public Handler mWorkHandler;

	/**
	 * Because this field is static, it holds the application context rather than an activity, and
	 * each screen's onCreate assigns it again.
	 */
	public static Context mContext;

	public TXProgressDialog mProgressDialog;

	/**
	 * Holds one of TXConstants' P_STATE values, and is 0 until onCreate runs.
	 */
	public int mPageState = 0;

	public DisplayMetrics mDisplayMetrics = null;
	
	public Cart mCart;

	public TXAbsApplication mApplication;

	public ImageLoader mImageLoader;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPageState = TXConstants.P_STATE_ONCREATE;
		mApplication = (TXAbsApplication) getApplication();
		mContext = getApplicationContext();
		mCart = Cart.getInstance();
		TXActivityStackManager.getInstance().addActivity(this);
		// Must come before setContentView at the end of onCreate, because a window feature cannot
		// be requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 将标题设置为无
		// Registered here and unregistered in onDestroy, so the subscription lasts as long as the
		// screen; posted events reach onEventMainThread on the main thread.
		EventBus.getDefault().register(this);
		// Messages sent here go to this activity's handleMessage, which subclasses supply through
		// Handler.Callback.
		this.mMainHandler = new Handler(this);
		mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		Looper looper = mApplication.getWorkLooper();
		// Runs on the application's worker looper, so handleAsynMsg executes off the main thread
		// and must not touch views directly.
		this.mWorkHandler = new Handler(looper, new Handler.Callback() {

			public boolean handleMessage(Message msg) {
				return handleAsynMsg(msg);
			}

		});
		this.mImageLoader = ImageLoader.getInstance();
		// Created before the subclass hooks run, so initView and initData can already call
		// showLoading.
		this.mProgressDialog = TXProgressDialog.createDialog(this);
		this.mProgressDialog.setCanceledOnTouchOutside(false);
		// The subclass hooks run last, after the handlers, metrics, cart and dialog already exist.
		setContentView();
		initView();
		initData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		mPageState = TXConstants.P_STATE_START;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		mPageState = TXConstants.P_STATE_ONRESTART;
	}

	@Override
	public void onResume() {
		super.onResume();
		mPageState = TXConstants.P_STATE_ONRESUME;
		// Called on every resume, including the first one after onCreate, so refresh logic belongs
		// here rather than in initData.
		updateView();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mPageState = TXConstants.P_STATE_ONSTOP;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mPageState = TXConstants.P_STATE_ONDESTROY;
		EventBus.getDefault().unregister(this);
		TXActivityStackManager.getInstance().removeActvity(this);
	}

	public abstract void setContentView();

	public abstract void initView();

	public abstract void initData();

	public abstract void updateView();

	public abstract boolean handleAsynMsg(Message msg);

	public abstract void onEventMainThread(Object event);

	public abstract void exitApp();

	// =================================等待弹出框且保持在上
	public void showLoadingAndStay() {
		// Only the message is set here; any key listener that an earlier showLoading variant put
		// on the shared dialog stays in place.
		mProgressDialog.setMessage(getString(R.string.tip_loading));
		mProgressDialog.show();
	}

	// =================================禁止按键型等待弹出框
	public void showLoadingAndDisableKey() {
		mProgressDialog.setMessage(getString(R.string.tip_loading));
		// Returning true consumes back, home, search and menu, so the user cannot close the dialog
		// with these keys.
		mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean ret = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					ret = true;
				} else if (keyCode == KeyEvent.KEYCODE_HOME) {
					ret = true;
				} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					ret = true;
				} else if (keyCode == KeyEvent.KEYCODE_MENU) {
					ret = true;
				}
				return ret;
			}
		});
		mProgressDialog.show();
	}

	// =================================返回键取消型等待提示弹出框
	public void showLoading() {
		mProgressDialog.setMessage(getString(R.string.tip_loading));
		// Back closes the dialog and finishes the activity directly, ignoring backType.
		mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean ret = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					mProgressDialog.dismiss();
					finish();
					ret = true;
				}

				return ret;
			}
		});
		mProgressDialog.show();
	}

	// =================================等待弹出框且保持在上
	public void showLoadingAndStay(String mag) {
		mProgressDialog.setMessage(mag);
		mProgressDialog.show();
	}

	// =================================禁止按键型等待弹出框
	public void showLoadingAndDisableKey(String mag) {
		mProgressDialog.setMessage(mag);
		mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean ret = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					ret = true;
				} else if (keyCode == KeyEvent.KEYCODE_HOME) {
					ret = true;
				} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					ret = true;
				} else if (keyCode == KeyEvent.KEYCODE_MENU) {
					ret = true;
				}
				return ret;
			}
		});
		mProgressDialog.show();
	}

	// =================================返回键取消型等待提示弹出框
	public void showLoading(String str) {
		mProgressDialog.setMessage(str);
		mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean ret = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					mProgressDialog.dismiss();
					// Unlike the no-argument showLoading, back here goes through backPage, so it
					// follows backType.
					backPage();
					ret = true;
				}

				return ret;
			}
		});
		mProgressDialog.show();
	}

	public void hideLoading() {
		// Does nothing when the dialog is absent or already hidden.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back is always consumed here and the framework's default never runs, so backPage alone
		// decides what happens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backPage();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	public void backPage() {
		if (this.backType == 1) {
			// peekDecorView returns null when the window has no decor yet; then there is no
			// keyboard to hide.
			View view = getWindow().peekDecorView();
			// 如果当前有输入法隐藏键盘
			if (view != null) {
				InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			finish();
		} else if (this.backType == 2) {
			// Example: the first press makes exitCount 1, shows the exit tip and starts a 2000 ms
			// timer. A second press before the timer ends makes it 2 and exits. If the timer ends
			// first, the count goes back to 0.
			this.exitCount++;
			if (this.exitCount == 1) {
				Toast.makeText(this, getString(R.string.tip_exit),
						Toast.LENGTH_SHORT).show();
				new CountDownTimer(2000l, 500l) {

					public void onFinish() {
						exitCount = 0;
					}

					public void onTick(long millisUntilFinished) {

					}
				}.start();
			}
			
			if(this.exitCount == 2){
				exitApp();
				ImageLoader.getInstance().clearMemoryCache();
			}
		} else if (this.backType == 3) {
			showExitDialogBy();
		} else if (this.backType == 4) {
			processBackPage();
		}
	}
	
	/**
	 * Only the positive button calls exitApp; the negative button just lets the dialog close.
	 */
	public void showExitDialogBy() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.tip_exit);
		builder.setTitle(getString(R.string.dialog_title));
		builder.setPositiveButton(getString(R.string.btn_sure), new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				exitApp();
			}
		});
		builder.setNegativeButton(getString(R.string.btn_cancel), new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	/**
	 * Empty by default; subclasses that use backType 4 override it to define what back does.
	 */
	public void processBackPage() {
		
	}

	public void setBackType(int type) {
		this.backType = type;
	}
}
