/*
 * Declares an empty package-private class with no members.
 */
package com.ixderia.securevoice.dialog;

class EmptyDialogHolder {
}
