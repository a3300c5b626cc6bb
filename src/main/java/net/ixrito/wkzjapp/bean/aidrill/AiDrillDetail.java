/*
 * Holds a list of Level0Item and five strings. starttime and endtime are kept as plain text, not
 * any time type, and getChapter returns the stored list itself.
 */
package net.ixrito.wkzjapp.bean.aidrill;

import java.util.List;
import net.ixrito.wkzjapp.bean.Level0Item;

public class AiDrillDetail {
    private List<Level0Item> chapter;
    private String title;
    private String starttime;
    private String endtime;
    private String teachername;
    private String subjectdesc;

    public List<Level0Item> getChapter() {
        return chapter;
    }

    public String getTitle() {
        return title;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getTeachername() {
        return teachername;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

}
