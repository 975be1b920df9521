/*
 * Rx action that builds a log line from each contact change event's URI and self-change flag. It
 * is one shared instance, used as a side effect ahead of throttling.
 */
package com.ixderia.securevoice.contactloader;

import rx.functions.Action1;

final class ChangeLogAction implements Action1<ContactChangeEvent> {
    private final static ChangeLogAction sharedInstance = new ChangeLogAction();

    public static Action1<ContactChangeEvent> getInstance() {
        return sharedInstance;
    }

    private ChangeLogAction() {
    }

    @Override
    public void call(ContactChangeEvent contactChangeEvent) {
        // ContactsLoader2.log has an empty body, so this message is built and then dropped.
        ContactsLoader2.log("contacts data were changed at " + contactChangeEvent.uri + " self " + contactChangeEvent.selfChange);
    }
}
