/*
 * Holds a drawable int, a title, desc, an optional type and a choose flag. The flag starts false
 * and is the only field callers can change.
 */
package net.ixrito.wkzjapp.bean;

public class Reward {
    private boolean choose;
    private String title;
    private int drawable;
    private String type;
    private String desc;

    /**
     * Leaves type null; use the four-argument form when getType must return a value.
     */
    public Reward(int drawable, String title, String desc) {
        this.drawable = drawable;
        this.title = title;
        this.desc = desc;
    }

    public Reward(int drawable, String title, String desc, String type) {
        this.drawable = drawable;
        this.title = title;
        this.desc = desc;
        this.type = type;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public String getTitle() {
        return title;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getType() {
        return type;
    }

}
