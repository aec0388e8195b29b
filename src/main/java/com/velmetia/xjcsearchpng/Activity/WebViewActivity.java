/*
 * Shows a page inside an embedded WebView with JavaScript enabled, using the title and URL passed
 * as the "title" and "url" Intent extras. A loading dialog is shown before the first load and
 * hidden when a page finishes.
 */
package com.velmetia.xjcsearchpng.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velmetia.xjcsearchpng.R;
import com.velmetia.xjcsearchpng.Util.StateBarUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * WebViewActivity
 * <p>
 */
public class WebViewActivity extends BaseActivity {

    WebView mWebView;
    TitleBarView mIdTitleBar;
    private String mUrl;

    /**
     * onCreate
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initView();
        // The status bar is made immersive first, then the title bar gets top padding so it is not
        // drawn under the status bar.
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdTitleBar);
        String title = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        mIdTitleBar.setTitle(title);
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
        LoadingDialog.show(this, LoadingDialog.DialogType.CENTER, true, "");
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 不使用系统自带的浏览器，下边设置之后，在应用中显示网页
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each followed link loads into this same view. The loading dialog is shown only
                // once in onCreate, so these later navigations run without it.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished can fire more than once, for example after redirects or followed
                // links, so hidden() may run when no dialog is showing.
                LoadingDialog.hidden();
            }
        });
        mWebView.loadUrl(mUrl);
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mWebView = findViewById(R.id.webView);
    }
}
