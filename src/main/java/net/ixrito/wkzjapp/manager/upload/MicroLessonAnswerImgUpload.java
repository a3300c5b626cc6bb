package net.ixrito.wkzjapp.manager.upload;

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

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class MicroLessonAnswerImgUpload extends BaseThreeStepOkUpload {


    /**
     * Subscription of the latest save request, kept so cancel can unsubscribe it; it stays null
     * until the first save starts.
     */
    private Subscription saveImgSubscribe;

    @Override
    public void uploadFinishedNotifySave(Context activity, final UpLoadCallBack upLoadCallBack, final File file,final FileType fileType) {

        RequestBody body = getImageSaveRequestBody(upLoadCallBack, file);
        saveImgSubscribe = Api.getDefault(1000)
                .saveTempImg(body)
                .compose(RxSchedulers.<BaseRespose<SaveImg>>io_main())
                .map(new Func1<BaseRespose<SaveImg>, SaveImg>() {
                    @Override
                    public SaveImg call(BaseRespose<SaveImg> saveImgBaseRespose) {
                        return saveImgBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<SaveImg>(activity,false) {
                    @Override
                    protected void _onNext(SaveImg saveImgBaseRespose) {
                        // Width and height come from the upload callback, not from the save
                        // response, so the record reaching allFinished carries the uploaded
                        // image's size.
                        saveImgBaseRespose.setWidth(Integer.valueOf(upLoadCallBack.getWidth()));
                        saveImgBaseRespose.setHeight(Integer.valueOf(upLoadCallBack.getHeight()));
                        // The server path is copied into uri so consumers that read uri see the
                        // saved location.
                        saveImgBaseRespose.setUri(saveImgBaseRespose.getPath());
                        allFinished(saveImgBaseRespose,fileType);
                    }
                });
    }

    @Override
    public void cancel() {
        // Base cancellation runs first. Unsubscribing afterwards stops _onNext, so allFinished is
        // not called for a save still in flight. The null check covers a cancel made before any
        // save began.
        super.cancel();
        if(saveImgSubscribe != null){
            saveImgSubscribe.unsubscribe();
        }
    }

    @Override
    protected RequestBody getRequestBody(File file) {

        return RequestBody.create(MediaType.parse("image/*"), file);
    }

    @Override
    protected String getUploadFileName(IUpload file) {
        return file.getUuid() + ".jpg";

    }

    @Override
    protected Observable<BaseRespose<UpLoadSignature>> getUploadObservable(ApiService apiService) {
        return apiService.getMicroLessonAnswerImgUpLoadSignature();
    }
}
