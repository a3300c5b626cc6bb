/*
 * MVP contract for a class's resource list. The model returns one page of resources and folders as
 * an rx Observable, keyed by class id, start offset, folder id and keyword. The presenter drives
 * that fetch and passes the total count and items to the view's showClassRescource.
 */
package net.ixrito.wkzjapp.newui.classfile.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.classes.ClassRescourceWithFolder;
import net.ixrito.wkzjapp.bean.interf.IMyFile;

import rx.Observable;

public interface ClassResourceContract {
    interface Model extends BaseModel {
        Observable<BaseRespose<ClassRescourceWithFolder>> getClassResourceWithFolder(int clsid, int start, int folderid, String keyword);
    }

    interface View extends BaseView {
        void showClassRescource(int allFileNum, List<IMyFile> files);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        abstract public void getClassResourceWithFolder(int clsid, int start, int folderid, String ketword);

    }
}
