/*
 * Carries a list of custom subject strings.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class CustomSubjectBean {
    private List<String> customsubject;

    public List<String> getCustomsubject() {
        return customsubject;
    }

    public void setCustomsubject(List<String> customsubject) {
        this.customsubject = customsubject;
    }

    /**
     * Appends the list through its own toString, so a null list prints as customsubject=null.
     */
    @Override
    public String toString() {
        return "CustomSubjectBean{" +
                "customsubject=" + customsubject +
                '}';
    }
}
