/*
 * Builds the paths, content URIs and folders for avatar, attachment and contact photo files,
 * mostly under the app's internal files directory. Relative path helpers such as getAttachPath and
 * getContactPhotoPath feed both the File getters and the URI getters, so a file and its URI share
 * one path. ensureDirectories prepares the folders that files are written into, and moveFile
 * relocates a file to its final place.
 */
package com.ixderia.securevoice.photo;

import android.content.Context;
import android.os.Environment;

import biz.brisarex.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AvatarStorage {
	private static final File avatarDir;
	
	static {
		avatarDir = new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES), "sv_avatars/");
		avatarDir.mkdirs();
	}

	public static File getAvatarFile(Context context, String upn)
	{
		// Resolves to <filesDir>/attach/<upn>/avatar.jpg.
		return new File(context.getFilesDir(), getAttachPath(upn));
	}
	
	public static void ensureDirectories(Context context, String recAddress) {
		// Each of the three folders is created only when missing, so calling this again does no
		// extra work.
		File attachDir = getAttachFile(context, recAddress);
		if(!attachDir.exists())
			FileUtils.ensureDirectory(attachDir.getAbsolutePath());

		File contactPhotosDir = getContactPhotosDirectory(context);
		if(!contactPhotosDir.exists())
			FileUtils.ensureDirectory(contactPhotosDir.getAbsolutePath());
		
		File cacheDir = getCacheDirectory(context);
		if(!cacheDir.exists())
			FileUtils.ensureDirectory(cacheDir.getAbsolutePath());
	}
	
	public static File getAttachFile(Context ctx, String rec) {
		return new File(ctx.getFilesDir(), "/attach/" + rec + "/");
	}
	
	public static File getContactPhotoFile(Context ctx, String rec) {
		return new File(ctx.getFilesDir(), getContactPhotoPath(rec));
	}
	
	public static File getCacheDirectory(Context ctx) {
		return ctx.getCacheDir();
	}

	public static File getContactPhotosDirectory(Context ctx) {
		return new File(ctx.getFilesDir(), "/contact-photos/");
	}
	
	/**
	 * An existing target is removed first, so a non-null result means the copy produced newFile.
	 * The source is deleted only after a successful copy; on a copy error null is returned.
	 */
	public static String moveFile(File oldFile, File newFile) {
		// Deleting first means a stale target cannot satisfy the final exists check.
		if(newFile.exists())
			newFile.delete();
		try {
			FileUtils.copyDirectory(oldFile, newFile);
		} catch (IOException e) {
			e.printStackTrace();
			// A partly copied target is removed so no half-written file remains.
			newFile.delete();
			return null;
		}
		if(oldFile.exists())
			oldFile.delete();
		return (newFile.exists()) ? newFile.getAbsolutePath() : null;
	}
	
	public static String getAttachUri(String rec) {
		// The authority string is followed by the same path getAttachPath gives, so the URI
		// mirrors <filesDir>/attach/<rec>/avatar.jpg.
		return "content://com.ixderia.securevoice_editcontact" + getAttachPath(rec);
	}
	
	public static String getContactPhotoPath(String rec) {
		return "/contact-photos/" + rec + ".jpg";
	}

	public static String getContactPhotoUri(String rec) {
		return "content://com.ixderia.securevoice_editcontact" + getContactPhotoPath(rec);
	}

	public static String getAttachPath(String rec) {
		return "/attach/" + rec + File.separator + "avatar.jpg";
	}
	
	/**
	 * Creates a timestamped temporary JPEG file in the public Pictures directory.
	 */
	public static File createTempPhotoFile() throws IOException{

	    // Create a media file name
	    String timeStamp = new SimpleDateFormat("yyMMdd_HHmm").format(new Date());
	    String imageFileName = "SV_" + timeStamp;
	    
	    File mediaStorageDir = Environment.getExternalStoragePublicDirectory(
	              Environment.DIRECTORY_PICTURES);
	    FileUtils.ensureDir(mediaStorageDir);
	    	    
	    // createTempFile inserts random characters between the prefix and .jpg, so two calls in
	    // the same minute still get distinct files.
	    File mediaFile = File.createTempFile(imageFileName, ".jpg", mediaStorageDir);
	    
	    return mediaFile;
	}	
}
