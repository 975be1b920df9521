/*
 * Callback contract that receives an activity result's request code, result code and returned
 * Intent, and answers with a boolean.
 */
package com.ixderia.securevoice.activity;

import android.content.Intent;

public interface ActivityResultListener {
    public boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
