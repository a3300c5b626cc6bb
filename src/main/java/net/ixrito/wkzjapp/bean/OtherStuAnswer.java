/*
 * Pairs one ItemData object with a list of ResultData entries; both are stored and returned as
 * given, without copying or null defaults.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class OtherStuAnswer {

    private ItemData itemdata;
    private List<ResultData> resultdata;

    public ItemData getItemdata() {
        return itemdata;
    }

    public void setItemdata(ItemData itemdata) {
        this.itemdata = itemdata;
    }

    public List<ResultData> getResultdata() {
        return resultdata;
    }

    public void setResultdata(List<ResultData> resultdata) {
        this.resultdata = resultdata;
    }
}
