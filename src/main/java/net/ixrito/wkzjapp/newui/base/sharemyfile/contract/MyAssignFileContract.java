/*
 * Groups the Model, View and Presenter types for loading the user's files in three kinds: tiny
 * classes, questions and resources. The Model returns each kind as an Observable of BaseRespose.
 * The Presenter methods return nothing, and results reach the View through showMyFile as one list
 * of IMyFile.
 */
package net.ixrito.wkzjapp.newui.base.sharemyfile.contract;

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
        Observable<BaseRespose<MyResourceLevel>> getMyResourceLevel(int start, int reskindid, String resname, String FID);
        Observable<BaseRespose<MyTinyClassLevel>> getMyTinyClassLevel(int start, int fid, String foldername);//获取微课
        Observable<BaseRespose<MyQuestionLevel>> getMyQuestionLevel(int start, int fid, String foldername);//获取试题
    }


    interface View extends BaseView {
        void showMyFile(MyFileResponse<List<IMyFile>> listBaseRespose);
    }


    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * Unlike the Model call, this takes the folder id as an int and adds a keyword.
         */
        public abstract void getMyResourceLevel(int start, int fid, String foldername,String keyword);
        public abstract void getMyTinyClassLevel(int start, int fid, String foldername);//获取微课
        public abstract void getMyQuestionLevel(int start, int fid, String foldername);//获取试题
    }
}
