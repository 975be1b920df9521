/*
 * Enum with two constants, one for audio fragments and one for video fragments.
 */
package com.ixderia.securevoice.activity;

enum FragmentType {
   AUDIO_FRAGMENT,
   VIDEO_FRAGMENT;
}
