/*
 * Avatar uploader built on BaseThreeStepOkUpload that names the file from the id given to its
 * constructor and requests its signature through userAvatar. Unlike the other uploaders here, it
 * makes no save request after the upload: it builds the SaveImg locally from the upload callback
 * and passes it straight to allFinished.
 */
package net.ixrito.wkzjapp.manager.upload.okupload.impl;

import android.content.Context;

import java.io.File;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.ApiService;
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

/**
 * Desc : 用户头像上传
 */
public class UserProtraitUpload extends BaseThreeStepOkUpload {

    /**
     * Fixed for this instance, so every upload made through it uses the same file name.
     */
    private int userid;
    public UserProtraitUpload(int clsid) {
        userid = clsid;
    }

    @Override
    public void uploadFinishedNotifySave(final Context context, final UpLoadCallBack upLoadCallBack, final File file, final FileType fileType) {
        // No network save: height, width and uri all come from the upload callback, and
        // Integer.parseInt throws NumberFormatException if a size is not a decimal integer.
        SaveImg saveImg = new SaveImg();
        saveImg.setHeight(Integer.parseInt(upLoadCallBack.getHeight()));
        saveImg.setWidth(Integer.parseInt(upLoadCallBack.getWidth()));
        saveImg.setUri(upLoadCallBack.getPath());
        allFinished(saveImg, fileType);
    }

    @Override
    protected RequestBody getRequestBody(File file) {
        return RequestBody.create(MediaType.parse(Constant.CONTENT_TYPE_IMG), file);
    }

    @Override
    protected String getUploadFileName(IUpload iUpload) {
        // The int is concatenated with the suffix, e.g. 42 gives 42.jpg; the IUpload argument is
        // not read.
        return String.valueOf(userid + Constant.IMAGE_SUFFIX);
    }

    @Override
    protected Observable<BaseRespose<UpLoadSignature>> getUploadObservable(ApiService aDefault) {
        return aDefault.userAvatar();
    }

    @Override
    public void cancel() {
        // Only the base cancel runs, because this class starts no save subscription of its own.
        super.cancel();
    }
}
