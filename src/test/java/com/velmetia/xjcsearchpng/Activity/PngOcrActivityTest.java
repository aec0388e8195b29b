/*
 * Drives each of the three OCR result screens through the same scenario. Before every launch it
 * seeds the shared DataUtil.ocrResult string, then builds the activity with the capture path as
 * its "imgPath" extra. It checks that the result text is shown and that a user edit survives a
 * stop and restart. It also checks that the image loads, that copy fills the clipboard, and that
 * share opens a chooser around a plain-text send. Finally it checks that the check button hides
 * and shows the image and divider together, and that a launch with showJiao false hides the toggle
 * controls.
 */
package com.velmetia.xjcsearchpng.Activity;

import static com.velmetia.xjcsearchpng.TestEnv.app;
import static com.velmetia.xjcsearchpng.TestEnv.nextStarted;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.*;
import android.view.View;
import android.widget.*;

import com.velmetia.xjcsearchpng.R;
import com.velmetia.xjcsearchpng.TestEnv;
import com.velmetia.xjcsearchpng.Util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PngOcrActivityTest {

    @Test
    public void resultScreensShowCopyShareAndToggle() throws Exception {
        app().init();
        TestEnv.screen("图");
        // The path read from this property is the capture file passed to every screen as
        // "imgPath".
        String png = System.getProperty("yyscreencut.screen");
        for (Class<? extends Activity> c : List.of(PngOcrActivity.class, PngOcr001.class, PngOcr002.class)) {
            // Reseeded on every pass, with leading spaces and a trailing newline, so the first
            // assertion proves the text is shown untrimmed; the copy and share checks below use
            // the edited text instead.
            DataUtil.ocrResult = "  识别 text\n";
            ActivityController<? extends Activity> ac = Robolectric.buildActivity(c, new Intent(app(), c).putExtra("imgPath", png)).setup();
            Activity a = ac.get();
            TextView result = a.findViewById(R.id.id_result);
            assertEquals(DataUtil.ocrResult, result.getText().toString());
            // an edit survives leaving the screen and coming back
            result.setText("识别 text");
            // Runs a full leave-and-return cycle; the assertion fails if any of these callbacks
            // reloads the text from ocrResult.
            ac.pause().stop().restart().start().resume();
            assertEquals("识别 text", result.getText().toString());
            ImageView img = a.findViewById(R.id.id_img);
            // The drawable may be set after setup returns, so this polls until it appears.
            TestEnv.await(() -> img.getDrawable() != null);
            assertNotNull(img.getDrawable());

            a.findViewById(R.id.id_copy).performClick();
            // The clipboard holds the edited text rather than ocrResult, so copy reads what the
            // TextView currently shows.
            assertEquals("识别 text", ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
            assertEquals("已复制到剪切板！", ShadowToast.getTextOfLatestToast());

            a.findViewById(R.id.id_share).performClick();
            // The share button must start a chooser whose EXTRA_INTENT carries the edited text as
            // text/plain.
            Intent chooser = nextStarted();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertEquals("识别 text", send.getStringExtra(Intent.EXTRA_TEXT));

            // Each click flips the state, so the image starts visible: the first click gives GONE
            // for both views and the second gives VISIBLE again.
            for (int vis : new int[]{View.GONE, View.VISIBLE}) {
                a.findViewById(R.id.id_check).performClick();
                assertEquals(vis, img.getVisibility());
                assertEquals(vis, a.findViewById(R.id.id_line).getVisibility());
            }
            assertEquals(View.VISIBLE, a.findViewById(R.id.id_check_line).getVisibility());

            // This launch has no imgPath; it only checks that showJiao false hides both toggle
            // controls.
            a = Robolectric.buildActivity(c, new Intent(app(), c).putExtra("showJiao", false)).setup().get();
            assertEquals(View.GONE, a.findViewById(R.id.id_check).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.id_check_line).getVisibility());
        }
    }
}
