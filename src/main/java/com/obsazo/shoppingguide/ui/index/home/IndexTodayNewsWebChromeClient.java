/*
 * Chrome client for the today tab's effects web view; it keeps the owning fragment, ignores
 * progress updates and leaves received titles to the default handling.
 */
package com.obsazo.shoppingguide.ui.index.home;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class IndexTodayNewsWebChromeClient extends WebChromeClient {
     final IndexTodayNewsFragment fragment;

     IndexTodayNewsWebChromeClient(IndexTodayNewsFragment fragment) {
         this.fragment = fragment;
     }

     @Override
     public void onProgressChanged(WebView view, int newProgress) {
     }

     @Override
     public void onReceivedTitle(WebView view, String title) {
         super.onReceivedTitle(view, title);
     }
 }
