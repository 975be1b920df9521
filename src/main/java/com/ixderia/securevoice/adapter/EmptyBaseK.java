/*
 * Empty package-private class with no members or behavior.
 */
package com.ixderia.securevoice.adapter;

class EmptyBaseK {
}
