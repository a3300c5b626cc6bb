/*
 * Bundles the view, model and presenter types for a screen that lists class members and creates or
 * edits a group. Each model call returns an Observable of a BaseRespose wrapper. The view has one
 * callback for the member list and one each for create and edit success.
 */
package net.ixrito.wkzjapp.newui.classmember.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.classmember.Members;

import rx.Observable;

public interface GroupMemberOptionContract {
    interface View extends BaseView {
        void showAllMember(List<Members> members);
        void createGroupSuccess();
        void editGroupSuccess();
    }

    interface Model extends BaseModel {
        /**
         * The same clsid and type pair comes in through the presenter's getAllMember. The result
         * arrives as a list wrapped in the response body.
         */
        Observable<BaseRespose<List<Members>>> getAllMember(int clsid, int type);
        Observable<BaseRespose> createGroup(int clsid, String groupname, List<Integer> student, String logo);
        Observable<BaseRespose> editGroup(int classid, String groupname, List<Integer> student, String logo);
    }

    /**
     * Typed on this contract's View and Model, and each abstract method takes the same arguments
     * as the model method of the same name.
     */
    abstract class Presenter extends BasePresenter<View, GroupMemberOptionContract.Model> {
        public abstract void getAllMember(int clsid, int type);
        public abstract void createGroup(int clsid, String groupname, List<Integer> student, String logo);
        public abstract void editGroup(int classid, String groupname, List<Integer> student, String logo);
    }

}
