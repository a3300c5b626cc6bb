/*
 * Takes a local file path from the launch intent, classifies it by file type, and asks the
 * presenter for detail data, which comes back through the contract's view methods. For a video it
 * builds a form with a cover section and a detail section; for the listed document, audio and PDF
 * types it builds a single resource section. The title bar's save button checks the form, hands
 * the file to the singleton UploadManager and opens a progress dialog. Listener callbacks then
 * drive the rest: progress refreshes the dialog, and upload or transcoding success posts the form
 * plus the returned file id to the save API, after which the activity jumps to a file list and
 * finishes. getDataByType must set data and curFileFileType before any other method reads them.
 */
package net.ixrito.wkzjapp.ui.upload.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;

import butterknife.Bind;

import com.google.gson.Gson;
import com.socks.library.KLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.CoverMsg;
import net.ixrito.wkzjapp.bean.EditTinyClassDetail;
import net.ixrito.wkzjapp.bean.FileSaved;
import net.ixrito.wkzjapp.bean.LastSelectOpen;
import net.ixrito.wkzjapp.bean.SaveFile;
import net.ixrito.wkzjapp.bean.UploadFileMsg;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.upload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.manager.upload.OnUpLoadListener;
import net.ixrito.wkzjapp.manager.upload.OnUpLoadListenerImpl;
import net.ixrito.wkzjapp.manager.upload.UploadFileUtils;
import net.ixrito.wkzjapp.manager.upload.UploadManager;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.ui.upload.contract.UploadFileContract;
import net.ixrito.wkzjapp.ui.upload.model.UploadFileModel;
import net.ixrito.wkzjapp.ui.upload.presenter.UploadFilePresenter;
import net.ixrito.wkzjapp.ui.upload.section.CoverSection;
import net.ixrito.wkzjapp.ui.upload.section.UploadFileDetailSection;
import net.ixrito.wkzjapp.ui.upload.section.UploadResourceSection;
import net.ixrito.wkzjapp.widegt.dialog.UpLoadProgressDialog;
import net.ixrito.wkzjapp.widegt.sectioned.SectionedRecyclerViewAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implements UploadFileContract.View so the presenter can call back into showUploadVideoDetail and
 * showUploadResDetail with the detail it loaded.
 */
public class FileUploadActivity extends BaseActivity<UploadFilePresenter, UploadFileModel> implements UploadFileContract.View {

    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;

    private static final String TAG = "FileUploadActivity";

    /**
     * Local path of the file to upload, read from the "tag_data" extra. It is used both to build
     * the form and as the upload source.
     */
    private String data;
    private SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;
    private UploadFileDetailSection uploadFileDetailSection;
    private UploadResourceSection uploadResourceSection;
    /**
     * Set once in getDataByType. The switches in uploadByType, getParamByType and
     * showContentByType all key on it.
     */
    private FileType curFileFileType;
    /**
     * A new dialog is built each time initDialog runs. Listener callbacks update or dismiss it
     * through the manager's delivery.
     */
    private UpLoadProgressDialog upLoadProgressDialog;

    /**
     * Built lazily on the first getUploadInstance call and registered on the singleton manager;
     * later calls reuse it.
     */
    private OnUpLoadListener onUpLoadListener;
    private CoverSection coverSection;

    /**
     * Stores the path under "tag_data", the same key getDataByType reads back.
     */
    public static Intent getLaunchIntent(Context context, String data) {
        Intent in = new Intent(context, FileUploadActivity.class);
        in.putExtra("tag_data", data);
        return in;

    }


    public int getLayoutId() {
        return R.layout.act_file_upload;
    }

    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter, so the mPresenter calls made later from
        // getDataByType have both.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // The header is set up before the data load. The save listener installed there only
        // uploads once the adapter exists.
        initHeader();
        getDataByType();
    }

    private void initHeader() {
        ntb.setTitleText(R.string.upload);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ntb.setRightTitle(getString(R.string.save));
        ntb.setRightTitleVisibility(true);

        // The adapter stays null until the presenter has answered and a form was built. Until then
        // a tap only reaches setConcurrenceView.
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                if (null != sectionedRecyclerViewAdapter) {
                    uploadByType();
                }


            }
        });
    }

    /**
     * Every dismissal of this dialog calls cancelUpLoad on the manager, including the dismiss
     * posted after a successful save.
     */
    private void initDialog() {

        upLoadProgressDialog = new UpLoadProgressDialog(mContext);

        upLoadProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getUploadInstance().cancelUpLoad();
            }
        });
        upLoadProgressDialog.show();
    }

    /**
     * tiem is the cover's thumbnail time for videos and -1 for every other type, as chosen in
     * uploadByType.
     */
    private void uploadFile(String filePath, FileType fileType, long tiem) {
        getUploadInstance().upload(this, filePath, fileType, true, tiem);


    }

    /**
     * Each call returns the same manager. Only the first call creates the listener and registers
     * it, so all later uploads report to the methods below.
     */
    private UploadManager getUploadInstance() {
        UploadManager instance = UploadManager.getInstance();


        if (null == onUpLoadListener) {
            onUpLoadListener = new OnUpLoadListenerImpl() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, float progress, long networkSpeed) {
                    updateProgress(bytesWritten, contentLength, progress, networkSpeed);
                }

                @Override
                public void onSaveSuccess(FileType fileType, ISaveSuccessCallback iSaveSuccessCallback) {
                    onSaveSuccessByType(fileType, iSaveSuccessCallback);
                }

                @Override
                public void onTransCodingSuccess(FileType fileType, ISaveSuccessCallback iSaveSuccessCallback) {
                    // The callback object is cast straight to SaveFile, so the manager must
                    // deliver a SaveFile here.
                    final SaveFile saveFile = (SaveFile) iSaveSuccessCallback;

                    // Only the tip change goes through the delivery. saveRes is called right away
                    // on the callback's own thread, without waiting for the tip to show.
                    getUploadInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            upLoadProgressDialog.setTips(getString(R.string.transcoding_success_and_is_saving));
                        }
                    });
                    saveRes(saveFile);

                }
            };


            instance.setUpLoadListener(onUpLoadListener);
        }


        return instance;

    }

    /**
     * Builds the JSON body in layers: first the resource section's fields, then the file id and
     * both thumbnails from the upload result, a fixed fromclient, and finally the extension and
     * restype from getParamByType. A later putAll or put overwrites any same-named key set
     * earlier. For example, a PPTX file ends with extension "pptx" and restype "40".
     */
    private void saveRes(final SaveFile saveFile) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.putAll(uploadResourceSection.getRequestMap());
        requestMap.put("fileid", saveFile.getFileid());
        requestMap.put("thumblarge", saveFile.getThumb_big());
        requestMap.put("thumbsmall", saveFile.getThumb_small());
        requestMap.put("fromclient", "64");
        // This is added last, so the type parameters win over any extension or restype key coming
        // from the section map.
        requestMap.putAll(getParamByType());
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, new Gson().toJson(requestMap));
        KLog.i("eee", new Gson().toJson(requestMap));

        // On success the dialog is dismissed through the delivery, the user is sent to the file
        // list with 202 and the my_resource title, and this activity finishes.
        Api.getDefault(1000).saveResource(requestBody)//
                .compose(RxSchedulers.<BaseRespose<FileSaved>>io_main())//
                .subscribe(new RxSubscriber<BaseRespose<FileSaved>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<FileSaved> fileSavedBaseRespose) {


                        getUploadInstance().getDelivery().post(new Runnable() {
                            @Override
                            public void run() {
                                upLoadProgressDialog.dismiss();
                            }
                        });

                        JumpManager
                                .getInstance()
                                .toMyFileLevelOne(FileUploadActivity.this, 202, getString(R.string.my_resource));
                        finish();


                    }
                });
    }

    /**
     * Same shape as saveRes, but it takes its fields from the video detail section and sends no
     * extension or restype. It posts to saveVideo, and on success it toasts the server message and
     * jumps to the list with 201 and the my_tiny_class title.
     */
    private void saveVideoDetail(final SaveFile saveFile) {

        Map<String, Object> requestMap = new HashMap<>();
        requestMap.putAll(uploadFileDetailSection.getRequestMap());
        requestMap.put("fileid", saveFile.getFileid());
        requestMap.put("thumblarge", saveFile.getThumb_big());
        requestMap.put("thumbsmall", saveFile.getThumb_small());
        requestMap.put("fromclient", "64");
        // A freshly constructed LastSelectOpen is sent unchanged under "public", so the JSON
        // carries whatever defaults that class has.
        LastSelectOpen lastSelectOpen = new LastSelectOpen();


        requestMap.put("public", lastSelectOpen);
        requestMap.put("isbase64", true);


        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, new Gson().toJson(requestMap));
        KLog.i("eee", new Gson().toJson(requestMap));


        Api.getDefault(1000).saveVideo(requestBody)//
                .compose(RxSchedulers.<BaseRespose<FileSaved>>io_main())//
                .subscribe(new RxSubscriber<BaseRespose<FileSaved>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<FileSaved> fileSavedBaseRespose) {
                        ToastUitl.showShort(fileSavedBaseRespose.getMsg());

                        getUploadInstance().getDelivery().post(new Runnable() {
                            @Override
                            public void run() {
                                upLoadProgressDialog.dismiss();
                            }
                        });


                        JumpManager
                                .getInstance()
                                .toMyFileLevelOne(FileUploadActivity.this, 201, getString(R.string.my_tiny_class));
                        finish();
                        // 上传到服务器成功

                    }


                });

    }


    /**
     * All three byte counts go through Formatter.formatFileSize. The percentage keeps two decimals
     * by rounding progress times 10000 and dividing by 100. For example, progress 0.4567 gives
     * 4567, shown as "45.67%", and the bar gets the int 45.
     */
    private void updateProgress(long bytesWritten, long contentLength, float progress, long networkSpeed) {
        String downloadLength = Formatter.formatFileSize(getApplicationContext(), bytesWritten);
        String totalLength = Formatter.formatFileSize(getApplicationContext(), contentLength);
        String netSpeed = Formatter.formatFileSize(getApplicationContext(), networkSpeed);

        upLoadProgressDialog.setUpLoadProgress(downloadLength + "/" + totalLength, netSpeed + "/S", Math.round(progress * 10000) * 1f / 100 + "%", (int) (Math.round(progress * 10000) * 1f / 100));
    }


    /**
     * The loading and error callbacks from the presenter change nothing on this screen.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    /**
     * Passes the loaded detail on to getTransData, which builds the form for the current file
     * type.
     */
    @Override
    public void showUploadVideoDetail(BaseRespose<EditTinyClassDetail> baseRespose) {
        EditTinyClassDetail editTinyClassDetail = baseRespose.getData();

        getTransData(editTinyClassDetail);

    }


    @Override
    public void showUploadResDetail(BaseRespose<EditTinyClassDetail> baseRespose) {

    }

    private void getTransData(EditTinyClassDetail editTinyClassDetail) {

        // The stored path is passed along, so the form describes the same file that uploadByType
        // later uploads.
        showContentByType(editTinyClassDetail, data);

    }


    /**
     * Reads the file's metadata through UploadFileUtils and replaces any earlier adapter with a
     * new one holding just the resource section. uploadResourceSection is later read by
     * canUploadRes and saveRes.
     */
    private void showResUpload(String filePath, EditTinyClassDetail editTinyClassDetail) {

        File file = new File(filePath);
        UploadFileMsg uploadFileMsg = UploadFileUtils.getUploadFileMsg(file);
        sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter();
        uploadResourceSection = new UploadResourceSection(this, editTinyClassDetail, uploadFileMsg, mRxManager);
        sectionedRecyclerViewAdapter.addSection(uploadResourceSection);

        rv.setAdapter(sectionedRecyclerViewAdapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Cover frames are captured from the video before the adapter is built. The cover section is
     * added first and the detail section second, which is also the order they appear on screen.
     */
    private void showVideoUpload(String filePath, EditTinyClassDetail editTinyClassDetail) {

        File videoFile = new File(filePath);
        List<CoverMsg> coverMsgList = UploadFileUtils.getCaptureCover(videoFile);
        UploadFileMsg uploadFileMsg = UploadFileUtils.getUploadFileMsg(videoFile);
        sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter();
        coverSection = new CoverSection(this, coverMsgList);
        sectionedRecyclerViewAdapter.addSection(coverSection);
        // Runs after the adapter has been assigned, because addNeededSection adds to
        // sectionedRecyclerViewAdapter.
        addNeededSection(editTinyClassDetail, uploadFileMsg);

        rv.setAdapter(sectionedRecyclerViewAdapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
    }


    private void addNeededSection(EditTinyClassDetail editTinyClassDetail, UploadFileMsg uploadFileMsg) {
        uploadFileDetailSection = new UploadFileDetailSection(this, editTinyClassDetail, uploadFileMsg, mRxManager);
        sectionedRecyclerViewAdapter.addSection(uploadFileDetailSection);

    }


    /**
     * Checks the section that matches the file type. When a field is missing, it toasts the
     * section's hasNull message and returns before any dialog opens. Otherwise it starts the
     * upload and then opens the progress dialog. Only videos pass a real thumbnail time; all other
     * types pass -1.
     */
    private void uploadByType() {


        switch (curFileFileType) {
            case VIDEO_V2://上传视频


                if (canUploadVideo()) {
                    // The cover section must hold a Long under "thumbtime", since it is cast and
                    // unboxed into the long parameter.
                    uploadFile(data, FileType.VIDEO_V2, (Long) coverSection.getRequestMap().get("thumbtime"));
                } else {
                    ToastUitl.showShort(uploadFileDetailSection.hasNull());
                    return;
                }
                break;


            case DOC:
                if (canUploadRes()) {
                    uploadFile(data, FileType.DOC, -1);
                } else {
                    ToastUitl.showShort(uploadResourceSection.hasNull());
                    return;
                }

                break;
            case DOCX:

                if (canUploadRes()) {
                    uploadFile(data, FileType.DOCX, -1);
                } else {
                    ToastUitl.showShort(uploadResourceSection.hasNull());
                    return;
                }

                break;
            case PPT:

                if (canUploadRes()) {
                    uploadFile(data, FileType.PPT, -1);
                } else {
                    ToastUitl.showShort(uploadResourceSection.hasNull());
                    return;
                }

                break;
            case PPTX:
                if (canUploadRes()) {
                    uploadFile(data, FileType.PPTX, -1);
                } else {
                    ToastUitl.showShort(uploadResourceSection.hasNull());
                    return;
                }
                break;
            case XLS:
                if (canUploadRes()) {
                    uploadFile(data, FileType.XLS, -1);
                } else {
                    ToastUitl.showShort(uploadResourceSection.hasNull());
                    return;
                }
                break;
            case XLSX:
                if (canUploadRes()) {
                    uploadFile(data, FileType.XLSX, -1);
                } else {
                    ToastUitl.showShort(uploadResourceSection.hasNull());
                    return;
                }
                break;

            case MP3:
                if (canUploadRes()) {
                    uploadFile(data, FileType.MP3, -1);
                } else {
                    ToastUitl.showShort(uploadResourceSection.hasNull());
                    return;
                }
                break;
            case PDF:
                if (canUploadRes()) {
                    uploadFile(data, FileType.PDF, -1);
                } else {
                    ToastUitl.showShort(uploadResourceSection.hasNull());
                    return;
                }
                break;

            default:
                ToastUitl.showShort(getString(R.string.this_file_upload_is_not_support));
                break;
        }
        initDialog();

    }

    /**
     * hasNull returns a message about missing input; TextUtils.isEmpty treats both null and "" as
     * a complete form.
     */
    private boolean canUploadVideo() {

        return TextUtils.isEmpty(uploadFileDetailSection.hasNull());

    }

    private boolean canUploadRes() {

        return TextUtils.isEmpty(uploadResourceSection.hasNull());

    }

    /**
     * Maps the current type to the extension and restype sent by saveRes. MP3 gets restype "20",
     * while the other listed types and the default get "40". The default also sends an empty
     * extension.
     */
    private Map<String, Object> getParamByType() {

        Map<String, Object> reqMap = new HashMap<>();
        switch (curFileFileType) {

            case DOC:

                reqMap.put("extension", "doc");
                reqMap.put("restype", "40");

                break;
            case DOCX:
                reqMap.put("extension", "docx");
                reqMap.put("restype", "40");

                break;
            case PPT:
                reqMap.put("extension", "ppt");
                reqMap.put("restype", "40");
                break;
            case PPTX:
                reqMap.put("extension", "pptx");
                reqMap.put("restype", "40");
                break;
            case XLS:
                reqMap.put("extension", "xls");
                reqMap.put("restype", "40");
                break;
            case XLSX:
                reqMap.put("extension", "xlsx");
                reqMap.put("restype", "40");
                break;

            case MP3:
                reqMap.put("extension", "mp3");
                reqMap.put("restype", "20");
                break;
            case PDF:
                reqMap.put("extension", "pdf");
                reqMap.put("restype", "40");
                break;

            default:
                reqMap.put("extension", "");
                reqMap.put("restype", "40");
                break;
        }

        return reqMap;

    }


    /*
     * 显示两个不同的content,视频和除视频之外的资源
     */


    private void showContentByType(EditTinyClassDetail editTinyClassDetail, String filePath) {

        // VIDEO_V2 gets the cover-plus-detail form, the eight listed document, audio and PDF types
        // get the resource form, and anything else only shows the unsupported toast.
        switch (curFileFileType) {
            case VIDEO_V2://上传视频


                showVideoUpload(filePath, editTinyClassDetail);

                break;

            case DOC:
            case DOCX:
            case PPT:
            case PPTX:
            case XLS:
            case XLSX:
            case MP3:
            case PDF:

                showResUpload(filePath, editTinyClassDetail);
                break;

            default:
                ToastUitl.showShort(getString(R.string.this_file_upload_is_not_support));
                break;
        }
    }

    /*
     * 上传成功需要执行的
     */
    private void onSaveSuccessByType(FileType fileType, ISaveSuccessCallback iSaveSuccessCallback) {

        // The result is cast to SaveFile, as in onTransCodingSuccess. Videos change the tip and
        // save at once. The six Office types only change the tip, because their save runs later
        // from onTransCodingSuccess. MP3 and PDF are saved right away with no tip change. Other
        // types match no case, so nothing happens.
        SaveFile saveFile = (SaveFile) iSaveSuccessCallback;

        switch (fileType) {
            case VIDEO_V2://上传视频
                getUploadInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        upLoadProgressDialog.setTips(getString(R.string.upload_success_and_is_saving));
                    }
                });
                saveVideoDetail(saveFile);
                break;

            case DOC:
            case DOCX:
            case PPT:
            case PPTX:
            case XLS:
            case XLSX:


                getUploadInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        upLoadProgressDialog.setTips(getString(R.string.upload_success_and_is_transcoding));
                    }
                });

                break;

            case MP3:
            case PDF:

                saveRes(saveFile);
                break;

        }
    }

    private void getDataByType() {
        // A missing extra only shows a toast. In that case curFileFileType stays unset and no
        // request is made.
        data = getIntent().getStringExtra("tag_data");
        if (null == data) {
            ToastUitl.showShort(getString(R.string.file_not_exist));
        } else {
            KLog.i(TAG, data);
            File file = new File(data);
            // The type comes from UploadFileUtils looking at the File, and this activity only
            // branches on the result. VIDEO_V2 requests video detail, the eight listed types
            // request resource detail, and any other type gets the unsupported toast.
            curFileFileType = UploadFileUtils.getFileFileType(file);
            switch (curFileFileType) {
                case VIDEO_V2:
                    mPresenter.getUpladVideoDetail();
                    break;
                case DOC:
                case DOCX:
                case PPT:
                case PPTX:
                case XLS:
                case XLSX:
                case MP3:
                case PDF:

                    mPresenter.getUploadResDetail();
                    break;
                default:
                    ToastUitl.showShort(getString(R.string.this_file_upload_is_not_support));
                    break;

            }

        }
    }
}
