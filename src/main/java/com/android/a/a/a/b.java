/*
 * Holds four int constants. Only dataBinding is a compile-time constant; the other three are
 * assigned in the static initializer, so callers read them from this class at run time instead of
 * inlining them.
 */
package com.android.a.a.a;

public final class b {
  public static final int dataBinding = 0x7F0F0004;
  public static final int onAttachStateChangeListener;
  public static final int onDateChanged;
  public static final int textWatcher;

  static {
    onAttachStateChangeListener = 0x7F0F0007;
    onDateChanged = 0x7F0F0008;
    textWatcher = 0x7F0F000C;
  }

}
