package net.ixrito.wkzjapp.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.ui.classes.activity.RecordActivity;

/**
 * Sharing: the one-tap share panel, sharing to a given platform (Wechat, WechatMoments, QQ, QZone),
 * copying the link, opening it in a browser, and opening the micro-lesson recorder.
 */
public class ShareManager {
    private static ShareManager shareManager;

    public static synchronized ShareManager getInstance() {
        if (shareManager == null) {
            shareManager = new ShareManager();
        }
        return shareManager;
    }

    /**
     * One-tap share panel.
     *
     * @param url      link to share
     * @param title    title
     * @param txt      text to share
     * @param imgUrl   picture address
     * @param comment  comment
     * @param sitename site name
     */
    public void commonShare(Context context, String url, String title, String txt, String imgUrl, String comment, String sitename) {
        commonShare(context, url, title, txt, imgUrl, comment, sitename, null);
    }

    /**
     * One-tap share panel; listener gets the share result.
     */
    public void commonShare(Context context, String url, String title, String txt, String imgUrl, String comment, String sitename,
                            PlatformActionListener listener) {
        // The SDK is set up before any platform lookup.
        ShareSDK.initSDK(context);
        // The listener is attached to all four platforms and stays attached after this call. A
        // later call without a listener does not remove it.
        if (listener != null) {
            for (String name : new String[]{Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME}) {
                Platform platform = ShareSDK.getPlatform(name);
                // A platform the SDK does not know returns null and is skipped.
                if (platform != null) {
                    platform.setPlatformActionListener(listener);
                }
            }
        }
        OnekeyShare oks = buildShare(url, title, txt, imgUrl, comment, sitename);
        oks.show(context);
    }

    /**
     * Shares to a given platform.
     *
     * @param platformName platform name, e.g. Wechat, WechatMoments, QQ, QZone
     */
    public void shareToPlatForm(Context context, String url, String title, String txt, String imgUrl, String comment, String sitename,
                                String platformName) {
        ShareSDK.initSDK(context);
        // An unknown platform name shows a hint and shares nothing.
        if (ShareSDK.getPlatform(platformName) == null) {
            ToastUitl.showShort("不支持的分享平台");
            return;
        }
        OnekeyShare oks = buildShare(url, title, txt, imgUrl, comment, sitename);
        // With a platform set, show shares straight to it instead of opening the panel.
        oks.setPlatform(platformName);
        oks.show(context);
    }

    /**
     * Shares a local picture to a given platform.
     *
     * @param imgPath      local picture path
     * @param platformName platform name
     */
    public void shareImgToPlatForm(Context context, String imgPath, String platformName) {
        // An empty path is reported as a failed picture save before the SDK is touched.
        if (TextUtils.isEmpty(imgPath)) {
            ToastUitl.showShort("图片保存失败");
            return;
        }
        ShareSDK.initSDK(context);
        if (ShareSDK.getPlatform(platformName) == null) {
            ToastUitl.showShort("不支持的分享平台");
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setImagePath(imgPath);
        oks.setPlatform(platformName);
        oks.show(context);
    }

    /**
     * Copies the link to the clipboard.
     */
    public void copyLink(Context context, String url) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service it does nothing and shows no hint.
        if (cm == null) {
            return;
        }
        // A null url is copied as empty text, so the clipboard is overwritten either way.
        cm.setPrimaryClip(ClipData.newPlainText("link", url == null ? "" : url));
        ToastUitl.showShort("链接已复制");
    }

    /**
     * Opens the link in an outside browser.
     */
    public void openExternalBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed because context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUitl.showShort("没有可以打开链接的浏览器");
        }
    }

    /**
     * Opens the micro-lesson recorder.
     */
    public void startWkbApp(Activity activity) {
        activity.startActivity(new Intent(activity, RecordActivity.class));
    }

    private OnekeyShare buildShare(String url, String title, String txt, String imgUrl, String comment, String sitename) {
        OnekeyShare oks = new OnekeyShare();
        // Turns off single sign-on through the platform's own app when authorizing.
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        // The same url serves as the title link, the shared link and the site link.
        oks.setTitleUrl(url);
        oks.setText(txt);
        // An empty image url is left unset, so the share goes out without a picture.
        if (!TextUtils.isEmpty(imgUrl)) {
            oks.setImageUrl(imgUrl);
        }
        oks.setUrl(url);
        oks.setComment(comment);
        oks.setSite(sitename);
        oks.setSiteUrl(url);
        return oks;
    }
}
