/*
 * Asks the server whether a newer build exists by sending this app's version code and name, then
 * shows a toast with the answer. startUpdate reads both values from the PackageManager and posts
 * them as JSON. It decides on the reply: a successful response carrying data means a newer
 * version, and anything else stays silent unless showTip is set.
 */
package net.ixrito.wkzjapp.manager.update;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.AppUpdate;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Checks for a new version: sends the current version to the server, which returns the package
 * details when there is a newer one.
 */
public class UpdateManager {
    /**
     * Created lazily on first use; it holds no other state between calls.
     */
    private static UpdateManager updateManager;

    public static synchronized UpdateManager getInstance() {
        if (updateManager == null) {
            updateManager = new UpdateManager();
        }
        return updateManager;
    }

    /**
     * @param showTip whether to show a message when already up to date or when the check fails
     *                (true for a manual check from the settings screen)
     */
    public void startUpdate(Activity activity, final boolean showTip) {
        Map<String, Object> params = new HashMap<>();
        // If the package lookup fails, the body carries versioncode 0 and versionname "", the
        // fallbacks of getVersionCode and getVersionName.
        params.put("versioncode", getVersionCode(activity));
        params.put("versionname", getVersionName(activity));
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        Api.getDefault(1000).appUpdate(body)
                .compose(RxSchedulers.<BaseRespose<AppUpdate>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<AppUpdate>>(activity, showTip) {
                    @Override
                    protected void _onNext(BaseRespose<AppUpdate> respose) {
                        // A new version ("发现新版本") is announced only when the call succeeded and
                        // returned data; a successful reply with null data is treated as up to
                        // date.
                        if (respose.success() && respose.getData() != null) {
                            ToastUitl.showShort("发现新版本");
                        } else if (showTip) {
                            ToastUitl.showShort("已是最新版本");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // With showTip false the base error handling is skipped as well, so an
                        // automatic check that fails shows nothing at all.
                        if (showTip) {
                            super._onError(message);
                        }
                    }
                });
    }

    private static int getVersionCode(Activity activity) {
        PackageInfo info = getPackageInfo(activity);
        return info == null ? 0 : info.versionCode;
    }

    private static String getVersionName(Activity activity) {
        PackageInfo info = getPackageInfo(activity);
        return info == null ? "" : info.versionName;
    }

    /**
     * Looks up this app's own package with no flags; NameNotFoundException yields null, which both
     * callers turn into defaults.
     */
    private static PackageInfo getPackageInfo(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
