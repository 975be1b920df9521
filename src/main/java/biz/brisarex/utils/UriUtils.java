package biz.brisarex.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriUtils {
    /**
     * Extracts path to file from Uri
     *
     * @param context Context of Caller
     * @param uri Uri that contains path to file
     * @return Physical path to file, if it exists
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String result;

        String uriStr = uri.toString();
        final String fileScheme = "file://";
        if (uriStr.startsWith(fileScheme)) {
            result = uriStr.substring(fileScheme.length());
        } else {
            Cursor cursor = null;
            try {
                String[] projection = { MediaStore.Images.Media.DATA };
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (cursor == null) {
                    return null;
                }
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // Only the first row is read.
                result = cursor.moveToFirst() ? cursor.getString(column_index) : null;
            } finally {
                // The cursor is closed even when the lookup throws, and the exception still
                // propagates.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return result;
    }
}
