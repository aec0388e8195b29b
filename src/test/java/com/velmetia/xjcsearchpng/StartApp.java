package com.velmetia.xjcsearchpng;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.velmetia.xjcsearchpng.AD.FirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The app's start, not a test: launches FirstActivity with MyApp as a release build and writes what
 * the screen shows to target/start.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The bitmap matches the decor view's laid-out size.
        View screen = Robolectric.setupActivity(FirstActivity.class).getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // A dialog has its own window and is not drawn with the activity's decor view. It is
        // composited on top.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // Alpha 0x99 is 153 of 255, about 60 percent black, which dims the screen behind the
            // dialog.
            canvas.drawColor(0x99000000);
            // This centers the dialog. For example, a 1080-wide screen with an 800-wide dialog
            // shifts it right by 140.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // The relative path resolves against the working directory the run starts in.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
