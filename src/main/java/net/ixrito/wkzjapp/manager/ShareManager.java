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

import java.io.File;

import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.ui.classes.activity.RecordActivity;

/**
 * 分享：一键分享面板、分享到指定平台（Wechat、WechatMoments、QQ、QZone）、复制链接、用浏览器打开，
 * 以及打开微课录制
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
     * 一键分享面板
     *
     * @param url      分享链接
     * @param title    标题
     * @param txt      分享文本
     * @param imgUrl   图片地址
     * @param comment  评论
     * @param sitename 网站名称
     */
    public void commonShare(Context context, String url, String title, String txt, String imgUrl, String comment, String sitename) {
        commonShare(context, url, title, txt, imgUrl, comment, sitename, null);
    }

    /**
     * 一键分享面板，listener收到分享结果
     */
    public void commonShare(Context context, String url, String title, String txt, String imgUrl, String comment, String sitename,
                            PlatformActionListener listener) {
        ShareSDK.initSDK(context);
        if (listener != null) {
            for (String name : new String[]{Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME}) {
                Platform platform = ShareSDK.getPlatform(name);
                if (platform != null) {
                    platform.setPlatformActionListener(listener);
                }
            }
        }
        OnekeyShare oks = buildShare(url, title, txt, imgUrl, comment, sitename);
        oks.show(context);
    }

    /**
     * 分享到指定平台
     *
     * @param platformName 平台名，如Wechat、WechatMoments、QQ、QZone
     */
    public void shareToPlatForm(Context context, String url, String title, String txt, String imgUrl, String comment, String sitename,
                                String platformName) {
        ShareSDK.initSDK(context);
        if (ShareSDK.getPlatform(platformName) == null) {
            ToastUitl.showShort("不支持的分享平台");
            return;
        }
        OnekeyShare oks = buildShare(url, title, txt, imgUrl, comment, sitename);
        oks.show(context);
    }

    /**
     * 把本地图片分享到指定平台
     *
     * @param imgPath      本地图片路径
     * @param platformName 平台名
     */
    public void shareImgToPlatForm(Context context, String imgPath, String platformName) {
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
        oks.setImageUrl(Uri.fromFile(new File(imgPath)).toString());
        oks.show(context);
    }

    /**
     * 复制链接到剪贴板
     */
    public void copyLink(Context context, String url) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return;
        }
        cm.setPrimaryClip(ClipData.newPlainText("link", url == null ? "" : url));
        ToastUitl.showShort("链接已复制");
    }

    /**
     * 用外部浏览器打开链接
     */
    public void openExternalBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUitl.showShort("没有可以打开链接的浏览器");
        }
    }

    /**
     * 打开微课录制
     */
    public void startWkbApp(Activity activity) {
        activity.startActivity(new Intent(activity, RecordActivity.class));
    }

    private OnekeyShare buildShare(String url, String title, String txt, String imgUrl, String comment, String sitename) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(txt);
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
