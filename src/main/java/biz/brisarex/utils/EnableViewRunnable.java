/*
 * Re-enables a view; ViewUtils.disableForDelay posts it to undo its setEnabled(false) after the
 * delay.
 */
package biz.brisarex.utils;

import android.view.View;

final class EnableViewRunnable implements Runnable {
    private final View view;

    private EnableViewRunnable(View view) {
        this.view = view;
    }

    public static Runnable create(View view) {
        return new EnableViewRunnable(view);
    }

    @Override
    public void run() {
        try {
            // Any exception is swallowed, so the delayed callback never fails.
            view.setEnabled(true);
        } catch (Exception unimportant) {
            // the view may already be gone; nothing to re-enable
        }
    }
}
