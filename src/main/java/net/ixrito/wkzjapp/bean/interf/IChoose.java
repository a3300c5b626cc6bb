/*
 * Abstract base holding a selection flag, which is false until setChoose is called.
 */
package net.ixrito.wkzjapp.bean.interf;

public abstract class IChoose {
    protected boolean isChoose;

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choosed) {
        isChoose = choosed;
    }
}
