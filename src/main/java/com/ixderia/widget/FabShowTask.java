/*
 * Runnable posted with a delay; when it runs it shows the given floating action button again. It
 * also keeps the behavior that created it.
 */
package com.ixderia.widget;

import android.support.design.widget.FloatingActionButton;

@SuppressWarnings("unused, WeakerAccess")
class FabShowTask implements Runnable {

    final ScrollAwareFABBehavior behavior;
    final FloatingActionButton button;

    FabShowTask(ScrollAwareFABBehavior behavior, FloatingActionButton button) {
        this.behavior = behavior;
        this.button = button;
    }

    @Override
    public void run() {
        // show the fab again after the user stopped scrolling
        button.show();
    }
}
