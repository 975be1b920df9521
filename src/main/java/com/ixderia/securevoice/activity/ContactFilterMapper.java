package com.ixderia.securevoice.activity;

import java.util.List;

import rx.functions.Func1;

/**
 * Binds the files dir path and the share targets at creation. Each emitted value must be a String
 * path, or the cast throws ClassCastException.
 */
final class ContactFilterMapper implements Func1 {
   private final ContactUsActivity activity;
   private final String filesDirPath;
   private final List resInfoList;

   private ContactFilterMapper(ContactUsActivity activity, String filesDirPath, List resInfoList) {
      this.activity = activity;
      this.filesDirPath = filesDirPath;
      this.resInfoList = resInfoList;
   }

   public static Func1 create(ContactUsActivity activity, String filesDirPath, List resInfoList) {
      return new ContactFilterMapper(activity, filesDirPath, resInfoList);
   }

   @Override
   public Object call(Object attachmentPath) {
      return this.activity.resolveAttachmentUri(this.filesDirPath, this.resInfoList, (String)attachmentPath);
   }
}
