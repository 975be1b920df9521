/*
 * Runnable that calls endAction on the captured SecureVoice when run; create only captures it, so
 * nothing happens earlier.
 */
package com.ixderia.securevoice;

final class SecureVoiceCmTask implements Runnable{

    private final SecureVoice voice;

    private SecureVoiceCmTask(SecureVoice voice) {
        this.voice = voice;
    }

    public static Runnable create(SecureVoice voice){
        return new SecureVoiceCmTask(voice);
    }

    @Override
    public void run() {
        voice.endAction();
    }
}
