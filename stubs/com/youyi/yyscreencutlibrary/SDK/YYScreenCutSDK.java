/*
 * Stand-in for the yyscreencutlibrary screen-capture SDK.
 * The real library captures the device screen. Here "the screen" is the PNG file named by
 * the Java system property "yyscreencut.screen": it is decoded, optionally cropped to the
 * requested rect (clipped to the image), and handed to the listener synchronously on the
 * caller's thread. No property, a missing or undecodable file, or a rect outside the image
 * gives result(false, null).
 */
package com.youyi.yyscreencutlibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;

public class YYScreenCutSDK {

    private static final String SCREEN_PROPERTY = "yyscreencut.screen";

    private static YYScreenCutSDK sInstance;

    public interface OnCutListener {
        void result(boolean isSuccess, Bitmap bitmap);
    }

    public static synchronized YYScreenCutSDK getInstance() {
        if (sInstance == null) {
            sInstance = new YYScreenCutSDK();
        }
        return sInstance;
    }

    public void cutFull(Context context, OnCutListener listener) {
        cutRect(context, null, listener);
    }

    public void cutRect(Context context, Rect rect, OnCutListener listener) {
        Bitmap result = null;
        try {
            Bitmap screen = readScreen();
            if (screen != null) {
                if (rect == null) {
                    result = screen;
                } else {
                    Rect clip = new Rect(rect);
                    if (clip.intersect(0, 0, screen.getWidth(), screen.getHeight())) {
                        result = Bitmap.createBitmap(screen, clip.left, clip.top,
                                clip.width(), clip.height());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        if (listener != null) {
            listener.result(result != null, result);
        }
    }

    private static Bitmap readScreen() {
        String path = System.getProperty(SCREEN_PROPERTY);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
