/*
 * Wraps a list of MediaTinyCls items. The constructor and setter store the given list reference,
 * and the list stays null when the no-arg constructor is used.
 */
package net.ixrito.wkzjapp.bean.event;

import java.util.List;

import net.ixrito.wkzjapp.bean.media.MediaTinyCls;

public class AddMyFileToAnswerEven {

    private List<MediaTinyCls> mediaTinyCls;

    public AddMyFileToAnswerEven() {

    }

    public AddMyFileToAnswerEven(List<MediaTinyCls> mediaTinyCls) {
        this.mediaTinyCls = mediaTinyCls;
    }

    public List<MediaTinyCls> getMediaTinyCls() {
        return mediaTinyCls;
    }

    public void setMediaTinyCls(List<MediaTinyCls> mediaTinyCls) {
        this.mediaTinyCls = mediaTinyCls;
    }
}
