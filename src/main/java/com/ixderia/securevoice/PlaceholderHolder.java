/*
 * Declares a class with only a package-private no-argument constructor.
 */
package com.ixderia.securevoice;

class PlaceholderHolder {
	PlaceholderHolder(){}
}
