/*
 * Holds at most one ProgressDialog per instance. The dialog is created on the first show, reused
 * by later show calls, and released on dismiss, so the next show builds a new one for the context
 * it is given.
 */
package com.taobao.av.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressDialogUtils {

	private ProgressDialog mProgressDialog;

	public void showProgressDialog(Context context, CharSequence message,
			DialogInterface.OnCancelListener listener) {
		// 只有Activity中显示
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			// Skips finishing activities, because showing a dialog over a window that is being
			// torn down can fail.
			if (!activity.isFinishing()) {
				if (mProgressDialog == null) {
					mProgressDialog = new ProgressDialog(context,
							ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
				}
				mProgressDialog.setMessage(message);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setOnCancelListener(listener);
				try {
					// show can throw when the activity's window is no longer valid. The failure is
					// ignored, and the dialog stays created but hidden.
					mProgressDialog.show();
				} catch (Exception e) {
					return;
				}
			}
		}
	}

	public void showProgressDialog(Context context, int resId,
			DialogInterface.OnCancelListener listener) {
		showProgressDialog(context, context.getString(resId), listener);
	}

	public void showProgressDialog(Context context, int resId) {
		showProgressDialog(context, context.getString(resId), null);
	}

	public void dismissProgressDialog() {
		// Dismisses only a visible dialog. A hidden one, for example after a failed show, is kept
		// and reused by the next show.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
}
