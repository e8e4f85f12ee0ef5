/*
 * Spinner progress dialog with no title bar that ignores touches outside it and shows the
 * wait_dialog_title string as its message.
 */
package com.example.androidt.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

import com.example.androidt.R;

public class WaitDialog extends ProgressDialog {

	public WaitDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCanceledOnTouchOutside(false);
		this.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.setMessage(context.getText(R.string.wait_dialog_title));
	}
}
