/*
 * Drives one file upload through a fixed chain of steps and reports each stage to one optional
 * listener. upload fires onGetSignature and fetches a signature through the subclass's
 * getUploadObservable. The signature data goes to preUpload, which checks the file and builds a
 * multipart form signed with that data. preUpload then wraps the form to report progress and hands
 * it to uploading, which the concrete subclass supplies. Subclasses also supply the file part and
 * the stored file name, and a failure at any step ends in uploadFail. The listener and the pending
 * signature subscription are the only shared state.
 */
package net.ixrito.wkzjapp.manager.upload.okupload;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;

import java.io.File;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.security.Md5Security;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.ApiService;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.RequestSaveFile;
import net.ixrito.wkzjapp.bean.RequestSaveImg;
import net.ixrito.wkzjapp.bean.UpLoadCallBack;
import net.ixrito.wkzjapp.manager.upload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.IUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.UpLoadSignature;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public abstract class BaseOkUpload implements IOkUpload {

    /**
     * Single receiver for every stage callback; it may be null, so each notification checks it
     * first, and setOnUploadListener replaces any earlier listener.
     */
    private OnUploadListener onUploadListener;
    /**
     * Holds only the latest signature request; each getSignature call overwrites it, so cancel can
     * stop only the most recent one.
     */
    private Subscription getSignatureSubscribe;

    /**
     * 第二步：向服务器请求获取签名，
     *
     * @param context
     * @param file     要上传的文件
     * @param fileType 要上传的文件类型
     */
    public void getSignature(final Context context, final File file, final FileType fileType) {

        // The concrete class chooses which endpoint issues the signature by building the
        // observable from the shared ApiService it is given.
        Observable<BaseRespose<UpLoadSignature>> uploadObservable = getUploadObservable(Api.getDefault(1000));

        getSignatureSubscribe = uploadObservable
                .compose(RxSchedulers.<BaseRespose<UpLoadSignature>>io_main())
                .map(new Func1<BaseRespose<UpLoadSignature>, UpLoadSignature>() {
                    @Override
                    public UpLoadSignature call(BaseRespose<UpLoadSignature> commImgUpLoadBaseRespose) {
                        return commImgUpLoadBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<UpLoadSignature>(context, false) {
                    @Override
                    protected void _onNext(UpLoadSignature commImgUpLoad) {
                        // The upload starts only once the signature arrives, so nothing is sent to
                        // storage before a signature exists.
                        preUpload(context, file, commImgUpLoad, fileType);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // An error from the signature request ends the flow here through the
                        // listener's failure callback.
                        uploadFail(e);
                    }
                });
    }

    protected abstract Observable<BaseRespose<UpLoadSignature>> getUploadObservable(ApiService apiService);

    /**
     * 第三步：上传文件
     *
     * @param context
     * @param file            要上传的文件
     * @param upLoadSignature 获取的签名
     * @param fileType        要上传的文件类型
     */
    public void preUpload(Context context, File file, IUpload upLoadSignature, FileType fileType) {
        // Checked before the subclass is asked for a body, so a missing file fails early with a
        // RuntimeException and uploading is never reached.
        if (!file.exists()) {
            uploadFail(new RuntimeException("文件不存在"));
            return;
        }
        RequestBody fileBody = getRequestBody(file);
        // A null body from getRequestBody is reported as a failure instead of being passed to the
        // form builder.
        if (fileBody == null) {
            uploadFail(new RuntimeException("文件生成请求头失败"));
            return;
        }

        String finalUploadFileName = getUploadFileName(upLoadSignature);

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("OSSAccessKeyId", upLoadSignature.getAccessid())
                .addFormDataPart("Signature", upLoadSignature.getSignature())
                .addFormDataPart("policy", upLoadSignature.getPolicy())
                .addFormDataPart("key", String.format("%s/%s", upLoadSignature.getDir(), finalUploadFileName))
                .addFormDataPart("success_action_status", "200")
                .addFormDataPart("callback", upLoadSignature.getCallback())
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        RequestBody progressRequestBody = wrapRequestBody(requestBody);
        // onUploading fires after the form is built and before the subclass sends it, so the early
        // failures above report only onUploaFail.
        if (onUploadListener != null) {
            onUploadListener.onUploading();
        }
        uploading(context, progressRequestBody, upLoadSignature, file, fileType);
    }

    /**
     * 包装带class progress的requestBody
     *
     * @param requestBody
     * @return
     */
    private RequestBody wrapRequestBody(RequestBody requestBody) {
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody);
        progressRequestBody.setListener(new ProgressRequestBody.Listener() {
            @Override
            public void onRequestProgress(long bytesWritten, long contentLength, float progress, long currentSpeed) {

                // The field is read at callback time, so progress goes to whichever listener is
                // current while bytes are written, and it is dropped if none is set.
                if (null != onUploadListener) {
                    onUploadListener.onProgress(bytesWritten, contentLength, progress, currentSpeed);
                }
            }
        });
        return progressRequestBody;
    }


    /**
     * 第四步：阿里云 OOS 服务器上传成功之后，上传成功回调数据，
     * 调用保存文件接口，提交视频，图片，文档，语音等文件到自己服务器。
     *
     * @param context
     * @param upLoadCallBack 阿里云返回的成功之后的回调数据
     * @param file           要上传的文件
     */
    public void uploadFinishedNotifySave(Context context, UpLoadCallBack upLoadCallBack, File file, FileType fileType) {
        // In this class the step only reports onSaveFile; it builds no save request and does not
        // call allFinished itself.
        if (onUploadListener != null) {
            onUploadListener.onSaveFile();
        }

    }


    /**
     * 最后一步
     *
     * @param iSaveSuccessCallback 成功回调实体
     * @param fileType             保存文件的类型
     */
    public void allFinished(ISaveSuccessCallback iSaveSuccessCallback, FileType fileType) {
        // Final success callback; the saved result and the file type are passed on unchanged.
        if (onUploadListener != null) {
            onUploadListener.onSingleFinished(fileType, iSaveSuccessCallback);
        }

    }


    public void uploadFail(Exception e) {
        // Without a listener a failure is dropped; nothing is rethrown to the caller.
        if (onUploadListener != null) {
            onUploadListener.onUploaFail(e);
        }
    }


    @Override
    public void setOnUploadListener(OnUploadListener onUploadListener) {
        this.onUploadListener = onUploadListener;
    }


    @Override
    public void upload(Context context, File file, FileType fileType) {
        // onGetSignature fires before the request starts, so it is the first callback of every
        // upload.
        if (onUploadListener != null) {
            onUploadListener.onGetSignature();
        }
        getSignature(context, file, fileType);
    }



    @Override
    public void cancel() {
        // Stops only the signature request; the two- and three-step subclasses call this and then
        // also stop their own upload request.
        if (getSignatureSubscribe != null) {
            getSignatureSubscribe.unsubscribe();
        }
    }



    /**
     * 根据不同的文件类型得到不同的requestBody，
     * 由实现类确定
     *
     * @param file
     * @return RequestBody
     */
    protected abstract RequestBody getRequestBody(File file);

    /**
     * 获取上传到阿里服务器的文件路径名称
     *
     * @param upLoadSignature
     * @return
     */
    protected abstract String getUploadFileName(IUpload upLoadSignature);

    @NonNull
    protected RequestBody getFileSaveRequestBody(UpLoadCallBack upLoadCallBack, File file) {
        RequestSaveFile requestSaveFile = new RequestSaveFile();
        // The user id comes from an app-wide store, with 0 as the default when the key is absent,
        // so the body is still built in that case.
        int userid = AppApplication.get("user.userid", 0);
        requestSaveFile.setUserid(userid);
        requestSaveFile.setDb("1");
        // The MD5 is computed from the local file, while name, signature, size and MIME type come
        // from the storage callback data.
        requestSaveFile.setMd5(Md5Security.getFileMd5(file));
        requestSaveFile.setThumb("0");
        requestSaveFile.setFilename(upLoadCallBack.getFilename());
        requestSaveFile.setSignature(upLoadCallBack.getSignature());
        requestSaveFile.setSize(upLoadCallBack.getSize());
        requestSaveFile.setMimeType(upLoadCallBack.getMimeType());
        // Serialized with Gson and sent as UTF-8 JSON, the same encoding the image body below
        // uses.
        String json = new Gson().toJson(requestSaveFile);
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
    }


    @NonNull
    protected RequestBody getImageSaveRequestBody(UpLoadCallBack upLoadCallBack, File file) {
        // Unlike the file body, this one carries no user id, db or thumb fields. It adds a width
        // and a height, converted with Integer.valueOf from the callback values.
        RequestSaveImg saveImg = new RequestSaveImg();
        saveImg.setFilename(upLoadCallBack.getFilename());
        saveImg.setSignature(upLoadCallBack.getSignature());
        saveImg.setWidth(Integer.valueOf(upLoadCallBack.getWidth()));
        saveImg.setHeight(Integer.valueOf(upLoadCallBack.getHeight()));
        saveImg.setMd5(Md5Security.getFileMd5(file));
        saveImg.setSize(upLoadCallBack.getSize());
        saveImg.setMimeType(upLoadCallBack.getMimeType());

        String json = new Gson().toJson(saveImg);
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
    }


    /**
     * The base flow fires these in order: onGetSignature, onUploading, repeated onProgress, then
     * onSaveFile or onSingleFinished depending on the subclass. onUploaFail can take the place of
     * any later step.
     */
    public interface OnUploadListener {
        /**
         * 开始获取签名
         */
        void onGetSignature();

        /**
         * 阿里云文件上传 存储过程
         */
        void onUploading();

        /**
         * Receives the wrapper's bytes written, content length, progress value and current speed,
         * in that order.
         */
        void onProgress(long progress, long zong, float percentage, long currentSpeed);

        /**
         * 文件已经上传到阿里云，准备调用自己服务器的保存接口
         */
        void onSaveFile();

        /**
         * 保文件存成功，返回从后台保存成功后返回自定义实体
         *
         * @param fileType             单个文件上传成功，返回的保存文件的类型
         * @param iSaveSuccessCallback 成功回调实体
         */
        void onSingleFinished(FileType fileType, ISaveSuccessCallback iSaveSuccessCallback);


        /**
         * 请求步骤中的任意步骤失败，均会走次方法
         */
        void onUploaFail(Exception e);


    }


}
