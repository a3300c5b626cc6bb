/*
 * Declares an MVP contract over the same class-list Observable. Here the view receives one
 * SimpleClassInfo at a time, a separate existence-check result and an explicit empty signal. The
 * presenter exposes getClassInfo and checkClassExist(int classId), which line up with the view's
 * showSimpleClass/showEmpty and checkClassExistFinish callbacks.
 */
package net.ixrito.wkzjapp.newui.main.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.wkzjapp.bean.HomeClassResponse;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;

import rx.Observable;

public interface HomeClassContract {

    interface View extends BaseView {

        /**
         * 展示班级基本信息
         * @param classInfo
         */
        void showSimpleClass(SimpleClassInfo classInfo);

        /**
         * 传递动态 是否存在的参数过来
         * @param simpleClassInfo
         */
        void checkClassExistFinish(SimpleClassInfo simpleClassInfo);

        /**
         * 显示暂无班级
         */
        void showEmpty();
    }

    interface Model extends BaseModel {

        Observable<HomeClassResponse<List<SimpleClassInfo>>> getClassInfo();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getClassInfo();
        public abstract void checkClassExist(int classId);
    }


}
