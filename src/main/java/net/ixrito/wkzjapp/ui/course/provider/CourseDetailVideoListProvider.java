/*
 * Builds and holds the grouped video list for a course and tracks which item is marked as playing.
 * Callers add a group with createGroup, then append children to it by the group id it was given;
 * ids are derived from the data already held. setPlay moves the play mark from the last marked
 * item to the new one. clearChoose only removes the mark, and clear drops all the data.
 */
package net.ixrito.wkzjapp.ui.course.provider;

import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.bean.CourseDetailChild;
import net.ixrito.wkzjapp.bean.CourseDetailGroup;
import net.ixrito.wkzjapp.bean.interf.BaseItem;
import net.ixrito.wkzjapp.bean.interf.Child;
import net.ixrito.wkzjapp.bean.interf.Group;
import net.ixrito.wkzjapp.ui.course.provider.interf.BaseExpandableDataProvider;

public class CourseDetailVideoListProvider extends BaseExpandableDataProvider {
    private BaseItem currentPlay;

    public Group createGroup(String title, String type,String previewflag,String url,String thumbnail, int resid, long duration, String md5) {
        // The new id is one more than the largest existing group id, or 0 when the list is empty.
        // For example, ids 0, 2 and 1 give 3. After clear, ids start again at 0.
        long groupId = 0;
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                long curId = mData.get(i).first.getGroupId();
                if (curId>groupId){
                    groupId = curId;
                }
            }
            groupId = groupId + 1;
        }
        final List<Child> children = new ArrayList<>();
        Group group;
        // Type "10" groups get view type 3, which the list treats as playable. "20" and any other
        // type get 2. Children always get 1 in createChild.
        switch (type){
            case "20":
                group = new CourseDetailGroup(title, type,previewflag,url,thumbnail, duration, resid,2,groupId, md5);
                break;
            case "10":
                group = new CourseDetailGroup(title, type,previewflag,url,thumbnail, duration, resid,3,groupId, md5);
                break;
            default:
                group = new CourseDetailGroup(title, type,previewflag,url,thumbnail, duration, resid,2,groupId, md5);
                break;

        }
        mData.add(new Pair<>(group, children));
        return group;
    }


    public void addChildToGroup(long groupId, String title, String previewflag,String url,String thumbnail, long duration, int resid, String md5) {
        for (int i=0;i<mData.size();i++){
            // Only the first group with a matching id gets the child, which is appended at the
            // end; an unknown id adds nothing. The group must be a CourseDetailGroup for the cast.
            if (mData.get(i).first.getGroupId()==groupId){
                final List<Child> children = mData.get(i).second;
                children.add(children.size(), createChild((CourseDetailGroup)mData.get(i).first, title, previewflag,url,thumbnail, duration, resid, md5));
                break;
            }
        }
    }

    private Child createChild(CourseDetailGroup group,String title, String previewflag,String url,String thumbnail, long duration, int resid, String md5) {
        return new CourseDetailChild(title, previewflag,url,thumbnail, duration, resid,1,group.generateNewChildId(), md5);
    }

    public void setPlay(int groupPosition,int childPosition,int viewType){
        // Unmark the previously played item before marking the new one.
        if (currentPlay!=null){
            if (currentPlay instanceof CourseDetailGroup){//组
                ((CourseDetailGroup) currentPlay).setPlay(false);
            }
            if (currentPlay instanceof CourseDetailChild){//子项
                ((CourseDetailChild) currentPlay).setPlay(false);
            }
        }
        // Only view types 3 (group) and 1 (child) mark a new item. Any other type just clears the
        // old mark, and currentPlay keeps its old value.
        switch (viewType){
            case 3:
                ((CourseDetailGroup) getGroupItem(groupPosition)).setPlay(true);
                currentPlay = getGroupItem(groupPosition);
                break;
            case 1:
                ((CourseDetailChild) getChildItem(groupPosition, childPosition)).setPlay(true);
                currentPlay = getChildItem(groupPosition, childPosition);
                break;
            default:
                break;
        }

    }

    public void clearChoose() {
        // Removes the mark but keeps currentPlay, so a later setPlay unmarks the same item again.
        if (currentPlay!=null){
            if (currentPlay instanceof CourseDetailGroup){//组
                ((CourseDetailGroup) currentPlay).setPlay(false);
            }
            if (currentPlay instanceof CourseDetailChild){//子项
                ((CourseDetailChild) currentPlay).setPlay(false);
            }
        }
    }

    public void clear() {
        mData.clear();
    }
}
