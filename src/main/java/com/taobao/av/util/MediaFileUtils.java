/*
 * Media-file helpers: check external storage, resolve a content or file Uri to a path or byte
 * size, read a video's duration and a thumbnail, and write a Bitmap as JPEG into a directory. The
 * Uri lookups and the save method report failure through return values: an empty string, null or
 * -1.
 */
package com.taobao.av.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaFileUtils {

	/**
	 * check sdcard can use
	 */
	public static boolean checkSDCardAvailable() {
		// True only when external storage is mounted read-write. MEDIA_MOUNTED_READ_ONLY counts as
		// unavailable.
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	public static String getVideoPath(Context context, Uri uri) {
		// Null arguments give an empty string, while an unsupported or unreadable Uri gives null.
		if (context == null || uri == null) {
			return "";
		}

		String path = null;
		ContentResolver contentResolver = null;
		Cursor cursor = null;
		try {
			if (uri.getScheme().toString().compareTo("content") == 0) {
				contentResolver = context.getContentResolver();
				// A content Uri is queried through the ContentResolver, and the _data column of
				// the first row is taken. A missing column throws, the exception is caught, and
				// the method returns null.
				cursor = contentResolver.query(uri, null, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					int nameIndex = cursor.getColumnIndexOrThrow("_data");
					path = cursor.getString(nameIndex);
					cursor.getString(cursor.getColumnIndexOrThrow("_size"));
				}
			} else if (uri.getScheme().compareTo("file") == 0) {
				path = uri.toString();
				// For a file Uri, the decoded path part is used.
				path = uri.getPath();
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				// Closed in finally, so the cursor is released even when reading a column throws.
				cursor.close();
			}
		}

		return path;
	}

	public static long getVideoSize(Context context, Uri uri) {
		if (context == null || uri == null) {
			// -1 means unknown: null arguments, a query with no rows, a non-content Uri, or any
			// exception.
			return -1l;
		}

		String path = null;
		ContentResolver contentResolver = null;
		Cursor cursor = null;
		try {
			if (uri.getScheme().toString().compareTo("content") == 0) {
				contentResolver = context.getContentResolver();
				cursor = contentResolver.query(uri, null, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					// Returning inside try still runs finally, so the cursor is closed.
					return cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
				}
			} else if (uri.getScheme().compareTo("file") == 0) {
				path = uri.toString();
				path = uri.toString().replace("file://", "");
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return -1l;
	}

	public static int getDuration(Context context, String path) {
		// Duration in milliseconds, or 0 when MediaPlayer.create cannot open the path. The player
		// is released as soon as the value has been read.
		MediaPlayer player = MediaPlayer.create(context, Uri.parse(path));
		if (player == null) {
			return 0;
		} else {
			int duration = player.getDuration();
			player.release();
			return duration;
		}
	}

	public static Bitmap getVideoThumbnail(String videoPath, int width,
			int height, int kind) {
		Bitmap bitmap = null;
		// Center-crops and scales the extracted frame to width x height. OPTIONS_RECYCLE_INPUT
		// recycles the intermediate full-size bitmap.
		bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	/**
	 * save Bitmap to sdcard
	 * 
	 * @param photoBitmap
	 * @param fileDir
	 * @param fileName
	 * @return the absolute path of the saved file, null if writing failed,
	 *         or "" if the sdcard is not available
	 */
	public static String savePhotoToSDCard(Bitmap photoBitmap, String fileDir, String fileName) {

        if (checkSDCardAvailable()) {
            File dir = new File(fileDir);

            if (!dir.exists()) {
                // If the directory still does not exist, the FileOutputStream constructor throws
                // FileNotFoundException. The file is then deleted and null is returned.
                dir.mkdirs();// 创建文件夹
            }
            
            File photoFile = new File(fileDir, fileName);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(photoFile);
                if (photoBitmap != null) {
                    // JPEG at quality 80. A null bitmap or a failed compress still returns the
                    // path of the file that was opened.
                    if (photoBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream)) {
                        fileOutputStream.flush();
                    }
                }
                return photoFile.getAbsolutePath();
            } catch (FileNotFoundException ex) {
                // Deletes the partly written file before falling through to return null.
                photoFile.delete();
                ex.printStackTrace();
            } catch (IOException ex) {
                photoFile.delete();
                ex.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }
        return "";
    }
}
