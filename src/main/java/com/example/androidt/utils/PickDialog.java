/*
 * Builds the dialog from its layout at construction and wires the list, and choices are supplied
 * afterwards through initListViewData. The adapter is backed by mItems itself, so the list is
 * refilled in place, and each change must be followed by notifyDataSetChanged.
 */
package com.example.androidt.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidt.R;

import java.util.ArrayList;

/**
 * A dialog with a title and a list of choices. A tap on a choice reports it to the listener and
 * closes the dialog; a long press only reports it; Back reports onCancel.
 */
public class PickDialog extends Dialog {

	private PickDialogListener mListener;

	private ListView mListView;

	private ArrayList<String> mItems = new ArrayList<String>();

	private ArrayAdapter<String> mAdapter;

	public PickDialog(Context context, String title, PickDialogListener listener) {
		super(context, R.style.alert_dialog);
		mListener = listener;
		setContentView(R.layout.tx_pick_dialog);
		((TextView) findViewById(R.id.tx_pick_title)).setText(title);
		mListView = (ListView) findViewById(R.id.tx_pick_list);
		mAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, mItems);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog closes before the listener is told, and the choice is read from
				// mItems at the tapped position.
				dismiss();
				mListener.onListItemClick(position, mItems.get(position));
			}
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				mListener.onListItemLongClick(position, mItems.get(position));
				// Returning true consumes the long press, so neither a click nor a dismissal
				// follows it.
				return true;
			}
		});
		setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				mListener.onCancel();
			}
		});
	}

	public void initListViewData(ArrayList<String> list) {
		// The list is cleared rather than replaced because the adapter holds this same list, and a
		// null list leaves the dialog with no choices.
		mItems.clear();
		if (list != null) {
			mItems.addAll(list);
		}
		mAdapter.notifyDataSetChanged();
	}
}
