package net.ixrito.wkzjapp.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import net.ixrito.common.commonutils.ToastUitl;

/**
 * QR code scanning: opens the scan screen (the result comes back under the request code
 * REQUEST_SCAN, with type "scan" or "pic" in the extras and tag_result holding the recognised
 * content), then navigates by the recognised content.
 */
public class ScanManager {
    /**
     * Request code of the scan screen; callers pick the result by it in onActivityResult.
     */
    public static final int REQUEST_SCAN = 20000;
    /**
     * The action the scan screen responds to.
     */
    public static final String ACTION_SCAN = "net.ixrito.wkzjapp.action.SCAN_QRCODE";

    private static ScanManager scanManager;

    public static synchronized ScanManager getInstance() {
        if (scanManager == null) {
            scanManager = new ScanManager();
        }
        return scanManager;
    }

    public void startScanForResult(Activity activity) {
        try {
            // Thrown when nothing in this package answers ACTION_SCAN; a hint is shown instead of
            // crashing.
            activity.startActivityForResult(getScanIntent(activity), REQUEST_SCAN);
        } catch (ActivityNotFoundException e) {
            ToastUitl.showShort("没有可用的扫码功能");
        }
    }

    public void startScanForResult(Fragment fragment) {
        try {
            // The fragment must be attached, because getActivity supplies the package name for the
            // intent.
            fragment.startActivityForResult(getScanIntent(fragment.getActivity()), REQUEST_SCAN);
        } catch (ActivityNotFoundException e) {
            ToastUitl.showShort("没有可用的扫码功能");
        }
    }

    /**
     * Content scanned by the camera: links go to JumpManager.handleScheme, any other content is
     * shown as a hint.
     */
    public void handleScanResult(Context context, String result) {
        if (TextUtils.isEmpty(result)) {
            ToastUitl.showShort("未识别到二维码");
            return;
        }
        if (TextUtils.isEmpty(Uri.parse(result).getScheme())) {
            ToastUitl.showShort(result);
            return;
        }
        JumpManager.getInstance().handleScheme(context, result, "");
    }

    /**
     * Content recognised from an album picture; handled as a camera scan is.
     */
    public void handlePicResult(Context context, String result) {
        handleScanResult(context, result);
    }

    private Intent getScanIntent(Context context) {
        Intent intent = new Intent(ACTION_SCAN);
        // Restricting the intent to this package keeps another app's scanner from answering it.
        intent.setPackage(context.getPackageName());
        return intent;
    }
}
