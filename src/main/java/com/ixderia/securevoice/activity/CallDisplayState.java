package com.ixderia.securevoice.activity;

class CallDisplayState {
   /**
    * Defaults to false, so a new state starts not visible.
    */
   boolean visible = false;
}
