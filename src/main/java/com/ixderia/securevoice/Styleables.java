package com.ixderia.securevoice;

/**
 * Styleable attribute ids of the app's own views, taken from the generated R.
 */
public final class Styleables {
    public static final int[] CheckableRight = R.styleable.CheckableRight;
}
