/*
 * Implements two interfaces that share the simple name IData, importing one and naming the other
 * by its full package. Every field has a plain getter and setter, so all three can change after
 * construction.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.wkzjapp.ui.main.fragment.main.interf.IData;

/**
 * A filter tag (name and request key) that can be chosen.
 */
public class Tag implements IData, net.ixrito.wkzjapp.newui.base.classiccourse.interf.IData {
    private boolean choose;
    private String name;
    private String type;

    public Tag(String name, String type, boolean choose) {
        this.name = name;
        this.type = type;
        this.choose = choose;
    }

    /**
     * A single method can satisfy both IData interfaces when their signatures match.
     */
    @Override
    public boolean isChoose() {
        return choose;
    }

    @Override
    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

}
