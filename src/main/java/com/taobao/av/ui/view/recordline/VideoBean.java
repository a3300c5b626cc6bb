package com.taobao.av.ui.view.recordline;

/**
 * One recorded clip: its file, its length in ms and its state on the timeline.
 */
public class VideoBean {

    public enum State {
        CAPTURING, READY, SELECTED
    }

    public String videoFile;
    public long videoTimes;
    /**
     * Every new clip starts READY, so a caller must set CAPTURING or SELECTED itself.
     */
    private State state = State.READY;

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }
}
