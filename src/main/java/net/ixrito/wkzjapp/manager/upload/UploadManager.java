/*
 * Runs a multi-step upload of a local file chosen by FileType. It first asks the app API for
 * per-type upload parameters (host, access id, policy, signature, directory, uuid, callback),
 * optionally compresses images, and posts the file as a multipart form to the returned host with
 * progress reporting. Depending on the type, it then registers the uploaded file with a save
 * request and, for DOC, DOCX, PPT, PPTX, XLS and XLSX, a transcoding request. Each step starts the
 * next from its own success callback, so upload() returns at once and every result reaches the one
 * shared OnUpLoadListener. The singleton also holds a main-thread Handler for progress and the
 * Subscription of the latest multipart request.
 */
package net.ixrito.wkzjapp.manager.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.socks.library.KLog;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.RequestSaveFile;
import net.ixrito.wkzjapp.bean.RequestSaveImg;
import net.ixrito.wkzjapp.bean.SaveFile;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.UpLoadCallBack;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.ProgressRequestBody;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.CommImgUpLoad;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.IUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.UpLoadSignature;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.functions.Func1;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UploadManager {

    private static final String TAG = "UploadManager";
    /**
     * One listener serves every upload started through the singleton, so setting a new one
     * redirects the save, success, transcoding and failure callbacks of uploads already in flight.
     * Each check reads this field at callback time, and null is allowed.
     */
    private OnUpLoadListener onOnUpLoadListener;//上传监听
    /**
     * Built on the main Looper, so progress callbacks posted here run on the main thread whatever
     * thread OkHttp writes the request body on.
     */
    private Handler mDelivery;//在主线程中执行回调

    /**
     * Replaces any earlier listener. Progress callbacks are the exception to the live lookup:
     * wrapRequestBody captures the listener at the moment the multipart body is built.
     */
    public void setUpLoadListener(OnUpLoadListener onUpLoadListener) {
        this.onOnUpLoadListener = onUpLoadListener;
    }

    private static UploadManager upLoadManager;
    /**
     * Set only in upLoadByType, and each new multipart upload overwrites it. Earlier requests stay
     * running but can no longer be cancelled through cancelUpLoad.
     */
    private Subscription upLoadSubscription;

    private UploadManager() {
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * Lazy, synchronized creation, so the first caller on any thread gets the same instance. The
     * Handler always binds to the main Looper, not the caller's.
     */
    public static synchronized UploadManager getInstance() {
        if (upLoadManager == null) {
            upLoadManager = new UploadManager();
        }
        return upLoadManager;
    }

    /**
     * Exposes the main-thread Handler so other code can post onto the same queue the progress
     * callbacks use.
     */
    public Handler getDelivery() {
        return mDelivery;
    }

    /**
     * 对外暴露的上传方法
     *
     * @param context
     * @param path          文件path
     * @param type          文件类型
     * @param isCompressImg 图片是否需要压缩
     * @param thumbtime     缩略图时间
     */
    public void upload(final Context context, final String path, final FileType type, final boolean isCompressImg, final long thumbtime) {
        // Only starts the chain and returns immediately; results come back through the listener.
        // thumbtime is used only by the VIDEO_V2 branch and is ignored for every other type.
        getSignatureByType(context, path, type, isCompressImg, thumbtime);
    }

    private void uploadAfter(final Context context, String host, final String path, IUpload iUpload, final FileType type, final boolean isCompressImg) {
        // The path is wrapped without any existence check; a missing file only shows up later,
        // when the body is written or hashed.
        File file = new File(path);
        uploadAfterByType(context, host, iUpload, type, isCompressImg, file);
    }

    /**
     * 图片压缩-->上传
     *
     * @param context
     * @param host    上传地址
     * @param file    文件
     */
    private void compressImg(final Context context, final String host, final IUpload iUpload, final FileType type, File file) {
        // Luban writes a compressed copy into the app cache directory and reports through the
        // listener below. The original file is left untouched, and only the copy goes on to the
        // upload.
        Luban.with(context)
                .load(file.getPath())
                .setTargetDir(context.getCacheDir().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.i("ImgCompress", "压缩开始前调用，可以在方法内启动");
                    }

                    @Override
                    public void onSuccess(File file) {

                        Log.i("ImgCompress", "压缩成功后调用，返回压缩后的图片文件");
                        // From here on the compressed file replaces the original, so the form's
                        // file name and the MD5 sent by saveImg both come from the cache copy.
                        upLoadFile(context, host, iUpload, type, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure only logs and shows a toast. The OnUpLoadListener
                        // gets no callback, and the upload chain stops here.
                        Log.i("ImgCompress", e.getMessage());
                        ToastUitl.showShort(e.getMessage());
                    }
                }).launch();
    }

    /**
     * 上传
     *
     * @param host 地址
     * @param file 文件
     */
    private void upLoadFile(final Context context, final String host, final IUpload iUpload, final FileType type, final File file) {
        // Picks the part's media type from the FileType (see getRequestBodyByType); the file
        // content is read only when OkHttp writes the request.
        RequestBody fileRequestBody = getRequestBodyByType(type, file);

        // On this path the upload stops after a toast, and the listener gets no failure callback.
        if (fileRequestBody == null) {//获取RequestBody失败
            ToastUitl.showShort(context.getString(R.string.file_error));
            return;
        }
        //获取上传文件名
        String key = getFileNameByType(type, iUpload);
        // Form-POST fields for the storage host, all taken from the signature response. The object
        // key is the returned directory plus the generated name; for example, dir "d" and a DOCX
        // with uuid "abc" give "d/abc.docx". The file part is added last, after the policy fields.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("OSSAccessKeyId", iUpload.getAccessid())
                .addFormDataPart("Signature", iUpload.getSignature())
                .addFormDataPart("policy", iUpload.getPolicy())
                .addFormDataPart("key", String.format("%s/%s", iUpload.getDir(), key))
                .addFormDataPart("success_action_status", "200")
                .addFormDataPart("callback", iUpload.getCallback())
                .addFormDataPart("file", file.getName(), fileRequestBody)
                .build();
        // The whole multipart body, not just the file part, is wrapped, so progress covers
        // everything written for the request.
        RequestBody wrapRequestBodyFile = wrapRequestBody(requestBody, onOnUpLoadListener);
        // Choosing the endpoint and the follow-up save step is left to the type-specific branch.
        upLoadByType(context, host, type, file, wrapRequestBodyFile);

    }

    /**
     * 转码
     *
     * @param context
     * @param type
     * @param iSaveSuccessCallback
     */
    private void transCoding(final Context context, final FileType type, final ISaveSuccessCallback iSaveSuccessCallback) {
        // The cast relies on the caller passing a SaveFile. saveFileByType gets its object from
        // the SaveFile response of the default upload branch, so this holds on that path.
        final SaveFile saveFile = (SaveFile) iSaveSuccessCallback;
        Map<String, Object> map = new HashMap<>();
        // Only the server-side file id from the save result is sent; the JSON body is {"fileid":
        // ...}.
        map.put("fileid", saveFile.getFileid());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .transcoding(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(context, false) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // Only success is reported to the listener; errors are left to
                        // RxSubscriber's own onError.
                        if (onOnUpLoadListener != null) {
                            onOnUpLoadListener.onTransCodingSuccess(type, saveFile);
                        }
                    }
                });
    }

    /**
     * 保存图片或头像信息
     */
    private void saveImg(final Context context, final UpLoadCallBack upLoadCallBack, String path, final FileType type) {
        // Registers an uploaded image using the storage callback data plus a locally computed MD5.
        RequestSaveImg requestSaveImg = new RequestSaveImg();
        requestSaveImg.setFilename(upLoadCallBack.getFilename());
        requestSaveImg.setSignature(upLoadCallBack.getSignature());
        // The upload callback carries width and height as strings, so they are parsed here; a
        // non-numeric value makes Integer.valueOf throw before any request is sent.
        requestSaveImg.setWidth(Integer.valueOf(upLoadCallBack.getWidth()));
        requestSaveImg.setHeight(Integer.valueOf(upLoadCallBack.getHeight()));
        // The hash is computed synchronously on the calling thread before the request is built, so
        // a large file delays this step. If the path is not a readable file, md5 is null.
        requestSaveImg.setMd5(getFileMD5(new File(path)));
        requestSaveImg.setSize(upLoadCallBack.getSize());
        requestSaveImg.setMimeType(upLoadCallBack.getMimeType());
        String json = new Gson().toJson(requestSaveImg);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        Api.getDefault(1000)
                .saveTempImg(requestBody)
                .compose(RxSchedulers.<BaseRespose<SaveImg>>io_main())
                .map(new Func1<BaseRespose<SaveImg>, SaveImg>() {

                    @Override
                    public SaveImg call(BaseRespose<SaveImg> saveImgBaseRespose) {
                        return saveImgBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<SaveImg>(context, false) {
                    @Override
                    protected void _onNext(SaveImg saveImg) {
                        // Width and height from the upload callback are copied onto the server's
                        // SaveImg, so the listener receives them even if the save response lacks
                        // them.
                        saveImg.setWidth(Integer.valueOf(upLoadCallBack.getWidth()));
                        saveImg.setHeight(Integer.valueOf(upLoadCallBack.getHeight()));

                        if (onOnUpLoadListener != null) {
                            onOnUpLoadListener.onSaveSuccess(type, saveImg);
                        }
                    }
                });
    }

    /**
     * 保存文件信息
     */
    private void saveFile(final Context context, final UpLoadCallBack upLoadCallBack, String path, final FileType type) {
        RequestSaveFile requestSaveFile = new RequestSaveFile();
        // The user id comes from the app store with 0 as its default when no value is stored.
        requestSaveFile.setUserid(AppApplication.get("user.userid", 0));
        requestSaveFile.setDb("1");
        // Like saveImg, this hashes the uploaded file on the calling thread before sending; a null
        // result leaves md5 null.
        requestSaveFile.setMd5(getFileMD5(new File(path)));
        requestSaveFile.setThumb("0");
        requestSaveFile.setFilename(upLoadCallBack.getFilename());
        requestSaveFile.setSignature(upLoadCallBack.getSignature());
        requestSaveFile.setSize(upLoadCallBack.getSize());
        requestSaveFile.setMimeType(upLoadCallBack.getMimeType());
        String json = new Gson().toJson(requestSaveFile);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        Api.getDefault(1000)
                .saveTempFile(requestBody)
                .compose(RxSchedulers.<BaseRespose<SaveFile>>io_main())
                .map(new Func1<BaseRespose<SaveFile>, SaveFile>() {

                    @Override
                    public SaveFile call(BaseRespose<SaveFile> saveFileBaseRespose) {
                        return saveFileBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<SaveFile>(context, false) {
                    @Override
                    protected void _onNext(SaveFile saveFile) {

                        // Used for VOICE and VIDEO, which upload through the image endpoint; see
                        // upLoadByType.
                        if (onOnUpLoadListener != null) {
                            onOnUpLoadListener.onSaveSuccess(type, saveFile);
                        }
                    }
                });
    }

    /**
     * 获取文件MD5值，大文件时耗时较长
     *
     * @param file
     */

    private String getFileMD5(File file) {
        // Directories and missing paths return null instead of throwing, so callers get a null md5
        // field rather than an error.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // The file is read in 1024-byte chunks until read returns -1, so memory use stays flat
            // for large files.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while opening or reading returns null, the same result as a non-file.
            return null;
        }
        // Signum 1 keeps the 16 digest bytes as a positive number. BigInteger drops leading zero
        // bytes, so a digest starting 00 0f would print only 29 hex digits; %032x pads it back to
        // 32.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        // 补足前导零，保证32位十六进制
        return String.format("%032x", bigInt);
    }


    private RequestBody wrapRequestBody(RequestBody requestBody, final OnUpLoadListener onUpLoadListener) {
        // Progress reported by ProgressRequestBody is forwarded through the captured listener, not
        // the field, so a listener set after this point receives no progress for this request.
        final ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody);
        progressRequestBody.setListener(new ProgressRequestBody.Listener() {
            @Override
            public void onRequestProgress(final long bytesWritten, final long contentLength, final float progress, final long networkSpeed) {
                //在主线程中执行回调
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // The null check runs on the main thread when the posted Runnable
                        // executes, against the listener captured when the body was built.
                        if (onUpLoadListener != null) {
                            onUpLoadListener.onRequestProgress(bytesWritten, contentLength, progress, networkSpeed);
                        }
                    }
                });
            }
        });
        return progressRequestBody;//ProgressRequestBody是okhttp.RequestBody的子类,只是多了进度监听
    }

    /**
     * Stops only the latest multipart upload request. Signature fetches, compression, save and
     * transcoding calls have no stored Subscription and keep running.
     */
    public void cancelUpLoad() {
        if (upLoadSubscription != null && !upLoadSubscription.isUnsubscribed()) {
            upLoadSubscription.unsubscribe();
        }
    }

    /**
     * 资源包上传
     *
     * @param context
     * @param path
     * @param type
     * @param isCompressImg
     */
    private void getResSignature(final Context context, final String path, final FileType type, final boolean isCompressImg) {
        // Used for DOC, DOCX, PPT, PPTX, XLS, XLSX, PDF and MP3. This request has no body; the
        // response's host and signature drive the upload.
        Api.getDefault(1000)
                .resourceUpLoadSignatureV2()
                .compose(RxSchedulers.<BaseRespose<UpLoadSignature>>io_main())
                .map(new Func1<BaseRespose<UpLoadSignature>, UpLoadSignature>() {

                    @Override
                    public UpLoadSignature call(BaseRespose<UpLoadSignature> videoUpLoadBaseRespose) {
                        return videoUpLoadBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<UpLoadSignature>(context, false) {
                    @Override
                    protected void _onNext(UpLoadSignature upLoadSignature) {
                        // The signature object itself is passed on as the IUpload that fills the
                        // multipart form fields and supplies the uuid for the object name.
                        uploadAfter(context, upLoadSignature.getHost(), path, upLoadSignature, type, isCompressImg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The base handler runs first, then the listener is told which type failed
                        // to get upload parameters; this pattern repeats in every signature
                        // method.
                        if (onOnUpLoadListener != null) onOnUpLoadListener.onGetUpLoadParamsFailed(e, type);
                    }
                });
    }

    /**
     * 视频上传参数
     *
     * @param context
     * @param path
     * @param type
     * @param isCompressImg      图片是否需要压缩
     * @param videoThumbnailTime 缩略图时间
     */
    private void getVideoSignatureV2(final Context context, final String path, final FileType type, final boolean isCompressImg, long videoThumbnailTime) {
        // The thumbnail time goes to the server as a number, for example 3000 serialises to
        // {"thumbtime":3000}, and is logged before sending.
        Map<String, Object> map = new HashMap<>();
        map.put("thumbtime", videoThumbnailTime);
        KLog.i(TAG, "" + new Gson().toJson(map));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .videoUpLoadSignatureV2(requestBody)
                .compose(RxSchedulers.<BaseRespose<UpLoadSignature>>io_main())
                .map(new Func1<BaseRespose<UpLoadSignature>, UpLoadSignature>() {

                    @Override
                    public UpLoadSignature call(BaseRespose<UpLoadSignature> videoUpLoadBaseRespose) {
                        return videoUpLoadBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<UpLoadSignature>(context, false) {
                    @Override
                    protected void _onNext(UpLoadSignature upLoadSignature) {
                        // From here the flow matches the other types, though VIDEO_V2 later takes
                        // the file-upload branch rather than the audio/video one.
                        uploadAfter(context, upLoadSignature.getHost(), path, upLoadSignature, type, isCompressImg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (onOnUpLoadListener != null) onOnUpLoadListener.onGetUpLoadParamsFailed(e, type);
                    }
                });
    }

    /**
     * 视频上传参数
     *
     * @param context
     * @param path
     * @param type
     * @param isCompressImg
     */
    private void getVideoSignature(final Context context, final String path, final FileType type, final boolean isCompressImg) {
        // The VIDEO type gets its parameters with no request body, unlike VIDEO_V2.
        Api.getDefault(1000)
                .videoUpLoadSignature()
                .compose(RxSchedulers.<BaseRespose<UpLoadSignature>>io_main())
                .map(new Func1<BaseRespose<UpLoadSignature>, UpLoadSignature>() {

                    @Override
                    public UpLoadSignature call(BaseRespose<UpLoadSignature> videoUpLoadBaseRespose) {
                        return videoUpLoadBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<UpLoadSignature>(context, false) {
                    @Override
                    protected void _onNext(UpLoadSignature upLoadSignature) {
                        uploadAfter(context, upLoadSignature.getHost(), path, upLoadSignature, type, isCompressImg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (onOnUpLoadListener != null) onOnUpLoadListener.onGetUpLoadParamsFailed(e, type);
                    }
                });
    }

    /**
     * 普通图片上传参数
     *
     * @param context
     * @param path
     * @param type
     * @param isCompressImg
     */
    private void getImgSignature(final Context context, final String path, final FileType type, final boolean isCompressImg) {
        // The directory id is sent as the string "201", giving {"dirid":"201"}; PORTRAIT_IMG calls
        // the same endpoint with "301".
        Map<String, Object> map = new HashMap<>();
        map.put("dirid", "201");
        String json = new Gson().toJson(map);
        KLog.i(TAG, "" + json);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000)
                .commonImgUpLoadSignature(requestBody)
                .compose(RxSchedulers.<BaseRespose<CommImgUpLoad>>io_main())
                .map(new Func1<BaseRespose<CommImgUpLoad>, CommImgUpLoad>() {

                    @Override
                    public CommImgUpLoad call(BaseRespose<CommImgUpLoad> commImgUpLoadBaseRespose) {
                        return commImgUpLoadBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<CommImgUpLoad>(context, false) {
                    @Override
                    protected void _onNext(CommImgUpLoad commImgUpLoad) {
                        uploadAfter(context, commImgUpLoad.getHost(), path, commImgUpLoad, type, isCompressImg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (onOnUpLoadListener != null) onOnUpLoadListener.onGetUpLoadParamsFailed(e, type);
                    }
                });
    }


    /**
     * 根据FileType获取file的上传参数
     *
     * @param context
     * @param path
     * @param type
     * @param isCompressImg
     * @param videoThumbnailTime
     */
    private void getSignatureByType(Context context, String path, FileType type, boolean isCompressImg, long videoThumbnailTime) {
        // Routes each FileType to its parameter request. A type not listed here hits default and
        // nothing happens, with no callback to the listener.
        switch (type) {
            case PORTRAIT_IMG:
                getPortraitImgSignature(context, path, type, isCompressImg);
                break;
            case IMG:
                getImgSignature(context, path, type, isCompressImg);
                break;
            case LIVE_MARK_IMG:
                getLiveMarkSignature(context, path, type, isCompressImg);
                break;
            case VOICE:
                getVoiceSignature(context, path, type, isCompressImg);
                break;
            case VIDEO:
                getVideoSignature(context, path, type, isCompressImg);
                break;
            case VIDEO_V2:
                getVideoSignatureV2(context, path, type, isCompressImg, videoThumbnailTime);
                break;
            case DOC:
            case DOCX:
            case PPT:
            case PPTX:
            case XLS:
            case XLSX:
            case PDF:
            case MP3:
                getResSignature(context, path, type, isCompressImg);
                break;
            default:
                break;
        }
    }

    /**
     * 获取音频上传的参数
     *
     * @param context
     * @param path
     * @param type
     * @param isCompressImg
     */
    private void getVoiceSignature(final Context context, final String path, final FileType type, final boolean isCompressImg) {
        // Audio parameters come as UpLoadSignature, the same shape used for video and resource
        // files.
        Api.getDefault(1000)
                .getHomeworkaudiosignature()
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
                        uploadAfter(context, commImgUpLoad.getHost(), path, commImgUpLoad, type, isCompressImg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (onOnUpLoadListener != null) onOnUpLoadListener.onGetUpLoadParamsFailed(e, type);
                    }
                });
    }

    /**
     * LIVE_MARK_IMG 图片上传参数
     *
     * @param context
     * @param path
     * @param type
     * @param isCompressImg
     */
    private void getLiveMarkSignature(final Context context, final String path, final FileType type, final boolean isCompressImg) {
        // LIVE_MARK_IMG uses its own parameter endpoint with no body, but is uploaded and named
        // like IMG.
        Api.getDefault(1000)
                .liveMarkImgUpLoadSignature()
                .compose(RxSchedulers.<BaseRespose<CommImgUpLoad>>io_main())
                .map(new Func1<BaseRespose<CommImgUpLoad>, CommImgUpLoad>() {

                    @Override
                    public CommImgUpLoad call(BaseRespose<CommImgUpLoad> commImgUpLoadBaseRespose) {
                        return commImgUpLoadBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<CommImgUpLoad>(context, false) {
                    @Override
                    protected void _onNext(CommImgUpLoad commImgUpLoad) {
                        uploadAfter(context, commImgUpLoad.getHost(), path, commImgUpLoad, type, isCompressImg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (onOnUpLoadListener != null) onOnUpLoadListener.onGetUpLoadParamsFailed(e, type);
                    }
                });
    }

    /**
     * 头像图片上传参数
     *
     * @param context
     * @param path
     * @param type
     * @param isCompressImg
     */
    private void getPortraitImgSignature(final Context context, final String path, final FileType type, final boolean isCompressImg) {
        // Same endpoint as getImgSignature, but with directory id "301".
        Map<String, Object> map = new HashMap<>();
        map.put("dirid", "301");
        String json = new Gson().toJson(map);
        KLog.i(TAG, "" + json);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000)
                .commonImgUpLoadSignature(requestBody)
                .compose(RxSchedulers.<BaseRespose<CommImgUpLoad>>io_main())
                .map(new Func1<BaseRespose<CommImgUpLoad>, CommImgUpLoad>() {

                    @Override
                    public CommImgUpLoad call(BaseRespose<CommImgUpLoad> commImgUpLoadBaseRespose) {
                        return commImgUpLoadBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<CommImgUpLoad>(context, false) {
                    @Override
                    protected void _onNext(CommImgUpLoad commImgUpLoad) {
                        // Portrait images still go through the compression check in
                        // uploadAfterByType, and their object name is built from the logged-in
                        // user id.
                        uploadAfter(context, commImgUpLoad.getHost(), path, commImgUpLoad, type, isCompressImg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (onOnUpLoadListener != null) onOnUpLoadListener.onGetUpLoadParamsFailed(e, type);
                    }
                });
    }

    /**
     * 根据FileType确定不同的上传方式
     *
     * @param context
     * @param host
     * @param iUpload
     * @param type
     * @param isCompressImg
     * @param file
     */
    private void uploadAfterByType(Context context, String host, IUpload iUpload, FileType type, boolean isCompressImg, File file) {
        // Compression applies only to the three image types. Every other type listed here uploads
        // the file as given, and an unlisted type stops silently.
        switch (type) {
            case PORTRAIT_IMG:
            case IMG:
            case LIVE_MARK_IMG:
                // When compression is on, the upload runs from Luban's success callback, not
                // directly from this method.
                if (isCompressImg) {
                    //有压缩
                    compressImg(context, host, iUpload, type, file);
                } else {
                    upLoadFile(context, host, iUpload, type, file);
                }
                break;
            case VOICE:
            case VIDEO:
            case VIDEO_V2:
            case DOC:
            case DOCX:
            case PPT:
            case PPTX:
            case XLS:
            case XLSX:
            case PDF:
            case MP3:
                upLoadFile(context, host, iUpload, type, file);
                break;
            default:
                break;
        }
    }

    /**
     * 根据FileType生成上传文件名
     *
     * @param type
     * @param iUpload
     */
    public String getFileNameByType(FileType type, IUpload iUpload) {
        // Returns "" for an unlisted type, which would make the form key just "dir/".
        String fileName = "";
        switch (type) {
            case PORTRAIT_IMG:
                // Portrait names come from the logged-in user id, so each new portrait goes to the
                // same key; for example, user id 42 gives "42.jpg". The uuid from the signature is
                // not used in this case.
                fileName = String.valueOf(AppApplication.getLoginUserBean().getUserid() + ".jpg");
                break;
            case IMG:
            case LIVE_MARK_IMG:
                // Other types use the server-issued uuid plus a fixed extension for the type,
                // whatever the local file's real extension is.
                fileName = String.valueOf(iUpload.getUuid() + ".jpg");
                break;
            case VOICE:
                fileName = String.valueOf(iUpload.getUuid() + ".aac");
                break;
            case VIDEO:
            case VIDEO_V2:
                fileName = String.valueOf(iUpload.getUuid() + ".mp4");
                break;
            case DOC:
                fileName = String.valueOf(iUpload.getUuid() + ".doc");
                break;
            case DOCX:
                fileName = String.valueOf(iUpload.getUuid() + ".docx");
                break;
            case PPT:
                fileName = String.valueOf(iUpload.getUuid() + ".ppt");
                break;
            case PPTX:
                fileName = String.valueOf(iUpload.getUuid() + ".pptx");
                break;
            case XLS:
                fileName = String.valueOf(iUpload.getUuid() + ".xls");
                break;
            case XLSX:
                fileName = String.valueOf(iUpload.getUuid() + ".xlsx");
                break;
            case PDF:
                fileName = String.valueOf(iUpload.getUuid() + ".pdf");
                break;
            case MP3:
                fileName = String.valueOf(iUpload.getUuid() + ".mp3");
                break;
            default:
                break;
        }
        return fileName;
    }

    /**
     * 根据FileType确定不同的上传方式
     *
     * @param context
     * @param host
     * @param type
     * @param file
     * @param wrapRequestBodyFile
     */
    private void upLoadByType(final Context context, String host, final FileType type, final File file, final RequestBody wrapRequestBodyFile) {
        // Picks the endpoint and the follow-up save step by type. Each branch stores its
        // Subscription so cancelUpLoad can stop it.
        switch (type) {
            case PORTRAIT_IMG:
            case IMG:
            case LIVE_MARK_IMG:
                // Image uploads go through uploadImage with the same wrapped multipart body, on
                // the host returned by the signature step.
                upLoadSubscription = Api.getDefault(1001, host)//图片上传
                        .uploadImage(wrapRequestBodyFile)
                        .compose(RxSchedulers.<BaseRespose<UpLoadCallBack>>io_main())
                        .subscribe(new RxSubscriber<BaseRespose<UpLoadCallBack>>(context, false) {
                            @Override
                            protected void _onNext(BaseRespose<UpLoadCallBack> uploadCallbackBaseRespose) {
                                // Listeners get onSuccess with the raw callback before the save
                                // request starts, then onSaveSuccess later from saveImg.
                                if (onOnUpLoadListener != null) {
                                    onOnUpLoadListener.onSuccess(uploadCallbackBaseRespose, file, type);
                                }
                                saveImg(context, uploadCallbackBaseRespose.getData(), file.getPath(), type);
                            }
                        });
                break;
            case VOICE:
            case VIDEO:
                // VOICE and VIDEO use the image endpoint and then saveFile. VOICE never reaches
                // saveFileByType, because only the default branch calls it.
                upLoadSubscription = Api.getDefault(1001, host)//音视频上传
                        .uploadImage(wrapRequestBodyFile)
                        .compose(RxSchedulers.<BaseRespose<UpLoadCallBack>>io_main())
                        .subscribe(new RxSubscriber<BaseRespose<UpLoadCallBack>>(context, false) {
                            @Override
                            protected void _onNext(BaseRespose<UpLoadCallBack> uploadCallbackBaseRespose) {
                                if (onOnUpLoadListener != null) {
                                    onOnUpLoadListener.onSuccess(uploadCallbackBaseRespose, file, type);
                                }
                                saveFile(context, uploadCallbackBaseRespose.getData(), file.getPath(), type);

                            }
                        });
                break;
            default:
                // VIDEO_V2, DOC, DOCX, PPT, PPTX, XLS, XLSX, PDF and MP3 land here. The upload
                // response already carries the SaveFile, so no separate save request is made and
                // onSuccess is not called.
                upLoadSubscription = Api.getDefault(1001, host)//文件上传
                        .uploadFile(wrapRequestBodyFile)
                        .compose(RxSchedulers.<BaseRespose<SaveFile>>io_main())
                        .subscribe(new RxSubscriber<BaseRespose<SaveFile>>(context, false) {
                            @Override
                            protected void _onNext(BaseRespose<SaveFile> baseRespose) {
                                KLog.i("UploadManager",new Gson().toJson(baseRespose));
                                // Passes the SaveFile from the response to the type-specific
                                // notification and transcoding step.
                                saveFileByType(baseRespose.getData(), type, file, context);
                            }
                        });
                break;
        }
    }

    /**
     * Sends the saved-file result to the listener, and for office document types also starts
     * transcoding. An unlisted type gets no callback.
     */
    private void saveFileByType(ISaveSuccessCallback iSaveSuccessCallback, FileType type, File file, Context context) {
        switch (type) {
            case VOICE:
            case VIDEO_V2:
                if (onOnUpLoadListener != null) {
                    onOnUpLoadListener.onSaveSuccess(type, iSaveSuccessCallback);
                }
                break;
            case DOC:
            case DOCX:
            case PPT:
            case PPTX:
            case XLS:
            case XLSX:
                // The listener hears onSaveSuccess before transcoding is requested, then
                // onTransCodingSuccess once the transcoding call succeeds.
                if (onOnUpLoadListener != null) {
                    onOnUpLoadListener.onSaveSuccess(type, iSaveSuccessCallback);
                }
                transCoding(context, type, iSaveSuccessCallback);
                break;
            case PDF:
            case MP3:
                // PDF and MP3 are reported as saved and need no transcoding.
                if (onOnUpLoadListener != null) {
                    onOnUpLoadListener.onSaveSuccess(type, iSaveSuccessCallback);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取RequestBody
     */
    @NonNull
    private RequestBody getRequestBodyByType(FileType type, File file) {
        String mimeType;
        // Images and voice get fixed media types. All other types ask UploadFileUtils for a type
        // based on the file.
        switch (type) {
            case PORTRAIT_IMG:
            case IMG:
            case LIVE_MARK_IMG:
                mimeType = "image/*";
                break;
            case VOICE:
                mimeType = "audio/mpeg";
                break;
            default:
                mimeType = UploadFileUtils.getFileMimeType(file);
                if (TextUtils.isEmpty(mimeType)) {
                    // TextUtils.isEmpty covers both null and "", so an unknown type falls back to
                    // "multipart/form-data" rather than passing null to MediaType.parse.
                    mimeType = "multipart/form-data";
                }
                break;
        }
        // The body streams the file when OkHttp writes the request, so the file must still exist
        // at that point.
        return RequestBody.create(MediaType.parse(mimeType), file);
    }

}
