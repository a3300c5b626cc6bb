/*
 * Wraps a list of LogCoreBean entries, a list of subject names and a CoreLogDate report.
 */
package net.ixrito.wkzjapp.bean;

import java.util.ArrayList;

/**
 * 核心数据bean
 */

public class CoreLogBean {
    /**
     * The field is named log, while its accessors are getLogBean and setLogBean.
     */
    private ArrayList<LogCoreBean> log;
    private ArrayList<String> subjectlist;
    private CoreLogDate report;

    public ArrayList<LogCoreBean> getLogBean() {
        return log;
    }

    public void setLogBean(ArrayList<LogCoreBean> logBean) {
        this.log = logBean;
    }

    public ArrayList<String> getSubjectlist() {
        return subjectlist;
    }

    public void setSubjectlist(ArrayList<String> subjectlist) {
        this.subjectlist = subjectlist;
    }

    public CoreLogDate getReport() {
        return report;
    }

    public void setReport(CoreLogDate report) {
        this.report = report;
    }

    @Override
    public String toString() {
        // Prints log and subjectlist only; report is left out.
        return "CoreLogBean{" +
                "logBean=" + log +
                ", subjectlist=" + subjectlist +
                '}';
    }
}
