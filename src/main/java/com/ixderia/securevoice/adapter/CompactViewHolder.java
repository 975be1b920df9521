/*
 * Holder for one compact list row: the row view and its label text.
 */
package com.ixderia.securevoice.adapter;

import android.view.View;
import android.widget.TextView;

class CompactViewHolder {

    View itemView;
    TextView label;
}
