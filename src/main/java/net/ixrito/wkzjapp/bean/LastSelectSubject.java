/*
 * Holds two read-only lists of subject Strings, kept apart as basic and custom.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class LastSelectSubject {
    private List<String> basic;
    private List<String> custom;

    public List<String> getBasic() {
        return basic;
    }

    public List<String> getCustom() {
        return custom;
    }

}
