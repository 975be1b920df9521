/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixderia.securevoice.database;

public class EmptyDatabaseHolder {
}
