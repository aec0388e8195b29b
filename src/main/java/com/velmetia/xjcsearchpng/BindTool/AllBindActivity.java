/*
 * Lists every ScreenEnum entry, each row showing its image, name and detail plus a checked or
 * unchecked mark read from a flag DataUtil stores under the entry's toString() value. Tapping a
 * row flips that flag and swaps the two mark images; the play button hands the entry to
 * ScreenUtils.resloveType. The adapter is rebuilt in onResume, so flags changed on other screens
 * show when the user comes back.
 */
package com.velmetia.xjcsearchpng.BindTool;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velmetia.xjcsearchpng.Activity.BaseActivity;
import com.velmetia.xjcsearchpng.R;
import com.velmetia.xjcsearchpng.ScreenAction.ScreenEnum;
import com.velmetia.xjcsearchpng.ScreenAction.ScreenUtils;
import com.velmetia.xjcsearchpng.Util.DataUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class AllBindActivity extends BaseActivity {

    TitleBarView mIdTitleBar;
    ListView mIdListview;
    private ScreenEnum[] mScreenEnums;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_bind);
        // Views must be looked up before the title bar listener is set below.
        initView();

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding the adapter here redraws every mark from the stored flags each time the
        // screen returns to the front.
        showListView();
    }

    private void showListView() {
        // All entries, in declaration order, with no group filter.
        mScreenEnums = ScreenEnum.values();
        mIdListview.setAdapter(new MyAdapter());
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdListview = findViewById(R.id.id_listview);
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mScreenEnums.length;
        }

        @Override
        public Object getItem(int position) {
            // Rows handle their own clicks, so getItem and getItemId are not used by this screen.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is ignored, so each row
            // gets fresh listeners bound to its own entry.
            View inflate = View.inflate(AllBindActivity.this, R.layout.item_menu_all, null);
            ImageView imgIcon = inflate.findViewById(R.id.id_icon);
            ImageView imgPlay = inflate.findViewById(R.id.bt_play);
            TextView tvName = inflate.findViewById(R.id.id_name);
            TextView tvDetial = inflate.findViewById(R.id.id_detail);
            ImageView imgCheck = inflate.findViewById(R.id.id_check);
            ImageView imgUnCheck = inflate.findViewById(R.id.id_uncheck);
            final ScreenEnum screenEnum = mScreenEnums[position];
            Glide.with(AllBindActivity.this).load(screenEnum.getImg())
                    .into(imgIcon);
            tvName.setText(screenEnum.getName());
            tvDetial.setText(screenEnum.getDetial());

            // BindFragment uses the same key, so both screens share one flag per entry.
            if (DataUtil.getHasChose(AllBindActivity.this, screenEnum.toString())) {
                imgCheck.setVisibility(View.VISIBLE);
                imgUnCheck.setVisibility(View.GONE);
            } else {
                imgCheck.setVisibility(View.GONE);
                imgUnCheck.setVisibility(View.VISIBLE);
            }
            imgPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScreenUtils.getInstance().resloveType(screenEnum);
                }
            });
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the stored flag at click time, writes its opposite and updates the two
                    // mark images directly, without redrawing the list.
                    if (DataUtil.getHasChose(AllBindActivity.this, screenEnum.toString())) {
                        DataUtil.setHasChose(AllBindActivity.this, screenEnum.toString(), false);
                        imgCheck.setVisibility(View.GONE);
                        imgUnCheck.setVisibility(View.VISIBLE);
                    } else {
                        DataUtil.setHasChose(AllBindActivity.this, screenEnum.toString(), true);
                        imgCheck.setVisibility(View.VISIBLE);
                        imgUnCheck.setVisibility(View.GONE);
                    }
                }
            });

            return inflate;
        }
    }

}
