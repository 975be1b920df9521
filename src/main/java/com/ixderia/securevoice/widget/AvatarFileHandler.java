/*
 * Rx action that hands a processed avatar file back to its AvatarPicker, which forwards it to the
 * picker's callback as the selected file.
 */
package com.ixderia.securevoice.widget;

import java.io.File;

import rx.functions.Action1;

final class AvatarFileHandler implements Action1 {

    private final AvatarPicker avatarPicker;

    private AvatarFileHandler(AvatarPicker avatarPicker) {
        this.avatarPicker = avatarPicker;
    }

    public static Action1 create(AvatarPicker avatarPicker) {
        return new AvatarFileHandler(avatarPicker);
    }

    @Override
    public void call(Object file) {
        avatarPicker.notifyFileSelected((File) file);
    }

}
