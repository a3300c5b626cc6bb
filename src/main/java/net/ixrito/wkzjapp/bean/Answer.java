/*
 * Answer made of free text plus a list of media typed by the IMedia interface. Both fields carry
 * @Expose, so a Gson instance that requires that annotation still includes them.
 */
package net.ixrito.wkzjapp.bean;

import com.google.gson.annotations.Expose;

import java.util.List;
import net.ixrito.wkzjapp.bean.interf.IMedia;

public class Answer {
    @Expose private List<IMedia> data;
    @Expose private String text;

    public List<IMedia> getData() {
        return data;
    }

    public void setData(List<IMedia> data) {
        this.data = data;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
