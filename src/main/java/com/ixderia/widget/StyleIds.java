package com.ixderia.widget;

import com.ixderia.securevoice.R;

/**
 * Styleable attribute ids of the widgets in this package, taken from the generated R.
 */
public final class StyleIds {
    public static final int[] EmptyContactView = R.styleable.EmptyContactView;
    public static final int EmptyContactView_imageAction = R.styleable.EmptyContactView_imageAction;
    public static final int EmptyContactView_textSummary = R.styleable.EmptyContactView_textSummary;
    public static final int EmptyContactView_textAction = R.styleable.EmptyContactView_textAction;
    public static final int EmptyContactView_textNotFound = R.styleable.EmptyContactView_textNotFound;
}
