/** Stand-in for the yyviewsdklibrary's YYSDK: init, signature check, info dialogs and toasts. */
package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

public class YYSDK {

    public enum YToastEnum { success, warn, err }

    private static final YYSDK INSTANCE = new YYSDK();
    private static Context sContext;

    private YYSDK() {
    }

    public static YYSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** This build carries no signature of the maker, so the check never passes. */
    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }

    public void jumpShareList(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("信息共享清单")
                .setPositiveButton("确定", null)
                .show();
    }

    public void jumpShareSDK(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("第三方SDK列表")
                .setPositiveButton("确定", null)
                .show();
    }

    public static void toast(YToastEnum type, String msg) {
        if (sContext == null) {
            return;
        }
        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
    }
}
