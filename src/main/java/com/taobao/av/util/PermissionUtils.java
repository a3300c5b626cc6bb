/*
 * Requests runtime permissions one at a time on Android 6.0 and later. checkPermission asks for
 * audio recording first, and asks for external-storage writing only when audio is already granted.
 * onRequestPermissionsResult shows a toast for each denial and then continues with the storage
 * request. The activity must forward its own onRequestPermissionsResult callback here, or the
 * storage request that follows the audio request is never made.
 */
package com.taobao.av.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import com.taobao.taorecorder.R;

public class PermissionUtils {
	/**
	 * Request codes passed to requestPermissions and matched again in onRequestPermissionsResult.
	 */
	static final int REQUEST_CODE_ASK_CAMERA_PERMISSIONS = 125;
	static final int REQUEST_CODE_ASK_RECORD_AUDIO_PERMISSIONS = 124;
	static final int REQUEST_CODE_ASK_WRITE_SD_CARD_PERMISSIONS = 123;
	public static void checkPermission(Activity activity) {

		// Below API 23, permissions are granted at install time, so there is nothing to request.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}

		// Record audio permission
		int permissionResultCamera = activity
				.checkSelfPermission(Manifest.permission.RECORD_AUDIO);

		// When audio is requested, the storage request waits for its result in
		// onRequestPermissionsResult; results come back there with these codes.
		if (permissionResultCamera != PackageManager.PERMISSION_GRANTED) {
			activity.requestPermissions(
					new String[] { Manifest.permission.RECORD_AUDIO },
					REQUEST_CODE_ASK_RECORD_AUDIO_PERMISSIONS);
			return;
		}

		// Write SD Card permission
		int permissionResult = activity
				.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

		if (permissionResult != PackageManager.PERMISSION_GRANTED) {
			activity.requestPermissions(
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
					REQUEST_CODE_ASK_WRITE_SD_CARD_PERMISSIONS);
		} 
	}

	public static void onRequestPermissionsResult(Activity activity,
			int requestCode, String[] permissions, int[] grantResults) {

		switch (requestCode) {
		
		case REQUEST_CODE_ASK_WRITE_SD_CARD_PERMISSIONS: {
			// grantResults can be empty when the request was interrupted; in that case no toast is
			// shown.
			if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(
						activity,
						activity.getString(R.string.taorecorder_write_sdcard_permission_deny),
						Toast.LENGTH_LONG).show();
			}
			break;
		}
		case REQUEST_CODE_ASK_RECORD_AUDIO_PERMISSIONS: {
			if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(
						activity,
						activity.getString(R.string.taorecorder_audio_permission_deny),
						Toast.LENGTH_LONG).show();
			}
			// Runs whether audio was granted or denied, so storage is still requested after an
			// audio denial.
			if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {
				activity.requestPermissions(
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						REQUEST_CODE_ASK_WRITE_SD_CARD_PERMISSIONS);
			}
			break;
		}
		}
	}
}
