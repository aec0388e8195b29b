/** Stand-in for the yyviewsdklibrary's LoadingDialog: a centered progress dialog with a message. */
package com.youyi.yyviewsdklibrary;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog {

    public enum DialogType { CENTER }

    private static Dialog sDialog;

    public static void show(Context context, DialogType type, boolean cancelable, String msg) {
        hidden();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        text.setGravity(Gravity.CENTER);
        layout.addView(text);

        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.getWindow().setGravity(Gravity.CENTER);
        sDialog = dialog;
        dialog.show();
    }

    public static void hidden() {
        if (sDialog != null) {
            if (sDialog.isShowing()) {
                sDialog.dismiss();
            }
            sDialog = null;
        }
    }
}
