/*
 * Top node of a three-level expandable list built on the BaseRecyclerViewAdapterHelper entity
 * types. It extends AbstractExpandableItem with Level1Item children and reports level 0 and item
 * type 0, which an adapter can use to choose its row layout. It also carries the node's ids,
 * title, progress, score, completion and unlock values as plain fields.
 */
package net.ixrito.wkzjapp.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class Level0Item extends AbstractExpandableItem<Level1Item> implements MultiItemEntity {
    /**
     * This list is set only by setChildren and is a separate field from the base class's own
     * sub-item list; setChildren makes no call into AbstractExpandableItem.
     */
    private ArrayList<Level1Item> children;

    private String completestatus;//0不完成 1完成
    private String clogid;
    private String code;
    private String title;
    private String unlock;

    private float progress;
    private float rateScore;

    private String status;//任务题状态 0失败 1成功，根据此字段判断末级节点图标样式


    public String getUnlock() {
        return unlock;
    }

    public void setUnlock(String unlock) {
        this.unlock = unlock;
    }

    public float getRateScore() {
        return rateScore;
    }

    public void setRateScore(float rateScore) {
        this.rateScore = rateScore;
    }

    public String getCompletestatus() {
        return completestatus;
    }

    public void setCompletestatus(String completestatus) {
        this.completestatus = completestatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getClogid() {
        return clogid;
    }

    public void setClogid(String clogid) {
        this.clogid = clogid;
    }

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

    private String ctntid;

    /**
     * Returns an empty string instead of null, so callers can show or compare the title without a
     * null check; the stored field may still be null.
     */
    public String getTitle() {
        return title == null ? "" :title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public ArrayList<Level1Item> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<Level1Item> children) {
        this.children = children;
    }

    @Override
    public int getLevel() {
        return 0;
    }


    @Override
    public int getItemType() {
        return 0;
    }
}
