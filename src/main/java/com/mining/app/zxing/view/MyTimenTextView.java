package com.mining.app.zxing.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Countdown TextView. setTimes takes the time left as {days, hours, minutes, seconds};
 * beginRun shows it as "d天h小时m分s秒" and counts it down once a second on the main looper
 * until it reaches 0天0小时0分0秒. isRun says whether it is counting.
 */
public class MyTimenTextView extends TextView implements Runnable {
	private long mday, mhour, mmin, msecond;
	private boolean run = false;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public MyTimenTextView(Context context) {
		super(context);
	}

	public MyTimenTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTimenTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The time left: {days, hours, minutes, seconds}. A running countdown goes on from it. */
	public void setTimes(long[] times) {
		mday = times[0];
		mhour = times[1];
		mmin = times[2];
		msecond = times[3];
		showTime();
	}

	public boolean isRun() {
		return run;
	}

	public void beginRun() {
		run = true;
		showTime();
		handler.removeCallbacks(this);
		handler.postDelayed(this, 1000);
	}

	private void stopRun() {
		run = false;
		handler.removeCallbacks(this);
	}

	/** One tick: one second less; stops at zero. */
	@Override
	public void run() {
		if (!run) {
			return;
		}
		countDown();
		showTime();
		if (mday == 0 && mhour == 0 && mmin == 0 && msecond == 0) {
			run = false;
		} else {
			handler.postDelayed(this, 1000);
		}
	}

	private void countDown() {
		if (msecond > 0) {
			msecond--;
			return;
		}
		if (mmin > 0) {
			mmin--;
			msecond = 59;
			return;
		}
		if (mhour > 0) {
			mhour--;
			mmin = 59;
			msecond = 59;
			return;
		}
		if (mday > 0) {
			mday--;
			mhour = 23;
			mmin = 59;
			msecond = 59;
		}
	}

	private void showTime() {
		setText(mday + "天" + mhour + "小时" + mmin + "分" + msecond + "秒");
	}

	@Override
	protected void onDetachedFromWindow() {
		stopRun();
		super.onDetachedFromWindow();
	}
}
