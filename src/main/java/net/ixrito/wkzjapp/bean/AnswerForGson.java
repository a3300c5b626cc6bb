package net.ixrito.wkzjapp.bean;

import java.util.List;
import net.ixrito.wkzjapp.bean.media.Media;

public class AnswerForGson {
    private List<Media> data;
    private String text;

    public List<Media> getData() {
        return data;
    }

    public void setData(List<Media> data) {
        this.data = data;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
