/*
 * Declares the roles for filing selected items into sorts, for three kinds of item: tiny classes,
 * resources and questions. Each kind has a call that fetches its sorts and an add call. Each add
 * call takes a sort id sid, the item ids and a name, and reports to its own success callback.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.file.Sort;

import rx.Observable;

public interface MyFileSortContract {
    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void getMyTinyClassSort();
        public abstract void addTinyClassToSort(int sid,List<Integer> ids,String name);

        public abstract void getMyResourceSort();
        public abstract void addResourceToSort(int sid,List<Integer> ids,String name);

        public abstract void getMyQuestionSort();
        public abstract void addQuestionToSort(int sid,List<Integer> ids,String name);
    }
    interface View extends BaseView{
        /**
         * All three sort fetches report here, and the callback carries no kind, so the view must
         * track which fetch it started.
         */
        void showSort(BaseRespose<List<Sort>> list);
        void addTinyClassToSortSuccess(BaseRespose response);
        void addResourceToSortSuccess(BaseRespose response);
        void addQuestionToSortSuccess(BaseRespose response);
    }
    interface Model extends BaseModel{
        Observable<BaseRespose<List<Sort>>> getMyTinyClassSort();
        Observable<BaseRespose> addTinyClassToSort(int sid, List<Integer> ids, String name);

        Observable<BaseRespose<List<Sort>>> getMyResourceSort();
        Observable<BaseRespose> addResourceToSort(int sid, List<Integer> ids, String name);

        Observable<BaseRespose<List<Sort>>> getMyQuestionSort();
        Observable<BaseRespose> addQuestionToSort(int sid, List<Integer> ids, String name);
    }
}
