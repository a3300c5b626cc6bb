/*
 * Wraps a list of MicroLesson items with a logbtn string; getLogbtn turns a null logbtn into an
 * empty string, so callers need no null check.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

import net.ixrito.wkzjapp.bean.file.MicroLesson;

public class MicroLessonTaskData {
    private List<MicroLesson> data;
    private String logbtn;

    public List<MicroLesson> getData() {
        return data;
    }

    public void setData(List<MicroLesson> data) {
        this.data = data;
    }

    public String getLogbtn() {
        return null == logbtn ? "" : logbtn;
    }

    public void setLogbtn(String logbtn) {
        this.logbtn = logbtn;
    }
}
