package net.ixrito.wkzjapp.app;

import net.ixrito.wkzjapp.bean.SimpleClassInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The class chosen on the home page's class tab and the class list, for the other class screens to
 * use.
 */
public class SimpleClassHolder {

    /**
     * Stays null until a class is set.
     */
    private SimpleClassInfo simpleClassInfo;
    private List<SimpleClassInfo> simpleClassList = new ArrayList<>();

    public SimpleClassInfo getSimpleClassInfo() {
        return simpleClassInfo;
    }

    public void setSimpleClassInfo(SimpleClassInfo simpleClassInfo) {
        this.simpleClassInfo = simpleClassInfo;
    }

    public List<SimpleClassInfo> getSimpleClassList() {
        return simpleClassList;
    }

    public void setSimpleClassList(List<SimpleClassInfo> simpleClassList) {
        // null is replaced with an empty list, so the getter never returns null. A non-null list
        // is kept as given, not copied.
        this.simpleClassList = simpleClassList == null ? new ArrayList<SimpleClassInfo>() : simpleClassList;
    }
}
