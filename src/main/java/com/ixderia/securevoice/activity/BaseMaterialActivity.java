/*
 * Common base of the app's screens: it sets up the toolbar as action bar, shows dialog fragments,
 * gives one optional listener first pick of activity results and sends the toolbar's up arrow to
 * back.
 */
package com.ixderia.securevoice.activity;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.ixderia.securevoice.R;

/**
 * Base of the app's screens: toolbar set-up, dialogs, and activity results handed to a listener.
 */
public abstract class BaseMaterialActivity extends AppCompatActivity {

    /**
     * At most one listener; a later setResultListener replaces the earlier one.
     */
    private ActivityResultListener resultListener;

    /**
     * The layout must hold a Toolbar with the id toolbar.
     */
    protected Toolbar setupToolbar(boolean showUp) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only because setSupportActionBar ran just before; with
        // no toolbar in the layout this line throws.
        getSupportActionBar().setDisplayHomeAsUpEnabled(showUp);
        return toolbar;
    }

    public void setTitle(String title) {
        super.setTitle(title);
    }

    public void setSubtitle(String subtitle) {
        getSupportActionBar().setSubtitle(subtitle);
    }

    public void showDialog(DialogFragment dialog, String tag) {
        dialog.show(getSupportFragmentManager(), tag);
    }

    public void setResultListener(ActivityResultListener listener) {
        resultListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener returns true to take the result; otherwise, or with no listener, the
        // default handling runs.
        if (resultListener == null || !resultListener.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves exactly like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
