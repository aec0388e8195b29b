/*
 * Builds the app's title-less dialogs from layout resources. createDailog centres a dialog;
 * createBottomDailog pins one full width to the bottom and can lift it above other apps. The two
 * show methods fill fixed layouts through these builders and wire their buttons. Each builder
 * calls show() before it returns, so callers look up views and set listeners on a dialog that is
 * already on screen, and every button click dismisses the dialog before calling back.
 */
package com.velmetia.xjcsearchpng.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmetia.xjcsearchpng.AD.MyApp;
import com.velmetia.xjcsearchpng.R;

public class LayoutDialogUtil {

    /**
     * 创建并显示居中弹框
     */
    public static Dialog createDailog(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * 创建并显示底部弹框
     *
     * @param isSystem true：显示在其它应用之上（从Application的context弹出）
     */
    public static Dialog createBottomDailog(Context context, int layout, boolean isSystem) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Called after setContentView, so the window spans the full screen width and wraps its
        // height instead of keeping the narrower default dialog size.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isSystem) {
            // An overlay window type lets a dialog opened from a non-Activity context appear; from
            // Android O, apps may no longer use TYPE_PHONE, so TYPE_APPLICATION_OVERLAY is used.
            // Both types need the draw-over-other-apps permission.
            window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE);
        }
        dialog.show();
        return dialog;
    }

    /**
     * 确认弹框
     *
     * @param cancelable 点击外部是否关闭
     * @param showCancel 是否显示取消按钮
     * @param msgCenter  内容是否居中
     */
    public static void showSureDialog(Context context, boolean cancelable, String title, String msg, boolean showCancel, boolean msgCenter,
                                      String cancelText, String sureText, final OnResultClickListener listener) {
        final Dialog dialog = createDailog(context, R.layout.dialog_sure);
        // With false, back presses and taps outside do not close the dialog, so only the two
        // buttons do.
        dialog.setCancelable(cancelable);
        TextView tvTitle = dialog.findViewById(R.id.id_title);
        TextView tvMsg = dialog.findViewById(R.id.id_msg);
        TextView tvCancel = dialog.findViewById(R.id.id_cancel);
        TextView tvSure = dialog.findViewById(R.id.id_sure);
        tvTitle.setText(title);
        tvMsg.setText(msg);
        // START aligns text to the leading edge, which is the right side in right-to-left layouts.
        tvMsg.setGravity(msgCenter ? Gravity.CENTER : Gravity.START);
        tvCancel.setText(cancelText);
        tvCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        tvSure.setText(sureText);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel reports false and sure reports true; a null listener makes the click
                // throw after the dialog has already closed.
                listener.result(false);
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.result(true);
            }
        });
    }

    /**
     * 底部显示截图，可分享
     */
    public static void buttomImgDialog(final Context context, final String path) {
        // An Activity context gets a normal dialog; any other context, such as the Application,
        // asks for the overlay window type.
        final Dialog dialog = createBottomDailog(context, R.layout.dialog_img, !(context instanceof Activity));
        ImageView img = dialog.findViewById(R.id.id_img);
        // decodeFile returns null for a missing or unreadable file, which leaves the image empty.
        img.setImageBitmap(BitmapFactory.decodeFile(path));
        dialog.findViewById(R.id.id_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Shares with the same context and path as shown, so the image shared is the one
                // on screen.
                MyApp.getInstance().shareImg(context, path);
            }
        });
        dialog.findViewById(R.id.id_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public interface OnResultClickListener {
        void result(boolean is);
    }
}
