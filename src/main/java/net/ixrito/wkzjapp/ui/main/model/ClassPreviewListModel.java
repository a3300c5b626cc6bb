/*
 * Returns the class preview list from Api.getDefault(1000) as an Observable, with the shared
 * io_main transformer applied before return.
 */
package net.ixrito.wkzjapp.ui.main.model;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.ClassPreview;
import net.ixrito.wkzjapp.ui.main.contract.ClassPreviewListContract;

import rx.Observable;

public class ClassPreviewListModel implements ClassPreviewListContract.Model {

    @Override
    public Observable<BaseRespose<List<ClassPreview>>> getClassPreviewListData(int page, int size) {
        return Api.getDefault(1000).getClassPreview()
                .compose(RxSchedulers.<BaseRespose<List<ClassPreview>>>io_main());
    }
}
