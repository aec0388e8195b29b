/*
 * Runs the app's home screen: a side drawer of links (feedback mail, store page, agreement pages,
 * exit) and a grid of the screen actions the user has bound, where each ScreenEnum counts as bound
 * when DataUtil stores a flag for it. onCreate wires the views, seeds four default bindings on
 * first run, runs a signature check in release builds and may start the floating ball. onResume
 * then syncs the ball switch, shows or hides the background-permission tip and rebuilds the grid.
 * Tapping a grid cell runs its action through ScreenUtils, either at once or after an ad callback,
 * and long-pressing a cell unbinds it; the last cell opens BindToolActivity.
 */
package com.velmetia.xjcsearchpng.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.velmetia.xjcsearchpng.AD.ADSDK;
import com.velmetia.xjcsearchpng.AD.MyApp;
import com.velmetia.xjcsearchpng.BindTool.BindToolActivity;
import com.velmetia.xjcsearchpng.R;
import com.velmetia.xjcsearchpng.ScreenAction.ScreenEnum;
import com.velmetia.xjcsearchpng.ScreenAction.ScreenUtils;
import com.velmetia.xjcsearchpng.Util.ActivityUtil;
import com.velmetia.xjcsearchpng.Util.DataUtil;
import com.velmetia.xjcsearchpng.Util.DebugUtli;
import com.velmetia.xjcsearchpng.Util.LayoutDialogUtil;
import com.velmetia.xjcsearchpng.Util.PhoneUtil;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PngMainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PngMainActivity";

    private ImageView mIdLogo;
    private LinearLayout mIdBtQuetion, mIdBtUpdate, mIdServer, mIdPrivate;
    private TextView mIdVersion, mIdBtExit;
    /**
     * Reused by both agreement-page launches; each click replaces it with a fresh Intent before
     * starting the activity.
     */
    private Intent mIntent;
    private LinearLayout mIdLeft;
    private DrawerLayout mIdDrawlayout;
    private ImageView mTopLeft, mTopSetting;
    private GridView mIdGridview;
    private TextView mIdTipMsg;
    private LinearLayout mIdTipLayout;
    private MyNameDetailView mIdFloatLayout;
    private LinearLayout mBtShareList;
    private LinearLayout mBtShareSdk;
    /**
     * Replaced by a new adapter on every showMyAction call, so it reflects the bindings stored at
     * that moment.
     */
    private MyAdapter mMyAdapter;
    private View mIdServerLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_png_main);
        initView();
        // Runs before the grid is built in onResume; the defaults are written on a background
        // thread, which rebuilds the grid once they are saved.
        initFirstData();

        mIdVersion.setText("当前版本：" + PhoneUtil.getAPPVersion());

        //检查程序签名
        if (!(DebugUtli.isDebugVersion(MyApp.getContext()))) {
            // Reached only in non-debug builds; when YYSDK reports a signature mismatch for
            // SignEnum.jiechang, the app is closed through MyApp.exit.
            if (!YYSDK.getInstance().isRightSign(SignEnum.jiechang))
                MyApp.getInstance().exit();
        }

        //开启悬浮窗
        if (YYPerUtils.hasOp()) {
            // Both the overlay permission and the stored show-ball flag are needed; if either is
            // missing, no floating ball is started here.
            if (DataUtil.getShowBall(MyApp.getContext())) {
                MyApp.getInstance().showFloatView();
                //开启拖移功能
                YYFloatViewSDK.getInstance().show("locationMove");
            }
        }

        //进入调试界面
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            // Long-pressing the version text opens the PngOcr001 result screen, and this listener
            // is attached only in debug builds.
            mIdVersion.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ActivityUtil.skipActivity(PngMainActivity.this, PngOcr001.class);
                    return true;
                }
            });
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the switch matches the stored flag, which the
        // switch's own handler may have refused to change.
        mIdFloatLayout.setChecked(DataUtil.getShowBall(MyApp.getContext()));
        checkMethod();
        // Rebuilding the grid here picks up any binding flags that were changed while this screen
        // was paused.
        showMyAction();
    }

    private void initView() {
        mIdLogo = findViewById(R.id.id_logo);
        mIdBtQuetion = findViewById(R.id.id_bt_quetion);
        mIdVersion = findViewById(R.id.id_version);
        mIdBtUpdate = findViewById(R.id.id_bt_update);
        mIdServer = findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = findViewById(R.id.id_private);
        mIdBtExit = findViewById(R.id.id_bt_exit);
        mIdLeft = findViewById(R.id.id_left);
        mIdDrawlayout = findViewById(R.id.id_drawlayout);
        mIdGridview = findViewById(R.id.id_gridview);
        mTopLeft = findViewById(R.id.top_left);
        mTopSetting = findViewById(R.id.top_setting);
        mIdTipMsg = findViewById(R.id.id_tip_msg);
        mIdTipLayout = findViewById(R.id.id_tip_layout);
        mIdFloatLayout = findViewById(R.id.id_float_layout);

        mIdBtQuetion.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);
        mTopLeft.setOnClickListener(this);
        mIdTipLayout.setOnClickListener(this);
        mTopSetting.setOnClickListener(this);

        mIdFloatLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean checked) {
                // Without overlay permission, the switch is forced back off, the permission screen
                // opens and nothing is saved, so the user has to toggle again once permission is
                // granted.
                if (!YYPerUtils.hasOp()) {
                    ToastUtil.warning("请先打开悬浮权限！");
                    mIdFloatLayout.setChecked(false);
                    YYPerUtils.openOp();
                } else
                    DataUtil.setShowBall(MyApp.getContext(), checked);

            }
        });

        mBtShareList = findViewById(R.id.bt_share_list);
        mBtShareSdk = findViewById(R.id.bt_share_sdk);

        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; each of the ten views registered in initView has
        // its own case.
        switch (v.getId()) {
            case R.id.id_bt_quetion:
                sendMail();
                break;
            case R.id.id_bt_update:
                openByMarket(this, getPackageName());
                break;
            case R.id.id_server:
                // Both agreement pages open in WebViewActivity, with a title extra and a URL built
                // by appending a fixed path to ADSDK.HOST.
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
                break;
            case R.id.id_private:
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
                break;
            case R.id.id_bt_exit:
                MyApp.getInstance().exit();
                break;
            case R.id.top_left:
                mIdDrawlayout.openDrawer(Gravity.START);
                break;
            case R.id.id_tip_layout:

                // The dialog explains how to allow background pop-ups; only the confirm choice
                // (true) opens this app's system settings page.
                LayoutDialogUtil.showSureDialog(this, true, "操作步骤", "请按以下步骤开启:\n\n应用详情>权限管理>后台弹出界面>点击允许\n\n", true, false,
                        "取消", "前往开启", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean is) {
                                if (is) {
                                    YYPerUtils.gotoSettingByPackName(PngMainActivity.this, getPackageName());
                                }
                            }
                        });

                break;
            case R.id.top_setting: {
                ActivityUtil.skipActivity(this, SettingActivity.class);
            }
            break;
            case R.id.bt_share_list: {
                YYSDK.getInstance().jumpShareList(this);
            }
            break;

            case R.id.bt_share_sdk: {
                YYSDK.getInstance().jumpShareSDK(this);
            }
            break;

        }
    }

    private void initFirstData() {
        // The first-run flag is cleared only after all four defaults are written, so an
        // interrupted run writes them again next time, which sets the same values.
        if (DataUtil.getFisrtData(MyApp.getContext())) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    DataUtil.setHasChose(MyApp.getContext(), ScreenEnum.OCR.toString(), true);
                    DataUtil.setHasChose(MyApp.getContext(), ScreenEnum.Baidu.toString(), true);
                    DataUtil.setHasChose(MyApp.getContext(), ScreenEnum.Copy.toString(), true);
                    DataUtil.setHasChose(MyApp.getContext(), ScreenEnum.JingDong.toString(), true);
                    DataUtil.setFisrtData(MyApp.getContext(), false);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showMyAction();
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check means unregister runs only when this activity is registered with the default
        // bus.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * 通过包名打开应用市场详情页
     */
    public void openByMarket(Context context, String packageName) {
        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            // NEW_TASK lets the call work when the given Context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 发送邮件
     */
    private void sendMail() {
        try {
            // ACTION_SENDTO with a mailto URI limits the handlers to mail apps; if none is
            // installed, startActivity throws and the catch shows a warning toast instead.
            Intent data = new Intent(Intent.ACTION_SENDTO);
            // Body lines hold the brand, model, Android version and the value from
            // PhoneUtil.getIMEI, each ending in a newline, followed by a closing string resource.
            String msg = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" +
                    getString(R.string.pdn) + PhoneUtil.getModel() + "\n" +
                    "【手机版本】: Android" + PhoneUtil.getSystemVersion() + "\n" +
                    "【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n" +
                    getString(R.string.qsn);
            //设置邮件地址
            data.setData(Uri.parse("mailto:feedback@mail.example"));
            //设置邮件标题
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + PhoneUtil.getAPPVersion());
            //设置邮件内容
            data.putExtra(Intent.EXTRA_TEXT, msg);
            startActivity(data);
        } catch (Exception e) {
            YYSDK.toast(YYSDK.YToastEnum.warn, getString(R.string.pnsp));
            e.printStackTrace();
        }
    }

    private void showMyAction() {
        // Walks ScreenEnum.values() in declaration order, so the grid order comes from the enum
        // and not from when each action was bound.
        List<ScreenEnum> screenEnumList = new ArrayList<>();
        for (ScreenEnum screenEnum : ScreenEnum.values()) {
            if (DataUtil.getHasChose(this, screenEnum.toString()))
                screenEnumList.add(screenEnum);
        }
        // A new adapter replaces the old one each time; the stored DataUtil flags, not any
        // adapter's list, decide what appears.
        mMyAdapter = new MyAdapter(screenEnumList);
        mIdGridview.setAdapter(mMyAdapter);
    }

    /**
     * Lists the bound actions and then one extra cell that leads to the binding screen.
     */
    private class MyAdapter extends BaseAdapter {

        List<ScreenEnum> mEnumList;

        public MyAdapter(List<ScreenEnum> enumList) {
            mEnumList = enumList;
        }

        @Override
        public int getCount() {
            // One extra cell for the add button: with 4 bound actions getCount returns 5,
            // positions 0 to 3 are actions and position 4 is the add cell.
            return mEnumList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new item view on every call; both cell kinds share one layout and differ
            // only in which parts are visible.
            View itemView = View.inflate(PngMainActivity.this, R.layout.item_home_menu, null);
            LinearLayout mainLayout = itemView.findViewById(R.id.id_main_layout);
            ImageView imgView = itemView.findViewById(R.id.id_img);
            ImageView addBtn = itemView.findViewById(R.id.bt_add);
            TextView nameText = itemView.findViewById(R.id.id_name);
            // The position just past the list is the add cell, so its icon-and-name area is hidden
            // and the add button is shown.
            if (position == mEnumList.size()) {
                addBtn.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With ADSDK.mIsGDT set, the binding screen opens at once; otherwise it
                        // opens only when the ad callback reports true.
                        if (ADSDK.mIsGDT) {
                            ActivityUtil.skipActivity(PngMainActivity.this, BindToolActivity.class);
                        } else {
                            ADSDK.getInstance().showADWith24HourCheck(PngMainActivity.this, new ADSDK.OnADActionListener() {
                                @Override
                                public void onActionExecute(boolean is) {
                                    if (is)
                                        ActivityUtil.skipActivity(PngMainActivity.this, BindToolActivity.class);
                                }
                            });
                        }
                    }
                });
            } else {
                // screenEnum is captured by the click and long-click listeners below, so each cell
                // acts on its own action.
                ScreenEnum screenEnum = mEnumList.get(position);
                Glide.with(PngMainActivity.this).load(screenEnum.getImg()).into(imgView);
                addBtn.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                nameText.setText(screenEnum.getName());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //没有网络链接不能执行
                        if (!ADSDK.getInstance().isNetworkConnected(MyApp.getContext())) {
                            ToastUtil.warning("请先打开网络");
                            return;
                        }

                        // The same gate as the add cell: the action runs directly when
                        // ADSDK.mIsGDT is set, and otherwise only after the ad callback reports
                        // true.
                        if (ADSDK.mIsGDT)
                            ScreenUtils.getInstance().resloveType(screenEnum);
                        else
                            ADSDK.getInstance().showADWith24HourCheck(PngMainActivity.this, new ADSDK.OnADActionListener() {
                                @Override
                                public void onActionExecute(boolean is) {
                                    if (is)
                                        ScreenUtils.getInstance().resloveType(screenEnum);
                                }
                            });
                    }
                });

                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        LayoutDialogUtil.showSureDialog(PngMainActivity.this, true, "温馨提示", "您是否要取消绑定此动作？", true, true,
                                "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean is) {
                                        if (is) {
                                            // On confirm, the stored flag is cleared first so the
                                            // action stays unbound after the next rebuild, and
                                            // then the cell leaves this list and the grid redraws;
                                            // removing position 1 of 4, for example, leaves 3
                                            // actions plus the add cell.
                                            DataUtil.setHasChose(PngMainActivity.this, screenEnum.toString(), false);
                                            mEnumList.remove(position);
                                            notifyDataSetChanged();
                                        }
                                    }
                                });

                        // Returning true consumes the long press, so the normal click does not
                        // also run the action.
                        return true;
                    }
                });
            }
            return itemView;
        }
    }

    public void checkMethod() {
        // The tip row shows only while the background pop-up permission is missing; onResume
        // checks again after the user comes back from settings.
        if (YYPerUtils.hasBgOp()) {
            mIdTipLayout.setVisibility(View.GONE);
        } else
            mIdTipLayout.setVisibility(View.VISIBLE);

    }

}
