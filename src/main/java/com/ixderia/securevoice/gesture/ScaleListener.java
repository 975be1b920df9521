/*
 * Callback for ScaleGestureHelper, where returning true marks a scale step handled.
 */
package com.ixderia.securevoice.gesture;

public interface ScaleListener {
	boolean onScale(ScaleGestureHelper helper);
}
