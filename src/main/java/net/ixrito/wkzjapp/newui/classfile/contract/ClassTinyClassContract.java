/*
 * Same MVP shape for a class's tiny-class list. The model returns one page wrapped in an rx
 * Observable, keyed by class id, start offset, folder id and keyword. The presenter's
 * getClassTinyClass feeds the view's showClassTinyClass with a total count and the items.
 */
package net.ixrito.wkzjapp.newui.classfile.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.classes.ClassTinyClassWithFolder;
import net.ixrito.wkzjapp.bean.interf.IMyFile;

import rx.Observable;

public interface ClassTinyClassContract {
    interface Model extends BaseModel {
        Observable<BaseRespose<ClassTinyClassWithFolder>> getClassTinyClass(int clsid, int start, int folderid, String keyword);
    }

    interface View extends BaseView {
        void showClassTinyClass(int allFileNum, List<IMyFile> files);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        abstract public void getClassTinyClass(int clsid, int start, int folderid, String ketword);

    }
}
