/*
 * Stand-in for the yyfloatviewlibrary floating window.
 * YYFloatView is the container (a FrameLayout) that wraps the app's view and is added to the
 * WindowManager as an overlay. It handles touches itself: a tap reports onClick, a drag
 * moves the window (Move, Slid), Slid snaps to the nearer screen edge on release, Stop
 * never moves.
 */
package com.example.yyfloatviewlibrary;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class YYFloatView extends FrameLayout {

    public enum FloatType { Move, Stop, Slid }

    public interface OnMoveListener {
        void onMove(int x, int y);
    }

    public interface OnViewClickListener {
        void onClick(String tag, View view);
    }

    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams;
    private final String mTag;
    private final View mView;
    private final FloatType mType;
    private final OnMoveListener mMoveListener;
    private final OnViewClickListener mClickListener;
    private final int mTouchSlop;

    private float mDownRawX;
    private float mDownRawY;
    private int mDownX;
    private int mDownY;
    private boolean mDragging;
    private boolean mAttached;

    private YYFloatView(Builder b) {
        super(b.mContext);
        mWindowManager = (WindowManager) b.mContext.getSystemService(Context.WINDOW_SERVICE);
        mTag = b.mTag;
        mView = b.mView;
        mType = b.mType == null ? FloatType.Move : b.mType;
        mMoveListener = b.mMoveListener;
        mClickListener = b.mClickListener;
        mTouchSlop = ViewConfiguration.get(b.mContext).getScaledTouchSlop();
        if (mView != null) {
            if (mView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            addView(mView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mParams = new WindowManager.LayoutParams(b.mWidth, b.mHeight,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mParams.gravity = Gravity.TOP | Gravity.START;
        mParams.x = b.mStartX;
        mParams.y = b.mStartY;
    }

    void removeFromWindow() {
        if (mAttached) {
            mAttached = false;
            mWindowManager.removeView(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // All touches belong to the floating window, not to the wrapped view.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = ev.getRawX();
                mDownRawY = ev.getRawY();
                mDownX = mParams.x;
                mDownY = mParams.y;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                int dx = (int) (ev.getRawX() - mDownRawX);
                int dy = (int) (ev.getRawY() - mDownRawY);
                if (!mDragging && (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop)) {
                    mDragging = true;
                }
                if (mDragging && mType != FloatType.Stop) {
                    mParams.x = mDownX + dx;
                    mParams.y = mDownY + dy;
                    updateLayout();
                    reportMove();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    if (mClickListener != null) {
                        mClickListener.onClick(mTag, mView != null ? mView : this);
                    }
                } else if (mType == FloatType.Slid) {
                    int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
                    int width = mParams.width > 0 ? mParams.width : getWidth();
                    mParams.x = mParams.x + width / 2 < screenWidth / 2 ? 0 : screenWidth - width;
                    updateLayout();
                    reportMove();
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void updateLayout() {
        if (mAttached) {
            mWindowManager.updateViewLayout(this, mParams);
        }
    }

    private void reportMove() {
        if (mMoveListener != null) {
            mMoveListener.onMove(mParams.x, mParams.y);
        }
    }

    public static class Builder {
        private final Context mContext;
        private String mTag;
        private int mStartX;
        private int mStartY;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private FloatType mType = FloatType.Move;
        private View mView;
        private int mShowDuration = -1;
        private OnMoveListener mMoveListener;
        private OnViewClickListener mClickListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setStartX(int x) {
            mStartX = x;
            return this;
        }

        public Builder setStartY(int y) {
            mStartY = y;
            return this;
        }

        public Builder setWidth(int width) {
            mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            mHeight = height;
            return this;
        }

        public Builder setFloatType(FloatType type) {
            mType = type;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setShowDuration(int millis) {
            mShowDuration = millis;
            return this;
        }

        public Builder setOnMoveListener(OnMoveListener listener) {
            mMoveListener = listener;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            mClickListener = listener;
            return this;
        }

        public YYFloatView build() {
            final YYFloatView floatView = new YYFloatView(this);
            floatView.mWindowManager.addView(floatView, floatView.mParams);
            floatView.mAttached = true;
            final String tag = mTag;
            YYFloatViewSDK.getInstance().register(tag, floatView);
            if (mShowDuration > 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        YYFloatViewSDK.getInstance().destroyIfCurrent(tag, floatView);
                    }
                }, mShowDuration);
            }
            return floatView;
        }
    }
}
