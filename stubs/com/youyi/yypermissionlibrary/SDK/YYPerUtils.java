/** Stand-in for the yypermissionlibrary's YYPerUtils: overlay checks, settings pages, storage permission. */
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

public class YYPerUtils {

    private static final String FRAGMENT_TAG = "YYPerFragment";
    private static final int REQUEST_CODE = 1001;

    private static Context sContext;

    public static void initContext(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static boolean hasOp() {
        return Settings.canDrawOverlays(sContext);
    }

    public static void openOp() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + sContext.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sContext.startActivity(intent);
    }

    public static boolean hasBgOp() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return Settings.canDrawOverlays(sContext);
        }
        return true;
    }

    public static void gotoSettingByPackName(Activity activity, String packName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + packName));
        activity.startActivity(intent);
    }

    public static void sdThree(final Activity activity, String purpose, final OnPerListener listener) {
        final String[] perms = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (allGranted(activity, perms)) {
            if (listener != null) {
                listener.result(true, "存储权限已授予");
            }
            return;
        }
        final boolean[] accepted = {false};
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(purpose)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        accepted[0] = true;
                        request(activity, perms, listener);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!accepted[0] && listener != null) {
                            listener.result(false, "用户取消了存储权限申请");
                        }
                    }
                })
                .show();
    }

    private static boolean allGranted(Context context, String[] perms) {
        for (String p : perms) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void request(Activity activity, String[] perms, OnPerListener listener) {
        FragmentManager fm = activity.getFragmentManager();
        Fragment old = fm.findFragmentByTag(FRAGMENT_TAG);
        if (old != null) {
            fm.beginTransaction().remove(old).commitNow();
        }
        YYPerFragment fragment = new YYPerFragment();
        fragment.listener = listener;
        fragment.perms = perms;
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
    }

    /** Headless fragment that asks the system for the permissions and reports the answer. */
    public static class YYPerFragment extends Fragment {

        private OnPerListener listener;
        private String[] perms;
        private boolean requested;

        public YYPerFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (perms != null && !requested) {
                requested = true;
                requestPermissions(perms, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean ok = grantResults != null && grantResults.length > 0;
            if (ok) {
                for (int r : grantResults) {
                    if (r != PackageManager.PERMISSION_GRANTED) {
                        ok = false;
                        break;
                    }
                }
            }
            OnPerListener l = listener;
            listener = null;
            if (isAdded() && getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (l != null) {
                l.result(ok, ok ? "存储权限已授予" : "存储权限被拒绝");
            }
        }
    }
}
