/*
 * Makes ids from the current local time.
 */
package com.velmetia.xjcsearchpng.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * 以当前时间生成ID，精确到毫秒
     */
    public static String createID() {
        // Gives 17 digits; two calls within the same millisecond return the same id.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
    }
}
