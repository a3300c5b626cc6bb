/*
 * Node of a tree of named, coded places: each entry holds a name, a code and a list of child
 * CityBeans, so nested lists form the hierarchy. At a leaf, items is whatever the caller passed to
 * the constructor, such as null or an empty list.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class CityBean {
    private String name;
    private String code;
    private List<CityBean> items;

    public CityBean(String name, String code, List<CityBean> items) {
        this.name = name;
        this.code = code;
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<CityBean> getItems() {
        return items;
    }

    /** The name, as the address pickers show it. */
    @Override
    public String toString() {
        return name;
    }

}
