/*
 * Implements every OnUpLoadListener callback with an empty body, so a caller can extend it and
 * override only the events it cares about.
 */
package net.ixrito.wkzjapp.manager.upload;

import java.io.File;
import java.io.IOException;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.UpLoadCallBack;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;

/**
 * Holds no state and each method returns at once, so using this class without overriding anything
 * silently drops every upload, save and transcoding event.
 */
public class OnUpLoadListenerImpl implements OnUpLoadListener {

    @Override
    public void onGetUpLoadParamsSuccess(FileType fileType) {

    }

    @Override
    public void onGetUpLoadParamsFailed(Throwable e,FileType fileType) {

    }

    @Override
    public void onRequestProgress(long bytesWrite, long contentLength, float percent, long speed) {

    }

    @Override
    public void onFailed(IOException e, File file, FileType fileType) {

    }

    @Override
    public void onSuccess(BaseRespose<UpLoadCallBack> upLoadCallBackBaseRespose, File file, FileType fileType) {

    }

    @Override
    public void onSaveFailed() {

    }

    @Override
    public void onSaveSuccess(FileType fileType, ISaveSuccessCallback iSaveSuccessCallback) {

    }

    @Override
    public void onTransCodingSuccess(FileType fileType, ISaveSuccessCallback saveEntity) {

    }

    @Override
    public void onTransCodingFailed(FileType fileType, Throwable throwable) {

    }

}
