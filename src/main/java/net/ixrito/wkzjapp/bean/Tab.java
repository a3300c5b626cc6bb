package net.ixrito.wkzjapp.bean;

import net.ixrito.wkzjapp.ui.main.fragment.main.interf.IData;

/**
 * A filter tab (name and request key) that can be chosen.
 */
public class Tab implements IData, net.ixrito.wkzjapp.newui.base.classiccourse.interf.IData {
    private String name;
    private String type;
    private boolean choose;

    public Tab(String name, String type, boolean choose) {
        this.name = name;
        this.type = type;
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

    @Override
    public boolean isChoose() {
        return choose;
    }

    @Override
    public void setChoose(boolean choose) {
        this.choose = choose;
    }

}
