package com.ixderia.securevoice;

import java.util.concurrent.TimeUnit;

public class TimeConstants {

    /**
     * 30 day long duration in milliseconds.
     */
    public static final long THIRTY_DAYS_IN_MILLIS =
            TimeUnit.DAYS.toMillis(TimeUnit.DAYS.convert(30, TimeUnit.DAYS));

    /**
     * One day long duration in seconds.
     */
    public static final long ONE_DAY_IN_SECONDS =
	        TimeUnit.HOURS.toSeconds(TimeUnit.HOURS.convert(24, TimeUnit.HOURS));
}
