/*
 * Video uploader built on BaseThreeStepOkUpload. It sends the file with its detected MIME type,
 * names it from the uuid with .mp4, and requests its signature through
 * ansQuesvideoUpLoadSignature. After the upload, it saves the file with saveTempFile and passes
 * the returned SaveFile to allFinished unchanged. cancel also stops a save that is still running.
 */
package net.ixrito.wkzjapp.manager.upload.okupload.impl;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.ApiService;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.SaveFile;
import net.ixrito.wkzjapp.bean.UpLoadCallBack;
import net.ixrito.wkzjapp.manager.upload.UploadFileUtils;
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
 * Desc : 答疑问题视频上传
 */
public class AnsToQuesVideoUpload extends BaseThreeStepOkUpload {


    @Override
    public void uploadFinishedNotifySave(final Context context, final UpLoadCallBack upLoadCallBack, File file, final FileType fileType) {
        RequestBody requestBody = getFileSaveRequestBody(upLoadCallBack, file);
        // The subscription is stored so that cancel() can stop the save; the factory reuses this
        // object for its type, so each save replaces the previous one.
        saveFileSubscribe = Api.getDefault(1000).
                saveTempFile(requestBody).
                compose(RxSchedulers.<BaseRespose<SaveFile>>io_main()).
                map(new Func1<BaseRespose<SaveFile>, SaveFile>() {
                    @Override
                    public SaveFile call(BaseRespose<SaveFile> saveFileBaseRespose) {
                        // Reduces the response to its SaveFile data before it reaches the
                        // subscriber.
                        return saveFileBaseRespose.getData();
                    }
                }).
                subscribe(new RxSubscriber<SaveFile>(context, false) {
                    @Override
                    protected void _onNext(SaveFile vod) {
                        // No fields are adjusted, unlike the image uploaders, which copy size and
                        // uri in.
                        allFinished(vod, fileType);
                    }
                });
    }

    @Override
    protected RequestBody getRequestBody(File file) {
        String mime = UploadFileUtils.getFileMimeType(file);
        // TextUtils.isEmpty is true for both null and "", so an undetected type falls back to
        // multipart/form-data.
        if (TextUtils.isEmpty(mime)) {
            mime = Constant.CONTENT_TYPE_MUTIL_TYPE;
        }
        return RequestBody.create(MediaType.parse(mime), file);
    }

    @Override
    protected String getUploadFileName(IUpload iUpload) {
        // A uuid of abc gives abc.mp4, whatever container the file really uses.
        return String.valueOf(iUpload.getUuid() + Constant.MP4_SUFFIX);
    }

    @Override
    protected Observable<BaseRespose<UpLoadSignature>> getUploadObservable(ApiService aDefault) {
        return aDefault.ansQuesvideoUpLoadSignature();
    }

    private Subscription saveFileSubscribe;

    @Override
    public void cancel() {
        // The base cancel always runs; the save is stopped only once saveFileSubscribe has been
        // set by a save.
        super.cancel();
        if (saveFileSubscribe != null) {
            saveFileSubscribe.unsubscribe();
        }
    }
}
