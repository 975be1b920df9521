/*
 * Shows the tips layout with its footer hidden; start launches it from any given context.
 */
package com.ixderia.securevoice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixderia.securevoice.R;

public class TipsActivity extends BaseMaterialActivity {


    public static void start(Context context) {
        context.startActivity(new Intent(context, TipsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);

        // TipsSignupActivity uses the same layout but keeps the footer visible.
        View footer = findViewById(R.id.include_tips_footer);
        footer.setVisibility(View.GONE);
    }
}
