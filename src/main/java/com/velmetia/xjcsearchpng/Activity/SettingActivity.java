/*
 * Settings screen that turns this app's live wallpaper on or off and sets a floating ball's size,
 * transparency and behaviour type. Each control writes its value through DataUtil. For the ball
 * settings it then calls MyApp.getInstance().showFloatView() so the ball reflects the change at
 * once. onCreate binds views and installs listeners with the stored values. onResume re-reads the
 * real wallpaper state and the stored ball type, so the screen is correct after returning from the
 * system wallpaper picker.
 */
package com.velmetia.xjcsearchpng.Activity;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.velmetia.xjcsearchpng.AD.MyApp;
import com.velmetia.xjcsearchpng.App.LiveWallpaperService;
import com.velmetia.xjcsearchpng.R;
import com.velmetia.xjcsearchpng.Util.DataUtil;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.io.IOException;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    TitleBarView mIdTitleBar;
    MyNameDetailView mIdSave;
    RadioButton mIdBtMove;
    RadioButton mIdBtStop;
    RadioButton mIdBtSlide;
    SeekBar mIdBallSeekbarAlpha;
    SeekBar mIdBallSeekbarWidth;

    /**
     * onCreate
     *
     * @param savedInstanceState
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_setting);
        initView();
        init();
    }

    private void init() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });

        // Turning the switch on first requests storage permission with an explanatory message. The
        // system live wallpaper picker opens only when permission is granted, and a refusal sets
        // the switch back off. Turning it off clears the current wallpaper directly.
        mIdSave.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean checkedStatus) {
                if (checkedStatus) {
                    YYPerUtils.sdThree(SettingActivity.this, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存",
                            new OnPerListener() {
                                @Override
                                public void result(boolean b, String s) {
                                    if (b) {
                                        //已同意
                                        openSafe();
                                    } else {
                                        mIdSave.setChecked(false);
                                    }
                                }
                            });
                } else {
                    stopSafe();
                }
            }

            @Override
            public void onItemClick(View v) {

            }
        });
        int size = DataUtil.getSize(this);
        // The seek bar works in steps of ten: a stored size of 120 shows as progress 12, and
        // integer division drops the remainder, so 125 also shows as 12. The progress is set
        // before the listener is attached, so this initial positioning neither writes back to
        // DataUtil nor redraws the ball.
        mIdBallSeekbarWidth.setProgress(size / 10);
        mIdBallSeekbarWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Converts progress back to the stored scale, e.g. progress 12 is saved as 120;
                // this runs for user drags and programmatic changes alike, since the fromUser flag
                // is not checked.
                i = i * 10;
                Log.d("SettingActivity", "悬浮球大小i是:" + i);
                DataUtil.setSize(SettingActivity.this, i);
                MyApp.getInstance().showFloatView();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        int alpha = DataUtil.getAlpha(this);
        // Same tenfold scaling as size: a stored alpha of 80 appears as progress 8. The value is
        // again set before the listener is attached, so opening the screen writes nothing.
        mIdBallSeekbarAlpha.setProgress(alpha / 10);
        mIdBallSeekbarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                Log.d("SettingActivity", "透明度i是:" + i);
                DataUtil.setAlpha(SettingActivity.this, i * 10);
                MyApp.getInstance().showFloatView();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void openSafe() {
        try {
            // Opens the system live wallpaper preview with this app's LiveWallpaperService
            // preselected. The user still has to confirm there, and the result shows in the switch
            // only when onResume checks the wallpaper again.
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, LiveWallpaperService.class));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopSafe() {
        try {
            WallpaperManager manager = WallpaperManager.getInstance(MyApp.getContext());
            // Clearing resets the wallpaper to the system default, which also removes this app's
            // live wallpaper if it was active.
            manager.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resume
     */
    @Override
    public void onResume() {
        super.onResume();
        // The switch state is derived from the actual wallpaper rather than stored, so it stays
        // correct if the user cancelled the picker or changed the wallpaper elsewhere.
        mIdSave.setChecked(isLiveWallpaperRunning(MyApp.getContext(), MyApp.getContext().getPackageName()));
        int ballType = DataUtil.getBallType(MyApp.getContext());
        // Ball types 0, 1 and 2 map to the move, stop and slide buttons; any other stored value
        // leaves the radio buttons as they are.
        switch (ballType) {
            case 0:
                mIdBtMove.setChecked(true);
                break;
            case 1:
                mIdBtStop.setChecked(true);
                break;
            case 2:
                mIdBtSlide.setChecked(true);
                break;
        }
    }

    /**
     * 根据包名来判断是否在运行
     */
    public boolean isLiveWallpaperRunning(Context context, String packageName) {
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            WallpaperInfo info = wallpaperManager.getWallpaperInfo();
            // getWallpaperInfo returns null when the current wallpaper is a static image rather
            // than a live one, so that case counts as not running; an exception also yields false.
            if (info != null) {
                String name = info.getPackageName();
                Log.d("SettingActivity", name);
                return name.equals(packageName);
            } else {
                Log.d("SettingActivity", "空");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("SettingActivity", e.getMessage());
            return false;
        }

    }

    /**
     * 初始化view
     */
    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdSave = findViewById(R.id.id_save);
        mIdBtMove = findViewById(R.id.id_bt_move);
        mIdBtStop = findViewById(R.id.id_bt_stop);
        mIdBtSlide = findViewById(R.id.id_bt_slide);
        mIdBallSeekbarAlpha = findViewById(R.id.id_ball_seekbar_alpha);
        mIdBallSeekbarWidth = findViewById(R.id.id_ball_seekbar_width);

        mIdBtMove.setOnClickListener(this);
        mIdBtStop.setOnClickListener(this);
        mIdBtSlide.setOnClickListener(this);
    }

    /**
     * 事件回调
     *
     * @param view 视图
     */
    @Override
    public void onClick(View view) {
        // Saves the type for the chosen radio button, using the same 0, 1, 2 codes that onResume
        // reads back, then refreshes the floating ball.
        switch (view.getId()) {
            case R.id.id_bt_move:
                DataUtil.setBallType(MyApp.getContext(), 0);
                break;
            case R.id.id_bt_stop:
                DataUtil.setBallType(MyApp.getContext(), 1);
                break;
            case R.id.id_bt_slide:
                DataUtil.setBallType(MyApp.getContext(), 2);
                break;
        }
        MyApp.getInstance().showFloatView();
    }

}
