package com.example.androidt.utils;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import de.greenrobot.event.EventBus;

/**
 * Base application: owns the work thread whose Looper TXAbsActivity gives its mWorkHandler, runs
 * run() once on that thread at start, and receives events on the main thread through
 * onEventMainThread.
 */
public abstract class TXAbsApplication extends Application implements Runnable {

	private HandlerThread mWorkThread;

	@Override
	public void onCreate() {
		super.onCreate();
		mWorkThread = new HandlerThread("work");
		mWorkThread.start();
		new Handler(mWorkThread.getLooper()).post(this);
		EventBus.getDefault().register(this);
	}

	public Looper getWorkLooper() {
		return mWorkThread.getLooper();
	}

	public abstract void onEventMainThread(Object event);
}
