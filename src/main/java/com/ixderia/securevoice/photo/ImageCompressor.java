/*
 * Shrinks photos to a pixel budget and rewrites them as JPEG, and reads files back as Base64 text
 * under a length cap. compressImage decodes the source, scales it with computeScaledDimensions,
 * fixes its orientation and writes quality-60 JPEG. readBase64Capped encodes a whole file and
 * rejects text longer than 102400 characters.
 */
package com.ixderia.securevoice.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import biz.brisarex.util.BitmapHelper;

import com.android.vending.billing.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageCompressor {

	private static final double BASE_IMAGE_SIZE_KB = 100.0d;
	private static final double MAX_IMAGE_PIXELS = 883200.0d;
	
	public static int[] computeScaledDimensions(int w, int h) {
		double fW = w;
		double fH = h;
		boolean underCap = (fW * fH) < MAX_IMAGE_PIXELS;
		double factor = 1.0d;
		// Taking the square root scales both sides by one factor, keeping the aspect ratio while
		// the area lands at the cap: 2000x1000 (2,000,000 px) gives a factor of about 0.6645 and
		// 1329x664, which truncation keeps just under 883200.
		if(!underCap)
			factor = Math.sqrt(MAX_IMAGE_PIXELS/(fW * fH));
		int[] resp = new int[2];
		resp[0] = (int)(fW * factor);
		resp[1] = (int)(fH * factor);
		return resp;
	}
	
	public static void compressImage(String sourceFilePath, File destinationFile) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel instead of four and drops alpha, which the JPEG output
		// cannot store anyway.
		options.inPreferredConfig = Bitmap.Config.RGB_565; 
		Bitmap bitmap = BitmapFactory.decodeFile(sourceFilePath, options);
		int srcWidth = bitmap.getWidth();
		int srcHeight = bitmap.getHeight();
		int[] destSize = computeScaledDimensions(srcWidth, srcHeight);
		if(destSize[0] != srcWidth && destSize[1] != srcHeight) {
			Bitmap rBitmap = Bitmap.createScaledBitmap(bitmap, destSize[0], destSize[1], false);
			bitmap.recycle();
			bitmap = rBitmap;
		}
		
		// correctly orient the image.
		Bitmap rBitmap = BitmapHelper.orientBitmap(sourceFilePath, bitmap);
		// A different object means a new bitmap was made, so the old one is recycled; the same
		// object is kept as it is.
		if(rBitmap != bitmap) {
			if(bitmap != null)
				bitmap.recycle();
			bitmap = rBitmap;
		}
		
		OutputStream out = new FileOutputStream(destinationFile);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
		out.flush();
		out.close();
		bitmap.recycle();
	}

	public static String readBase64Capped(String fileName) throws IOException {
		String resp = readFileBase64(fileName);
		// The cap counts Base64 characters: 100 * 1024 = 102400, about 76800 source bytes at four
		// characters per three bytes.
		if(resp.length() > (BASE_IMAGE_SIZE_KB * 1024))
			throw new IOException("Encoded file exceeds size cap: " + fileName);
		return resp;
	}
	
	private static String readFileBase64(String fileName) throws IOException {
		File file = new File(fileName);
		FileInputStream fis = new FileInputStream(file);
		byte[] bytes = new byte[(int) file.length()];
		fis.read(bytes);
		fis.close();
		return Base64.encode(bytes);
	}
	
}
