/*
 * Hides the soft keyboard using the window token of the focused view. hideKeyboard looks up that
 * view from the activity and passes it on.
 */
package biz.brisarex.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    private static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            View focus = activity.getCurrentFocus();
            // With no focused view, getCurrentFocus returns null and nothing is hidden.
            hideKeyboardFromView(focus);
        }
    }

    public static void hideKeyboardFromView(View focus) {
        if (focus != null) {
            getInputMethodManager(focus.getContext()).hideSoftInputFromWindow(focus.getWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
