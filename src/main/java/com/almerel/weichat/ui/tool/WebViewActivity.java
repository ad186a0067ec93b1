/*
 * Shows a WebView created in code as the whole content and loads the "url" intent extra once. No
 * WebView settings are changed, so defaults apply, including JavaScript being off.
 */
package com.almerel.weichat.ui.tool;

import android.os.Bundle;
import android.webkit.WebView;

import com.almerel.weichat.ui.base.BaseActivity;

/**
 * 显示 "url" 的网页
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
