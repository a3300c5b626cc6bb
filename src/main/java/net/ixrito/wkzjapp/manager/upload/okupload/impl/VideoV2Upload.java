/*
 * Uploads a video file for the given thumbnail time by filling in three hooks of
 * BaseTwoStepOkUpload. One hook wraps the file as the request body, one names it after the
 * upload's uuid, and one posts the thumbtime value as JSON to request a V2 upload signature.
 */
package net.ixrito.wkzjapp.manager.upload.okupload.impl;

import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.ApiService;
import net.ixrito.wkzjapp.manager.upload.okupload.BaseTwoStepOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.IUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.UpLoadSignature;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class VideoV2Upload extends BaseTwoStepOkUpload {

    /**
     * Set once in the constructor; it is the only value sent in the signature request.
     */
    private long thumbtime;

    public VideoV2Upload(long thumbtime) {
        this.thumbtime = thumbtime;
    }

    @Override
    protected RequestBody getRequestBody(File file) {
        // The whole file becomes the body as-is, under the multipart/form-data media type, with no
        // multipart boundaries or parts built here.
        return RequestBody.create(MediaType.parse("multipart/form-data"), file);
    }

    @Override
    protected String getUploadFileName(IUpload upload) {
        // The uuid is joined to ".mp4", so uuid "abc123" gives "abc123.mp4".
        return String.valueOf(upload.getUuid() + ".mp4");
    }

    @Override
    protected Observable<BaseRespose<UpLoadSignature>> getUploadObservable(ApiService apiService) {

        // Builds the body {"thumbtime": <value>}, for example {"thumbtime":3000} when the
        // constructor received 3000.
        Map<String, Object> map = new HashMap<>();
        map.put("thumbtime", thumbtime);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8")
                , postInfoStr);

        return Api.getDefault(1000).videoUpLoadSignatureV2(body);
    }
}
