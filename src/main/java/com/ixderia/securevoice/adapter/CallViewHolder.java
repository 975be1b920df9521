/*
 * Holds a history row's child views, looked up once and kept as the view's tag; bindName also
 * stores the row's SIP URI here.
 */
package com.ixderia.securevoice.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixderia.widget.image.LetterImageView;

class CallViewHolder {
    TextView nameView;
    TextView summaryView;
    TextView timestampView;
    ImageView iconView;
    ImageView detailsButton;
    String sipAddress;
    ImageView deleteButton;
    LetterImageView imageViewLetter;
    ImageView imageViewRound;
}
