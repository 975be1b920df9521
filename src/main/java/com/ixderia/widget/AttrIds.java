/*
 * Empty final class that declares no fields or methods.
 */
package com.ixderia.widget;

public final class AttrIds {}
