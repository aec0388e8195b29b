/*
 * Robolectric tests of the agreement dialog that FirstActivity shows on start. The sure button
 * needs the checkbox ticked. Accepting stores the choice, creates the database, measures the
 * screen and opens PngMainActivity, and a later start then skips the dialog. The links open the
 * agreement pages, and cancel closes the screen without saving anything.
 */
package com.velmetia.xjcsearchpng.AD;

import static com.velmetia.xjcsearchpng.TestEnv.app;
import static com.velmetia.xjcsearchpng.TestEnv.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.velmetia.xjcsearchpng.Activity.PngMainActivity;
import com.velmetia.xjcsearchpng.Activity.WebViewActivity;
import com.velmetia.xjcsearchpng.R;
import com.velmetia.xjcsearchpng.Util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    @Test
    public void consentSavesInitsAndOpensHomeThenIsSkipped() {
        FirstActivity first = Robolectric.setupActivity(FirstActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_sure).performClick();
        // Without the checkbox the dialog stays open, nothing is stored and no screen starts.
        assertEquals("请先勾选同意按钮才可继续！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(DataUtil.getFisrtTip(app()));
        assertNull(nextStarted());

        ((CheckBox) dialog.findViewById(R.id.id_checkbox)).setChecked(true);
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(DataUtil.getFisrtTip(app()));
        // Accepting must have opened the database, so a file named DNvoice_app-db exists.
        assertTrue(app().getDatabasePath("DNvoice_app-db").exists());
        assertTrue(MyApp.mWidth > 0 && MyApp.mHeight > 0);
        assertEquals(PngMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // Counting the shown dialogs before the second start proves that the relaunch adds none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Once fisrtTip is false, a fresh FirstActivity finishes at once and goes straight to
        // PngMainActivity.
        assertTrue(Robolectric.setupActivity(FirstActivity.class).isFinishing());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(PngMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void cancelClosesAndLinksOpenTheAgreementPages() {
        FirstActivity first = Robolectric.setupActivity(FirstActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_server).performClick();
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("《服务协议》", page.getStringExtra("title"));
        // Each URL is ADSDK.HOST followed by a slash and the page's file name.
        assertEquals("file:///android_asset/server.html", page.getStringExtra("url"));
        dialog.findViewById(R.id.tv_private).performClick();
        page = nextStarted();
        assertEquals("《隐私政策》", page.getStringExtra("title"));
        assertEquals("file:///android_asset/private.html", page.getStringExtra("url"));

        // Cancel finishes the activity without starting another screen and leaves fisrtTip true,
        // so the dialog comes back on the next launch.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(first.isFinishing());
        assertNull(nextStarted());
        assertTrue(DataUtil.getFisrtTip(app()));
    }
}
