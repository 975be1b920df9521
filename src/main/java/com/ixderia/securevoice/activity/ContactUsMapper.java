package com.ixderia.securevoice.activity;

import rx.functions.Func1;

/**
 * Raw Func1 that casts its input to String and returns trackLogAttachment's result. Any other input type
 * throws ClassCastException.
 */
final class ContactUsMapper implements Func1 {
    private final ContactUsActivity activity;

    private ContactUsMapper(ContactUsActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(ContactUsActivity activity) {
        return new ContactUsMapper(activity);
    }

    @Override
    public Object call(Object o) {
        return activity.trackLogAttachment((String) o);
    }
}
