package com.velmetia.xjcsearchpng;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import com.velmetia.xjcsearchpng.AD.MyApp;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests. */
public class TestEnv {

    public static MyApp app() {
        return (MyApp) RuntimeEnvironment.getApplication();
    }

    /** Tests of the home screen begin behind the release signature check: a debug build. */
    public static void debugBuild() {
        app().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Runs the main looper until done holds (background work such as OCR posts back to it). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up after 600 rounds of 50 ms (about 30 s) without failing, so the caller must
        // check the condition again itself.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Makes what the display shows: the given lines, black on white, as the screen PNG. */
    public static void screen(String... lines) throws Exception {
        // The first baseline sits at y = 120 and each next one 110 px lower. For 3 lines that
        // gives a height of 450 and baselines at 120, 230 and 340.
        Bitmap bitmap = Bitmap.createBitmap(900, 120 + 110 * lines.length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(72);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 40, 120 + 110 * i, paint);
        }
        // Every call writes the same file, so the newest call replaces the earlier screen.
        File file = new File(app().getCacheDir(), "screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // YYScreenCutSDK reads this property as the current screen.
        System.setProperty("yyscreencut.screen", file.getPath());
    }
}
