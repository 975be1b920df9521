/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.ixderia.securevoice.fragment;

class UnusedHelper {}
