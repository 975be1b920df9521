/*
 * The audio output routes a call can use.
 */
package com.ixderia.securevoice;

public enum  AudioRoute {
    EARPIECE, SPEAKER, BLUETOOTH
}
