/*
 * Holds process-wide state: a static self reference and application context set in onCreate, the
 * screen size, a list of registered activities, and the floating icon with its bottom menu.
 * Startup is split: onCreate only stores references and registers with EventBus, while init and
 * initAD, called from the splash, set up the libraries, database, HTTP client and ad SDK. The
 * floating icon's position, size, alpha and behaviour are read from DataUtil, and dragging writes
 * the position back. Tapping the icon opens a grid menu of the ScreenEnum entries the user has
 * enabled, and each entry dispatches to ScreenUtils. A ShowMainActivity event brings the main
 * screen back.
 */
package com.velmetia.xjcsearchpng.AD;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.example.yyfloatviewlibrary.YYFloatView;
import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.velmetia.xjcsearchpng.Activity.PngMainActivity;
import com.velmetia.xjcsearchpng.Bean.NoteBeanSqlUtil;
import com.velmetia.xjcsearchpng.R;
import com.velmetia.xjcsearchpng.ScreenAction.ScreenEnum;
import com.velmetia.xjcsearchpng.ScreenAction.ScreenUtils;
import com.velmetia.xjcsearchpng.Util.DataUtil;
import com.velmetia.xjcsearchpng.Util.LayoutDialogUtil;
import com.velmetia.xjcsearchpng.Util.LogUtil;
import com.velmetia.xjcsearchpng.Util.PhoneUtil;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyscreencutlibrary.ShowMainActivity;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApp extends Application {
    private static final String TAG = "MyApp";

    /**
     * Set in onCreate, so getInstance returns null if it is called before the Application has been
     * created.
     */
    private static MyApp instance;
    /**
     * 全局Context，原理是因为Application类是应用最先运行的，所以在我们的代码调用时，该值已经被赋值过了
     */
    private static Context mContext;
    /**
     * Current menu dialog; showMenu replaces it, and both the cancel button and the adapter's item
     * clicks dismiss it.
     */
    private Dialog mBottomDailog;
    /**
     * Screen width and height in pixels, filled by setWidthAndHeight during init and left at zero
     * until init runs.
     */
    public static int mWidth;
    public static int mHeight;
    /**
     * Guards only the one-time library setup in init; the remaining steps in init run again on
     * every call.
     */
    private boolean mHasSet;

    /**
     * Filled by addActivity and finished together by exit; no code here ever removes entries.
     */
    private List<Activity> activityList = new LinkedList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and mContext are assigned before anything else so that getInstance and
        // getContext work for code running in activities.
        instance = this;
        //赋值
        mContext = getApplicationContext();
        // Registering here lets onMessageEvent receive ShowMainActivity events for the life of the
        // process.
        EventBus.getDefault().register(this);
    }

    public void init() {
        // YYSDK and YYPerUtils are initialised once per process, even though init is reached from
        // both branches of the splash and can run on every launch.
        if (!mHasSet) {
            mHasSet = true;
            YYSDK.getInstance().init(this);
            YYPerUtils.initContext(this);
        }
        // Steps run in order, and an exception from one skips the rest; it is only printed, so
        // init never reports failure to its caller.
        try {
            reslovePorvideFile();
            setWidthAndHeight();
            NoteBeanSqlUtil.getInstance().initDbHelp(this);
            // The HTTP client receives the application context, ADSDK.nowCheckVersion and the
            // device identifier from PhoneUtil.
            YYHttpSDK.getInstance().init(getContext(), ADSDK.nowCheckVersion, PhoneUtil.getIMEI(getContext()));
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public void initAD() {
        try {
            // Failures are printed and swallowed, so the splash still reaches its ad refresh call.
            ADSDK.getInstance().init(getContext());
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * 重置 VmPolicy，不再检测 file:// Uri 暴露
     */
    private void reslovePorvideFile() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }

    /**
     * 获取全局Context
     *
     * @return
     */
    public static Context getContext() {
        // Returns null until onCreate has run.
        return mContext;
    }


    private void setWidthAndHeight() {
        // Size is read once per init call, so the stored values reflect the orientation at that
        // moment and are not updated on later rotation.
        Display mDisplay = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        mHeight = mDisplay.getHeight();
        mWidth = mDisplay.getWidth();
        LogUtil.d(TAG, "width:" + mWidth);
        LogUtil.d(TAG, "height:" + mHeight);
    }

    /**
     * 获取当前Application对象
     *
     * @return MyApp实例
     */
    public static MyApp getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void exit() {
        try {
            // System.exit(0) runs after each listed activity has been asked to finish; finish only
            // requests closing, so the process may end first.
            for (Activity activity : activityList) {
                activity.finish();
            }
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Intent mIntent;

    public void showMenu() {
        LogUtil.d(TAG, "showMenu");
        // An existing menu is dismissed and dropped first, so at most one menu dialog is held at a
        // time.
        if (mBottomDailog != null) {
            if (mBottomDailog.isShowing()) {
                mBottomDailog.dismiss();
            }
            mBottomDailog = null;
        }
        // The dialog is created from the application context, since this method is reached from
        // the floating icon's click rather than from an activity.
        mBottomDailog = LayoutDialogUtil.createBottomDailog(MyApp.getContext(), R.layout.dialog_menu, true);
        GridView mGridView = mBottomDailog.findViewById(R.id.id_gridview);
        TextView mTvCancel = mBottomDailog.findViewById(R.id.id_cancel);
        ScreenEnum values[] = ScreenEnum.values();
        List<ScreenEnum> mList = new ArrayList<>();
        // Only entries the user has marked as chosen in DataUtil are kept, in enum order; with
        // none chosen, the grid is empty.
        for (ScreenEnum one : values) {
            if (DataUtil.getHasChose(getContext(), one.toString())) {
                mList.add(one);
            }
        }
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomDailog.dismiss();
            }
        });
        mGridView.setAdapter(new MenuAdapter(mList));
    }


    /**
     * Grid adapter over the chosen ScreenEnum entries; getItem returns null and getItemId returns
     * 0, so only getCount and getView carry data.
     */
    private class MenuAdapter extends BaseAdapter {

        private List<ScreenEnum> mList;

        public MenuAdapter(List<ScreenEnum> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh item view is inflated on every call, and the view passed in for reuse is not
            // used.
            View mTempView = View.inflate(MyApp.getContext(), R.layout.item_float_menu, null);
            ImageView mIdImg = mTempView.findViewById(R.id.id_img);
            TextView mIdName = mTempView.findViewById(R.id.id_name);
            final ScreenEnum screenEnum = mList.get(i);
            Glide.with(MyApp.getContext()).load(screenEnum.getImg()).into(mIdImg);
            mIdName.setText(screenEnum.getName());
            mTempView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The menu is dismissed first and the action is posted 50 ms later, letting
                    // the dialog close before ScreenUtils handles the entry.
                    mBottomDailog.dismiss();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ScreenUtils.getInstance().resloveType(screenEnum);
                        }
                    }, 50);
                }
            });
            return mTempView;
        }
    }


    /**
     * Created along with MyApp on the main thread, so runnables posted to it run on the main
     * looper.
     */
    private Handler mHandler = new Handler();


    public void showFloatView() {
        //先销毁旧的，保证YYFloatView只被创建一次
        try {
            // Any icon registered under the tag locationMove is destroyed first, and the finally
            // block builds the new one whether or not that threw, so repeated calls keep a single
            // icon.
            YYFloatViewSDK.getInstance().destroy("locationMove");
        } catch (Exception exc) {
            exc.printStackTrace();
        } finally {
            int locationX = DataUtil.getlocation(getContext(), "X");
            int locationY = DataUtil.getlocation(getContext(), "Y");
            int size = DataUtil.getSize(getContext());
            int alpha = DataUtil.getAlpha(getContext());
            ImageView iconView = new ImageView(getContext());
            iconView.setImageResource(R.drawable.floaticon);
            // ImageView.setAlpha(int) takes values from 0 to 255, so the stored alpha is applied
            // on that scale.
            iconView.setAlpha(alpha);
            YYFloatView.FloatType type = YYFloatView.FloatType.Move;
            int ballType = DataUtil.getBallType(getContext());
            // Stored ball types 0, 1 and 2 map to Move, Stop and Slid; any other value keeps the
            // Move default.
            switch (ballType) {
                case 0:
                    type = YYFloatView.FloatType.Move;
                    break;
                case 1:
                    type = YYFloatView.FloatType.Stop;
                    break;
                case 2:
                    type = YYFloatView.FloatType.Slid;
                    break;
            }
            boolean fisrtData = DataUtil.getFisrtData(getContext());
            // When getFisrtData returns true, the type is forced to Stop over the stored choice;
            // for example, a stored 2 still yields Stop.
            if (fisrtData) {
                type = YYFloatView.FloatType.Stop;
            }
            // Width and height both take the stored size, so the icon is always square, and -1 is
            // passed as the show duration.
            YYFloatViewSDK.getInstance().getBulider(getContext())
                    .setTag("locationMove")
                    .setStartX(locationX)
                    .setStartY(locationY)
                    .setWidth(size)
                    .setHeight(size)
                    .setFloatType(type)
                    .setView(iconView)
                    .setShowDuration(-1)
                    .setOnMoveListener(new YYFloatView.OnMoveListener() {
                        @Override
                        public void onMove(int x, int y) {
                            // Each move persists the new coordinates, so the next showFloatView
                            // call places the icon where it was left.
                            DataUtil.setlocation(MyApp.getContext(), x, "X");
                            DataUtil.setlocation(MyApp.getContext(), y, "Y");
                        }
                    })
                    .setOnViewClickListener(new YYFloatView.OnViewClickListener() {
                        @Override
                        public void onClick(String tag, View view) {
                            showMenu();
                        }
                    })
                    .build();
        }
    }


    /**
     * 分享图片
     */
    public void shareImg(Context context, String filePath) {
        try {
            // A null or empty path shows an error toast and returns without sharing.
            if (TextUtils.isEmpty(filePath)) {
                ToastUtil.err("分享失败！");
                return;
            }

            Uri imgUri = Uri.fromFile(new File(filePath));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //适配安卓7.0
                imgUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePath));
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
            shareIntent.setType("image/*");
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; it is
            // added to both intents only when the caller passes this Application itself.
            if (context instanceof MyApp) {
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            Intent chooseIntent = Intent.createChooser(shareIntent, "分享到");
            if (context instanceof MyApp) {
                chooseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(chooseIntent);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Runs on the main thread whenever a ShowMainActivity event is posted to the default EventBus;
     * it starts the main screen from the application context, which needs FLAG_ACTIVITY_NEW_TASK,
     * and ignores any failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowMainActivity event) {
        //回到app
        try {
            mIntent = new Intent(getContext(), PngMainActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(mIntent);
        } catch (Exception exc) {

        }
    }


}
