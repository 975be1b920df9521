/*
 * Five call states, declared as plain constants with no fields or behaviour.
 */
package com.ixderia.securevoice.service;

enum CallState {
    INCALL,
    PAUSE,
    VIDEO,
    IDLE,
    CONFERENCE
}
