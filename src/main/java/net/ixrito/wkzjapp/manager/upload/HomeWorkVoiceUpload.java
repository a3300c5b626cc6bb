/*
 * Supplies the homework-audio details for BaseThreeStepOkUpload. The upload signature comes from
 * getHomeworkaudiosignature, and the file is sent as audio/mpeg under its uuid plus .mp3. Once the
 * upload finishes, a request built by getFileSaveRequestBody goes to tempsavefileVoice, and the
 * SaveFile record from that response is passed to allFinished together with the file's FileType.
 */
package net.ixrito.wkzjapp.manager.upload;

import android.content.Context;

import java.io.File;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.ApiService;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.SaveFile;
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

public class HomeWorkVoiceUpload extends BaseThreeStepOkUpload {


    /**
     * Holds the subscription of the latest save request; each call to uploadFinishedNotifySave
     * overwrites it.
     */
    private Subscription saveFileSubscribe;

    @Override
    public void uploadFinishedNotifySave(Context activity, final UpLoadCallBack upLoadCallBack, final File file,final FileType fileType) {

        RequestBody body = getFileSaveRequestBody(upLoadCallBack, file);


        // The map step unwraps the response wrapper, so _onNext receives the SaveFile itself
        // rather than the BaseRespose around it.
        saveFileSubscribe = Api.getDefault(1000)
                .tempsavefileVoice(body)
                .compose(RxSchedulers.<BaseRespose<SaveFile>>io_main())
                .map(new Func1<BaseRespose<SaveFile>, SaveFile>() {
                    @Override
                    public SaveFile call(BaseRespose<SaveFile> saveFileBaseRespose) {
                        return saveFileBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<SaveFile>(activity,false) {
                    @Override
                    protected void _onNext(SaveFile saveFile) {
                        allFinished(saveFile,fileType);
                    }

                });

    }

    @Override
    protected RequestBody getRequestBody(File file) {

        // The media type matches the .mp3 name given by getUploadFileName.
        return RequestBody.create(MediaType.parse("audio/mpeg"), file);
    }

    @Override
    protected String getUploadFileName(IUpload file) {
        // For example, an item whose uuid is ab12 is uploaded as ab12.mp3.
        return file.getUuid() + ".mp3";

    }

    @Override
    protected Observable<BaseRespose<UpLoadSignature>> getUploadObservable(ApiService apiService) {
        return apiService.getHomeworkaudiosignature();
    }

}
