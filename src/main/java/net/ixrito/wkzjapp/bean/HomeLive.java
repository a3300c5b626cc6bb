/*
 * Carries the live home screen data: banner entries, grade and subject description lists, a
 * servertime String and a list of Live items. Nothing in the class assigns these fields, so each
 * getter returns null until the object is filled from outside.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;
import net.ixrito.wkzjapp.bean.file.Live;

public class HomeLive {
    private List<HomeBanner> banner;
    private List<String> gradedesc;
    private List<String> subjectdesc;
    private String servertime;
    private List<Live> list;

    public List<HomeBanner> getBanner() {
        return banner;
    }

    public List<String> getGradedesc() {
        return gradedesc;
    }

    public List<String> getSubjectdesc() {
        return subjectdesc;
    }

    public String getServertime() {
        return servertime;
    }

    public List<Live> getList() {
        return list;
    }

}
