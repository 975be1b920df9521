/*
 * Spinner selection listener that copies the chosen domain into the SignUpActivity's domain text
 * view, prefixed with an at sign.
 */
package com.ixderia.securevoice.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class DomainSpinnerListener implements AdapterView.OnItemSelectedListener {
    final SignUpActivity activity;

    DomainSpinnerListener(SignUpActivity signUpActivity) {
        activity = signUpActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        String domain = adapterView.getAdapter().getItem(position).toString();
        // Empty strings are skipped, so the view keeps its previous text; selecting item "abc"
        // shows "@abc".
        if (!TextUtils.isEmpty(domain)) {
            activity.mTextViewDomain.setText("@" + domain);
        }
    }

    /**
     * Clearing the selection leaves the domain text as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
