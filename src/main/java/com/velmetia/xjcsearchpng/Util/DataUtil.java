/*
 * Reads and writes the app's settings through typed getters and setters over one private
 * preferences file. Every setter uses apply(), so the next getter sees the value at once while the
 * disk write happens in the background. Defaults live in the getters, so a key that was never
 * written reads as its default.
 */
package com.velmetia.xjcsearchpng.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored choices of the app in one SharedPreferences file; size and alpha are kept ×10 of the
 * setting bars.
 */
public class DataUtil {

    /**
     * Changing this file name loses every stored setting, because each getter would then return
     * its default.
     */
    private static final String SP_NAME = "xjcsearchpng";

    /**
     * 最近一次OCR识别结果
     */
    public static String ocrResult = "";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * true until the agreement is accepted
     */
    public static boolean getFisrtTip(Context context) {
        return getSp(context).getBoolean("fisrtTip", true);
    }

    public static void setFisrtTip(Context context, boolean fisrtTip) {
        getSp(context).edit().putBoolean("fisrtTip", fisrtTip).apply();
    }

    /**
     * true until the default actions are bound
     */
    public static boolean getFisrtData(Context context) {
        return getSp(context).getBoolean("fisrtData", true);
    }

    public static void setFisrtData(Context context, boolean fisrtData) {
        getSp(context).edit().putBoolean("fisrtData", fisrtData).apply();
    }

    public static boolean getHasChose(Context context, String key) {
        // Each action key gets its own flag, e.g. key Copy is stored as hasChose_Copy; a key that
        // was never set reads as false.
        return getSp(context).getBoolean("hasChose_" + key, false);
    }

    public static void setHasChose(Context context, String key, boolean hasChose) {
        getSp(context).edit().putBoolean("hasChose_" + key, hasChose).apply();
    }

    public static boolean getShowBall(Context context) {
        return getSp(context).getBoolean("showBall", false);
    }

    public static void setShowBall(Context context, boolean showBall) {
        getSp(context).edit().putBoolean("showBall", showBall).apply();
    }

    /**
     * @param xy "X" or "Y"
     */
    public static int getlocation(Context context, String xy) {
        // The key is location plus xy, e.g. locationX. X defaults to 0, and any other xy, such as
        // Y, defaults to 300.
        return getSp(context).getInt("location" + xy, "X".equals(xy) ? 0 : 300);
    }

    public static void setlocation(Context context, int value, String xy) {
        getSp(context).edit().putInt("location" + xy, value).apply();
    }

    public static int getSize(Context context) {
        return getSp(context).getInt("size", 150);
    }

    public static void setSize(Context context, int size) {
        getSp(context).edit().putInt("size", size).apply();
    }

    public static int getAlpha(Context context) {
        return getSp(context).getInt("alpha", 200);
    }

    public static void setAlpha(Context context, int alpha) {
        getSp(context).edit().putInt("alpha", alpha).apply();
    }

    /**
     * 0 move, 1 stop, 2 slide
     */
    public static int getBallType(Context context) {
        // Any int is stored as given; nothing here limits it to 0, 1 or 2.
        return getSp(context).getInt("ballType", 0);
    }

    public static void setBallType(Context context, int ballType) {
        getSp(context).edit().putInt("ballType", ballType).apply();
    }
}
