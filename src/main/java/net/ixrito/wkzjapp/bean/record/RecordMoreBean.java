/*
 * Pairs an int image id with a description string for one entry. The two constructors differ only
 * in whether an image is given.
 */
package net.ixrito.wkzjapp.bean.record;

public class RecordMoreBean {
    private int imgres;
    private String desc;


    public RecordMoreBean(int imgres, String desc) {
        this.imgres = imgres;
        this.desc = desc;
    }

    /**
     * Leaves imgres at Java's default of 0, since only the description is supplied.
     */
    public RecordMoreBean(String desc) {
        this.desc = desc;
    }

    public int getImgres() {
        return imgres;
    }

    public void setImgres(int imgres) {
        this.imgres = imgres;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
