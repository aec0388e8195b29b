/*
 * Robolectric tests of the home screen PngMainActivity in a debug build. They cover the drawer
 * links, the tiles of bound actions with their add and unbind paths, and the network check before
 * an action runs. They also cover the float-ball switch with its overlay permission, the
 * background-popup tip, the debug long press, and the EventBus event that reopens home. Helpers
 * read the tile grid into names, with + for the add tile, and press sure or cancel on the latest
 * dialog.
 */
package com.velmetia.xjcsearchpng.Activity;

import static com.velmetia.xjcsearchpng.TestEnv.app;
import static com.velmetia.xjcsearchpng.TestEnv.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.example.yyfloatviewlibrary.YYFloatView;
import com.velmetia.xjcsearchpng.BindTool.BindToolActivity;
import com.velmetia.xjcsearchpng.R;
import com.velmetia.xjcsearchpng.TestEnv;
import com.velmetia.xjcsearchpng.Util.DataUtil;
import com.youyi.yyscreencutlibrary.ShowMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PngMainActivityTest {

    @Before
    public void setUp() {
        // debugBuild comes before init, so the long press on the version text finds a debuggable
        // app.
        TestEnv.debugBuild();
        app().init();
    }

    private static ActivityController<PngMainActivity> start() {
        // setup runs create, start, resume and visible, so views and listeners are ready when a
        // test reads them.
        return Robolectric.buildActivity(PngMainActivity.class).setup();
    }

    private static View tile(PngMainActivity a, int i) {
        GridView grid = a.findViewById(R.id.id_gridview);
        // Builds a fresh tile view from the adapter, so clicks on it go to whatever listeners the
        // adapter sets on each tile.
        return grid.getAdapter().getView(i, null, grid);
    }

    private static List<String> tiles(PngMainActivity a) {
        List<String> names = new ArrayList<>();
        int n = ((GridView) a.findViewById(R.id.id_gridview)).getAdapter().getCount();
        for (int i = 0; i < n; i++) {
            View t = tile(a, i);
            // A tile whose add button is visible is the add tile, written as +.
            names.add(t.findViewById(R.id.bt_add).getVisibility() == View.VISIBLE ? "+"
                    : ((TextView) t.findViewById(R.id.id_name)).getText().toString());
        }
        return names;
    }

    private static void sure(boolean yes) {
        // Acts on the latest dialog, so call it right after the action that opens the confirm
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(yes ? R.id.id_sure : R.id.id_cancel).performClick();
    }

    @Test
    public void drawerOpensPagesMailMarketAndLists() {
        PngMainActivity a = start().get();
        a.findViewById(R.id.id_server).performClick();
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("《服务协议》", page.getStringExtra("title"));
        assertEquals("file:///android_asset/server.html", page.getStringExtra("url"));
        a.findViewById(R.id.id_private).performClick();
        page = nextStarted();
        assertEquals("《隐私政策》", page.getStringExtra("title"));
        assertEquals("file:///android_asset/private.html", page.getStringExtra("url"));

        a.findViewById(R.id.id_bt_quetion).performClick();
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The mail body must contain the brand, the model, and Android joined to the release with
        // no space.
        assertTrue(text, text.contains(Build.BRAND) && text.contains(Build.MODEL)
                && text.contains("Android" + Build.VERSION.RELEASE));
        // V1.1.0 is the version name the subject is expected to carry for this build.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("V1.1.0"));

        a.findViewById(R.id.id_bt_update).performClick();
        // The update button opens this package's store page through a market link.
        assertEquals("market://details?id=" + a.getPackageName(), nextStarted().getDataString());

        a.findViewById(R.id.bt_share_list).performClick();
        assertEquals("信息共享清单", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        a.findViewById(R.id.bt_share_sdk).performClick();
        assertEquals("第三方SDK列表", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // The exit button is only checked for a listener and is not clicked.
        assertTrue(a.findViewById(R.id.id_bt_exit).hasOnClickListeners());

        // With checkActivities(true), startActivity throws for an intent that no activity
        // resolves; the app is expected to start nothing and show the pnsp toast instead.
        shadowOf(app()).checkActivities(true);
        a.findViewById(R.id.id_bt_quetion).performClick();
        assertNull(nextStarted());
        assertEquals(a.getString(R.string.pnsp), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstStartBindsDefaultsAddTileAndLongPressUnbinds() throws Exception {
        ActivityController<PngMainActivity> c = start();
        // Waits until fisrtData turns false, meaning the defaults are bound; pause and resume then
        // reload the tiles from the stored flags.
        TestEnv.await(() -> !DataUtil.getFisrtData(app()));
        c.pause().resume();
        // Four default actions are expected, followed by the add tile.
        assertEquals(List.of("识别文字", "复制文字", "百度搜索", "京东搜索", "+"), tiles(c.get()));

        // Index 4 is the add tile, which opens BindToolActivity.
        tile(c.get(), 4).performClick();
        assertEquals(BindToolActivity.class.getName(), nextStarted().getComponent().getClassName());

        tile(c.get(), 1).performLongClick();
        // Cancel on the confirm dialog leaves Copy bound.
        sure(false);
        assertTrue(DataUtil.getHasChose(app(), "Copy"));
        tile(c.get(), 1).performLongClick();
        sure(true);
        assertFalse(DataUtil.getHasChose(app(), "Copy"));
        // The tile disappears at once, and because the flag is stored, the change survives the
        // pause and resume below.
        assertEquals(List.of("识别文字", "百度搜索", "京东搜索", "+"), tiles(c.get()));
        c.pause().resume();
        assertEquals(List.of("识别文字", "百度搜索", "京东搜索", "+"), tiles(c.get()));
    }

    @Test
    public void tileRunsItsActionOnlineAndWarnsOffline() throws Exception {
        DataUtil.setFisrtData(app(), false);
        // With fisrtData false no defaults are bound, so the tiles hold only the action the test
        // binds, ShortCut, at index 0.
        DataUtil.setHasChose(app(), "ShortCut", true);
        TestEnv.screen("Hello");
        PngMainActivity a = start().get();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // No active network, so the tile must show a toast and open no dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        Dialog before = ShadowDialog.getLatestDialog();
        tile(a, 0).performClick();
        assertEquals("请先打开网络", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());

        // Restoring the saved network info lets the same tap take the screenshot and show the
        // image dialog with its share button.
        shadowOf(cm).setActiveNetworkInfo(online);
        tile(a, 0).performClick();
        Dialog img = ShadowDialog.getLatestDialog();
        assertTrue(img.isShowing());
        assertNotNull(((ImageView) img.findViewById(R.id.id_img)).getDrawable());
        assertNotNull(img.findViewById(R.id.id_share));
    }

    @Test
    public void ballSwitchNeedsOverlayPermissionThenSavesAndShowsBall() {
        ShadowSettings.setCanDrawOverlays(false);
        PngMainActivity a = start().get();
        // The switch is the second child of the float layout.
        Switch sw = (Switch) ((ViewGroup) a.findViewById(R.id.id_float_layout)).getChildAt(1);
        sw.performClick();
        assertEquals("请先打开悬浮权限！", ShadowToast.getTextOfLatestToast());
        // Without overlay permission the switch stays off, nothing is saved, and the permission
        // settings page opens.
        assertFalse(sw.isChecked());
        assertFalse(DataUtil.getShowBall(app()));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().getAction());

        ShadowSettings.setCanDrawOverlays(true);
        sw.performClick();
        assertTrue(DataUtil.getShowBall(app()));
        // Turning the switch on saves the choice, but the ball appears only when a new home screen
        // starts.
        assertFalse(balls());
        start();
        assertTrue(balls());
    }

    private static boolean balls() {
        ShadowWindowManagerImpl wm = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        // Other window views may exist, so this looks for a YYFloatView rather than counting
        // views.
        return wm.getViews().stream().anyMatch(v -> v instanceof YYFloatView);
    }

    @Test
    public void bgPopupTipShowsWhileMissingAndOpensAppSettings() {
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<PngMainActivity> c = start();
        View tip = c.get().findViewById(R.id.id_tip_layout);
        // The tip is shown while drawing over other apps is not allowed.
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        sure(true);
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Sure opens this app's details page in the system settings.
        assertEquals("package:" + app().getPackageName(), settings.getDataString());

        ShadowSettings.setCanDrawOverlays(true);
        c.pause().resume();
        // Once the permission is granted, the next resume hides the tip.
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void debugLongPressOnVersionOpensOcr001() {
        PngMainActivity a = start().get();
        // performLongClick returns true only when a long-click listener has handled the press.
        assertTrue(a.findViewById(R.id.id_version).performLongClick());
        assertEquals(PngOcr001.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void showMainEventStartsHomeInNewTask() {
        EventBus.getDefault().post(new ShowMainActivity());
        Intent home = nextStarted();
        assertEquals(PngMainActivity.class.getName(), home.getComponent().getClassName());
        // The home intent must carry NEW_TASK, the flag that any activity start from a
        // non-Activity context needs.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
