/*
 * App-wide constants, plus two request header maps: a fixed header built once at class load, and a
 * header built on each call from the stored login values.
 */
package com.prinevex.fmsc.employee.util;

import android.content.Context;

import com.prinevex.fmsc.employee.model.storage.LoginShared;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppConstants {

    public static final String NO_SHOW = "noshow";
    public static final String SUCCESS = "success";
    public static final String BASE_TAG = "Acme Labs";
    public static final String EXTRA_DATA_WAYPOINT = "waypoint_list";
    public static final String PlayStoreLink = "https://play.google.com/store/apps/details?id=com.prinevex.fmsc";
    public static final SimpleDateFormat SERVER_DATE_FORMATE = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The server format uses the default locale, while the display format fixes English so that
     * month names and am/pm stay English.
     */
    public static final SimpleDateFormat APP_DATE_FORMATTER = new SimpleDateFormat("dd MMM yyyy,hh:mm a", Locale.ENGLISH);

    public static final int NO_ZERO = 0;
    public static final int NO_ONE = 1;
    public static final int NO_TEN = 10;
    public static final String PAGE_ORDER_MAIN = "1";
    public static final int PAGE_ORDER_ZERO = 0;
    public static final int PAGE_ORDER_ONE = 1;
    public static final int CANCEL_DIALOG_RESPONSE = 1004;
    public static final int RETURN_CODE_NEGATIVE = 1000;
    public static final int RETURN_CODE_SUBSCRIBE = 1001;
    public static final int RETURN_CODE_PAYMENT = 1002;
    public static final int RETURN_DIALOG_RESPONSE = 1003;


    public static final int SOCKET_TIMEOUT = 300000;
    public static final String DISPLAY_MESSAGE_ACTION =
            "com.atis.cogmats.DISPLAY_MESSAGE";
    public static final String EXTRA_MESSAGE = "message";
    public static final int REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR = 1002;

    /**
     * Filled once in the static block below; getHeader returns this same mutable map, so changes
     * one caller makes are seen by every later caller.
     */
    private static final Map<String, String> sHeader = new HashMap<>();
    static Map<String, String> sMyHeader;

    static {
        AppConstants.sHeader.put("no", "1");
        AppConstants.sHeader.put("APIVer", "1.1");

    }

    public static Map<String, String> getMyHeader(Context ct) {

        // Each call replaces the static field with a new map, so a map returned earlier is not
        // changed by later calls.
        sMyHeader = new HashMap<>();
        sMyHeader.put("no", LoginShared.getLoginMid(ct));
        sMyHeader.put("APIVer", "1.1");
        // If reading the session throws, the trace is printed and the map is returned without the
        // idval entry.
        try {
            sMyHeader.put("idval", LoginShared.getLoginSession(ct));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return sMyHeader;

    }
    public static boolean sharePage=false;
    public static Map<String, String> getHeader() {
        return AppConstants.sHeader;
    }
}
