/*
 * Holds app-wide constants: preference keys, account type codes, date patterns, share text with a
 * store link, and the kinds of toast.
 */
package com.quavimex.base;

public class Constant {

    //SharePreference Key
    public static final String SPKEY_USER_DATA = "USER_DATA";
    public static final String SPKEY_USER_TYPE = "USER_TYPE";
    public static final String SPKEY_USER_NAME = "USER_NAME";

    public static final String USERPROFILE = "USERPROFILE";

    /**
     * 0 ac+pw, 1 facebook, 2 accountkit
     */
    public static final int ACCOUNTTYPE_EMAIL = 0;
    public static final int ACCOUNTTYPE_FACEBOOK = 1;
    public static final int ACCOUNTTYPE_FACEBOOKACCOUNTKIT = 2;

    /**
     * The patterns use Java date letters: HH is 24-hour, so 1:05 pm prints as 13:05, and MMM gives
     * a month abbreviation such as Mar that depends on the locale.
     */
    public static final String YMDHMS_DATEFORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String YMDHM_DATEFORMAT = "MMM d, yyyy HH:mm";
    public static final String MDHM_DATEFORMAT = "MMM d HH:mm";
    public static final String HM_DATEFORMAT = "HH:mm";
    public static final String YMD_DATEFORMAT = "yyyy-MM-dd";
    public static final String YMD_DATEFORMAT2 = "MM/dd/yyyy";

    public final static String INVITATION_FRIENDS = "Try out this totally fun App. https://www.sample-app.example";
    public final static String APP_URL = "https://play.google.com/store/apps/details?id=com.example.app";


    public enum ToastType{Error, WAINING, NORMAL}



}
