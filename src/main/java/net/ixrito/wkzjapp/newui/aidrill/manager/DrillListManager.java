/*
 * Holds a three-level tree of drill entries (chapters, their children, their grandchildren) in a
 * process-wide singleton and finds the entry at or after a given code. init copies a chapter list
 * in, and getCurrent and getNext search the tree for the code. The find methods then descend to
 * the first entry with no children, climbing to the next sibling or the parent's next sibling when
 * an index runs past the end. destroy empties the list and drops the instance, so the next
 * getInstance returns a fresh, empty manager. Until init runs, every lookup returns an empty
 * NextDrillInfo.
 */
package net.ixrito.wkzjapp.newui.aidrill.manager;

import android.text.TextUtils;

import java.util.ArrayList;

import net.ixrito.wkzjapp.bean.Level0Item;
import net.ixrito.wkzjapp.bean.Level1Item;
import net.ixrito.wkzjapp.bean.Level2Item;

public class DrillListManager {
    private static final String TAG = "DrillListManager";
    private static DrillListManager drillListManager;
    /**
     * The manager's own list, null until init and again after destroy; realGet treats null or
     * empty as "no data".
     */
    private ArrayList<Level0Item> chapterlist;

    public static synchronized DrillListManager getInstance() {
        if (drillListManager == null) {
            drillListManager = new DrillListManager();
        }
        return drillListManager;
    }

    /**
     * The elements are copied into a list the manager owns, so later changes to the caller's list
     * don't change lookups; the item objects themselves are shared.
     */
    public void init(ArrayList<Level0Item> chapterlist) {
        if (this.chapterlist == null) {
            this.chapterlist = new ArrayList<>();
        }
        this.chapterlist.clear();
        this.chapterlist.addAll(chapterlist);
    }

    public void destroy() {
        if (chapterlist != null) {
            chapterlist.clear();
            chapterlist = null;
        }
        // Clearing the static reference makes the next getInstance build a new manager; any caller
        // still holding the old one sees a null list and gets empty results.
        drillListManager = null;
    }

    /**
     * Worked example: chapter A has child a1 with leaves x and y, and chapter B has no children.
     * getNext("y") calls findInLevel2(0,0,2), which is past the end, so it moves to
     * findInLevel1(0,1), also past the end, then to findInLevel0(1), which returns B. getNext("B")
     * gets an empty result.
     */
    public NextDrillInfo getNext(String code) {
        return realGet(code, 1);
    }

    /**
     * With offset 0, a matched childless entry is returned itself, and a matched entry with
     * children yields its first childless descendant, such as getCurrent("A") returning x.
     */
    public NextDrillInfo getCurrent(String code) {
        return realGet(code, 0);
    }

    /**
     * offset is added only to the index at the level where the code matched; the find methods
     * absorb an index that lands one past the end.
     */
    private NextDrillInfo realGet(String code, int offset) {
        NextDrillInfo next = new NextDrillInfo();
        // An empty code or missing data skips the search and returns a NextDrillInfo whose fields
        // are all null with progress 0.
        if (!TextUtils.isEmpty(code) && (chapterlist != null && chapterlist.size() > 0)) {
            for (int i = 0; i < chapterlist.size(); i++) {
                Level0Item level0Item = chapterlist.get(i);
                // A chapter match does not search that chapter's children, and the outer loop
                // keeps going, so when several chapters contain the code, the last one scanned
                // decides the result.
                if (level0Item.getCode().equals(code)) {
                    next = findInLevel0(i + offset);
                } else {
                    ArrayList<Level1Item> children = level0Item.getChildren();
                    if (children != null && children.size() > 0) {
                        // The label lets a grandchild match leave both the grandchild and child
                        // loops at once; a child match only needs the plain break.
                        l1:
                        for (int j = 0; j < children.size(); j++) {
                            Level1Item level1Item = children.get(j);
                            if (level1Item.getCode().equals(code)) {
                                next = findInLevel1(i, j + offset);
                                break;
                            } else {
                                ArrayList<Level2Item> children1 = level1Item.getChildren();
                                if (children1 != null && children1.size() > 0) {

                                    for (int k = 0; k < children1.size(); k++) {
                                        Level2Item level2Item = children1.get(k);
                                        if (level2Item.getCode().equals(code)) {
                                            next = findInLevel2(i, j, k + offset);
                                            break l1;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return next;
    }

    private NextDrillInfo findInLevel2(int i, int j, int k) {
        NextDrillInfo next;
        next = new NextDrillInfo();

        // There is no null check here; every caller reaches this only after confirming that child
        // j exists and has grandchildren.
        ArrayList<Level2Item> children = chapterlist.get(i).getChildren().get(j).getChildren();
        if (k < children.size()) {
            Level2Item level2Item = children.get(k);
            next.setCurCtnId(level2Item.getCtntid());
            next.setProgress(level2Item.getProgress());
            next.setClogid(level2Item.getClogid());
            next.setCode(level2Item.getCode());
            next.setTitle(level2Item.getTitle());
            next.setCompletestatus(level2Item.getCompletestatus());
        } else {
            // When the grandchild index passes the last one, the search continues with the
            // parent's next sibling.
            next = findInLevel1(i, j + 1);
        }
        return next;
    }

    private NextDrillInfo findInLevel0(int i) {
        NextDrillInfo next;
        next = new NextDrillInfo();
        // An index past the last chapter leaves next empty, which is how getNext reports that
        // nothing follows the final entry.
        if (i < chapterlist.size()) {
            Level0Item level0Item = chapterlist.get(i);
            ArrayList<Level1Item> children = level0Item.getChildren();
            // A chapter with children is never returned itself; the search descends to its first
            // child.
            if (children != null && children.size() > 0) {
                next = findInLevel1(i, 0);
            } else {
                next.setProgress(level0Item.getProgress());
                next.setCurCtnId(level0Item.getCtntid());
                next.setClogid(level0Item.getClogid());
                next.setCode(level0Item.getCode());
                next.setTitle(level0Item.getTitle());
                next.setCompletestatus(level0Item.getCompletestatus());
            }

        }

        return next;
    }

    private NextDrillInfo findInLevel1(int i, int j) {
        NextDrillInfo next;
        next = new NextDrillInfo();
        // Callers only reach this with a chapter known to have children (checked in findInLevel0,
        // or because a child or grandchild of it matched), so children is not null.
        ArrayList<Level1Item> children = chapterlist.get(i).getChildren();

        if (j < children.size()) {
            Level1Item level1Item = children.get(j);

            ArrayList<Level2Item> children1 = level1Item.getChildren();
            if (children1 != null && children1.size() > 0) {
                next = findInLevel2(i, j, 0);
            } else {
                next.setCurCtnId(level1Item.getCtntid());
                next.setProgress(level1Item.getProgress());
                next.setClogid(level1Item.getClogid());
                next.setCode(level1Item.getCode());
                next.setTitle(level1Item.getTitle());
                next.setCompletestatus(level1Item.getCompletestatus());
            }
        } else {
            // When the child index passes the last child, the search moves on to the next chapter.
            next = findInLevel0(i + 1);
        }
        return next;
    }

    /**
     * Result holder copied from whichever tree node was found; all fields stay at their defaults
     * when no node was found.
     */
    public static class NextDrillInfo {
        private String curCtnId;
        private float progress;
        private String clogid;
        private String code;
        private String title;
        private String completestatus;

        public String getCompletestatus() {
            return completestatus;
        }

        public void setCompletestatus(String completestatus) {
            this.completestatus = completestatus;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getClogid() {
            return clogid;
        }

        public void setClogid(String clogid) {
            this.clogid = clogid;
        }

        public String getCurCtnId() {
            return curCtnId;
        }

        public void setCurCtnId(String curCtnId) {
            this.curCtnId = curCtnId;
        }

        public float getProgress() {
            return progress;
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }
    }
}
