package com.dc.aikan.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dc.aikan.R;

/**
 * Title page around a WebView. Links open in the same WebView, the page title arrives through
 * onReceivedTitle, and the back icon steps back through the WebView history first.
 */
public abstract class BaseWebTitleActivity extends BaseTitleActivity {
    public WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                BaseWebTitleActivity.this.onReceivedTitle(view, title);
            }
        });
    }

    // type 556 (the only one the pages pass) is a page address.
    public void loadWebData(String url, int type) {
        webView.loadUrl(url);
    }

    public void setLeftIcon(int resId) {
        getLeftImageView().setImageResource(resId);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    protected void onReceivedTitle(WebView view, String title) {
    }

    @Override
    protected void onLeftClick(View v) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onLeftClick(v);
        }
    }
}
