/*
 * Serves as a full-screen splash entry that gates startup on a stored first-run flag. When the
 * flag reads true, it shows a non-cancelable agreement dialog. Once the checkbox is ticked, the
 * confirm button clears the flag, runs the application's init and then the ad flow; otherwise init
 * and the ad flow run at once. The ad flow initialises the ad SDK and asks it to refresh, and on
 * any result opens the main screen and finishes this activity. Back key presses are consumed so
 * the splash cannot be left midway.
 */
package com.velmetia.xjcsearchpng.AD;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.velmetia.xjcsearchpng.Activity.PngMainActivity;
import com.velmetia.xjcsearchpng.Activity.WebViewActivity;
import com.velmetia.xjcsearchpng.R;
import com.velmetia.xjcsearchpng.Util.DataUtil;
import com.velmetia.xjcsearchpng.Util.LayoutDialogUtil;

public class FirstActivity extends Activity {


    private static final String TAG = "FirstActivity";

    private Dialog mDialog;
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below, or the framework throws
        // an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        showTip();
    }

    private void showTip() {
        // A true value means the agreement has not been accepted yet; the confirm handler writes
        // false, so later launches take the direct branch and skip the dialog.
        boolean hasRead = DataUtil.getFisrtTip(this);
        if (hasRead) {//显示弹框提示
            // Any dialog still showing is dismissed before the field is replaced, so a repeated
            // call does not leave an orphaned window behind.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = LayoutDialogUtil.createDailog(FirstActivity.this, R.layout.dialog_xy_agreement);
            // Back presses and outside taps cannot close the dialog; the only exits are the cancel
            // and confirm buttons.
            mDialog.setCancelable(false);
            final TextView mTvContent = mDialog.findViewById(R.id.id_content);
            TextView mTvServer = mDialog.findViewById(R.id.tv_server);
            TextView mTvPrivate = mDialog.findViewById(R.id.tv_private);
            TextView mTvCancel = mDialog.findViewById(R.id.tv_cancel);
            TextView mTvSure = mDialog.findViewById(R.id.tv_sure);
            final CheckBox mCheckBox = mDialog.findViewById(R.id.id_checkbox);
            mTvContent.setText("感谢您使用本软件，应国家工信部要求，同时为了更好地保护您的合法权益。请您务必在使用本软件前，认真阅读《服务协议》和《隐私政策》里面的全部条款，建议您在理解条款并接受的情况下才点击同意，一旦您点击了同意，即表示您已经阅读并接受条款的全部内容，该条款内容将构成对您具有法律约束力的法律文件。");
            //服务协议
            mTvServer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both links reuse the mIntent field and open the same web view screen,
                    // differing only in the title and the page path appended to ADSDK.HOST.
                    mIntent = new Intent(FirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《服务协议》");
                    mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                    startActivity(mIntent);
                }
            });
            //隐私政策
            mTvPrivate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIntent = new Intent(FirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《隐私政策》");
                    mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                    startActivity(mIntent);
                }
            });
            mTvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Declining closes the dialog and the activity without running init, and the
                    // flag stays true, so the dialog appears again on the next launch.
                    mDialog.dismiss();
                    finish();
                }
            });
            //确定
            mTvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An unticked checkbox only shows a toast and leaves the dialog open; nothing
                    // is saved or initialised.
                    if (!mCheckBox.isChecked()) {
                        Toast.makeText(FirstActivity.this, "请先勾选同意按钮才可继续！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Order is persist acceptance, initialise the app, close the dialog, then
                    // start the ad flow, matching the direct branch, which also calls init before
                    // showSplashAD.
                    DataUtil.setFisrtTip(FirstActivity.this, false);
                    MyApp.getInstance().init();
                    mDialog.dismiss();
                    showSplashAD();
                }
            });
        }else{
            MyApp.getInstance().init();
            showSplashAD();
        }
    }

    private void showSplashAD() {
        // The ad SDK is initialised before the refresh request; initAD swallows its own
        // exceptions, so the refresh is always attempted.
        MyApp.getInstance().initAD();
        ADSDK.getInstance().freshAD(new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean isSuuccess) {
                // The success flag is ignored, so both a shown ad and a failed one lead to the
                // main screen.
                jumMain();
            }
        });
    }

    private void jumMain() {
        startActivity(new Intent(FirstActivity.this, PngMainActivity.class));
        // Finishing removes the splash from the back stack, so Back on the main screen does not
        // return here.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so Back never closes the splash; all other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {

            return true;
        } else {

            return super.onKeyDown(keyCode, event);
        }
    }
}
