package com.example.androidt.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts a button down after it was used (e.g. "send the SMS code"): while counting it can't be
 * tapped and shows the seconds left; at the end it shows its default text again, can be tapped,
 * and the OnFinishListener is told.
 */
public class CountDownButtonHelper {

	public interface OnFinishListener {
		void finish();
	}

	private final TextView mView;

	private final String mDefaultString;

	private final CountDownTimer mTimer;

	private OnFinishListener mListener;

	/**
	 * @param max seconds to count
	 * @param interval seconds between updates
	 */
	public CountDownButtonHelper(TextView view, String defaultString, int max, int interval) {
		mView = view;
		mDefaultString = defaultString;
		mTimer = new CountDownTimer(max * 1000L, interval * 1000L) {

			@Override
			public void onTick(long millisUntilFinished) {
				mView.setText(mDefaultString + "(" + (millisUntilFinished + 999) / 1000 + "秒)");
			}

			@Override
			public void onFinish() {
				mView.setText(mDefaultString);
				mView.setClickable(true);
				mView.setEnabled(true);
				if (mListener != null) {
					mListener.finish();
				}
			}
		};
	}

	public void setOnFinishListener(OnFinishListener listener) {
		mListener = listener;
	}

	public void start() {
		mView.setClickable(false);
		mView.setEnabled(false);
		mTimer.start();
	}
}
