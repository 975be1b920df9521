/*
 * Runnable that shows the captured message as a centered toast through the given SecureVoice;
 * create only captures both values, so the toast appears when run is called.
 */
package com.ixderia.securevoice;

final class SecureVoiceAsTask implements Runnable{

    private final SecureVoice voice;
    private final String message;

    private SecureVoiceAsTask(SecureVoice voice, String message) {
        this.voice = voice;
        this.message = message;
    }

    public static Runnable create(SecureVoice voice, String message){
        return new SecureVoiceAsTask(voice, message);
    }

    @Override
    public void run() {
        voice.showCenteredToast(message);
    }
}
