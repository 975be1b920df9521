/*
 * Prepares contact photo files and turns photos upright from their EXIF orientation tag.
 * correctOrientation reads the tag and, for the 90, 180 and 270 degree values, calls rotateImage,
 * which rewrites the source file in place through a temporary sibling file.
 */
package com.ixderia.securevoice.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoFiles {

	public static File createContactPhotoFile(Context ctx, String baseFileName) throws IOException {
		File allImages = new File(ctx.getFilesDir(), "photocontacts");
		allImages.mkdirs();
		File imageFile = new File(allImages, FileDeleter.toFileName(baseFileName));
		// An earlier file with the same name is removed, so the caller receives a new empty file
		// under photocontacts.
		if (imageFile.exists())
			imageFile.delete();
		imageFile.createNewFile();
		return imageFile;
	}

	private static File rotateImage(final File file, final int imageAngle) {
		final Bitmap sourceBitmap = BitmapFactory.decodeFile(file.getPath());
		final Matrix matrix = new Matrix();
		matrix.postRotate(imageAngle);
		final Bitmap rotatedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap
				.getWidth(), sourceBitmap.getHeight(), matrix, true);
		// Writing to <name>.tmp and renaming it over the original keeps the original intact until
		// a complete JPEG exists; on failure the temp file is deleted and the unchanged file is
		// still returned.
		final File tmp = new File(file.getPath() + ".tmp");
		try {
			FileOutputStream out = new FileOutputStream(tmp);
			boolean written = rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
			rotatedBitmap.recycle();
			if (!written || !tmp.renameTo(file))
				throw new IOException("Could not replace " + file.getPath());
		} catch (final java.io.IOException e) {
			tmp.delete();
			e.printStackTrace();
		}
		return file;
	}

	public static File correctOrientation(File defFile, File source) {
		File response = defFile;
		
		try {
			String imagePath = source.getPath();
			ExifInterface exif = new ExifInterface(imagePath);
			// A missing tag reads as 0, and normal or mirrored values fall through the switch, so
			// for them, and when EXIF cannot be read, defFile is returned.
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					response = rotateImage(source, 90);
					break;

				case ExifInterface.ORIENTATION_ROTATE_180:
					response = rotateImage(source, 180);
					break;

				case ExifInterface.ORIENTATION_ROTATE_270:
					response = rotateImage(source, 270);
					break;
			}
		} catch (final java.io.IOException e) {
			e.printStackTrace();
		}
		
		return response;
	}
}
