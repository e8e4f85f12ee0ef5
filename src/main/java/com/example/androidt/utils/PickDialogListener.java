/*
 * Callbacks for a pick dialog: the left and right buttons, cancellation, and a click or long click
 * on a list item with its index and text.
 */
package com.example.androidt.utils;

public interface PickDialogListener {
	public void onLeftBtnClick();
	
	public void onRightBtnClick();
	  
	public void onCancel();
	
	public void onListItemClick(final int index,final String selectContent);
	public void onListItemLongClick(final int index,final String selectContent);
}
