/*
 * Creates the dialog through createDialog, which inflates its layout at once so setMessage can be
 * called before show.
 */
package com.example.androidt.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.example.androidt.R;

/**
 * The loading dialog of TXAbsActivity and TXAbsFragment: a spinner beside a message.
 */
public class TXProgressDialog extends Dialog {

	private TextView mMessage;

	private TXProgressDialog(Context context) {
		super(context, R.style.alert_dialog);
		setContentView(R.layout.tx_progress_dialog);
		mMessage = (TextView) findViewById(R.id.tx_progress_message);
	}

	public static TXProgressDialog createDialog(Context context) {
		return new TXProgressDialog(context);
	}

	public TXProgressDialog setMessage(String message) {
		mMessage.setText(message);
		// Returning the dialog lets a caller chain calls, as in setMessage(text).show().
		return this;
	}
}
