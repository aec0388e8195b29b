/*
 * Tells whether the running build is debuggable.
 */
package com.velmetia.xjcsearchpng.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtli {

    /**
     * 是否为调试版本（FLAG_DEBUGGABLE）
     */
    public static boolean isDebugVersion(Context context) {
        try {
            // Tests the FLAG_DEBUGGABLE bit of the manifest flags; any exception, e.g. from a null
            // context, is reported as not debuggable.
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
