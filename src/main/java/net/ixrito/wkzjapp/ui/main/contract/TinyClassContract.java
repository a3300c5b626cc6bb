/*
 * Builds a tiny class screen from school item data and a paged, keyword-filtered tiny class list,
 * both fetched as Observables, plus grade, grade-item, subject, type and volume lists that the
 * model returns directly. Each source has a matching view callback.
 */
package net.ixrito.wkzjapp.ui.main.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.SchoolItem;
import net.ixrito.wkzjapp.bean.TinyClassDetail;

import rx.Observable;

public interface TinyClassContract {
    interface View extends BaseView {
        void showSchoolGradeAndItems(SchoolItem data);

        /**
         * Receives the five lists from getGradeType, getGradeTypeItems, getSubject, getType and
         * getVolume, in that order.
         */
        void showGradeAndItems(List<String> grades, List<List<String>> gradeItems,
                               List<String> subjects, List<String> types, List<String> volumes);

        /**
         * Takes the same TinyClassDetail elements that the list request emits, so only the
         * BaseRespose wrapper lies between model and view.
         */
        void showTinyClassList(List<TinyClassDetail> datas);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void showSchoolGradeAndItems(String schoolId);

        public abstract void showTinyClass();

        /**
         * Matches Model.getTinyClassFrgList, with an int pageIndex first and a keyword last.
         */
        public abstract void connectVM(int pageIndex, String gradeId,String schoolId,String courseware,
                                       String tinyClass,String orderArg,String listKindConfig,String keyword);
    }

    interface Model extends BaseModel {
        Observable<BaseRespose<SchoolItem>> getSchoolItem(String schoolId);

        Observable<BaseRespose<List<TinyClassDetail>>> getTinyClassFrgList(int pageIndex, String gradeId,
                                  String schoolId, String courseware, String tinyClass,
                                  String orderArg, String listKindConfig, String keyword);

        List<String> getGradeType();

        List<List<String>> getGradeTypeItems();

        List<String> getSubject();

        List<String> getType();

        List<String> getVolume();


    }
}
