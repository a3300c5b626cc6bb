/*
 * Groups a LiveInfo summary with grade names, a redirect code, resource and chapter lists and a
 * LastSelectSubject in one mutable holder. It is not Parcelable and has no logic beyond getters
 * and setters.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class LiveModify {

    private LiveInfo liveinfo;
    private List<String> grade;
    private String redirectcode;
    /**
     * Uses CourseChildNode and LiveChapterNode, not the CourseDetailChildNode and LiveDetailNode
     * types that LiveDetail carries.
     */
    private List<CourseChildNode> resource;
    private List<LiveChapterNode> chapters;
    private LastSelectSubject subject;

    public List<CourseChildNode> getResource() {
        return resource;
    }

    public void setResource(List<CourseChildNode> resource) {
        this.resource = resource;
    }

    public List<LiveChapterNode> getChapters() {
        return chapters;
    }

    public void setChapters(List<LiveChapterNode> chapters) {
        this.chapters = chapters;
    }

    public LiveInfo getLiveinfo() {
        return liveinfo;
    }

    public void setLiveinfo(LiveInfo liveinfo) {
        this.liveinfo = liveinfo;
    }

    public List<String> getGrade() {
        return grade;
    }

    public void setGrade(List<String> grade) {
        this.grade = grade;
    }

    public String getRedirectcode() {
        return redirectcode;
    }

    public void setRedirectcode(String redirectcode) {
        this.redirectcode = redirectcode;
    }

    public LastSelectSubject getSubject() {
        return subject;
    }

    public void setSubject(LastSelectSubject subject) {
        this.subject = subject;
    }
}
