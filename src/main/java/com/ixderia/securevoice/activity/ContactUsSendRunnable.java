package com.ixderia.securevoice.activity;

/**
 * Calls validateMessage(). If posted with a delay, it keeps the activity reachable until it runs.
 */
final class ContactUsSendRunnable implements Runnable {
    private final ContactUsActivity activity;

    private ContactUsSendRunnable(ContactUsActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ContactUsActivity activity) {
        return new ContactUsSendRunnable(activity);
    }

    @Override
    public void run() {
        activity.validateMessage();
    }
}
