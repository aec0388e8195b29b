/*
 * Checks the web page screen. Both bundled HTML pages must exist and be non-empty, and the "title"
 * extra must show in the title bar's second child. A URL under ADSDK.HOST must load from the app's
 * asset folder rather than the network, and the bar's first child must finish the activity.
 */
package com.velmetia.xjcsearchpng.Activity;

import static com.velmetia.xjcsearchpng.TestEnv.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.velmetia.xjcsearchpng.AD.ADSDK;
import com.velmetia.xjcsearchpng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsTitleAndLoadsTheHostPage() throws Exception {
        app().init();
        for (String page : new String[]{"server.html", "private.html"}) {
            try (InputStream in = app().getAssets().open(page)) {
                // read returns -1 at end of stream, so a value above zero means the page has
                // content.
                assertTrue(in.read() > 0);
            }
        }
        Intent intent = new Intent(app(), WebViewActivity.class).putExtra("title", "《隐私政策》")
                .putExtra("url", ADSDK.HOST + "/private.html");
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ViewGroup bar = a.findViewById(R.id.id_title_bar);
        assertEquals("《隐私政策》", ((TextView) bar.getChildAt(1)).getText().toString());
        // The ADSDK.HOST prefix is replaced by the asset folder URL, and the path "/private.html"
        // is kept.
        assertEquals("file:///android_asset/private.html", shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
        // The first child of the title bar acts as the back button.
        bar.getChildAt(0).performClick();
        assertTrue(a.isFinishing());
    }
}
