package com.ixderia.widget;

import com.ixderia.securevoice.R;

/**
 * Drawable ids of the widgets in this package, taken from the generated R.
 */
public final class Drawables {
    public static final int ic_show_password = R.drawable.ic_show_password;
    public static final int ic_hide_password = R.drawable.ic_hide_password;
}
