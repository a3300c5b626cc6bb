/*
 * A mutable holder of desc, an int imgres and type, each with a getter and setter; imgres stays 0
 * until set.
 */
package net.ixrito.wkzjapp.bean;

public class ShareBean {
    private String desc;
    private int imgres;
    private String type;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getImgres() {
        return imgres;
    }

    public void setImgres(int imgres) {
        this.imgres = imgres;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
