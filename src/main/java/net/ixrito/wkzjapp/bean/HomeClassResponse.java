package net.ixrito.wkzjapp.bean;

import java.util.List;
import net.ixrito.common.basebean.BaseRespose;

/**
 * Response envelope of the user's classes: BaseRespose plus the subjects of those classes.
 */
public class HomeClassResponse<T> extends BaseRespose<T> {
    /**
     * Stays null when no subject list is filled in; check it before iterating.
     */
    private List<String> subject;

    public List<String> getSubject() {
        return subject;
    }

}
