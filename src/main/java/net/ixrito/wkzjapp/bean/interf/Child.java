/*
 * Abstract list item that adds a long child id to the common base.
 */
package net.ixrito.wkzjapp.bean.interf;

public abstract class Child extends BaseItem{
    public abstract long getChildId();
}
