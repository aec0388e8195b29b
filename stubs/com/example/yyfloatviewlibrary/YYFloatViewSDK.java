/*
 * Stand-in for the yyfloatviewlibrary (the maker's floating-window library).
 * Keeps a map tag -> built YYFloatView, hands out builders, and shows or removes the
 * floating window registered under a tag.
 */
package com.example.yyfloatviewlibrary;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class YYFloatViewSDK {

    private static YYFloatViewSDK sInstance;

    private final Map<String, YYFloatView> mViews = new HashMap<String, YYFloatView>();

    public static synchronized YYFloatViewSDK getInstance() {
        if (sInstance == null) {
            sInstance = new YYFloatViewSDK();
        }
        return sInstance;
    }

    public YYFloatView.Builder getBulider(Context context) {
        return new YYFloatView.Builder(context);
    }

    public void show(String tag) {
        YYFloatView view = mViews.get(tag);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void destroy(String tag) {
        YYFloatView view = mViews.remove(tag);
        if (view != null) {
            view.removeFromWindow();
        }
    }

    void register(String tag, YYFloatView view) {
        mViews.put(tag, view);
    }

    /** Removes the view only if it is still the one registered under its tag. */
    void destroyIfCurrent(String tag, YYFloatView view) {
        if (mViews.get(tag) == view) {
            destroy(tag);
        }
    }
}
