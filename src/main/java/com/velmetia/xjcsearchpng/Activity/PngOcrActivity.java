/*
 * Shows text recognized from an image in an editable field next to the source image, and lets the
 * user copy or share that text. onCreate binds the views and wires the title bar. It then reads
 * the image path and an optional flag for the image toggle button from the launching Intent, and
 * fills the field from the shared DataUtil.ocrResult. onResume reloads the image each time the
 * screen resumes. The click handler routes the copy, toggle and share buttons; copy and share both
 * take the current field text, trimmed, so any user edits are included.
 */
package com.velmetia.xjcsearchpng.Activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.velmetia.xjcsearchpng.R;
import com.velmetia.xjcsearchpng.Util.DataUtil;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.UUID;

/**
 * OCR文字识别
 * <p>
 */

public class PngOcrActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PngOcrActivity";
    private EditText mIdResult;
    private ScrollView mIdResultLayout;
    private View mIdLine;
    private PhotoView mIdImg;
    private TextView mIdCopy;
    private TextView mIdCheck;
    private View mIdCheckLine;
    private TextView mIdShare;
    private TitleBarView mIdTitleBar;
    private LinearLayout mIdLayout02;

    /**
     * File path or URL of the image, passed under the "imgPath" extra; onCreate reads it and every
     * onResume uses it, so onCreate must set it first.
     */
    private String mImgPath;

    /**
     * onCreate
     *
     * @param savedInstanceState
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_png_ocr_result);
        initView();
        setTitle();
        mImgPath = getIntent().getStringExtra("imgPath");
        // The text is set once here, so edits made in the field survive leaving and resuming.
        mIdResult.setText(DataUtil.ocrResult);
        // When the "showJiao" extra is absent the default is true, so the image toggle button and
        // its divider line are shown unless the caller explicitly passes false.
        if (getIntent().getBooleanExtra("showJiao", true)) {
            mIdCheck.setVisibility(View.VISIBLE);
            mIdCheckLine.setVisibility(View.VISIBLE);
        } else {
            mIdCheck.setVisibility(View.GONE);
            mIdCheckLine.setVisibility(View.GONE);
        }
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });
    }

    private void shareText(String text) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.setType("text/plain");
        //设置分享列表的标题，并且每次都显示分享列表
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_to)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A random UUID signature makes Glide's cache key differ on every call, so the image is
        // loaded from mImgPath each time the screen resumes instead of being served from cache; a
        // changed file at the same path is therefore picked up.
        Glide
                .with(this)
                .load(mImgPath)//传入要加载的资源，可以是一个图片URL，也可以是一个本地文件路径
                .apply(new RequestOptions().signature(new ObjectKey(UUID.randomUUID().toString())))//添加一些绑定参数
                .into(mIdImg);
    }

    /**
     * initView
     */
    private void initView() {
        mIdResult = findViewById(R.id.id_result);
        mIdResultLayout = findViewById(R.id.id_result_layout);
        mIdLine = findViewById(R.id.id_line);
        mIdImg = findViewById(R.id.id_img);
        mIdCopy = findViewById(R.id.id_copy);
        mIdCheck = findViewById(R.id.id_check);
        mIdCheckLine = findViewById(R.id.id_check_line);
        mIdShare = findViewById(R.id.id_share);
        mIdLayout02 = findViewById(R.id.id_layout02);

        mIdCopy.setOnClickListener(this);
        mIdCheck.setOnClickListener(this);
        mIdShare.setOnClickListener(this);

        mIdTitleBar = findViewById(R.id.id_title_bar);
    }

    /**
     * OnClick
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_copy:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the trimmed field contents, so edits the user made to the recognized text
                // are what lands on the clipboard; an empty field copies an empty string.
                cm.setText(mIdResult.getText().toString().trim());
                YYSDK.toast(YYSDK.YToastEnum.success, "已复制到剪切板！");
                break;
            case R.id.id_check:
                // The image and its divider line always change visibility together, based on the
                // image's current visibility.
                if (mIdImg.getVisibility() == View.VISIBLE) {
                    mIdImg.setVisibility(View.GONE);
                    mIdLine.setVisibility(View.GONE);
                } else {
                    mIdImg.setVisibility(View.VISIBLE);
                    mIdLine.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.id_share:
                // The share chooser gets the same trimmed, possibly edited text that the copy
                // button uses.
                shareText(mIdResult.getText().toString().trim());
                break;
        }
    }
}
