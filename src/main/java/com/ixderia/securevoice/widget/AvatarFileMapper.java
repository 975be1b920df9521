/*
 * Rx mapping function that runs each file through AvatarPicker.copyToCameraFile, so the stream
 * then emits the file that call returns.
 */
package com.ixderia.securevoice.widget;

import java.io.File;

import rx.functions.Func1;

final class AvatarFileMapper implements Func1 {

    private final AvatarPicker avatarPicker;

    private AvatarFileMapper(AvatarPicker avatarPicker) {
        this.avatarPicker = avatarPicker;
    }

    public static Func1 create(AvatarPicker avatarPicker) {
        return new AvatarFileMapper(avatarPicker);
    }

    @Override
    public Object call(Object file) {
        return avatarPicker.copyToCameraFile((File) file);
    }

}
