/*
 * Declares a package-private class with no fields or methods.
 */
package com.ixderia.securevoice;

class EmptyHolder {
    //empty
}
