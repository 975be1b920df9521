package com.ixderia.securevoice.activity;

import java.util.concurrent.Callable;

final class NavigationCallable implements Callable {

    private final NavigationActivity activity;

    private NavigationCallable(NavigationActivity activity) {
        this.activity = activity;
    }

    public static Callable create(NavigationActivity activity) {
        return new NavigationCallable(activity);
    }

    @Override
    public Object call() throws Exception {
        // lookUpStunServer is deferred until call(), so it runs on the thread that invokes the
        // callable.
        return activity.lookUpStunServer();
    }
}
