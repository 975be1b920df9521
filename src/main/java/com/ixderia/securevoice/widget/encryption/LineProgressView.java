/*
 * Draws a full-width bar in one of two modes picked by setIndeterminate. In indeterminate mode
 * onDraw fills the background, draws two stripes that start together at the center and slide
 * apart, and posts another redraw, so the animation runs until the mode is switched off. Otherwise
 * it fills from the left edge a width equal to progress times a pixels-per-percent value taken
 * from the view width.
 */
package com.ixderia.securevoice.widget.encryption;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LineProgressView extends View {
	private Paint stripePaint;
	private int progressWidth;

	private boolean indeterminate;

	private Paint backgroundPaint;
	private int progress;
	private int pixelsPerPercent;
	private int backgroundColor;

	/**
	 * Finished stripe passes; stripes are drawn only during the first nine, and after that each
	 * frame shows just the background.
	 */
	private int cycleCount;
	
	private float stripeALeft;
	private float stripeBLeft;
	private float stripeARight;
	private float stripeBRight;
	
	private int centerX;
	
	public LineProgressView(Context context) {
		super(context);
		init();
	}

	public LineProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LineProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	
	private void drawStripes(Canvas canvas)
	{
		// The positions are set up on the first frame, once the width is known; centerX 0 means
		// unset. A width of 400 gives centerX 200 and both stripes spanning 140 to 260.
		if(centerX == 0)
		{
			centerX = getWidth()/2;
			stripeALeft = centerX -60;
			stripeBLeft = stripeALeft;
			
			stripeARight = centerX +60;
			stripeBRight = stripeARight;
			
		}
		
		canvas.drawRect(0,0,getWidth(),getHeight(), backgroundPaint);
		

		if(cycleCount < 9)
		{
		canvas.drawRect(stripeALeft,0,stripeARight,getHeight(), stripePaint);
		
		canvas.drawRect(stripeBLeft,0,stripeBRight,getHeight(), stripePaint);
		}
		
		stripeALeft = stripeALeft - 6;
		stripeARight = stripeARight - 6;
		
		stripeBLeft = 6 + stripeBLeft;
		stripeBRight = stripeBRight + 6;
		
		// Stripe A moves left 6 px per frame, so from 260 its right edge reaches -4 after 44
		// frames, which ends the pass and puts both stripes back at the center.
		if(stripeARight <= 0)
		{
			cycleCount++;
			stripeALeft = stripeBLeft = centerX -60;
			stripeARight = stripeBRight = centerX +60;
		}
	}
	
	/**
	 * This uses integer division and is set only while progressWidth is 0. A width of 250 gives 2,
	 * so 100 percent fills 200 px.
	 */
	private void drawProgress(Canvas canvas)
	{
		if(progressWidth == 0)
		{
			pixelsPerPercent = getWidth()/100;
			progressWidth = progress*pixelsPerPercent;
		}
		
		// At 99 each draw steps progress to 100, which recomputes progressWidth and posts a
		// redraw.
		if(progress == 99)
			incrementProgress();
		
		canvas.drawRect(0,0,progressWidth,getHeight(), backgroundPaint);
	}
	
	private void init(){
		stripePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		stripePaint.setColor(Color.BLACK);
		
		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundColor = Color.RED;
		backgroundPaint.setColor(backgroundColor);
	}
	
	public int getProgress()
	{
		return progress;
	}
	
	public void incrementProgress()
	{
		setProgress(progress+1);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		if (indeterminate)
		{
			drawStripes(canvas);
		}
		else
		{
			drawProgress(canvas);
		}
		super.onDraw(canvas);
		if (indeterminate) 
			postInvalidate();
	}
	
	public void setBackground(int color)
	{
		backgroundColor = color;
		backgroundPaint.setColor(backgroundColor);
	}
	
	public void setIndeterminate(boolean indeterminate)
	{ 
		this.indeterminate = indeterminate;
		postInvalidate();
	}


	/**
	 * pixelsPerPercent stays 0 until the first progress draw, so a call made earlier leaves
	 * progressWidth at 0, and drawProgress then computes it from the width.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		progressWidth = progress*pixelsPerPercent;
		postInvalidate();
	}
}
