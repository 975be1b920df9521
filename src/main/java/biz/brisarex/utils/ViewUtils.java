/*
 * Static view helpers. disableForDelay disables a view and posts an EnableViewRunnable to
 * re-enable it later, and disableBriefly fixes that delay at 500 ms. Other helpers hide views,
 * clear a TextInputLayout error, or show text read-only in an EditText.
 */
package biz.brisarex.utils;

import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public final class ViewUtils {

    private static void setAllVisibility(int visibility, View... views) {
        for (View v : views) {
            v.setVisibility(visibility);
        }
    }

    public static void disableForDelay(View view, long delay) {
        if (view != null) {
            view.setEnabled(false);
            view.postDelayed(EnableViewRunnable.create(view), delay);
        }
    }

    public static void setErrorIf(boolean valid, TextInputLayout layout, Runnable invalidAction) {
        if (valid) {
            // Valid input clears any error. On failure only invalidAction runs, so it decides what
            // error to show.
            layout.setError(null);
        } else {
            invalidAction.run();
        }
    }

    public static void hideAll(View... views) {
        ViewUtils.setAllVisibility(View.GONE, views);
    }

    public static boolean applyReadOnlyText(String text, EditText textView, View... toHide) {
        boolean filled = false;
        // Empty or null text hides the field and the extra views and returns false. Otherwise the
        // field shows the text read-only and returns true.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
            hideAll(toHide);
        } else {
            // setBackground exists from Jelly Bean onward; earlier versions use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                textView.setBackground(null);
            } else {
                //noinspection deprecation
                textView.setBackgroundDrawable(null);
            }
            textView.setEnabled(false);
            textView.setFocusable(false);
            textView.setTextColor(Color.BLACK);
            textView.setText(text);
            filled = true;
        }
        return filled;
    }

    public static void disableBriefly(View view) {
        disableForDelay(view, 500L);
    }
}
