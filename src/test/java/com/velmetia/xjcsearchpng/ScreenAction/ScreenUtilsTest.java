/*
 * Runs ScreenEnum actions through ScreenUtils.resloveType against a fake capture holding two lines
 * of text, and checks what each one produces. OCR and copy use the recognized text, and the
 * screenshot actions show an image dialog. Search actions open the web screen, or an installed
 * app, with a query that starts with the first word. Share and launcher actions target a fixed
 * package once it is installed and otherwise show a toast. Some actions finish after resloveType
 * returns, so helpers poll for started activities and toasts, and installed apps are faked through
 * the package manager shadow.
 */
package com.velmetia.xjcsearchpng.ScreenAction;

import static com.velmetia.xjcsearchpng.TestEnv.app;
import static com.velmetia.xjcsearchpng.TestEnv.nextStarted;
import static com.velmetia.xjcsearchpng.ScreenAction.ScreenEnum.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.velmetia.xjcsearchpng.Activity.PngOcrActivity;
import com.velmetia.xjcsearchpng.Activity.WebViewActivity;
import com.velmetia.xjcsearchpng.R;
import com.velmetia.xjcsearchpng.TestEnv;
import com.velmetia.xjcsearchpng.Util.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScreenUtilsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before the FileProvider cache is cleared and a fresh capture is set for every test.
        app().init();
        // FileProvider caches each authority's root dir statically; every test has its own files dir
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Queries below must start with "Hello", the first word of this capture.
        TestEnv.screen("Hello World", "北京天安门");
    }

    static void run(ScreenEnum e) {
        ScreenUtils.getInstance().resloveType(e);
    }

    /**
     * For actions that start an activity after returning: waits until a start is queued, then
     * takes it.
     */
    static Intent started() throws InterruptedException {
        TestEnv.await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return nextStarted();
    }

    /**
     * Polls because the toast may be shown after the action returns.
     */
    static void awaitToast(String text) throws InterruptedException {
        TestEnv.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * A package name alone is enough for the installed-app checks these actions make.
     */
    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    static Intent sharedImage(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.velmetia.xjcsearchpng.fileprovider", uri.getAuthority());
        assertTrue(new File(app().getFilesDir(), uri.getLastPathSegment()).isFile());
        return send;
    }

    @Test
    public void ocrSavesCaptureAndOpensResultScreen() throws Exception {
        // Emptied first so the contains checks prove this run wrote the recognized text.
        DataUtil.ocrResult = "";
        run(OCR);
        assertEquals("请拖动选择文字所在区域", ShadowToast.getTextOfLatestToast());
        Intent intent = started();
        assertEquals(PngOcrActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(DataUtil.ocrResult.contains("Hello"));
        assertTrue(DataUtil.ocrResult.contains("北京"));
        File png = new File(intent.getStringExtra("imgPath"));
        // The capture is saved straight into filesDir as a non-empty .png file.
        assertEquals(app().getFilesDir(), png.getParentFile());
        assertTrue(png.getName().endsWith(".png") && png.length() > 0);
    }

    @Test
    public void ocrWithoutScreenOrTextOpensNothing() throws Exception {
        // With no capture, OCR starts nothing; with an empty capture it shows the no-text toast
        // and still starts nothing.
        System.clearProperty("yyscreencut.screen");
        run(OCR);
        assertNull(nextStarted());
        TestEnv.screen();
        run(OCR);
        awaitToast("未识别到文字");
        assertNull(nextStarted());
    }

    @Test
    public void copyPutsTextOnClipboard() throws Exception {
        run(Copy);
        awaitToast("已复制到剪切板！");
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().contains("Hello"));
    }

    @Test
    public void shortCutsShowImageDialogThatShares() {
        // Only ShortCut asks the user to drag, so after the reset ShortCutFull leaves no toast;
        // both show a dialog whose bitmap is 900 pixels wide, and share closes it before the
        // chooser starts.
        for (ScreenEnum e : new ScreenEnum[]{ShortCut, ShortCutFull}) {
            ShadowToast.reset();
            run(e);
            assertEquals(e == ShortCut ? "请拖动选择图片" : null, ShadowToast.getTextOfLatestToast());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ImageView img = dialog.findViewById(R.id.id_img);
            assertEquals(900, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());
            dialog.findViewById(R.id.id_share).performClick();
            assertFalse(dialog.isShowing());
            sharedImage(nextStarted());
        }
    }

    @Test
    public void searchesOpenWebPagesWithText() throws Exception {
        // Map.of has no fixed iteration order, so the started URLs are gathered and matched by
        // prefix with anyMatch rather than by position.
        Map<ScreenEnum, String> urls = Map.of(Baidu, "https://www.baidu.com/s?wd=",
                Baike, "https://baike.baidu.com/search/none?word=",
                JingDong, "https://search.jd.com/Search?keyword=",
                DouBan, "https://m.douban.com/search/?query=",
                ZhiHu, "https://www.zhihu.com/search?type=content&q=",
                Taobao, "https://s.taobao.com/search?q=");
        urls.keySet().forEach(ScreenUtilsTest::run);
        List<String> got = new ArrayList<>();
        // Drains started intents until one web-screen launch per search action has arrived.
        TestEnv.await(() -> {
            Intent i = nextStarted();
            if (i != null) {
                assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
                got.add(i.getStringExtra("url"));
            }
            return got.size() == urls.size();
        });
        // Without its app, Taobao shows this warning and still opens its web search, which is one
        // of the six URLs gathered above.
        assertTrue(ShadowToast.showedToast("请先安装淘宝APP！"));
        for (String prefix : urls.values()) {
            assertTrue(prefix, got.stream().anyMatch(u -> u.startsWith(prefix + "Hello")));
        }
        // Once the package is installed, the same action opens an app-scheme search instead of the
        // web screen.
        install("com.taobao.taobao");
        run(Taobao);
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().startsWith("taobao://s.taobao.com/search?q=Hello"));
    }

    @Test
    public void appSearchesMarketOrWarnsWithoutOne() throws Exception {
        run(APP);
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().startsWith("market://search?q=Hello"));
        // With checkActivities on, starting an intent that no activity resolves throws, so the
        // second run takes the warning path and starts nothing.
        shadowOf(app()).checkActivities(true);
        run(APP);
        awaitToast("请先安装应用市场！");
        assertNull(nextStarted());
    }

    @Test
    public void sharesToAppsWarnWhenMissing() {
        // Each case holds the action, the target package, the target activity class and the toast
        // shown when the package is missing.
        Object[][] cases = {{WxCut, "com.tencent.mm", "com.tencent.mm.ui.tools.AddFavoriteUI", "请先安装微信APP！"},
                {WxSend, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", "请先安装微信APP！"},
                {JingDonBuy, "com.jingdong.app.mall", "com.jingdong.app.mall.open.PhotoBuyActivity", "请先安装京东APP！"},
                {TaoBaoBuy, "com.taobao.taobao", "com.etao.feimagesearch.IrpActivity", "请先安装淘宝APP！"}};
        for (Object[] c : cases) {
            run((ScreenEnum) c[0]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertNull(nextStarted());
        }
        // Installs accumulate, and each action must send the image to exactly its package and
        // class.
        for (Object[] c : cases) {
            install((String) c[1]);
            run((ScreenEnum) c[0]);
            Intent send = sharedImage(nextStarted());
            assertEquals(c[1], send.getComponent().getPackageName());
            assertEquals(c[2], send.getComponent().getClassName());
        }
    }

    @Test
    public void locationOpensAmapRouteOrWarns() throws Exception {
        // Without the map package a toast appears; once it is installed, a route URI carries the
        // first word as dname.
        run(Location);
        awaitToast("请先安装高德地图！");
        assertNull(nextStarted());
        install("com.autonavi.minimap");
        run(Location);
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().startsWith("androidamap://route?"));
        assertTrue(view.getDataString().contains("dname=Hello"));
    }

    /**
     * Registers both the component and a filter so intent resolution can find the faked app.
     */
    static void addActivity(String pkg, String cls, IntentFilter filter) {
        var pm = shadowOf(app().getPackageManager());
        pm.addActivityIfNotPresent(new ComponentName(pkg, cls));
        pm.addIntentFilterForActivity(new ComponentName(pkg, cls), filter);
    }

    @Test
    public void scanLaunchersWarnWhenMissingElseStartTheApp() {
        // Launching without a matching activity then fails, which yields the two warning toasts.
        shadowOf(app()).checkActivities(true);
        ScreenUtils su = ScreenUtils.getInstance();
        su.wxZxing(app());
        assertEquals("请先安装微信！", ShadowToast.getTextOfLatestToast());
        su.zfbZxing(app());
        assertEquals("请先安装支付宝！", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // One app is found through a MAIN/LAUNCHER filter, the other through a VIEW filter on the
        // alipayqr scheme.
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        addActivity("com.tencent.mm", "com.tencent.mm.ui.LauncherUI", main);
        IntentFilter scheme = new IntentFilter(Intent.ACTION_VIEW);
        scheme.addCategory(Intent.CATEGORY_DEFAULT);
        scheme.addDataScheme("alipayqr");
        addActivity("com.eg.android.AlipayGphone", "com.alipay.Scan", scheme);

        su.wxZxing(app());
        Intent wx = nextStarted();
        assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
        // The launch must carry this boolean extra set to true.
        assertTrue(wx.getBooleanExtra("LauncherUI.From.Scaner.Shortcut", false));
        su.zfbZxing(app());
        Intent zfb = nextStarted();
        assertEquals(Intent.ACTION_VIEW, zfb.getAction());
        assertEquals(Uri.parse("alipayqr://platformapi/startapp?saId=10000007"), zfb.getData());
    }
}
