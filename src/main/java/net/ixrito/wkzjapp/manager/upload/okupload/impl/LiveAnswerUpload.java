/*
 * Image uploader built on BaseThreeStepOkUpload that names each file from the clock rather than
 * from the signature's uuid, with its signature from microLiveImageIgnature. After the upload, it
 * saves through saveTempImg, sets width and height from the upload callback and uri from the saved
 * path, and passes the SaveImg to allFinished. cancel also stops a pending save.
 */
package net.ixrito.wkzjapp.manager.upload.okupload.impl;

import android.content.Context;

import java.io.File;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.ApiService;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.UpLoadCallBack;
import net.ixrito.wkzjapp.manager.upload.okupload.BaseThreeStepOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.IUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.UpLoadSignature;
import net.ixrito.wkzjapp.manager.upload.okupload.constant.Constant;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class LiveAnswerUpload extends BaseThreeStepOkUpload {

    @Override
    public void uploadFinishedNotifySave(final Context context, final UpLoadCallBack upLoadCallBack, final File file, final FileType fileType) {
        RequestBody requestBody = getImageSaveRequestBody(upLoadCallBack, file);
        // The subscription is stored so that cancel() can stop the save; a second save on the same
        // object replaces it.
        saveImgSubscribe = Api.getDefault(1000).
                saveTempImg(requestBody).
                compose(RxSchedulers.<BaseRespose<SaveImg>>io_main()).
                map(new Func1<BaseRespose<SaveImg>, SaveImg>() {
                    @Override
                    public SaveImg call(BaseRespose<SaveImg> saveImgBaseRespose) {
                        // The response is reduced to its SaveImg data.
                        return saveImgBaseRespose.getData();
                    }
                }).
                subscribe(new RxSubscriber<SaveImg>(context, false) {
                    @Override
                    protected void _onNext(SaveImg saveImg) {
                        // The callback's width and height strings become ints, e.g. "320" gives
                        // 320; non-numeric text throws NumberFormatException.
                        saveImg.setWidth(Integer.valueOf(upLoadCallBack.getWidth()));
                        saveImg.setHeight(Integer.valueOf(upLoadCallBack.getHeight()));
                        // uri mirrors the saved path.
                        saveImg.setUri(saveImg.getPath());
                        allFinished(saveImg, fileType);
                    }
                });
    }

    @Override
    protected RequestBody getRequestBody(File file) {
        return RequestBody.create(MediaType.parse(Constant.CONTENT_TYPE_IMG), file);
    }

    @Override
    protected String getUploadFileName(IUpload iUpload) {
        // The name is the clock reading in milliseconds plus .jpg, e.g. 1234 gives 1234.jpg; the
        // IUpload argument is not read, and two names made in the same millisecond are equal.
        return String.valueOf(System.currentTimeMillis() + Constant.IMAGE_SUFFIX);
    }

    @Override
    protected Observable<BaseRespose<UpLoadSignature>> getUploadObservable(ApiService aDefault) {
        return aDefault.microLiveImageIgnature();
    }

    private Subscription saveImgSubscribe;

    @Override
    public void cancel() {
        // The base cancel runs first; the save is stopped only once saveImgSubscribe has been set.
        super.cancel();
        if (saveImgSubscribe != null) {
            saveImgSubscribe.unsubscribe();
        }
    }
}
