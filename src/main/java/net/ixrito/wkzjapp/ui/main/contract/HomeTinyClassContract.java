/*
 * Builds the home tiny class screen from three sources: a school's item data, a paged tiny class
 * list, and filter lists. The model returns the first two as Observables but returns the grade,
 * grade-item, subject, type and volume lists directly as plain Lists. Each source has its own view
 * callback.
 */
package net.ixrito.wkzjapp.ui.main.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.SchoolItem;
import net.ixrito.wkzjapp.bean.TinyClassDetail;
import net.ixrito.wkzjapp.bean.interf.IHomeWork;

import rx.Observable;

public interface HomeTinyClassContract {
    interface View extends BaseView {
        void showSchoolGradeAndItems(SchoolItem data);

        /**
         * These five lists correspond, in order, to the model's getGradeType, getGradeTypeItems,
         * getSubject, getType and getVolume.
         */
        void showGradeAndItems(List<String> grades, List<List<String>> gradeItems,
                               List<String> subjects, List<String> types, List<String> volumes);

        /**
         * Takes a kindId and List<IHomeWork> rather than the List<TinyClassDetail> the model
         * emits, so list results are reshaped before they reach the view.
         */
        void showTinyClassList(int kindId, List<IHomeWork> datas);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void showSchoolGradeAndItems(String schoolId);

        public abstract void showTinyClass();

        /**
         * All eight arguments, including the page values, are Strings and follow the order of
         * Model.getTinyClassFrgList.
         */
        public abstract void connectVM(String gradeId,String schoolId,String courseware,
                                       String tinyClass,String orderArg,String listKindConfig,String
                                               currentPage,String pageSize);
    }

    interface Model extends BaseModel {
        Observable<BaseRespose<SchoolItem>> getSchoolItem(String schoolId);

        Observable<BaseRespose<List<TinyClassDetail>>> getTinyClassFrgList(String gradeId,String schoolId,String courseware,
                                                                           String tinyClass,String orderArg,String listKindConfig,String
                                                                                   currentPage,String pageSize);

        List<String> getGradeType();

        List<List<String>> getGradeTypeItems();

        List<String> getSubject();

        List<String> getType();

        List<String> getVolume();
    }
}
