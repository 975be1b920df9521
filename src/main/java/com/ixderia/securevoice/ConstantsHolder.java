/*
 * Declares an empty final class with no members.
 */
package com.ixderia.securevoice;

public final class ConstantsHolder {
}
