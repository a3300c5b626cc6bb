/*
 * Supplies the class list for the class main screen by fetching it from the shared Api client and
 * passing the stream through the io_main transformer from RxSchedulers.
 */
package net.ixrito.wkzjapp.newui.main.model;

import java.util.List;

import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.HomeClassResponse;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.newui.main.contract.ClassMainContract;

import rx.Observable;

public class ClassMainModel implements ClassMainContract.Model {
    @Override
    public Observable<HomeClassResponse<List<SimpleClassInfo>>> getSimpleClassInfo() {
        return Api.getDefault(1000).getSimpleClassInfo()
                .compose(RxSchedulers.<HomeClassResponse<List<SimpleClassInfo>>>io_main());
    }

}
