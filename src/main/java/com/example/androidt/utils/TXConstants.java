/*
 * Constants shared by the utilities. The P_STATE values, numbered 1 to 7 in lifecycle order, are
 * what TXAbsActivity stores in mPageState.
 */
package com.example.androidt.utils;

public class TXConstants {

	public static final boolean DEVELOPER_MODE = false;

	public static final int P_STATE_ONCREATE = 1;

	public static final int P_STATE_START = 2;

	public static final int P_STATE_ONRESTART = 3;

	public static final int P_STATE_ONRESUME = 4;

	public static final int P_STATE_ONPAUSE = 5;

	public static final int P_STATE_ONSTOP = 6;

	public static final int P_STATE_ONDESTROY = 7;

	public static boolean DEBUG = false;
}
