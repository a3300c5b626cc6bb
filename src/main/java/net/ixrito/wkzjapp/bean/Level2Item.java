/*
 * Leaf row of the three-level list. It implements only MultiItemEntity, not the expandable base,
 * and reports item type 2, so an adapter can tell it apart from the level 0 and level 1 rows. It
 * carries the same id, title, code, progress, score, completion and unlock fields, plus three
 * line-visibility flags that default to false and are set only by callers.
 */
package net.ixrito.wkzjapp.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class Level2Item implements MultiItemEntity {
    /**
     * A list of Level2Item is stored, but the class is not expandable, and nothing here uses the
     * list to show child rows.
     */
    private ArrayList<Level2Item> children;

    private String clogid;
    private String code;
    private String title;
    private float progress;
    private String ctntid;
    private float rateScore;
    private String completestatus;
    private String unlock;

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

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Both getTitle and getCode map null to an empty string here, unlike Level1Item, whose getCode
     * can return null.
     */
    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    public ArrayList<Level2Item> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<Level2Item> children) {
        this.children = children;
    }


    @Override
    public int getItemType() {
        return 2;
    }

    private boolean isFirstLineVis;
    private boolean isTailLineVis;

    /**
     * The middle-line flag exists only on this leaf type; Level1Item has just the first and tail
     * flags.
     */
    private boolean isMidLineVis;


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

    public boolean isMidLineVis() {
        return isMidLineVis;
    }

    public void setMidLineVis(boolean midLineVis) {
        isMidLineVis = midLineVis;
    }
}
