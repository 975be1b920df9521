/*
 * Holds the title and description TextViews of one feed row; the constructor has ButterKnife fill
 * both from the row view.
 */
package com.ixderia.securevoice.rss;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixderia.securevoice.R;

public class RssAdapter$ViewHolder
{
    @Bind(R.id.textview_rss_description)
    TextView description;
    @Bind(R.id.textview_rss_title)
    TextView title;

    public RssAdapter$ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
