/*
 * Shows one knowledge-base article in a WebView. newInstance packs the title, content and link
 * into the arguments. Once the activity exists, setupWebView fills the title view and loads the
 * link with a KbWebErrorClient that holds this fragment. onError shows a toast and goes back, and
 * onResume sets the host's title through RssDisplay.
 */
package com.ixderia.securevoice.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.SecureVoice;
import com.ixderia.securevoice.rss.RssDisplay;

public class KbWebViewFragment extends Fragment {

    private WebView webView;
    private String url;
    private TextView titleView;

    public static KbWebViewFragment newInstance(String title, String content, String link) {
        KbWebViewFragment fragment = new KbWebViewFragment();

        Bundle arguments = new Bundle();
        arguments.putString("KbWebViewFragment.BUNDLE_CONTENT", content);
        arguments.putString("KbWebViewFragment.BUNDLE_TITLE", title);
        arguments.putString("KbWebViewFragment.BUNDLE_URL", link);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void setupWebView() {
        // getView() is non-null here because onActivityCreated runs after onCreateView has
        // returned the inflated layout.
        titleView = (TextView) getView().findViewById(R.id.title);
        titleView.setText(getArguments().getString("KbWebViewFragment.BUNDLE_TITLE"));

        url = getArguments().getString("KbWebViewFragment.BUNDLE_URL");
        webView = (WebView) getView().findViewById(R.id.help_view);
        // The client is set before loadUrl so that it is in place for the first load.
        webView.setWebViewClient(new KbWebErrorClient(this));
        webView.loadUrl(url);
    }

    final void onError() {
        SecureVoice.getInstance().showToastResId(R.string.toast_cant_load_kb);
        // Leaves through the activity's back handling after the failure toast.
        getActivity().onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_kb_webview, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs before super so that the page starts loading as soon as the activity is ready.
        setupWebView();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Each resume sets the host's title to the article title from the arguments.
        super.onResume();
        ((RssDisplay) getActivity()).setTitle(getArguments().getString("KbWebViewFragment.BUNDLE_TITLE"));
    }
}
