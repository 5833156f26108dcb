/*
 * Flags computed once at class load from the running SDK level, so callers gate API use by reading
 * a boolean field instead of comparing levels, plus a check for translucent status bar support.
 */
package com.quavimex.base.util;

import android.os.Build;

import com.qmuiteam.qmui.util.QMUIDeviceHelper;

public class AndroidVersionUtil {
	
	/**
	 * 当前系统版本
	 */
	public final static int CUR_VERSION = android.os.Build.VERSION.SDK_INT;
	/**
	 * Each flag is true when the device level is at or above the named release; on level 23, flags
	 * 16 through 23 are true and 24 upward false.
	 */
	public final static boolean HAS_SDKVERSION_16 = CUR_VERSION >= android.os.Build.VERSION_CODES.JELLY_BEAN;
	public final static boolean HAS_SDKVERSION_17 = CUR_VERSION >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1;
	public final static boolean HAS_SDKVERSION_19 = CUR_VERSION >= android.os.Build.VERSION_CODES.KITKAT;
	public final static boolean HAS_SDKVERSION_21 = CUR_VERSION >= android.os.Build.VERSION_CODES.LOLLIPOP;
	public final static boolean HAS_SDKVERSION_23 = CUR_VERSION >= android.os.Build.VERSION_CODES.M;
	public final static boolean HAS_SDKVERSION_24 = CUR_VERSION >= android.os.Build.VERSION_CODES.N;
	public final static boolean HAS_SDKVERSION_26 = CUR_VERSION >= Build.VERSION_CODES.O;
	public final static boolean HAS_SDKVERSION_28 = CUR_VERSION >= Build.VERSION_CODES.P;

	/**
	 * essential phone 在 26 以下不支持透明状态栏
	 */
	public static boolean supportTranslucent() {
		// True unless isEssentialPhone reports true and the SDK level is below 26.
		return !QMUIDeviceHelper.isEssentialPhone() || Build.VERSION.SDK_INT >= 26;
	}
}
