/*
 * Groups two lists of MediaPicOrVoice, audios and images. Both use the same element type, so only
 * the field, not the element class, tells the two lists apart.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

import net.ixrito.wkzjapp.bean.media.MediaPicOrVoice;

public class RequestHomeWorkDataBean {

    private List<MediaPicOrVoice> audios;
    private List<MediaPicOrVoice> images;

    public List<MediaPicOrVoice> getAudios() {
        return audios;
    }

    public void setAudios(List<MediaPicOrVoice> audios) {
        this.audios = audios;
    }

    public List<MediaPicOrVoice> getImages() {
        return images;
    }

    public void setImages(List<MediaPicOrVoice> images) {
        this.images = images;
    }

}
