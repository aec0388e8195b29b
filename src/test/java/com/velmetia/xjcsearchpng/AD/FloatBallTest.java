/*
 * Robolectric tests of the floating ball that MyApp adds to the window manager. Its position, size
 * and alpha come from DataUtil. A drag moves it according to the stored ball type and saves where
 * it ends. A tap opens a menu of bound actions, whose area-screenshot item leads to a screenshot
 * dialog. The helpers find the single ball view and replay down, move and up touches on it.
 */
package com.velmetia.xjcsearchpng.AD;

import static com.velmetia.xjcsearchpng.TestEnv.app;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.yyfloatviewlibrary.YYFloatView;
import com.velmetia.xjcsearchpng.R;
import com.velmetia.xjcsearchpng.TestEnv;
import com.velmetia.xjcsearchpng.Util.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {

    @Before
    public void setUp() {
        // Each test starts from an initialised app before any call to showFloatView.
        app().init();
    }

    static YYFloatView ball() {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE))).getViews();
        // Exactly one window view is expected, so showing the ball again must replace it rather
        // than add a second one.
        assertEquals(1, views.size());
        return (YYFloatView) views.get(0);
    }

    static void touch(View v, int action, int x, int y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Drags the ball by (dx, dy); returns its layout params after the drag. */
    static WindowManager.LayoutParams drag(int dx, int dy) {
        YYFloatView v = ball();
        // Every drag starts at (200, 200), so a drag of (60, 70) ends at (260, 270) and asks to
        // move the ball by exactly dx and dy.
        touch(v, MotionEvent.ACTION_DOWN, 200, 200);
        touch(v, MotionEvent.ACTION_MOVE, 200 + dx, 200 + dy);
        touch(v, MotionEvent.ACTION_UP, 200 + dx, 200 + dy);
        return (WindowManager.LayoutParams) v.getLayoutParams();
    }

    static void assertSaved(int x, int y) {
        assertEquals(x, DataUtil.getlocation(app(), "X"));
        assertEquals(y, DataUtil.getlocation(app(), "Y"));
    }

    @Test
    public void ballUsesStoredSettingsAndDragFollowsType() {
        DataUtil.setlocation(app(), 100, "X");
        DataUtil.setlocation(app(), 200, "Y");
        DataUtil.setSize(app(), 120);
        DataUtil.setAlpha(app(), 150);
        app().showFloatView();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) ball().getLayoutParams();
        assertEquals(100, lp.x);
        assertEquals(200, lp.y);
        assertEquals(120, lp.width);
        assertEquals(120, lp.height);
        // An alpha of 150 from DataUtil reaches the ball's first child image unchanged.
        assertEquals(150, ((ImageView) ball().getChildAt(0)).getImageAlpha());
        // While fisrtData is still true, this drag is expected to leave x at 100 and the saved
        // spot at (100, 200), even though type 0 is the default.
        lp = drag(60, 70);
        assertEquals(100, lp.x);
        assertSaved(100, 200);

        DataUtil.setFisrtData(app(), false);
        // Type 1 keeps the ball fixed under a drag.
        DataUtil.setBallType(app(), 1);
        app().showFloatView();
        assertEquals(100, drag(60, 70).x);
        DataUtil.setBallType(app(), 0);
        app().showFloatView();
        lp = drag(60, 70);
        // Type 0 follows the finger: 100 + 60 = 160 and 200 + 70 = 270, and the new spot is saved.
        assertEquals(160, lp.x);
        assertEquals(270, lp.y);
        assertSaved(160, 270);

        DataUtil.setBallType(app(), 2);
        app().showFloatView();
        // With type 2 the ball ends at a side: 160 − 100 = 60 gives x 0, not 60, while y still
        // moves, 270 + 10 = 280.
        assertEquals(0, drag(-100, 10).x);
        assertSaved(0, 280);
        // The right side is the screen width minus the ball width of 120, so a ball at this x
        // touches the right edge.
        int right = app().getResources().getDisplayMetrics().widthPixels - 120;
        assertEquals(right, drag(right, 0).x);
        assertSaved(right, 280);
    }

    @Test
    public void tapOpensMenuOfBoundActions() throws Exception {
        // Two bound actions are expected to give exactly two menu tiles.
        DataUtil.setHasChose(app(), "ShortCut", true);
        DataUtil.setHasChose(app(), "Baidu", true);
        app().showFloatView();
        // A drag of (0, 0) counts as a tap, which opens the menu instead of moving the ball.
        drag(0, 0);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        GridView grid = menu.findViewById(R.id.id_gridview);
        ListAdapter adapter = grid.getAdapter();
        assertEquals(2, adapter.getCount());
        // The ShortCut tile comes first and the Baidu tile second.
        assertEquals("百度搜索", ((TextView) adapter.getView(1, null, grid).findViewById(R.id.id_name)).getText());
        menu.findViewById(R.id.id_cancel).performClick();
        assertFalse(menu.isShowing());

        // TestEnv.screen sets up a screen showing the text Hello World before the screenshot item
        // is used.
        TestEnv.screen("Hello World");
        drag(0, 0);
        menu = ShadowDialog.getLatestDialog();
        grid = menu.findViewById(R.id.id_gridview);
        View item = grid.getAdapter().getView(0, null, grid);
        assertEquals("区域截图", ((TextView) item.findViewById(R.id.id_name)).getText());
        item.performClick();
        assertFalse(menu.isShowing());
        // The image dialog is not there yet: the closed menu stays the latest dialog until the
        // main looper has run 50 ms of posted work.
        assertSame(menu, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Dialog img = ShadowDialog.getLatestDialog();
        assertTrue(img.isShowing());
        // A drawable shows that a screenshot file was written and could be decoded.
        assertNotNull(((ImageView) img.findViewById(R.id.id_img)).getDrawable());
    }
}
