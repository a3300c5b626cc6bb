/*
 * Supplies the class list for the home class screen; it calls the same getSimpleClassInfo endpoint
 * as ClassMainModel and applies the same io_main transformer.
 */
package net.ixrito.wkzjapp.newui.main.model;

import java.util.List;

import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.HomeClassResponse;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.newui.main.contract.HomeClassContract;

import rx.Observable;

public class HomeClassModel implements HomeClassContract.Model {

    @Override
    public Observable<HomeClassResponse<List<SimpleClassInfo>>> getClassInfo() {
        return Api.getDefault(1000).getSimpleClassInfo()
                .compose(RxSchedulers.<HomeClassResponse<List<SimpleClassInfo>>>io_main());
    }
}
