/*
 * Defines the view, presenter and model roles for loading class members by class id, role type and
 * keyword. The model's Observable emits the same MemberResponse<List<Members>> type that
 * showClassMembers receives, so results can reach the view without reshaping.
 */
package net.ixrito.wkzjapp.ui.main.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.wkzjapp.bean.MemberResponse;
import net.ixrito.wkzjapp.bean.classmember.Members;

import rx.Observable;

public interface ClassMembersContract {

    interface View extends BaseView {
        void showClassMembers(MemberResponse<List<Members>> data);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void connectVM(String classId, int roleType, String keyword);

    }

    interface Model extends BaseModel {

        Observable<MemberResponse<List<Members>>> getClassMembers(String
                                                                          classId, int roleType, String keyword);
    }
}
