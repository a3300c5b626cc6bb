package net.ixrito.wkzjapp.bean;

/**
 * A filter tab (name and request key) that can be chosen: a Tag by another name.
 */
public class Tab extends Tag {

    /**
     * Passes all three values to Tag unchanged. Tab adds no state of its own.
     */
    public Tab(String name, String type, boolean choose) {
        super(name, type, choose);
    }

}
