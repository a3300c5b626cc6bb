package wkb.core.canvas.action.record;

/**
 * What an action records for redrawing: its action type.
 */
public class ActionRecord {
    private int type;

    public void setType(int type) {
        this.type = type;
    }

}
