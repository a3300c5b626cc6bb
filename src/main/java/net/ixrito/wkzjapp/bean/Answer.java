package net.ixrito.wkzjapp.bean;

import java.util.List;
import net.ixrito.wkzjapp.bean.interf.IMedia;

public class Answer {
    private List<IMedia> data;
    private String text;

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
