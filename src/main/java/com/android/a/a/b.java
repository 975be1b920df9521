/*
 * Holds one compile-time int constant, dataBinding, which callers may inline.
 */
package com.android.a.a;

public final class b {
  public static final int dataBinding = 0x7F0F0004;

}
