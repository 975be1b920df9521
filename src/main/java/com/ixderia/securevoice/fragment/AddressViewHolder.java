/*
 * Holds the five text fields of one address row for reuse.
 */
package com.ixderia.securevoice.fragment;

import android.widget.TextView;

class AddressViewHolder {
    TextView cityView, countryView, postalCodeView, stateView, streetView;
}
