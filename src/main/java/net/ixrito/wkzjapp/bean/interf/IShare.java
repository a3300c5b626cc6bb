/*
 * Parcelable share payload made of an int content type and item id, plus the title, share URL,
 * user name, portrait, cover URL and QR code URL.
 */
package net.ixrito.wkzjapp.bean.interf;

import android.os.Parcelable;

/**
 * 分享相关接口
 */
public interface IShare extends Parcelable {
    /**
     * 分享内容的类型
     */
    int getType();

    int getItemId();

    String getTitle();

    String getShareUrl();

    String getUserName();

    String getPortrait();

    String getCoverUrl();

    String getQrCodeUrl();
}
