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

/**
 * Desc : 答疑问题图片上传
 */
public class AnsToQuesImgUpload extends BaseThreeStepOkUpload {


    @Override
    public void uploadFinishedNotifySave(final Context context, final UpLoadCallBack upLoadCallBack, final File file, final FileType fileType) {
        RequestBody requestBody = getImageSaveRequestBody(upLoadCallBack, file);
        // The subscription is kept in saveImgSubscribe so that cancel() can stop the save; each
        // save overwrites it, because the factory reuses this object for its type.
        saveImgSubscribe = Api.getDefault(1000).
                saveTempImg(requestBody).
                compose(RxSchedulers.<BaseRespose<SaveImg>>io_main()).
                map(new Func1<BaseRespose<SaveImg>, SaveImg>() {
                    @Override
                    public SaveImg call(BaseRespose<SaveImg> saveImgBaseRespose) {
                        // Unwraps the response to its data, so the subscriber below receives only
                        // the SaveImg.
                        return saveImgBaseRespose.getData();
                    }
                }).
                subscribe(new RxSubscriber<SaveImg>(context, false) {
                    @Override
                    protected void _onNext(SaveImg saveImg) {
                        // Width and height arrive as strings on the upload callback;
                        // Integer.valueOf turns "640" into 640 and throws NumberFormatException
                        // for text that is not a decimal integer.
                        saveImg.setWidth(Integer.valueOf(upLoadCallBack.getWidth()));
                        saveImg.setHeight(Integer.valueOf(upLoadCallBack.getHeight()));
                        // uri is set to the server's saved path before the object is handed on.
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
        // A uuid of abc gives abc.jpg and a null uuid gives null.jpg; the concatenation is already
        // a String, so String.valueOf returns it as is.
        return String.valueOf(iUpload.getUuid() + Constant.IMAGE_SUFFIX);
    }

    @Override
    protected Observable<BaseRespose<UpLoadSignature>> getUploadObservable(ApiService aDefault) {
        return aDefault.createAnsQuesImgUpLoadSignature();
    }

    private Subscription saveImgSubscribe;

    @Override
    public void cancel() {
        super.cancel();
        if (saveImgSubscribe != null) {
            saveImgSubscribe.unsubscribe();
        }
    }
}
