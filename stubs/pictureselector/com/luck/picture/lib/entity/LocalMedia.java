// Stand-in for com.luck.picture.lib.entity.LocalMedia (LuckSiege's PictureSelector, not served by the
// registry): one picked file with the paths of its cropped and compressed copies.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private String path;
    private String cutPath;
    private String compressPath;
    private boolean compressed;
    /**
     * pictureType has no getter here, unlike the library's LocalMedia, which offers getPictureType
     * and setPictureType.
     */
    private String pictureType;
    private int mimeType;
    private int width;
    private int height;

    public LocalMedia() {
    }

    public LocalMedia(String path, String pictureType, int mimeType) {
        this.path = path;
        this.pictureType = pictureType;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public int getMimeType() {
        return mimeType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
