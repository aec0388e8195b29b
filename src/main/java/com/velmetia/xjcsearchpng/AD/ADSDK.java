package com.velmetia.xjcsearchpng.AD;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The app's wrapper of its ad network. Ads are not rebuilt: init, freshAD and
 * showADWith24HourCheck stand in for the network and never show an ad.
 */
public class ADSDK {

    /**
     * 协议页面所在位置
     */
    public static final String HOST = "file:///android_asset";

    public static boolean nowCheckVersion = false;

    public static boolean mIsGDT = false;

    /**
     * Created eagerly with the class; the private constructor keeps this the only instance that
     * getInstance() hands out.
     */
    private static final ADSDK ourInstance = new ADSDK();

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    /**
     * Stand-in: there is no ad network to start.
     */
    public void init(Context context) {
    }

    /**
     * Stand-in for the splash ad: no ad is shown, reported as false.
     */
    public void freshAD(OnADFinishListener listener) {
        // The callback runs synchronously, before freshAD returns, and listener must not be null.
        listener.result(false);
    }

    /**
     * Stand-in for the interstitial ad: there is no ad to show, so the action goes on.
     */
    public void showADWith24HourCheck(Activity activity, OnADActionListener listener) {
        // Runs synchronously with true, so the guarded action goes ahead at once.
        listener.onActionExecute(true);
    }

    /**
     * 判断是否有网络连接
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which also happens in airplane mode.
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that is present but still connecting counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * isSuccess is false when no ad was shown.
     */
    public interface OnADFinishListener {
        void result(boolean isSuccess);
    }

    /**
     * true lets the caller run the action the ad was placed before.
     */
    public interface OnADActionListener {
        void onActionExecute(boolean is);
    }
}
