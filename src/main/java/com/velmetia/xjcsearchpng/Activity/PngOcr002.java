/*
 * Shows a result screen built from the activity_png002 layout: the image at the "imgPath" intent
 * extra above an editable field filled from the static DataUtil.ocrResult. Copy and share work on
 * the trimmed field text, and the check button hides or shows the image pane. That button and its
 * divider are hidden only when the "showJiao" extra is false, and they are shown by default when
 * the extra is absent.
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

public class PngOcr002 extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PngOcr002";
    private TextView mIdCheck, mIdCopy, mIdShare;
    private TitleBarView mIdTitleBar;
    /**
     * Path given to Glide on each resume; getStringExtra leaves it null when the intent has no
     * "imgPath" extra.
     */
    private String mImgPath;
    private EditText mIdResult;
    private ScrollView mIdResultLayout;
    private View mIdLine, mIdCheckLine;
    private PhotoView mIdImg;
    private LinearLayout mIdLayout02;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_png002);
        initView();
        setTitle();
        mImgPath = getIntent().getStringExtra("imgPath");
        // The text is read from the static DataUtil.ocrResult once here, so edits made in the field
        // survive a resume.
        mIdResult.setText(DataUtil.ocrResult);

        if (getIntent().getBooleanExtra("showJiao", true)) {
            mIdCheck.setVisibility(View.VISIBLE);
            mIdCheckLine.setVisibility(View.VISIBLE);
        } else {
            mIdCheck.setVisibility(View.GONE);
            mIdCheckLine.setVisibility(View.GONE);
        }
    }

    private void setTitle() {
        // The title bar's back button finishes this activity, and its title and menu callbacks are
        // left empty.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });
    }

    /**
     * 分享文本
     */
    private void shareText(String msg) {
        // Sends the text as text/plain through a chooser titled from R.string.share_to, so the
        // user picks the receiving app each time.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        //传递data 是String类型
        shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
        //设置MIME。MIME中text/plain，这表示文本格式
        shareIntent.setType("text/plain");
        //设置分享列表的标题
        shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_to));
        startActivity(shareIntent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume passes a new random UUID as the Glide signature, so the cache key never
        // matches an earlier load and the image at mImgPath is read again, showing any newer file
        // saved at that path.
        Glide.with(this).load(mImgPath).apply(new RequestOptions().signature(new ObjectKey(UUID.randomUUID().toString()))).into(mIdImg);
    }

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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_copy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Reads the field at click time, so user edits are copied; surrounding whitespace
                // is trimmed and the success toast appears even for empty text.
                cmb.setText(mIdResult.getText().toString().trim());
                YYSDK.toast(YYSDK.YToastEnum.success, "已复制到剪切板！");
                break;

            case R.id.id_check:
                // The image's current visibility decides the toggle, and the divider line always
                // follows the image's state.
                if (mIdImg.getVisibility() == View.VISIBLE) {
                    mIdImg.setVisibility(View.GONE);
                    mIdLine.setVisibility(View.GONE);
                } else {
                    mIdImg.setVisibility(View.VISIBLE);
                    mIdLine.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.id_share:
                shareText(mIdResult.getText().toString().trim());
                break;
        }
    }


}
