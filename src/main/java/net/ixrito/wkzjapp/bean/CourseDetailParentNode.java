/*
 * Outline entry with the same media fields as CourseDetailChildNode plus a type string and a list
 * of child nodes, forming a two-level tree. Unlike the child, it is not Parcelable, has only the
 * default constructor and declares no setters.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class CourseDetailParentNode {
    private String title;
    private String type;
    private String previewflag;
    private String url;
    private String thumbnail;
    private int resid;
    private long duration;
    private String md5;
    private List<CourseDetailChildNode> children;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getPreviewflag() {
        return previewflag;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getResid() {
        return resid;
    }

    public long getDuration() {
        return duration;
    }

    public String getMd5() {
        return md5;
    }

    public List<CourseDetailChildNode> getChildren() {
        return children;
    }

}
