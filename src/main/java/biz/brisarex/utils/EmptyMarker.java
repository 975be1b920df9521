/*
 * Declares a class with no fields, methods or behavior of its own.
 */
package biz.brisarex.utils;

public class EmptyMarker {
    
}
