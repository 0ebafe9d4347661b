package com.cylario.software.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A web page in the app, with a way back: extras "url", "title", "showTitle", "cover" and
 * "addParams" (the link is the app's own, see DisplayUtils.shouldAddParams).
 */
public class WebViewBackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A plain WebView fills the screen; giving it a WebViewClient makes links tapped in the
        // page load here rather than in a browser app.
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        setTitle(getIntent().getStringExtra("showTitle"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
