/*
 * Loads a class's members for one group and keeps the state that a member-picking screen works
 * with. getAllMember records each group id's name and preloads the ids of members already in the
 * given group into notDeleteUserList. addAdd and addUnDelete, with their remove counterparts, edit
 * the two id lists, and includeUser checks both. createGroup and editGroup pass straight to the
 * model and tell the view on success. The lists persist across calls until destroyChoose clears
 * them.
 */
package net.ixrito.wkzjapp.newui.classmember.presenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.newui.classmember.contract.GroupMemberOptionContract;

public class GroupMemberOptionPresenter extends GroupMemberOptionContract.Presenter {

    /**
     * Maps each group id to the first name seen for it; id 0 maps to the localized no_group_member
     * label.
     */
    private Map<Integer, String> groupIdToNameMap = new HashMap<>();
    /**
     * Total count reported by the last member response; hasMore compares against it.
     */
    private int itemCount = 0;
    /**
     * 不会被删除的成员
     */
    private List<Integer> notDeleteUserList = new ArrayList<>();
    //被添加的成员
    private List<Integer> addUserList = new ArrayList<>();

    /**
     * groupid names the group being edited; its current members seed notDeleteUserList, which this
     * method appends to without clearing.
     */
    @Override
    public void getAllMember(int clsid,final int groupid) {
        mRxManage.add(mModel.getAllMember(clsid,groupid).subscribe(new RxSubscriber<BaseRespose<List<Members>>>(mContext,false) {
            @Override
            protected void _onNext(BaseRespose<List<Members>> listBaseRespose) {
                itemCount = listBaseRespose.getItemCount();
                List<Members> data = listBaseRespose.getData();
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        Members members = data.get(i);
                        int groupId = members.getGroupid();
                        // Renaming happens before the map insert so that group 0 is stored under
                        // the localized label, not the server's name.
                        if (groupId == 0) {
                            members.setGroupname(mContext.getString(R.string.no_group_member));
                        }
                        // For members in groups 5, 5, 0 the map ends as {5: first member's name,
                        // 0: label}; a stored null name also counts as absent and gets replaced.
                        if (groupIdToNameMap.get(groupId) == null) {
                            groupIdToNameMap.put(groupId, members.getGroupname());
                        }

                        // With groupid 5, every member whose group id is 5 is added here, once per
                        // row.
                        if(groupId == groupid){
                            notDeleteUserList.add(members.getUserid());
                        }


                    }
                }
                // Called even when data is null or empty, so the view must handle both.
                mView.showAllMember(data);
            }
        }));
    }

    @Override
    public void createGroup(int clsid, String groupname, List<Integer> userid,String logo) {
        mRxManage.add(mModel.createGroup(clsid, groupname, userid,logo).subscribe(new RxSubscriber<BaseRespose>(mContext) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
                mView.createGroupSuccess();
            }
        }));
    }

    @Override
    public void editGroup(int groupid, String groupname, List<Integer> userid,String logo) {
        mRxManage.add(mModel.editGroup(groupid, groupname, userid,logo).subscribe(new RxSubscriber<BaseRespose>(mContext) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
                mView.editGroupSuccess();
            }
        }));
    }


    /**
     * With itemCount 25, start 20 gives true and start 25 gives false.
     */
    public boolean hasMore(int start) {

        return itemCount > start;
    }

    /**
     * Clears only the two selection lists; groupIdToNameMap and itemCount keep their values.
     */
    public void destroyChoose() {
        if (notDeleteUserList != null) {
            notDeleteUserList.clear();
        }
        if (addUserList != null) {
            addUserList.clear();
        }
    }

    public void addAdd(int userid) {
        addUserList.add(userid);
    }

    public void removeAdd(int userid) {
        // Integer.valueOf makes this remove by value rather than by index, and only the first
        // matching entry goes.
        addUserList.remove(Integer.valueOf(userid));
    }
    public void addUnDelete(int userid) {
        notDeleteUserList.add(userid);
    }

    public void removeUnDelete(int userid) {
        notDeleteUserList.remove(Integer.valueOf(userid));
    }

    /**
     * True when the id is in either list, so it counts both existing members and newly added ones.
     */
    public boolean includeUser(int userid) {
        return notDeleteUserList.contains(userid) || addUserList.contains(userid);
    }

    /**
     * Returns the field itself, not a copy; changes made by the caller alter the presenter's
     * state.
     */
    public Map<Integer, String> getGroupIdToNameMap() {
        return groupIdToNameMap;
    }

    public List<Integer> getNotDeleteUserList(){

        return notDeleteUserList;
    }

    public List<Integer> getAddUserList(){

        return addUserList;
    }


}
