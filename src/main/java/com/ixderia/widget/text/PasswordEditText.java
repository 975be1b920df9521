/*
 * Password field with a trailing eye icon: pressing on the icon while the field has text reveals
 * the password and swaps in the hide icon, and releasing or cancelling masks it again. Reveal and
 * mask go through one helper that keeps the text selection. The right padding is widened by two
 * icon paddings at init, reapplied on every drawable state change, and also sets where the icon's
 * tap zone lies.
 */
package com.ixderia.widget.text;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.ixderia.widget.Drawables;

/**
 * Allows showing the password value while the icon is pressed.
 */
public class PasswordEditText extends AppCompatEditText {

    /**
     * Both methods are kept as instances so they can be swapped on each press and release.
     */
    private final PasswordTransformationMethod passwordMethod = new PasswordTransformationMethod();
    private final SingleLineTransformationMethod singleLineMethod = new SingleLineTransformationMethod();

    /**
     * showIcon is displayed while the text is masked and hideIcon while it is revealed.
     */
    private Drawable hideIcon, showIcon;
    /**
     * True only between a press on the icon and the following up, cancel or outside event, so only
     * those releases are consumed here.
     */
    private boolean passwordShown;

    /**
     * 4dp converted to pixels, used as compound drawable padding and, doubled, as extra right
     * padding.
     */
    private int iconPadding;
    private int rightPadding;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        // load the show/hide icons
        showIcon = ContextCompat.getDrawable(getContext(), Drawables.ic_show_password);
        hideIcon = ContextCompat.getDrawable(getContext(), Drawables.ic_hide_password);
        // setCompoundDrawables uses the drawables' existing bounds, so they are set to the
        // intrinsic size first.
        showIcon.setBounds(0, 0, showIcon.getIntrinsicWidth(), showIcon.getIntrinsicHeight());
        hideIcon.setBounds(0, 0, hideIcon.getIntrinsicWidth(), hideIcon.getIntrinsicHeight());

        // convert 4dp to px
        iconPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());

        // set the default typeface
        setTypeface(Typeface.DEFAULT);

        // initially hide the password
        setTransformationMethod(passwordMethod);

        // set the drawables
        setCompoundDrawables(null, null, showIcon, null);
        setCompoundDrawablePadding(iconPadding);

        // For example, an original padding of 16px and a density of 2 give iconPadding 8 and
        // rightPadding 32.
        rightPadding = getPaddingRight() + iconPadding * 2;
        setPadding(getPaddingLeft(), getPaddingTop(), rightPadding, getPaddingBottom());
    }

    /**
     * Saves the selection before swapping the transformation and restores it afterwards, so the
     * caret stays where the user left it.
     */
    private void setTransformationMethodImpl(TransformationMethod method) {
        int selectionStart = getSelectionStart();
        int selectionEnd = getSelectionEnd();
        setTransformationMethod(method);
        setSelection(selectionStart, selectionEnd);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Keeps the right padding at rightPadding whenever the drawable state changes.
        setPadding(getPaddingLeft(), getPaddingTop(), rightPadding, getPaddingBottom());
    }

    public int getRightPadding() {
        return rightPadding;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // finger action
        final int action = event.getAction() & MotionEvent.ACTION_MASK;

        // The mask strips pointer-index bits, so multi-touch variants compare equal to the plain
        // actions.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // ignore touch events while the field is empty
                if (length() == 0) {
                    break;
                }

                final float eventX = event.getX();
                // The tap zone runs from width - rightPadding - iconWidth to width - rightPadding:
                // with width 500, rightPadding 32 and a 48px icon, x must fall in [420, 468].
                float maxTapX = getRightPadding() + showIcon.getIntrinsicWidth();

                // touch event anywhere outside the Drawable bounds
                if (eventX < getWidth() - maxTapX || eventX > getWidth() - getRightPadding()) {
                    break;
                }

                // Returning true consumes the down event, so the matching up or cancel comes back
                // here to restore the mask.
                setCompoundDrawables(null, null, hideIcon, null);
                setCompoundDrawablePadding(iconPadding);

                setTransformationMethodImpl(singleLineMethod);
                passwordShown = true;

                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // A release that did not start on the icon gets default handling, such as moving
                // the cursor.
                if (!passwordShown) {
                    return super.onTouchEvent(event);
                }

                // Restores the show icon and masking, mirroring the reveal steps in reverse.
                setCompoundDrawables(null, null, showIcon, null);
                setCompoundDrawablePadding(iconPadding);

                setTransformationMethodImpl(passwordMethod);
                passwordShown = false;

                return true;
        }

        return super.onTouchEvent(event);
    }
}
