/*
 * Pairs a text string with a list of Media, both read-only through getters.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;
import net.ixrito.wkzjapp.bean.media.Media;

public class StandardAnalysis {
    private String text;
    private List<Media> data;

    public String getText() {
        return text;
    }

    public List<Media> getData() {
        return data;
    }

}
