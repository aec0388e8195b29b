/*
 * Stand-in for the yymlocrlibrary OCR SDK.
 * The real library runs an on-device text recogniser. Here the work is handed to Debian's
 * tesseract: on a new background thread the bitmap is written to a temp PNG, then
 * "tesseract <png> stdout -l chi_sim+eng" is run and its stdout read. The trimmed text
 * (with the spaces tesseract puts between Chinese characters removed) is delivered on the
 * main thread; a null bitmap, a failure or empty text gives (false, a short message).
 */
package com.youyi.yymlocrlibrary.SDK;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class OCRSDK {

    private static final String TESSERACT = "/usr/bin/tesseract";
    private static final String CJK = "[\\u2e80-\\u2fff\\u3001-\\u303f\\u3040-\\u30ff\\u3400-\\u4dbf"
            + "\\u4e00-\\u9fff\\uf900-\\ufaff\\uff00-\\uffef]";
    // Blanks other than line breaks lying between two CJK characters.
    private static final String CJK_GAP = "(?<=" + CJK + ")[ \\t\\u00a0\\u3000]+(?=" + CJK + ")";

    private static OCRSDK sInstance;

    public static synchronized OCRSDK getInstance() {
        if (sInstance == null) {
            sInstance = new OCRSDK();
        }
        return sInstance;
    }

    public void ocrByText(final Bitmap bitmap, final OnOcrListener listener) {
        if (bitmap == null) {
            deliver(listener, false, "图片为空，识别失败");
            return;
        }
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                String text;
                try {
                    text = recognise(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    deliver(listener, false, "识别失败");
                    return;
                }
                if (text.isEmpty()) {
                    deliver(listener, false, "未识别到文字");
                } else {
                    deliver(listener, true, text);
                }
            }
        }, "yyocr");
        worker.setDaemon(true);
        worker.start();
    }

    private static String recognise(Bitmap bitmap) throws Exception {
        File png = File.createTempFile("yyocr", ".png");
        try {
            OutputStream out = new FileOutputStream(png);
            try {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IllegalStateException("cannot encode bitmap");
                }
            } finally {
                out.close();
            }
            ProcessBuilder pb = new ProcessBuilder(TESSERACT, png.getAbsolutePath(), "stdout",
                    "-l", "chi_sim+eng");
            pb.redirectError(ProcessBuilder.Redirect.to(new File("/dev/null")));
            Process process = pb.start();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            InputStream in = process.getInputStream();
            try {
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
            } finally {
                in.close();
            }
            int exit = process.waitFor();
            if (exit != 0) {
                throw new IllegalStateException("tesseract exited with " + exit);
            }
            return buffer.toString("UTF-8").replaceAll(CJK_GAP, "").trim();
        } finally {
            png.delete();
        }
    }

    private void deliver(final OnOcrListener listener, final boolean ok, final String str) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.result(ok, str);
            }
        });
    }
}
