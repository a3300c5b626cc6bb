/*
 * Adds a single reskind string to the state inherited from IChoose, with a plain getter and
 * setter.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.wkzjapp.bean.interf.IChoose;

public class SearchBean extends IChoose {

    private String reskind;

    public String getReskind() {
        return reskind;
    }

    public void setReskind(String reskind) {
        this.reskind = reskind;
    }

}
