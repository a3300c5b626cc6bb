package net.ixrito.wkzjapp.manager.upload.okupload;

import android.content.Context;

import java.io.File;

import net.ixrito.wkzjapp.bean.UpLoadCallBack;
import net.ixrito.wkzjapp.manager.upload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.IUpload;

import okhttp3.RequestBody;

/**
 * The step numbers in these docs differ from BaseOkUpload's. The order is: upload, getSignature,
 * preUpload, uploading, then either the save step or allFinished directly.
 */
public interface IOkUpload {
    /**
     * 第二步：向服务器请求获取签名，
     *
     * @param context
     * @param file     要上传的文件
     * @param fileType 要上传的文件类型
     */
    void getSignature(final Context context, final File file, final FileType fileType);

    /**
     * 第三步：上传文件
     *
     * @param context
     * @param file            要上传的文件
     * @param upLoadSignature 获取的签名
     * @param fileType        要上传的文件类型
     */
    void preUpload(Context context, File file, IUpload upLoadSignature, FileType fileType);


    /**
     * 第四步
     * 上传文件
     *
     * @param requestBody
     * @param upLoadSignature
     * @param fileType
     */
    void uploading(Context context, RequestBody requestBody, IUpload upLoadSignature, File file, FileType fileType);

    /**
     * 第五步：阿里云 OOS 服务器上传成功之后，上传成功回调数据，
     * 调用保存文件接口，提交视频，图片，文档，语音等文件到自己服务器。
     *
     * @param context
     * @param upLoadCallBack 阿里云返回的成功之后的回调数据
     * @param file           要上传的文件
     */
    void uploadFinishedNotifySave(Context context, UpLoadCallBack upLoadCallBack, File file, FileType fileType);


    /**
     * 最后一步
     *
     * @param iSaveSuccessCallback 成功回调实体
     * @param fileType             保存文件的类型
     */
    void allFinished(ISaveSuccessCallback iSaveSuccessCallback, FileType fileType);


    /**
     * Every step reports its failure through this method, so the listener gets one failure
     * callback whichever step failed.
     */
    void uploadFail(Exception msg);


    void setOnUploadListener(BaseOkUpload.OnUploadListener onUploadListener);


    /**
     * 第一步
     * 上传文件
     *
     * @param context
     * @param file
     * @param ofType
     */
    void upload(Context context, File file, FileType ofType);


    /**
     * Stops whichever requests have been started; callbacks from a stopped request no longer reach
     * the listener.
     */
    void cancel();


}
