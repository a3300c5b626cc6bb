/*
 * Completes the upload by posting the signed form to the host named in the signature. It hands the
 * storage callback data to uploadFinishedNotifySave, so on this path onSaveFile is reported before
 * any final result.
 */
package net.ixrito.wkzjapp.manager.upload.okupload;

import android.content.Context;

import java.io.File;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.UpLoadCallBack;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.IUpload;

import okhttp3.RequestBody;

import rx.Subscription;

public abstract class BaseThreeStepOkUpload extends BaseOkUpload {

    private Subscription subscribe;


    /**
     * 上传文件
     * @param context
     * @param requestBody
     * @param upLoadSignature
     * @param file
     * @param fileType
     */
    public void uploading(final Context context, RequestBody requestBody, final IUpload upLoadSignature, final File file, final FileType fileType) {
        // The subscription is kept so cancel can stop it; another upload on the same instance
        // overwrites it.
        subscribe = Api.getDefault(1001, upLoadSignature.getHost()).uploadImage(requestBody)
                .compose(RxSchedulers.<BaseRespose<UpLoadCallBack>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<UpLoadCallBack>>(context, false) {
                    @Override
                    protected void _onNext(BaseRespose<UpLoadCallBack> uploadCallbackBaseRespose) {
                        //第四步，与服务器交互、
                        uploadFinishedNotifySave(context, uploadCallbackBaseRespose.getData(), file, fileType);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Errors while posting the form go to the same failure callback as
                        // signature errors.
                        uploadFail(e);
                    }
                });
    }

    @Override
    public void cancel() {
        // super runs first so that a signature request still in flight is stopped as well.
        super.cancel();
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
    }

}
