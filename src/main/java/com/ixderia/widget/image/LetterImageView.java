/*
 * Draws a single uppercase letter centered over a filled rectangle or circle, but only when no
 * drawable is set. The background color is first chosen at random from a fixed palette. After
 * setText it comes from the text's hash code, so equal texts get equal colors. Text size and
 * baseline are recomputed from the canvas height on each draw.
 */
package com.ixderia.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

public class LetterImageView extends ImageView {
    /**
     * Fully opaque ARGB palette that both randomColor and colorForText index into.
     */
    public static final int[] COLORS = {
            0xfff44336,
            0xffe91e63,
            0xff9c27b0,
            0xff3f51b5,
            0xff2196f3,
            0xff009688,
            0xff4caf50,
            0xff8bc34a,
            0xffcddc39,
            0xffff5722
    };

    /**
     * Set directly by setLetter or as the uppercased first character of setText.
     */
    private char letter;
    private Paint textPaint;
    private Paint backPaint;
    /**
     * Fraction of canvas height used as text size: the default .5 on a 100px-tall canvas gives
     * 50px text.
     */
    private float textSizeFactor;
    private boolean oval;
    private Typeface mTypeface;
    private int mTextColor = Color.WHITE;
    /**
     * Divisor for both terms of the baseline y. The default 2 gives height/2 + glyphHeight/2: on a
     * 100px canvas a 40px glyph sits on y = 70, centering its bounds vertically.
     */
    private float textPositionY = 2.0F;

    /**
     * Kept so updateBackColor can derive the background color again.
     */
    private String text;

    public LetterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Each call makes a new Random, so views start with unrelated colors until setText or
     * setBackColor assigns one.
     */
    private int randomColor(){
        Random random = new Random();
        return COLORS[random.nextInt(COLORS.length)];
    }

    /**
     * The text paint takes the current mTextColor, white unless changed, and the background gets a
     * random palette color.
     */
    private void init() {
        mTypeface = Typeface.SANS_SERIF;
        textSizeFactor = .5f;

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(mTextColor);

        backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backPaint.setStyle(Paint.Style.FILL);
        backPaint.setColor(randomColor());
    }

    /**
     * Null or empty text gives index 0. Otherwise a negative hash code is negated before the
     * modulo: a hash code of -7 becomes 7, and 7 % 10 = 7 picks 0xff8bc34a.
     */
    public static int colorForText(String text){
        int value = 0;
        if(!TextUtils.isEmpty(text)){
            value = text.hashCode();
            if(value < 0){
                value *= -1;
            }
        }
        int colorIndex = value % COLORS.length;
        return COLORS[colorIndex];
    }

    public char getLetter() {
        return letter;
    }

    public int getTextColor() {
        return mTextColor;
    }

    /**
     * Recomputes the color from the stored text, so a null text yields the first palette entry.
     */
    public void updateBackColor(){
        setBackColor(colorForText(text));
    }

    private float getTextSizeFactor() {
        return textSizeFactor;
    }

    public boolean isOval() {
        return oval;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Do nothing if there's a drawable
        if (getDrawable() != null) {
            return;
        }

        // Scaling from the canvas height keeps the letter proportional when the view is resized.
        textPaint.setTextSize(canvas.getHeight() * getTextSizeFactor());

        if (isOval()) {
            // A radius of half the shorter side keeps the circle inside non-square views.
            canvas.drawCircle(canvas.getWidth() / 2.0F, canvas.getHeight() / 2.0F,
                    Math.min(canvas.getWidth(), canvas.getHeight()) / 2.0F, backPaint);
        } else {
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), backPaint);
        }

        // Bounds give the glyph's ink height for vertical centering, while measureText gives its
        // advance width for horizontal centering.
        Rect bounds = new Rect();
        textPaint.getTextBounds(String.valueOf(letter), 0, 1, bounds);
        float textWidth = textPaint.measureText(String.valueOf(letter));
        float textHeight = bounds.height();
        canvas.drawText(String.valueOf(letter), canvas.getWidth() / 2.0F - textWidth / 2,
                canvas.getHeight() / textPositionY + textHeight / textPositionY, textPaint);
    }

    public void setBackColor(int color) {
        backPaint.setColor(color);
        invalidate();
    }

    public void setLetter(char letter) {
        this.letter = letter;
        invalidate();
    }

    public void setOval(boolean oval) {
        this.oval = oval;
    }

    /**
     * The text must be non-empty, because its first character is read. The background change
     * invalidates the view, so the new letter is drawn too.
     */
    public void setText(String text){
        this.text = text;
        letter = text.toUpperCase().charAt(0);
        updateBackColor();
    }

    public void setTextColor(int color) {
        this.mTextColor = color;
        textPaint.setColor(color);
        invalidate();
    }

    /**
     * Read only in onDraw, so it applies at the next redraw.
     */
    public void setTextPositionY(float textPositionY) {
        this.textPositionY = textPositionY;
    }

    public void setTextSizeFactor(float textSizeFactor) {
        this.textSizeFactor = textSizeFactor;
    }

    public void setTypeface(Typeface typeface) {
        this.mTypeface = typeface;
        textPaint.setTypeface(typeface);
        invalidate();
    }
}
