/*
 * Supplies both detail requests of the upload contract by calling the Api client and composing
 * each observable with RxSchedulers.io_main().
 */
package net.ixrito.wkzjapp.ui.upload.model;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.EditTinyClassDetail;
import net.ixrito.wkzjapp.ui.upload.contract.UploadFileContract;

import rx.Observable;

public class UploadFileModel implements UploadFileContract.Model {
    @Override
    public Observable<BaseRespose<EditTinyClassDetail>> getUploadVideoDetail() {
        // The scheduler transformer is applied here, so the presenter can subscribe directly
        // without setting schedulers itself; the resource request below uses the same client and
        // transformer.
        return Api.getDefault(1000).getUploadVideoDetail().compose(RxSchedulers.<BaseRespose<EditTinyClassDetail>>io_main());
    }

    @Override
    public Observable<BaseRespose<EditTinyClassDetail>> getUploadResDetail() {
        return Api.getDefault(1000).getUploadResDetail().compose(RxSchedulers.<BaseRespose<EditTinyClassDetail>>io_main());
    }
}
