package com.ixderia.securevoice.activity;

/**
 * Calls validateSubject(). If posted with a delay, it keeps the activity reachable until it runs.
 */
final class ContactUsCloseRunnable implements Runnable {
    private final ContactUsActivity activity;

    private ContactUsCloseRunnable(ContactUsActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ContactUsActivity activity) {
        return new ContactUsCloseRunnable(activity);
    }

    @Override
    public void run() {
        activity.validateSubject();
    }
}
