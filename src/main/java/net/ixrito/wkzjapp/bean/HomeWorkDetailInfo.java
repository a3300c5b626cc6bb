/*
 * Holds the full detail of one homework: a status, a description, and attached audios, images,
 * resources and videos. It also has a question list, a RequestHomeWorkDataBean, a praise count,
 * audit text and a send-back message. List getters return the stored references as they are, or
 * null when a field was never filled.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;
import net.ixrito.wkzjapp.bean.file.Resource;

public class HomeWorkDetailInfo {
    private String status;
    private List<AudioInfo> audios;
    private List<ImageInfo> images;
    private List<Resource> resources;
    private List<MyVideoInfo> videos;
    private List<BaseHomeWork> questions;
    private String description;
    private RequestHomeWorkDataBean homeworkData;
    private int praise;
    private String audittext;
    private int questnum;
    private String sendBackMessage;

    public String getStatus() {
        return status;
    }

    public List<AudioInfo> getAudios() {
        return audios;
    }

    public List<ImageInfo> getImages() {
        return images;
    }

    public List<Resource> getResources() {
        return resources;
    }

    public List<MyVideoInfo> getVideos() {
        return videos;
    }

    public List<BaseHomeWork> getQuestions() {
        return questions;
    }

    public String getDescription() {
        return description;
    }

    public RequestHomeWorkDataBean getHomeworkData() {
        return homeworkData;
    }

    public int getPraise() {
        return praise;
    }

    public String getAudittext() {
        return audittext;
    }

    /**
     * questnum is the only field callers can write; every other field has only a getter here.
     */
    public void setQuestnum(int questnum) {
        this.questnum = questnum;
    }

    public String getSendBackMessage() {
        return sendBackMessage;
    }

}
