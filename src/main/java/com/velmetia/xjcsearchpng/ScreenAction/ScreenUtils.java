/*
 * Turns a ScreenEnum choice into an on-screen action. It asks the screen-cut library for a region
 * or full-screen bitmap and saves it as a PNG in the app's internal files directory. Depending on
 * the constant, it then shows the image in a bottom dialog, runs OCR on it, or hands the file to
 * another app. OCR results flow on to a WebView page, a market search, a map route, the clipboard
 * or PngOcrActivity, all inside nested asynchronous callbacks. The single shared instance also
 * keeps one Intent field that the URL-scheme and scan helpers reuse.
 */
package com.velmetia.xjcsearchpng.ScreenAction;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.velmetia.xjcsearchpng.AD.MyApp;
import com.velmetia.xjcsearchpng.Activity.PngOcrActivity;
import com.velmetia.xjcsearchpng.Activity.WebViewActivity;
import com.velmetia.xjcsearchpng.Util.DataUtil;
import com.velmetia.xjcsearchpng.Util.ImgUtil;
import com.velmetia.xjcsearchpng.Util.LayoutDialogUtil;
import com.velmetia.xjcsearchpng.Util.TimeUtils;
import com.youyi.yymlocrlibrary.SDK.OCRSDK;
import com.youyi.yymlocrlibrary.SDK.OnOcrListener;
import com.youyi.yyscreencutlibrary.SDK.YYScreenCutSDK;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The instance is created eagerly, and the private constructor leaves getInstance as the only way
 * to reach the instance methods.
 */
public class ScreenUtils {

    private static final ScreenUtils ourInstance = new ScreenUtils();

    public static ScreenUtils getInstance() {
        return ourInstance;
    }

    /**
     * Shared by openUrlScheme, wxZxing and zfbZxing. Each call overwrites it before starting, so
     * it only ever holds the most recent intent.
     */
    private Intent mIntent;

    private ScreenUtils() {
    }

    /**
     * 界面功能判断选择
     *
     * @param screenEnum
     */
    public void resloveType(ScreenEnum screenEnum) {

        // Constants with needCut false skip the tip and the region drag. Among the shown constants
        // only ShortCutFull has it; any other such constant would reach default and do nothing.
        if (!screenEnum.isNeedCut()) {
            switch (screenEnum) {
                case ShortCutFull:
                    // The full-screen capture reports back asynchronously. The bitmap is saved and
                    // its path shown in the bottom image dialog, and any exception is only
                    // printed.
                    YYScreenCutSDK.getInstance().cutFull(MyApp.getContext(), new YYScreenCutSDK.OnCutListener() {
                        @Override
                        public void result(boolean isSuccess, Bitmap mBitmap) {
                            if (mBitmap == null) {
                                return;
                            }
                            try {
                                // The name is TimeUtils.createID plus .png inside getFilesDir. The
                                // parent directory is created first because createNewFile throws
                                // an IOException when the folder is missing.
                                File file = new File(MyApp.getContext().getFilesDir(), TimeUtils.createID() + ".png");
                                if (!file.exists()) {
                                    new File(file.getParent()).mkdirs();
                                    file.createNewFile();
                                }
                                String path = ImgUtil.saveBitmpToFile(mBitmap, file);
                                LayoutDialogUtil.buttomImgDialog(MyApp.getContext(), path);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;

                default:
                    break;
            }
            // Returning here keeps the no-cut constants from falling through to the region capture
            // below.
            return;
        }
        String tip = screenEnum.getTip();
        // The tip is shown before the drag so the user knows what to select; a null or empty tip
        // shows nothing.
        if (!TextUtils.isEmpty(tip)) {
            YYSDK.toast(YYSDK.YToastEnum.warn, tip);
        }
        // The user drags a rectangle, and the library calls result with the cropped bitmap or with
        // null.
        YYScreenCutSDK.getInstance().cutRect(MyApp.getContext(), null, new YYScreenCutSDK.OnCutListener() {
            @Override
            public void result(boolean isSuccess, Bitmap mBitmap) {
                //处理不同类型
                if (mBitmap == null) {
                    // A null bitmap ends the flow with no message. isSuccess is not consulted; a
                    // non-null bitmap always continues.
                    return;
                }
                try {
                    // These are the same save steps as the full-screen branch. An IOException
                    // while creating the file jumps to the catch below, so the switch is skipped
                    // entirely.
                    File file = new File(MyApp.getContext().getFilesDir(), TimeUtils.createID() + ".png");
                    if (!file.exists()) {
                        new File(file.getParent()).mkdirs();
                        file.createNewFile();
                    }
                    String path = ImgUtil.saveBitmpToFile(mBitmap, file);
                    // OCR, Copy, Location and every Search case recognise text first. ShortCut and
                    // the four share cases use the saved file directly.
                    switch (screenEnum) {
                        case OCR:
                            // OCR reads the image back from the saved path, so it works on exactly
                            // what was written to disk. On failure, mStr is shown as the error
                            // toast.
                            OCRSDK.getInstance().ocrByText(BitmapFactory.decodeFile(path), new OnOcrListener() {
                                @Override
                                public void result(boolean isSuccess, String mStr) {
                                    if (!isSuccess) {
                                        ToastUtil.err(mStr);
                                        return;
                                    }
                                    // The text is handed over through the static
                                    // DataUtil.ocrResult, which is set before the start so it is
                                    // already in place when PngOcrActivity opens. The intent
                                    // itself carries only the image path and the showJiao flag.
                                    DataUtil.ocrResult = mStr;
                                    Intent mIntent = new Intent(MyApp.getInstance(), PngOcrActivity.class);
                                    mIntent.putExtra("imgPath", path);
                                    mIntent.putExtra("showJiao", true);
                                    // NEW_TASK is required because the start comes from the
                                    // application context, not from an Activity. CLEAR_TOP closes
                                    // any activities above an existing instance of the target.
                                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    MyApp.getContext().startActivity(mIntent);
                                }
                            });
                            break;
                        case Copy:
                            OCRSDK.getInstance().ocrByText(BitmapFactory.decodeFile(path), new OnOcrListener() {
                                @Override
                                public void result(boolean isSuccess, String mStr) {
                                    //OCR解析屏幕内容
                                    if (!isSuccess) {
                                        ToastUtil.err(mStr);
                                        return;
                                    }
                                    // Recognised text goes straight to the clipboard, with no
                                    // further screen.
                                    setCopyText(MyApp.getContext(), mStr);
                                }
                            });
                            break;
                        case ShortCut:
                            LayoutDialogUtil.buttomImgDialog(MyApp.getContext(), path);
                            break;
                        case Baidu:
                            OCRSDK.getInstance().ocrByText(BitmapFactory.decodeFile(path), new OnOcrListener() {
                                @Override
                                public void result(boolean isSuccess, String mStr) {
                                    if (!isSuccess) {
                                        ToastUtil.err(mStr);
                                        return;
                                    }
                                    // Search results open in the in-app WebViewActivity with a
                                    // fixed title and a query URL built from the recognised text.
                                    Intent mIntent = new Intent(MyApp.getInstance(), WebViewActivity.class);
                                    mIntent.putExtra("title", "搜索结果");
                                    // The recognised text is URL-encoded, so spaces, ampersands or
                                    // line breaks in the OCR result stay part of the query.
                                    mIntent.putExtra("url", "https://www.baidu.com/s?wd=" + Uri.encode(mStr));
                                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    MyApp.getContext().startActivity(mIntent);
                                }
                            });
                            break;
                        case Baike:
                            OCRSDK.getInstance().ocrByText(BitmapFactory.decodeFile(path), new OnOcrListener() {
                                @Override
                                public void result(boolean isSuccess, String mStr) {
                                    if (!isSuccess) {
                                        ToastUtil.err(mStr);
                                        return;
                                    }
                                    Intent mIntent = new Intent(MyApp.getInstance(), WebViewActivity.class);
                                    mIntent.putExtra("title", "搜索结果");
                                    mIntent.putExtra("url", "https://baike.baidu.com/search/none?word=" + Uri.encode(mStr));
                                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    MyApp.getContext().startActivity(mIntent);
                                }
                            });
                            break;
                        case JingDong:
                            OCRSDK.getInstance().ocrByText(BitmapFactory.decodeFile(path), new OnOcrListener() {
                                @Override
                                public void result(boolean isSuccess, String mStr) {
                                    if (!isSuccess) {
                                        ToastUtil.err(mStr);
                                        return;
                                    }
                                    Intent mIntent = new Intent(MyApp.getInstance(), WebViewActivity.class);
                                    mIntent.putExtra("title", "搜索结果");
                                    // Example: the text red shoes becomes keyword=red%20shoes
                                    // followed by the fixed enc=utf-8 parameter.
                                    mIntent.putExtra("url", "https://search.jd.com/Search?keyword=" + Uri.encode(mStr) + "&enc=utf-8");
                                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    MyApp.getContext().startActivity(mIntent);
                                }
                            });
                            break;
                        case Taobao:
                            OCRSDK.getInstance().ocrByText(BitmapFactory.decodeFile(path), new OnOcrListener() {
                                @Override
                                public void result(boolean isSuccess, String mStr) {
                                    if (!isSuccess) {
                                        ToastUtil.err(mStr);
                                        return;
                                    }
                                    // checkPackName returns true when the package is missing. In
                                    // that case a toast asks the user to install the app, and the
                                    // web search opens anyway. When the app is installed, its own
                                    // URL scheme opens it with the same encoded query.
                                    if (checkPackName("com.taobao.taobao", "请先安装淘宝APP！")) {
                                        Intent mIntent = new Intent(MyApp.getInstance(), WebViewActivity.class);
                                        mIntent.putExtra("title", "搜索结果");
                                        mIntent.putExtra("url", "https://s.taobao.com/search?q=" + Uri.encode(mStr));
                                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        MyApp.getContext().startActivity(mIntent);
                                    } else {
                                        // openUrlScheme returns false when no app handles the
                                        // scheme, and this result is ignored here.
                                        openUrlScheme(MyApp.getContext(), "taobao://s.taobao.com/search?q=" + Uri.encode(mStr));
                                    }
                                }
                            });
                            break;
                        case DouBan:
                            OCRSDK.getInstance().ocrByText(BitmapFactory.decodeFile(path), new OnOcrListener() {
                                @Override
                                public void result(boolean isSuccess, String mStr) {
                                    if (!isSuccess) {
                                        ToastUtil.err(mStr);
                                        return;
                                    }
                                    Intent mIntent = new Intent(MyApp.getInstance(), WebViewActivity.class);
                                    mIntent.putExtra("title", "搜索结果");
                                    mIntent.putExtra("url", "https://m.douban.com/search/?query=" + Uri.encode(mStr));
                                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    MyApp.getContext().startActivity(mIntent);
                                }
                            });
                            break;
                        case ZhiHu:
                            OCRSDK.getInstance().ocrByText(BitmapFactory.decodeFile(path), new OnOcrListener() {
                                @Override
                                public void result(boolean isSuccess, String mStr) {
                                    if (!isSuccess) {
                                        ToastUtil.err(mStr);
                                        return;
                                    }
                                    Intent mIntent = new Intent(MyApp.getInstance(), WebViewActivity.class);
                                    mIntent.putExtra("title", "搜索结果");
                                    mIntent.putExtra("url", "https://www.zhihu.com/search?type=content&q=" + Uri.encode(mStr));
                                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    MyApp.getContext().startActivity(mIntent);
                                }
                            });
                            break;
                        case APP:
                            OCRSDK.getInstance().ocrByText(BitmapFactory.decodeFile(path), new OnOcrListener() {
                                @Override
                                public void result(boolean isSuccess, String mStr) {
                                    if (!isSuccess) {
                                        ToastUtil.err(mStr);
                                        return;
                                    }
                                    Intent mIntent = new Intent(Intent.ACTION_VIEW);
                                    // With no market app installed the start throws, and the
                                    // install toast is shown instead.
                                    mIntent.setData(Uri.parse("market://search?q=" + Uri.encode(mStr)));
                                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    try {
                                        MyApp.getContext().startActivity(mIntent);
                                    } catch (Exception e) {
                                        ToastUtil.err("请先安装应用市场！");
                                    }
                                }
                            });
                            break;
                        case WxCut:
                            // A true result means the package is missing: the toast is shown and
                            // nothing is shared. Otherwise the PNG goes to one fixed activity
                            // inside that package.
                            if (checkPackName("com.tencent.mm", "请先安装微信APP！")) {
                                return;
                            }
                            shareByApp(path, "com.tencent.mm", "com.tencent.mm.ui.tools.AddFavoriteUI");
                            break;
                        case WxSend:
                            // Same guard as WxCut; only the target activity class differs.
                            if (checkPackName("com.tencent.mm", "请先安装微信APP！")) {
                                return;
                            }
                            shareByApp(path, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                            break;
                        case JingDonBuy:
                            if (checkPackName("com.jingdong.app.mall", "请先安装京东APP！")) {
                                return;
                            }
                            shareByApp(path, "com.jingdong.app.mall", "com.jingdong.app.mall.open.PhotoBuyActivity");
                            break;
                        case TaoBaoBuy:
                            // The package check and the share target name the same package, so the
                            // check covers the component about to be launched.
                            if (checkPackName("com.taobao.taobao", "请先安装淘宝APP！")) {
                                return;
                            }
                            shareByApp(path, "com.taobao.taobao", "com.etao.feimagesearch.IrpActivity");
                            break;
                        case Location:
                            OCRSDK.getInstance().ocrByText(BitmapFactory.decodeFile(path), new OnOcrListener() {
                                @Override
                                public void result(boolean isSuccess, String mStr) {
                                    if (!isSuccess) {
                                        ToastUtil.err(mStr);
                                        return;
                                    }
                                    // The map app is required here. Without it the toast shows and
                                    // no route opens, even though OCR succeeded.
                                    if (checkPackName("com.autonavi.minimap", "请先安装高德地图！")) {
                                        return;
                                    }
                                    // mStr is URL-encoded, like the search cases.
                                    String url = "androidamap://route?sourceApplication=appName&slat=&slon=&sname=我的位置&dlat=&dlon=&dname=" + Uri.encode(mStr) + "&dev=0&t=2";
                                    // Example: the text Central Park is inserted as
                                    // dname=Central%20Park, while slat, slon, dlat and dlon stay
                                    // empty.
                                    openUrlScheme(MyApp.getContext(), url);
                                }
                            });
                            break;
                        default:
                            break;
                    }
                } catch (IOException e) {
                    // Only an IOException is caught here. The later OCR callbacks run outside this
                    // try and handle their own failures.
                    e.printStackTrace();
                }

            }
        });

    }


    /**
     * 未安装指定APP时提示
     *
     * @return 未安装时返回true
     */
    public static boolean checkPackName(String mPackName, String mToastStr) {
        // Returns true for a missing package after an error toast, so callers treat true as stop
        // or fall back.
        if (!hasPackName(MyApp.getContext(), mPackName)) {
            YYSDK.toast(YYSDK.YToastEnum.err, mToastStr);
            return true;
        }
        return false;
    }

    /**
     * 验证手机是否安装APP
     *
     * @param context
     * @param packName
     * @return
     */
    public static boolean hasPackName(Context context, String packName) {
        // Scans every installed package in turn and needs an exact packageName match. For example,
        // com.tencent does not match com.tencent.mm. A null list or no match gives false.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);//获取手机上所有安装的apk信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(packName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts whatever activity handles the URI. Returns false when parsing or the start throws,
     * such as an ActivityNotFoundException when no app claims the scheme. The callers shown ignore
     * this result.
     */
    public boolean openUrlScheme(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            mIntent = new Intent(Intent.ACTION_VIEW, uri);
            //新Task
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mIntent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    //复制到剪切板
    public void setCopyText(Context context, String mStr) {
        // A failure, such as a null clipboard service, is only printed and no toast appears.
        // Success shows the copied toast.
        try {
            ClipboardManager cm = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // The recognised text is copied as it is, including any line breaks, under a fixed
            // label.
            ClipData clipData = ClipData.newPlainText("Label", mStr);
            cm.setPrimaryClip(clipData);
            ToastUtil.success("已复制到剪切板！");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 分享图片到指定的APP
     *
     * @param filePath
     * @param mPackName
     * @param classPath
     */
    private void shareByApp(String filePath, String mPackName, String classPath) {
        try {
            // An empty path stops with a share-failed toast before any URI is built.
            if (TextUtils.isEmpty(filePath)) {
                ToastUtil.err("分享失败！");
                return;
            }
            Uri uri = Uri.fromFile(new File(filePath));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(MyApp.getContext(),
                        MyApp.getContext().getPackageName() + ".fileprovider",
                        new File(filePath));//通过FileProvider创建一个content类型的Uri
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/*");
            // The share intent is explicit, naming one activity in the target package, and is then
            // wrapped in a system chooser.
            shareIntent.setComponent(new ComponentName(mPackName, classPath));
            // Both the inner intent and the chooser get NEW_TASK, because the chooser is started
            // from the application context.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent chooseIntent = Intent.createChooser(shareIntent, "分享到");
            chooseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.getContext().startActivity(chooseIntent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.err("此手机不支持！");
        }
    }


    /**
     * 微信扫一扫
     *
     * @param context
     */
    public void wxZxing(Context context) {
        try {
            //微信启动的主界面
            mIntent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            mIntent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            // 新Task
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mIntent);
        } catch (Exception e) {
            ToastUtil.err("请先安装微信！");
        }
    }

    /**
     * 支付宝扫一扫
     *
     * @param context
     */
    public void zfbZxing(Context context) {
        try {
            // A plain URI-scheme start. If no installed app handles this scheme, startActivity
            // throws and the install toast is shown.
            Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=10000007");
            mIntent = new Intent(Intent.ACTION_VIEW, uri);
            //新Task
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mIntent);
        } catch (Exception e) {
            ToastUtil.err("请先安装支付宝！");
        }
    }
}
