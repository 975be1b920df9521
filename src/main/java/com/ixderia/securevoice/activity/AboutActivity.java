/*
 * Shows the app version and the about text; two tappable text links open their own text as a URL
 * in the browser.
 */
package com.ixderia.securevoice.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.databinding.ActAboutBinding;

import biz.brisarex.utils.IntentUtils;

/**
 * Shows the version and the about text, with two links opened in the browser.
 */
public class AboutActivity extends BaseMaterialActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates through data binding so the views are reached as fields of the binding.
        ActAboutBinding binding = DataBindingUtil.setContentView(this, R.layout.act_about);
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // If the package info cannot be read, the version line keeps the text from the layout.
            binding.versionText.setText(getString(R.string.about_version, version));
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        // Each link gets its own listener class built with this activity.
        binding.urlSecureGroupText.setOnClickListener(AboutClickListener.create(this));
        binding.urlMoreInfoText.setOnClickListener(AboutClickListener2.create(this));
    }

    void onSecureGroupClicked(View view) {
        openLink((TextView) view);
    }

    void onAcademyClicked(View view) {
        openLink((TextView) view);
    }

    private void openLink(TextView link) {
        // The URL is whatever text the link view shows, so the layout text must be a full web
        // address.
        startActivity(IntentUtils.webIntent(link.getText().toString()));
    }
}
