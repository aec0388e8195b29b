/** Stand-in for the yyhttplibrary's YYHttpSDK: keeps the init parameters (no network). */
package com.youyi.yyhttplibrary.Core;

import android.content.Context;

public class YYHttpSDK {

    private static final YYHttpSDK INSTANCE = new YYHttpSDK();

    private Context mContext;
    private boolean mNowCheckVersion;
    private String mDeviceId;

    private YYHttpSDK() {
    }

    public static YYHttpSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean nowCheckVersion, String deviceId) {
        mContext = context;
        mNowCheckVersion = nowCheckVersion;
        mDeviceId = deviceId;
    }
}
