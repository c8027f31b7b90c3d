package com.obsazo.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obsazo.shoppingguide.ui.widget.XWebView;

/**
 * The app's own web page screen: shows the address given in the "url" extra.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XWebView webView = new XWebView(this, null);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
