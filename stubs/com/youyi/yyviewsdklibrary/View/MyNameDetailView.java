/** Stand-in for the yyviewsdklibrary's MyNameDetailView: a name row with a switch at the right. */
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

public class MyNameDetailView extends LinearLayout {

    public interface onItemClickListener {
        void onItemClick(View view);

        void onChecked(boolean checked);
    }

    private final TextView mName;
    private final Switch mSwitch;
    private onItemClickListener mListener;

    public MyNameDetailView(Context context) {
        this(context, null);
    }

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);

        CharSequence name = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            name = a.getText(0);
            a.recycle();
        }

        mName = new TextView(context);
        mName.setText(name);
        addView(mName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mSwitch = new Switch(context);
        addView(mSwitch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onChecked(mSwitch.isChecked());
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v);
                }
            }
        });
    }

    /** Sets the switch state without calling the listener. */
    public void setChecked(boolean checked) {
        mSwitch.setChecked(checked);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }
}
