/*
 * Contract for browsing a class's assignable files in three categories: questions, tiny classes
 * and resources. Each Presenter method mirrors one Model query with the same class id, page index
 * and search key, and each query returns its own level bean.
 */
package net.ixrito.wkzjapp.ui.classes.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.MyFileResponse;
import net.ixrito.wkzjapp.bean.MyQuestionLevel;
import net.ixrito.wkzjapp.bean.MyResourceLevel;
import net.ixrito.wkzjapp.bean.MyTinyClassLevel;
import net.ixrito.wkzjapp.bean.interf.IMyFile;

import rx.Observable;

public interface MyAssignFileContract {

    interface Model extends BaseModel {
        Observable<BaseRespose<MyQuestionLevel>> getMyQuestionLevel(int classId, int pageIndex, String key);

        Observable<BaseRespose<MyTinyClassLevel>> getMyTinyClassLevel(int classId, int pageIndex, String key);

        Observable<BaseRespose<MyResourceLevel>> getMyResourceLevel(int classId, int pageIndex, String key);

    }

    /**
     * All three flows end at this single callback, so results of every category must be converted
     * to a MyFileResponse of IMyFile items before display.
     */
    interface View extends BaseView {
        void showMyFile(MyFileResponse<List<IMyFile>> fileResponse);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        abstract public void getMyQuestionLevel(int classId, int pageIndex, String key);

        abstract public void getMyTinyClassLevel(int classId, int pageIndex, String key);

        abstract public void getMyResourceLevel(int classId, int pageIndex, String key);
    }
}
