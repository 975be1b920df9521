/*
 * Wraps a ScaleGestureDetector that reports back to this helper. Touch events given to
 * onTouchEvent feed the detector, and each scale step goes to the registered ScaleListener, whose
 * return value the detector takes as handled or not. onTouchEvent and getScaleFactor must not be
 * called after destroy, which drops the detector.
 */
package com.ixderia.securevoice.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class ScaleGestureHelper extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	
	private ScaleListener listener;
	private ScaleGestureDetector detector;
	
	public ScaleGestureHelper(Context context) {
		detector = new ScaleGestureDetector(context,this);
	}
	
	public void setListener(ScaleListener listener){
		this.listener = listener;
	}
	
	public void destroy() {
		listener = null;
		detector = null;
	}
	
	public float getScaleFactor() {
		return detector.getScaleFactor();
	}
	
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// Without a listener the step is reported as unhandled.
		if(listener == null) {
			return false;
		}
		return listener.onScale(this);
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}
}
