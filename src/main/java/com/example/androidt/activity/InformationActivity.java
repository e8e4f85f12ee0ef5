/*
 * Shows a menu of three rows, each starting its own activity for committing, pending or checking
 * information. setContentView inflates the layout, and initView attaches this activity as the
 * click listener for every row.
 */
package com.example.androidt.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.androidt.R;
import com.example.androidt.event.HttpResponseEvent;

public class InformationActivity extends  BaseActivity{

	private RelativeLayout ry_commit;
	private RelativeLayout ry_pending;
	private RelativeLayout ry_check;

	/**
	 * One Intent is created per click and given a target only for the three row ids; any other id
	 * leaves it unused, so nothing starts.
	 */
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.ry_commit:
				intent.setClass(InformationActivity.this,
						CommitInforActivity.class);
				startActivity(intent);
				break;
			case R.id.ry_pending:

				intent.setClass(InformationActivity.this,
						PendingInforActivity.class);
				startActivity(intent);

				break;
			case R.id.ry_check:
				intent.setClass(InformationActivity.this,
						CheckInforActivity.class);
				startActivity(intent);
				break;
		}
	}

	public boolean handleMessage(Message msg) {
		return false;
	}

	public void requestDataOk(HttpResponseEvent httpResponseEvent,
			Object evt)  {
	}

	/**
	 * Only inflates the layout; initView must run afterwards for the row lookups to succeed.
	 */
	public void setContentView() {
		setContentView(R.layout.information_activity);

	}

	public void initData() {
	}

	public void initView() {
		ry_commit = (RelativeLayout) findViewById(R.id.ry_commit);
		ry_pending = (RelativeLayout) findViewById(R.id.ry_pending);
		ry_check = (RelativeLayout) findViewById(R.id.ry_check);
		ry_commit.setOnClickListener(this);
		ry_pending.setOnClickListener(this);
		ry_check.setOnClickListener(this);
	}

	public void updateView() {
	}

	public boolean handleAsynMsg(Message msg) {
		return false;
	}

}
