/*
 * A vertical LinearLayout row that inflates its children from a layout resource and exposes
 * setters for an account's LED image, title, summary, reconnect icon and divider. The constructor
 * looks up each child by id once, and the setters act on those cached views.
 */
package com.ixderia.securevoice.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderia.securevoice.R;

/**
 * Row of a SIP account: registration LED, title, optional summary, reconnect icon and divider.
 */
public class SipAccountView extends LinearLayout {

    private final ImageView ledView;
    private final TextView titleView;
    private final TextView summaryView;
    private final View reconnectView;
    private final View dividerView;

    public SipAccountView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Inflates into this view itself, so the layout's children become children of this row and
        // the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_sip_account, this);
        ledView = (ImageView) findViewById(R.id.imageview_account_led);
        titleView = (TextView) findViewById(R.id.textview_account_title);
        summaryView = (TextView) findViewById(R.id.textview_account_summary);
        reconnectView = findViewById(R.id.imageview_account_reconnect);
        dividerView = findViewById(R.id.view_account_divider);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Setting a summary also makes it visible, undoing an earlier hideSummary.
     */
    public void setSummary(String summary) {
        summaryView.setText(summary);
        summaryView.setVisibility(VISIBLE);
    }

    public void hideSummary() {
        // GONE rather than INVISIBLE, so the hidden summary takes no space in the row.
        summaryView.setVisibility(GONE);
    }

    public void setLed(@DrawableRes int led) {
        ledView.setImageResource(led);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and passes it through unchanged.
     */
    public void setDividerVisibility(int visibility) {
        dividerView.setVisibility(visibility);
    }

    public void setReconnectVisibility(int visibility) {
        reconnectView.setVisibility(visibility);
    }
}
