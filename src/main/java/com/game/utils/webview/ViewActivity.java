/*
 * Shows the page from the UrlEntity in the intent extra "GameUrl" in a WebView that fills the
 * screen, with JavaScript and DOM storage on. When the entity's showClose is set, a FloatButton is
 * added after the WebView, so it draws above the page and finishes the activity when clicked.
 */
package com.game.utils.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import e0.FloatButton;
import e0.UrlEntity;

/** 全屏 WebView 打开 "GameUrl" 给出的地址 */
public class ViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present and must be a UrlEntity; the cast and the later field reads
        // rely on it.
        UrlEntity game = (UrlEntity) getIntent().getSerializableExtra("GameUrl");
        FrameLayout layout = new FrameLayout(this);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // DOM storage is needed for pages that keep state in localStorage.
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        layout.addView(webView);
        setContentView(layout);
        webView.loadUrl(game.url);
        if (game.showClose) {
            // With remove set to true, the button takes itself out of the layout after it calls
            // finish.
            new FloatButton().show(layout, this::finish, true);
        }
    }
}
