/*
 * Supplies the micro-lesson audio details for BaseThreeStepOkUpload. The signature comes from
 * createMicrospeachAudioSignature, and the file is sent with a multipart/form-data media type
 * under its uuid plus .aac. After upload, a getFileSaveRequestBody request goes to
 * tempsavefileVoice, and the returned SaveFile is passed to allFinished with the file's FileType.
 * Cancel also drops a save still pending.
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

public class MicroLessonVoiceUpload extends BaseThreeStepOkUpload {


    /**
     * Latest save subscription, read by cancel; null until uploadFinishedNotifySave first runs.
     */
    private Subscription saveFileSubscribe;

    @Override
    public void uploadFinishedNotifySave(Context activity, final UpLoadCallBack upLoadCallBack, final File file,final FileType fileType) {

        RequestBody body = getFileSaveRequestBody(upLoadCallBack, file);


        // Uses the same save endpoint as the homework voice upload. The map step unwraps the
        // response so _onNext gets the SaveFile itself.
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
                    protected void _onNext(SaveFile saveFileBaseRespose) {
                        //存文件成功后通知给之前的监听者
                        allFinished(saveFileBaseRespose,fileType);
                    }
                });




    }

    @Override
    public void cancel() {
        // Base cancellation runs first; the save subscription is then dropped so a late response
        // never reaches allFinished.
        super.cancel();
        if(saveFileSubscribe != null){
            saveFileSubscribe.unsubscribe();
        }
    }

    @Override
    protected RequestBody getRequestBody(File file) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        return requestBody;
    }

    @Override
    protected String getUploadFileName(IUpload file) {
        // For example, uuid ab12 gives ab12.aac.
        return file.getUuid() + ".aac";

    }

    @Override
    protected Observable<BaseRespose<UpLoadSignature>> getUploadObservable(ApiService apiService) {
        return apiService.createMicrospeachAudioSignature();
    }

}
