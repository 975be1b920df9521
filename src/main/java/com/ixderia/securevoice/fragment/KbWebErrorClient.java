package com.ixderia.securevoice.fragment;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class KbWebErrorClient extends WebViewClient {
  final KbWebViewFragment fragment;

  KbWebErrorClient(KbWebViewFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Pre-API-23 overload; the newer one below also fires for subresource errors, so it calls
   * onError only for the main frame.
   */
  @Override
  public void onReceivedError(final WebView view, int errorCode, final String description, final String failingUrl) {
    fragment.onError();
  }

  @Override
  public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
    if (request.isForMainFrame()) {
      fragment.onError();
    }
  }

}
