package net.ixrito.wkzjapp.bean.base;

/**
 * Abstract base that gives subclasses a selection flag, false by default and readable directly
 * because it is protected.
 */
public abstract class IChoose {
    protected boolean isChoose;

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
