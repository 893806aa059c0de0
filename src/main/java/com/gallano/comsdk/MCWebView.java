/*
 * A full-screen activity whose only view is a WebView loading the MCGAMEWEBURL extra from the
 * launching intent. It publishes itself in a static field so that code elsewhere can finish it;
 * the tests open and close it through MCGClientUtil.
 */
package com.gallano.comsdk;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the URL given in the extra "MCGAMEWEBURL"; mcWebView holds the open one.
 */
public class MCWebView extends Activity {
    public static MCWebView mcWebView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("MCGAMEWEBURL"));
        // The field is set after loading starts, so a newer instance overwrites an older one.
        mcWebView = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Comparing before clearing means that when an older instance is destroyed after a newer
        // one opened, the newer reference survives.
        if (mcWebView == this) {
            mcWebView = null;
        }
    }
}
