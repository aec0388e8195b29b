/*
 * Lets an activity draw under a transparent status bar, then pushes a view down by the bar's
 * height so that its content is not covered. Call immersive first, then setPadding on the top
 * view.
 */
package com.velmetia.xjcsearchpng.Util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StateBarUtil {

    /**
     * 沉浸式状态栏：内容画到透明的状态栏下
     */
    public static void immersive(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag would tint the bar and override the colour set below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 给view加上状态栏高度的顶部内边距
     */
    public static void setPadding(Context context, View view) {
        int height = 0;
        // Looked up by name among the platform resources; if none is found, resId is 0 and the
        // padding is left unchanged.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            height = context.getResources().getDimensionPixelSize(resId);
        }
        // Adds to the existing top padding, so calling this twice on the same view pads it by
        // twice the bar height.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
