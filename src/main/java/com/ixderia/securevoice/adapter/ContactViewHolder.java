/*
 * Holder for one contact row's views: round photo, letter image, address, alphabet index and name
 * text.
 */
package com.ixderia.securevoice.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderia.widget.image.LetterImageView;

public class ContactViewHolder {

    View itemView;
    ImageView imageViewRound;
    LetterImageView imageViewLetter;
    TextView addressText;
    TextView alphabetIndexText;
    TextView nameText;

    protected ContactViewHolder() {}
}
