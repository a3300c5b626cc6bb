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
 * 扫二维码：打开扫码界面（结果回到请求码REQUEST_SCAN，extras里type为"scan"或"pic"，tag_result为识别出的内容），
 * 再按识别出的内容跳转
 */
public class ScanManager {
    /**
     * 扫码界面的请求码，调用方在onActivityResult里按它取结果
     */
    public static final int REQUEST_SCAN = 20000;
    /**
     * 扫码界面响应的action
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
            activity.startActivityForResult(getScanIntent(activity), REQUEST_SCAN);
        } catch (ActivityNotFoundException e) {
            ToastUitl.showShort("没有可用的扫码功能");
        }
    }

    public void startScanForResult(Fragment fragment) {
        try {
            fragment.startActivityForResult(getScanIntent(fragment.getActivity()), REQUEST_SCAN);
        } catch (ActivityNotFoundException e) {
            ToastUitl.showShort("没有可用的扫码功能");
        }
    }

    /**
     * 相机扫出的内容：链接交给JumpManager.handleScheme，其他内容直接提示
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
     * 从相册图片里识别出的内容，处理同相机扫码
     */
    public void handlePicResult(Context context, String result) {
        handleScanResult(context, result);
    }

    private Intent getScanIntent(Context context) {
        Intent intent = new Intent(ACTION_SCAN);
        intent.setPackage(context.getPackageName());
        return intent;
    }
}
