/*
 * Tests the settings screen in two parts. First, the floating ball's type, size and alpha controls
 * write DataUtil preferences and update the single YYFloatView held by the window manager, and a
 * newly opened screen reads those preferences back into its controls. Second, the keep-alive
 * switch reflects whether the current wallpaper is set, and it goes through a confirm dialog, a
 * permission result and the live-wallpaper picker. A replacement WallpaperManager shadow keeps the
 * current wallpaper in a static field that the test sets and reads directly.
 */
package com.velmetia.xjcsearchpng.Activity;

import static android.Manifest.permission.*;
import static android.app.WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT;
import static com.velmetia.xjcsearchpng.TestEnv.app;
import static com.velmetia.xjcsearchpng.TestEnv.nextStarted;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.example.yyfloatviewlibrary.YYFloatView;
import com.velmetia.xjcsearchpng.App.LiveWallpaperService;
import com.velmetia.xjcsearchpng.R;
import com.velmetia.xjcsearchpng.Util.DataUtil;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingActivityTest.Wallpapers.class)
public class SettingActivityTest {

    // Robolectric's ShadowWallpaperManager needs a class SDK 35 lacks
    @Implements(WallpaperManager.class)
    public static class Wallpapers {
        /**
         * Static, so it carries over between tests; a test that depends on it must set it first,
         * as the keep-alive test does.
         */
        static WallpaperInfo info;

        /**
         * Returning null means no live wallpaper is set, which leaves the switch unchecked.
         */
        @Implementation
        protected WallpaperInfo getWallpaperInfo() {
            return info;
        }

        /**
         * Setting null lets the test see that switching off cleared the wallpaper.
         */
        @Implementation
        protected void clear() {
            info = null;
        }
    }

    /**
     * Collects the YYFloatView instances added to the window manager and requires exactly one, so
     * a settings change that adds a second ball fails here.
     */
    static YYFloatView ball() {
        List<View> balls = ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE))).getViews().stream().filter(v -> v instanceof YYFloatView).toList();
        assertEquals(1, balls.size());
        return (YYFloatView) balls.get(0);
    }

    @Test
    public void ballTypeSizeAlphaSavedAndShown() {
        DataUtil.setFisrtData(app(), false);
        SettingActivity a = Robolectric.setupActivity(SettingActivity.class);
        int[] ids = {R.id.id_bt_move, R.id.id_bt_stop, R.id.id_bt_slide};
        // ids is indexed by the stored type, so type 1 clicks id_bt_stop and must store 1 and set
        // mType to FloatType.values()[1]; the order 1, 2, 0 makes each click a real change.
        for (int type : new int[]{1, 2, 0}) {
            a.findViewById(ids[type]).performClick();
            assertEquals(type, DataUtil.getBallType(app()));
            assertEquals(YYFloatView.FloatType.values()[type], ReflectionHelpers.getField(ball(), "mType"));
        }
        ((SeekBar) a.findViewById(R.id.id_ball_seekbar_width)).setProgress(8);
        assertEquals(80, DataUtil.getSize(app()));
        assertEquals(80, ball().getLayoutParams().width);
        assertEquals(80, ball().getLayoutParams().height);
        ((SeekBar) a.findViewById(R.id.id_ball_seekbar_alpha)).setProgress(5);
        assertEquals(50, DataUtil.getAlpha(app()));
        assertEquals(50, ((ImageView) ball().getChildAt(0)).getImageAlpha());

        // The preferences are written directly before reopening, so the controls must read them:
        // size 120 gives progress 12, alpha 70 gives 7, and type 2 checks the slide button.
        DataUtil.setBallType(app(), 2);
        DataUtil.setSize(app(), 120);
        DataUtil.setAlpha(app(), 70);
        a = Robolectric.setupActivity(SettingActivity.class);
        assertTrue(((RadioButton) a.findViewById(R.id.id_bt_slide)).isChecked());
        assertEquals(12, ((SeekBar) a.findViewById(R.id.id_ball_seekbar_width)).getProgress());
        assertEquals(7, ((SeekBar) a.findViewById(R.id.id_ball_seekbar_alpha)).getProgress());
    }

    @Test
    public void keepAliveSwitchAsksOpensPickerClearsAndShowsState() throws Exception {
        Wallpapers.info = null;
        ComponentName live = new ComponentName(app(), LiveWallpaperService.class);
        var c = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity a = c.get();
        // The switch is the second child of the id_save row.
        Switch sw = (Switch) ((ViewGroup) a.findViewById(R.id.id_save)).getChildAt(1);
        assertFalse(sw.isChecked());
        // Builds a WallpaperInfo from the app's own LiveWallpaperService entry; the switch turns
        // on after pause and resume, so it reads the wallpaper state again on resume.
        Wallpapers.info = new WallpaperInfo(app(), app().getPackageManager().queryIntentServices(
                new Intent().setComponent(live), PackageManager.GET_META_DATA).get(0));
        c.pause().resume();
        assertTrue(sw.isChecked());

        // Clicking the checked switch must clear the wallpaper through clear(), which sets info to
        // null.
        sw.performClick();
        assertNull(Wallpapers.info);
        // Grant -1 is a denied result and 0 a granted one. Each pass confirms the dialog, idles
        // the main looper so the permission fragment is attached, and feeds it a result for
        // request 1001. On a denial the switch stays off and the permission request is the last
        // start; on a grant the switch turns on and the picker starts with the app's component.
        for (int grant : new int[]{-1, 0}) {
            sw.performClick();
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((YYPerUtils.YYPerFragment) a.getFragmentManager().findFragmentByTag("YYPerFragment"))
                    .onRequestPermissionsResult(1001, new String[0], new int[]{grant});
            assertEquals(grant == 0, sw.isChecked());
            Intent last = nextStarted();
            assertEquals(grant == 0 ? WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER : "android.content.pm.action.REQUEST_PERMISSIONS", last.getAction());
            assertEquals(grant == 0 ? live : null, last.getParcelableExtra(EXTRA_LIVE_WALLPAPER_COMPONENT));
        }
        shadowOf(app()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // The switch is on after the granted pass, so this click turns it off; the next click
        // turns it on with the permissions already held.
        sw.performClick();
        int dialogs = ShadowDialog.getShownDialogs().size();
        sw.performClick();
        // No dialog is added when the permissions are held, and the picker opens at once.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(live, nextStarted().getParcelableExtra(EXTRA_LIVE_WALLPAPER_COMPONENT));
    }
}
