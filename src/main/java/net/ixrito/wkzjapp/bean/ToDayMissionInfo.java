/*
 * Groups five lists of ClassAllBean, one each for homework, homeworkTask, microLive,
 * questionAnswering and microSpeach, behind plain getters and setters. The lists are stored and
 * returned as given, with no copy and no empty default, so a list that was never set reads back as
 * null and callers must check before iterating.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class ToDayMissionInfo {

    /**
     * Each getter returns this same list object, so changes a caller makes to it show through the
     * bean.
     */
    private List<ClassAllBean> homework;
    private List<ClassAllBean> homeworkTask;
    private List<ClassAllBean> microLive;
    private List<ClassAllBean> questionAnswering;
    private List<ClassAllBean> microSpeach;

    public List<ClassAllBean> getHomework() {
        return homework;
    }

    public void setHomework(List<ClassAllBean> homework) {
        this.homework = homework;
    }

    public List<ClassAllBean> getHomeworkTask() {
        return homeworkTask;
    }

    public void setHomeworkTask(List<ClassAllBean> homeworkTask) {
        this.homeworkTask = homeworkTask;
    }

    public List<ClassAllBean> getMicroLive() {
        return microLive;
    }

    public void setMicroLive(List<ClassAllBean> microLive) {
        this.microLive = microLive;
    }

    public List<ClassAllBean> getQuestionAnswering() {
        return questionAnswering;
    }

    public void setQuestionAnswering(List<ClassAllBean> questionAnswering) {
        this.questionAnswering = questionAnswering;
    }

    public List<ClassAllBean> getMicroSpeach() {
        return microSpeach;
    }

    public void setMicroSpeach(List<ClassAllBean> microSpeach) {
        this.microSpeach = microSpeach;
    }
}
