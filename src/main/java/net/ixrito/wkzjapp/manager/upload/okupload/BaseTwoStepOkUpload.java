/*
 * Posts the signed form to the signature's host and treats the response as the saved result
 * itself. It calls allFinished directly, so this path skips uploadFinishedNotifySave and
 * onSaveFile.
 */
package net.ixrito.wkzjapp.manager.upload.okupload;

import android.content.Context;

import java.io.File;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.SaveFile;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.IUpload;

import okhttp3.RequestBody;

import rx.Subscription;

public abstract class BaseTwoStepOkUpload extends BaseOkUpload {


    private Subscription subscribe;

    /**
     * 上传文件
     * @param context
     * @param requestBody
     * @param upLoadSignature
     * @param file
     * @param fileType
     */
    public void uploading(final Context context, RequestBody requestBody, IUpload upLoadSignature, final File file, final FileType fileType) {
        // uploadFile yields a SaveFile, which is passed to allFinished as the save result. The
        // subscription is kept for cancel and overwritten by each call.
        subscribe = Api.getDefault(1001, upLoadSignature.getHost()).uploadFile(requestBody)
                .compose(RxSchedulers.<BaseRespose<SaveFile>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<SaveFile>>(context, false) {
                    @Override
                    protected void _onNext(BaseRespose<SaveFile> uploadCallbackBaseRespose) {
                        allFinished(uploadCallbackBaseRespose.getData(), fileType);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Errors while posting the form end the flow through the shared failure
                        // callback.
                        uploadFail(e);
                    }
                });

    }

    @Override
    public void cancel() {
        // super runs first so that a pending signature request is also stopped.
        super.cancel();
        if (null != subscribe) {
            subscribe.unsubscribe();
        }
    }
}
