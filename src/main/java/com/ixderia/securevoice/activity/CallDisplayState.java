package com.ixderia.securevoice.activity;

class CallDisplayState {
   /**
    * Defaults to false, so a new state starts as no conference.
    */
   boolean isConference = false;
}
