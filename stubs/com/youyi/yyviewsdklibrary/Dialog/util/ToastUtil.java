/** Stand-in for the yyviewsdklibrary's ToastUtil: short toasts via YYSDK (context kept by YYSDK.init). */
package com.youyi.yyviewsdklibrary.Dialog.util;

import com.youyi.yyviewsdklibrary.YYSDK;

public class ToastUtil {

    public static void success(String msg) {
        YYSDK.toast(YYSDK.YToastEnum.success, msg);
    }

    public static void warning(String msg) {
        YYSDK.toast(YYSDK.YToastEnum.warn, msg);
    }

    public static void err(String msg) {
        YYSDK.toast(YYSDK.YToastEnum.err, msg);
    }
}
