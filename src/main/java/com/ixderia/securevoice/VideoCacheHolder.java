/*
 * Holds the single VideoAvailabilityCache that getInstance returns; it is created when this class
 * loads.
 */
package com.ixderia.securevoice;

class VideoCacheHolder {
    static final VideoAvailabilityCache INSTANCE
            = new VideoAvailabilityCache();

}
