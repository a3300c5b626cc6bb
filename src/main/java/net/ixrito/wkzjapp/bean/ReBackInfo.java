/*
 * Holds status, finishednum, remain and materials as strings, price as a float and chapternum as
 * an int, all read through getters.
 */
package net.ixrito.wkzjapp.bean;

public class ReBackInfo {
    private String status;
    private String finishednum;
    /**
     * A float, so a value such as 0.1 is stored only approximately.
     */
    private float price;
    private int chapternum;
    private String remain;
    private String materials;

    public String getStatus() {
        return status;
    }

    public String getFinishednum() {
        return finishednum;
    }

    public float getPrice() {
        return price;
    }

    public int getChapternum() {
        return chapternum;
    }

    public String getRemain() {
        return remain;
    }

    public String getMaterials() {
        return materials;
    }

}
