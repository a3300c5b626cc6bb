/*
 * Middle node of the expandable list: it extends AbstractExpandableItem with Level2Item children
 * and reports level 1 and item type 1. It has the same ids, title, progress, score, completion and
 * unlock fields as the top node. It also keeps three UI flags, isExpandedIcon, isFirstLineVis and
 * isTailLineVis, which nothing here sets, so they stay false until a caller assigns them.
 */
package net.ixrito.wkzjapp.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class Level1Item extends AbstractExpandableItem<Level2Item> implements MultiItemEntity {
    /**
     * Set only through setChildren and held apart from the base class's sub-item list.
     */
    private ArrayList<Level2Item> children;

    private String clogid;
    private String code;
    private String title;
    private String ctntid;
    private String completestatus;
    private String unlock;

    private float progress;
    private float rateScore;

    private boolean isExpandedIcon;

    public String getUnlock() {
        return unlock;
    }

    public void setUnlock(String unlock) {
        this.unlock = unlock;
    }

    public String getCompletestatus() {
        return completestatus;
    }

    public void setCompletestatus(String completestatus) {
        this.completestatus = completestatus;
    }

    public float getRateScore() {
        return rateScore;
    }

    public void setRateScore(float rateScore) {
        this.rateScore = rateScore;
    }

    public String getClogid() {
        return clogid;
    }

    public void setClogid(String clogid) {
        this.clogid = clogid;
    }

    /**
     * Unlike getTitle, getCode returns null when no code was set.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getCtntid() {
        return ctntid;
    }

    public void setCtntid(String ctntid) {
        this.ctntid = ctntid;
    }

    /**
     * A null title comes back as an empty string; the field itself is left unchanged.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Level2Item> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<Level2Item> children) {
        this.children = children;
    }

    /**
     * Level 1 places this node one step below Level0Item in the expandable hierarchy.
     */
    @Override
    public int getLevel() {
        return 1;
    }

    private boolean isFirstLineVis;
    private boolean isTailLineVis;


    @Override
    public int getItemType() {
        return 1;
    }

    public boolean isFirstLineVis() {
        return isFirstLineVis;
    }

    public void setFirstLineVis(boolean firstLineVis) {
        isFirstLineVis = firstLineVis;
    }

    public boolean isTailLineVis() {
        return isTailLineVis;
    }

    public void setTailLineVis(boolean tailLineVis) {
        isTailLineVis = tailLineVis;
    }

    public boolean isExpandedIcon() {
        return isExpandedIcon;
    }

    public void setExpandedIcon(boolean expandedIcon) {
        isExpandedIcon = expandedIcon;
    }
}
