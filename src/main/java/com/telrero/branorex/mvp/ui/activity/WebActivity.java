/*
 * Loads the address given in the intent into a WebView. initEventAndData finds the views, sets up
 * the toolbar, configures the WebView and then loads the address. The WebViewClient keeps
 * navigation inside the view and cancels loads with certificate errors. The WebChromeClient copies
 * each page's title into the action bar. Both the system back key and the toolbar arrow step back
 * through the page history before closing, and the WebView is destroyed with the activity.
 */
package com.telrero.branorex.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.support.v7.widget.Toolbar;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telrero.branorex.R;
import com.telrero.branorex.base.BaseActivity;

import branorex.telrero.com.common.presenter.BasePresenter;

/**
 * 網頁: shows the page at the given address under a toolbar that carries the page's title. Links
 * open in the same view, and back goes back through the visited pages first.
 */
public class WebActivity extends BaseActivity {

    /**
     * Extra key written by show and read in initEventAndData.
     */
    public static final String URL = "url";

    Toolbar toolbar;
    WebView webView;

    @Override
    protected int getLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Only shows a page, so no presenter is created.
        return null;
    }

    @Override
    protected void initEventAndData() {
        // The views are found by id rather than bound, so these lookups must come before any use
        // of the fields, including initListener's.
        toolbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.web_view);
        setSupportActionBar(toolbar);
        // Empty until onReceivedTitle reports the loaded page's title.
        getSupportActionBar().setTitle("");
        initWebView();
        String url = getIntent().getStringExtra(URL);
        // With no address, nothing is loaded and the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are turned on so pages that rely on scripts and local storage
        // can run.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links stay in this view.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //拒絕無效的網路證書
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(title);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // The arrow goes through onBackPressed, so it also walks back through the pages first.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press before initEventAndData has found the view.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Frees the WebView's resources while the activity is being torn down.
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * A null url is allowed; the screen then opens blank.
     */
    public static void show(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }
}
