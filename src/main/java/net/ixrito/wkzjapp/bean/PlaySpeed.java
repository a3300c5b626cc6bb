/*
 * Describes one playback speed option: a display text, a float multiplier and a selection flag.
 * The only constructor sets all three, so a new instance never keeps the false default.
 */
package net.ixrito.wkzjapp.bean;

public class PlaySpeed {
    private String desc;
    private float speed;
    private boolean choose=false;

    public PlaySpeed(String desc, float speed, boolean choose) {
        this.desc = desc;
        this.speed = speed;
        this.choose = choose;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
