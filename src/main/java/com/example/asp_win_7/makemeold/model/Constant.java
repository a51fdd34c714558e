/*
 * Holds key names for PrefrenceADS, a few static boolean flags shared across screens, and a
 * network check.
 */
package com.example.asp_win_7.makemeold.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Constant {

    private static final String TAG = "Constant";

    /* PrefrenceADS keys */
    public static String isRated1 = "isRated1";
    /**
     * EffectView maps effect modes to these keys; a stored 0, or no value at all, keeps that
     * effect locked.
     */
    public static String is705 = "is705";
    public static String is706 = "is706";
    public static String is707 = "is707";
    public static String is708 = "is708";
    public static String is709 = "is709";
    public static String is741 = "is741";

    /**
     * Plain static fields with no synchronization; they last as long as the process, not as long
     * as one screen.
     */
    public static boolean showrateflag;
    public static boolean iscameraclick;
    public static boolean isgalleryclick;
    public static boolean isfromimage;
    public static boolean isfromvideo;

    /**
     * Returns false when the connectivity service is unavailable or there is no active network;
     * otherwise it returns whether that network is connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
