/*
 * Contract for creating or editing a class. The Model supplies class types and class names
 * synchronously as plain lists, while saving and updating return Observables. The View has one
 * callback per Model method: saving delivers the created ClassDetail, and updating only signals
 * completion through updateMsg.
 */
package net.ixrito.wkzjapp.ui.classes.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.wkzjapp.bean.ClassDetail;

import rx.Observable;

public interface CreateClassContract{

    interface Model extends BaseModel{
        List<String> getClassTypeList();

        List<String> getClassList(String className);

        Observable<ClassDetail> saveClassMsg(String className,String classType);

        /**
         * A raw Observable with no element type, so subscribers see its items as Object.
         */
        Observable updateClassMsg(int classId,String className,String classType);
    }

    interface View extends BaseView{
        void showClassType(List<String> classTypes);

        void showClassList(List<String> classNames);

        void saveClassMsg(ClassDetail classDetail);

        void updateMsg();
    }

    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void connect();

        public abstract void saveClassMsg(String className,String classType);

        public abstract void updateClassMsg(int classId,String className,String classType);
    }


}
