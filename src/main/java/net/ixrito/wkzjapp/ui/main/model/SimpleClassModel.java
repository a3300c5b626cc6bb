/*
 * Fetches the simple class info list without a request body and returns it as an Observable of
 * HomeClassResponse, with io_main applied.
 */
package net.ixrito.wkzjapp.ui.main.model;

import java.util.List;

import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.HomeClassResponse;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.ui.main.contract.SimpleClassContract;

import rx.Observable;

public class SimpleClassModel implements SimpleClassContract.Model {


    @Override
    public Observable<HomeClassResponse<List<SimpleClassInfo>>> getSimpleClassInfo() {
        return Api.getDefault(1000).getSimpleClassInfo()
                .compose(RxSchedulers.<HomeClassResponse<List<SimpleClassInfo>>>io_main());
    }

}
