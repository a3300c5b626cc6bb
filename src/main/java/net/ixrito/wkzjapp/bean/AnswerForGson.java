/*
 * Same shape as Answer, but the media list uses the concrete Media class instead of IMedia, a type
 * Gson can build without a custom adapter. Both fields are @Expose.
 */
package net.ixrito.wkzjapp.bean;

import com.google.gson.annotations.Expose;

import java.util.List;
import net.ixrito.wkzjapp.bean.media.Media;

public class AnswerForGson {
    @Expose private List<Media> data;
    @Expose private String text;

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
