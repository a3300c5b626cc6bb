/*
 * Event that carries one int tab position, read through getPosition.
 */
package net.ixrito.wkzjapp.bean.event;

public class HomeTabClickEven {
    private int position;

    public int getPosition() {
        return position;
    }

}
