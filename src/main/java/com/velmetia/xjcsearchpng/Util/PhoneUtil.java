/*
 * Reports the app's device id and version name, plus the device's brand, model and Android
 * release. Each value is read directly from the system or from the build constants.
 */
package com.velmetia.xjcsearchpng.Util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.velmetia.xjcsearchpng.BuildConfig;

public class PhoneUtil {

    /**
     * The device id that the system gives this app (ANDROID_ID).
     */
    public static String getIMEI(Context context) {
        // This is ANDROID_ID, not an IMEI: from Android O it differs for each app signing key, and
        // a factory reset changes it.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAPPVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
