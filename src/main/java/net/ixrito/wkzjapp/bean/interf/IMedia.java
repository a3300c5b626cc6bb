/*
 * Parcelable media item whose type is one of the two-digit String codes below. It also carries
 * path, uri, duration in seconds, file id, cover, size and audit fields.
 */
package net.ixrito.wkzjapp.bean.interf;

import android.os.Parcelable;

/**
 * media接口
 */

public interface IMedia extends Parcelable {
    /**
     * Type codes are strings, so "01" and "1" are different values when compared.
     */
    String TYPE_IMG = "01";//图片
    String TYPE_VIDEO = "02";//视频
    String TYPE_MY_TINY_CLS = "03";//小班课
    String TYPE_LOCAL_IMG = "04";//本地图片
    String TYPE_LOCAL_VIDEO = "05";//本地视频
    String TYPE_VOICE = "07";//语音



    String getUri();

    String getPath();

    /**
     * The parameter is named uri, but this sets the path; setUri sets the uri on its own.
     */
    void setPath(String uri);

    String getType();

    void setType(String type);

    int getSeconds();

    void setSeconds(int seconds);

    String getFileid();

    void setFileid(String fileid);

    int getResultid();

    String getCoverUrl();

    void setUri(String uri);

    String getThumbsmall();

    void setThumbsmall(String thumbsmall);

    void setWidth(int width);

    void setHeight(int height);

    String getAuditstatus();

    String getAuditdata();
}
