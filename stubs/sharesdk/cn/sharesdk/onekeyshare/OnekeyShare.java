// Stand-in for ShareSDK's OneKeyShare panel (cn.sharesdk.onekeyshare.OnekeyShare). The share
// platforms can't be reached from here, so show() opens no platform panel: it only logs what
// would have been shared.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

public class OnekeyShare {
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String imagePath;
    private String platform;
    private String url;
    private String comment;
    private String site;
    private String siteUrl;
    private boolean ssoDisabled;
    private ShareContentCustomizeCallback customizeCallback;

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /** Shares straight to this platform instead of showing the panel. */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /**
     * The callback is kept but never called, unlike OnekeyShare, which calls onShare before
     * sharing to each platform.
     */
    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    /** An extra button on the panel (logo, label, click); the panel is not shown here. */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
    }

    public void show(Context context) {
        Log.w("OnekeyShareStandIn", "share platforms not reachable; not shared"
                + (platform == null ? "" : " to " + platform) + ": " + title + " " + url);
    }
}
