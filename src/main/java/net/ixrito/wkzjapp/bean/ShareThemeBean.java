/*
 * Extends IChoose with two plain int fields, imgres and themetype, each staying 0 until its setter
 * is called.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.wkzjapp.bean.interf.IChoose;

public class ShareThemeBean extends IChoose {
    private int imgres;
    private int themetype;

    public int getImgres() {
        return imgres;
    }

    public void setImgres(int imgres) {
        this.imgres = imgres;
    }

    public int getThemetype() {
        return themetype;
    }

    public void setThemetype(int themetype) {
        this.themetype = themetype;
    }
}
