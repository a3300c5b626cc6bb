/*
 * Callback contract for one upload's lifecycle: fetching upload parameters, transfer progress, the
 * transfer result, the save step and transcoding, with most events tagged by the FileType they
 * concern.
 */
package net.ixrito.wkzjapp.manager.upload;

import java.io.File;
import java.io.IOException;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.UpLoadCallBack;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;

public interface OnUpLoadListener {
    void onGetUpLoadParamsSuccess(FileType fileType);

    void onGetUpLoadParamsFailed(Throwable e,FileType fileType);

    void onRequestProgress(final long bytesWrite, final long contentLength, float percent, long speed);

    void onFailed(IOException e, File file, FileType fileType);

    void onSuccess(BaseRespose<UpLoadCallBack> upLoadCallBackBaseRespose, File file,FileType fileType);

    /**
     * Unlike the other outcomes, a save failure carries no error and no FileType.
     */
    void onSaveFailed();

    void onSaveSuccess(FileType fileType, ISaveSuccessCallback iSaveSuccessCallback);

    void onTransCodingSuccess(FileType fileType,ISaveSuccessCallback saveEntity);

    void onTransCodingFailed(FileType fileType, Throwable throwable);
}
