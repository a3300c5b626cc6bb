/*
 * Screen where the user writes an answer to a question and may attach up to five pictures or
 * videos, shown in a horizontal list. Media arrive from the picture picker result, from a video
 * result or from a bus event, and are shown through one adapter built on mediaList. Submit either
 * posts the text at once or shows a progress dialog and walks mediaList by uploadIndex. In that
 * walk, uploadAndSubmit picks an uploader by item type, and each uploader's success callback
 * stores the server data on the item and calls ifUploadFinishedToCreate, which starts the next
 * item or calls submitAnswer. Dismissing the dialog rewinds the index and cancels both uploaders.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.bilibili.annotation.annotation.Explain;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.SaveFile;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.event.AddMyFileToAnswerEven;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.bean.media.MediaLocalPic;
import net.ixrito.wkzjapp.bean.media.MediaLocalVideo;
import net.ixrito.wkzjapp.bean.media.MediaTinyCls;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.upload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.manager.upload.okupload.BaseOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.IOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.impl.AnsToQuesImgUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.impl.AnsToQuesVideoUpload;
import net.ixrito.wkzjapp.newui.base.choosemedia.adapter.AnswerMediaChooseAdapter;
import net.ixrito.wkzjapp.newui.base.utils.BaseUtils;
import net.ixrito.wkzjapp.utils.ChooseMediaUtils;
import net.ixrito.wkzjapp.widegt.dialog.UpLoadProgressDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * Describe:回答问题
 */
@Explain(createtime = "18/8/31",
        creator = "dev",
        desc = "回答问题")
public class WriteAnswerActivity extends BaseActivity {
    @Bind(R.id.et_write_answer)
    EditText et_write_answer;
    @Bind(R.id.cb_no_name)
    CheckBox cb_no_name;
    @Bind(R.id.rv_file)
    RecyclerView rv_file;
    /**
     * Created lazily by initUploadProgress; the upload callbacks write into it, so it must exist
     * before any upload starts.
     */
    private UpLoadProgressDialog upLoadProgressDialog;
    /**
     * Each uploader is created once by its getter and keeps the listener attached at creation.
     */
    private AnsToQuesVideoUpload ansToQuesUplod;
    private AnsToQuesImgUpload ansToQuesImgUpload;
    /**
     * Cap on attached items, handed to the adapter and used to count the slots left for the
     * my-class picker.
     */
    private static final int MAXCOUNT = 5;
    private List<IMedia> mediaList = new ArrayList<>();
    private AnswerMediaChooseAdapter answerMediaChooseAdapter;
    /**
     * Index in mediaList of the item being uploaded; advanced by ifUploadFinishedToCreate and set
     * back to zero when the progress dialog is dismissed.
     */
    private int uploadIndex = 0;
    private int questionid;//问答题的id

    /**
     * The id travels under tag_item_id, the key getIntentData reads back.
     */
    public static Intent getLaunchIntent(Context context, int questionid) {
        Intent intent = new Intent(context, WriteAnswerActivity.class);
        intent.putExtra("tag_item_id", questionid);
        return intent;
    }


    @Override
    public int getLayoutId() {
        return R.layout.anstoques_act_write_answer;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        onMsg();
        getIntentData();
        suitInput();

        initRecyclerView();
    }

    private void onMsg() {
        // Appends classes chosen on the my-class screen to the adapter's list; a null or empty
        // list is ignored and the view is left alone.
        mRxManager.on("add_tiny_class_to_answer_success", new Action1<AddMyFileToAnswerEven>() {
            @Override
            public void call(AddMyFileToAnswerEven s) {
                List<MediaTinyCls> mediaTinyCls = s.getMediaTinyCls();
                if (null == mediaTinyCls || mediaTinyCls.size() <= 0) {
                    return;
                }
                answerMediaChooseAdapter.getAll().addAll(mediaTinyCls);
                answerMediaChooseAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.transparent;
    }

    private void suitInput() {

    }


    private void getIntentData() {
        // Falls back to 0 when the screen was opened without the extra.
        questionid = getIntent().getIntExtra("tag_item_id", 0);
    }

    private void initRecyclerView() {
        // Built on mediaList with the cap of five; the click handlers below index mediaList with
        // the adapter position.
        answerMediaChooseAdapter = new AnswerMediaChooseAdapter(mediaList, this, MAXCOUNT, 0);
        answerMediaChooseAdapter.setOnItemClickListener(new AnswerMediaChooseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // View type 0 is an existing item and 1 the add tile, as the two branches treat
                // them.
                int itemViewType = answerMediaChooseAdapter.getItemViewType(position);
                switch (itemViewType) {
                    case 0:
                        //浏览
                        IMedia iMedia = mediaList.get(position);
                        // Pictures open the viewer; anything else is played full screen from its
                        // local path, or from its uri when the path is empty.
                        if (BaseUtils.isPic(iMedia)) {
                            //查看图片
                            ArrayList<IMedia> iMedias = new ArrayList<>();
                            for (int i = 0; i < mediaList.size(); i++) {
                                IMedia iMedia1 = mediaList.get(i);
                                if (BaseUtils.isPic(iMedia1)) {
                                    iMedias.add(iMedia1);
                                }
                            }
                            if (iMedias.size() > 0) {
                                JumpManager.getInstance().toSeeMedia(WriteAnswerActivity.this, iMedias, iMedias.indexOf(iMedia));
                            }
                        } else {
                            //播放视频
                            JumpManager.getInstance().toPlayVideoFullScreen(WriteAnswerActivity.this, TextUtils.isEmpty(iMedia.getPath()) ? iMedia.getUri() : iMedia.getPath(), "");
                        }
                        break;
                    // The add tile opens the image picker directly; its result comes back through
                    // onActivityResult.
                    case 1:
                        //添加
                        ChooseMediaUtils.startNormalImgSelector(WriteAnswerActivity.this);
                        break;
                }
            }

            @Override
            public void onItemDelete(View view, int position) {
                // Deletes by adapter position straight from mediaList, then redraws the whole
                // list.
                mediaList.remove(position);
                answerMediaChooseAdapter.notifyDataSetChanged();
            }
        });
        rv_file.setAdapter(answerMediaChooseAdapter);
        rv_file.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

    }

    /**
     * Offers album, my classes and recording; each choice launches its screen and then closes the
     * dialog. The my-class screen is told the free slots, e.g. with 2 items attached it gets 5 - 2
     * = 3.
     */
    private void addFile() {
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.album));
        menuItems.add(getString(R.string.my_tiny_class));
        menuItems.add(getString(R.string.record_video_write));

        final NormalSelectionDialog build = new NormalSelectionDialog.Builder(this)
                .setlTitleVisible(false)
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {

                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        switch (position) {
                            case 0:
                                ChooseMediaUtils.startNormalImgSelector(WriteAnswerActivity.this);
                                //相册
                                break;
                            case 1:
                                //我的微课
                                JumpManager.getInstance().toAddMyFileToAnswer(WriteAnswerActivity.this, MAXCOUNT - mediaList.size());
                                break;
                            case 2:
                                //录制视频
                                JumpManager.getInstance().toRecord(WriteAnswerActivity.this, null);
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .build();
        build.setDatas(menuItems).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1007 carries a video parcelable under mediaresult, which is appended as it is.
        if (requestCode == 1007 && resultCode == RESULT_OK) {
            MediaLocalVideo mediaresult = data.getParcelableExtra("mediaresult");
            showLocalVideo(mediaresult);
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            // A picker result without intent data is ignored.
            if (data == null) {
                return;
            }
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first selection is kept, even if several were returned.
            LocalMedia localMedia = selectList.get(0);

            MediaLocalPic mediaLocalPic = new MediaLocalPic();
            // The compressed file is preferred; otherwise the cropped path is used.
            if (localMedia.isCompressed()) {
                mediaLocalPic.setPath(localMedia.getCompressPath());
            } else {
                mediaLocalPic.setPath(localMedia.getCutPath());
            }

            // uploadAndSubmit later dispatches on this type string.
            mediaLocalPic.setType("04");
            mediaList.add(mediaLocalPic);
            answerMediaChooseAdapter.notifyDataSetChanged();
        }
    }

    private void showLocalVideo(MediaLocalVideo mediaresult) {
        mediaList.add(mediaresult);
        answerMediaChooseAdapter.notifyDataSetChanged();
    }

    private void uploadVideo() {
        upload();
    }

    /**
     * Uploads the current item as a video from its local path unless it already has a fileid, in
     * which case it counts as done and the chain moves on. The retry button also enters here.
     */
    private void upload() {
        IMedia iMedia = mediaList.get(uploadIndex);
        String fileid = iMedia.getFileid();
        if (TextUtils.isEmpty(fileid)) {
            IOkUpload videoOkUpload = getVideoOkUpload();
            videoOkUpload.upload(WriteAnswerActivity.this, new File(mediaList.get(uploadIndex).getPath()), FileType.ANS_TO_QUES_VIDEO);
        } else {
            ifUploadFinishedToCreate();
        }
    }

    //上传图片

    private void imgUpload() {
        // A picture counts as uploaded once it has a uri; otherwise the file named by its cover
        // URL is sent.
        if (TextUtils.isEmpty(mediaList.get(uploadIndex).getUri())) {
            IOkUpload imgOkUpload = getImgOkUpload();
            imgOkUpload.upload(WriteAnswerActivity.this, new File(mediaList.get(uploadIndex).getCoverUrl()), FileType.ANS_TO_QUES_IMG);
        } else {
            ifUploadFinishedToCreate();
        }
    }


    /**
     * Called after each item finishes or is skipped. With three items, incrementing from index 2
     * gives 3, which is past the last index 2, so the answer is submitted; a smaller value starts
     * the next item.
     */
    private void ifUploadFinishedToCreate() {
        uploadIndex++;
        if (uploadIndex > mediaList.size() - 1) {
            submitAnswer();
        } else {
            uploadNext();
        }

    }

    private void uploadNext() {
        // Clears the previous file's progress from the dialog before the next file starts.
        resetUploadProgress();
        uploadAndSubmit();

    }

    /**
     * Returns the single dialog, creating it and its listeners on first use and only resetting it
     * on later calls.
     */
    private UpLoadProgressDialog initUploadProgress() {
        if (upLoadProgressDialog != null) {
            resetUploadProgress();
        } else {
            upLoadProgressDialog = new UpLoadProgressDialog(WriteAnswerActivity.this);
            // Closing the dialog, whether by the user or after a successful submit, rewinds to the
            // first item and cancels any upload in flight. Items that already finished keep
            // their fileid and are skipped on the next attempt.
            upLoadProgressDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(android.content.DialogInterface dialog) {
                    resetUploadIndex();
                    cacelUpload();
                }
            });
            // Retry hides the button and re-runs the video path at the current index; earlier
            // items are not repeated because uploadIndex was not rewound.
            upLoadProgressDialog.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upLoadProgressDialog.showRetry(false);
                    upload();
                }
            });
            resetUploadProgress();
        }
        return upLoadProgressDialog;
    }

    private void resetUploadIndex() {
        uploadIndex = 0;
    }

    private void resetUploadProgress() {
        upLoadProgressDialog.reset();
    }

    /**
     * The getters create missing uploaders, so this works even before any upload has run.
     */
    private void cacelUpload() {
        IOkUpload videoOkUpload = getVideoOkUpload();
        videoOkUpload.cancel();
        IOkUpload imgOkUpload = getImgOkUpload();
        imgOkUpload.cancel();
    }

    /**
     * Tips sent before the dialog exists are dropped.
     */
    private void setUploadProgressTips(String string) {
        if (upLoadProgressDialog != null) {
            upLoadProgressDialog.setTips(string);
        }
    }

    /**
     * Shared by all instances and bound to the main looper, so anything posted here runs on the UI
     * thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private IOkUpload getVideoOkUpload() {
        if (ansToQuesUplod != null) {
            return ansToQuesUplod;
        } else {
            ansToQuesUplod = new AnsToQuesVideoUpload();
            // Each stage of the upload is reported as text in the dialog.
            ansToQuesUplod.setOnUploadListener(new BaseOkUpload.OnUploadListener() {
                @Override
                public void onGetSignature() {
                    setUploadProgressTips(getString(R.string.upload_get_signature));
                }

                @Override
                public void onUploading() {
                    setUploadProgressTips(getString(R.string.upload_uploading));
                }

                @Override
                public void onProgress(long downloadLength, long totalLength, float localProgress, long netSpeed) {
                    final String downloadSizeStr = Formatter.formatFileSize(getApplicationContext(), downloadLength);
                    final String totalSizeStr = Formatter.formatFileSize(getApplicationContext(), totalLength);
                    final String netSpeedStr = Formatter.formatFileSize(getApplicationContext(), netSpeed);
                    // Sizes are formatted on the calling thread, but the dialog itself is touched
                    // only through the main handler.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // localProgress is a fraction: 0.12345 × 10000 = 1234.5, rounded to
                            // 1235 and divided by 100 gives 12.35, shown as 12.35% and passed to
                            // the bar as the integer 12.
                            upLoadProgressDialog.setUpLoadProgress(downloadSizeStr + "/" + totalSizeStr, netSpeedStr + "/S", Math.round(localProgress * 10000) * 1.00f / 100 + "%", (int) (Math.round(localProgress * 10000) * 1.00f / 100));
                        }
                    });

                }

                @Override
                public void onSaveFile() {
                    setUploadProgressTips(getString(R.string.upload_save_file));
                }

                @Override
                public void onSingleFinished(FileType fileType, ISaveSuccessCallback iSaveSuccessCallback) {
                    SaveFile saveFile = (SaveFile) iSaveSuccessCallback;
                    MediaLocalVideo iMedia = (MediaLocalVideo) mediaList.get(uploadIndex);
                    iMedia.setFileid(saveFile.getFileid());
                    iMedia.setThumbsmall(saveFile.getThumb_big());
                    iMedia.setUri(saveFile.getPath());
                    iMedia.setType("20");
                    ifUploadFinishedToCreate();
                }

                @Override
                public void onUploaFail(Exception e) {
                    // Shows the failure message and the retry button; uploadIndex stays on the
                    // failed item.
                    setUploadProgressTips(getString(R.string.upload_fail) + e.getMessage());
                    upLoadProgressDialog.showRetry(true);
                }
            });
            return ansToQuesUplod;
        }

    }
    //上传图片

    private IOkUpload getImgOkUpload() {

        if (ansToQuesImgUpload != null) {
            return ansToQuesImgUpload;
        } else {
            ansToQuesImgUpload = new AnsToQuesImgUpload();
            ansToQuesImgUpload.setOnUploadListener(new BaseOkUpload.OnUploadListener() {
                @Override
                public void onGetSignature() {

                    setUploadProgressTips(getString(R.string.upload_get_signature));
                }

                @Override
                public void onUploading() {
                    setUploadProgressTips(getString(R.string.upload_uploading));
                }

                @Override
                public void onProgress(long downloadLength, long totalLength, float localProgress, long netSpeed) {
                    final String downloadSizeStr = Formatter.formatFileSize(getApplicationContext(), downloadLength);
                    final String totalSizeStr = Formatter.formatFileSize(getApplicationContext(), totalLength);
                    final String netSpeedStr = Formatter.formatFileSize(getApplicationContext(), netSpeed);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            upLoadProgressDialog.setUpLoadProgress(downloadSizeStr + "/" + totalSizeStr, netSpeedStr + "/S", Math.round(localProgress * 10000) * 1.00f / 100 + "%", (int) (Math.round(localProgress * 10000) * 1.00f / 100));
                        }
                    });
                }

                @Override
                public void onSaveFile() {
                    setUploadProgressTips(getString(R.string.upload_save_file));
                }

                @Override
                public void onSingleFinished(FileType fileType, ISaveSuccessCallback iSaveSuccessCallback) {
                    SaveImg saveImg = (SaveImg) iSaveSuccessCallback;
                    IMedia iMedia = mediaList.get(uploadIndex);
                    iMedia.setUri(saveImg.getUri());
                    iMedia.setHeight(saveImg.getHeight());
                    iMedia.setWidth(saveImg.getWidth());
                    iMedia.setFileid(saveImg.getFileid());
                    iMedia.setType("10");
                    ifUploadFinishedToCreate();

                }

                @Override
                public void onUploaFail(Exception e) {
                    // A failed picture upload is reported only as a toast.
                    ToastUitl.showShort(getString(R.string.upload_fail) + e.getMessage());
                }
            });
            return ansToQuesImgUpload;
        }
    }

    private void submitAnswer() {
        setUploadProgressTips(getString(R.string.upload_success_and_is_creating));
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        Map<String, Object> map = new HashMap<>();
        map.put("questionid", questionid);
        map.put("description",et_write_answer.getText().toString().trim());
        map.put("data", answerMediaChooseAdapter.getAll());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gson.toJson(map));

        // On success the dialog is dismissed, which through its dismiss listener also rewinds
        // uploadIndex and cancels the uploaders; then submit_answer_success is broadcast and the
        // screen closes.
        Api.getDefault(1000).submitAnswer(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this, true) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        dismissUploadProgressDialog();
                        ToastUitl.showShort(getString(R.string.answer_success));
                        mRxManager.post("submit_answer_success", "");
                        finish();
                    }
                });
    }

    private void dismissUploadProgressDialog() {
        if (upLoadProgressDialog != null) {
            upLoadProgressDialog.dismiss();
        }
    }


    private void uploadImg() {
        imgUpload();
    }

    private List<IMedia> checkHasImg() {
        // Collects items of type 01 that have no fileid yet.
        List<IMedia> all = answerMediaChooseAdapter.getAll();
        List<IMedia> temp = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            IMedia iMedia = all.get(i);
            if ("01".equals(iMedia.getType())) {
                if (TextUtils.isEmpty(iMedia.getFileid())) {
                    temp.add(iMedia);
                }
            }
        }
        return temp;
    }

    @OnClick({R.id.iv_close, R.id.tv_submit})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_submit:
                String content = et_write_answer.getText().toString().trim();
                // A submit is rejected only when both the text and the media list are empty;
                // either one alone is enough.
                if (TextUtils.isEmpty(content) && (null == mediaList || mediaList.size() == 0)) {
                    ToastUitl.showShort(getString(R.string.please_input_answer));
                    return;
                }

                if (mediaList != null && mediaList.size() > 0) {
                    // The dialog is shown before the first upload so callbacks have somewhere to
                    // report; the chain starts at uploadIndex, which is 0 on the first submit and
                    // after any dismiss.
                    initUploadProgress();
                    upLoadProgressDialog.show();
                    uploadAndSubmit();
                } else {
                    //无文件，直接提交
                    submitAnswer();
                }
                break;
        }
    }

    private void uploadAndSubmit() {
        // The tip is one-based: index 0 shows file 1.
        upLoadProgressDialog.setTips("正在上传第" + (uploadIndex + 1) + "个文件...");
        IMedia iMedia = mediaList.get(uploadIndex);
        // Type 01 goes to picture upload and 02 to video upload; 03 and every other type are
        // counted as done without uploading.
        switch (iMedia.getType()) {
            case "01":
                uploadImg();
                break;
            case "02":
                uploadVideo();
                break;
            case "03":
                ifUploadFinishedToCreate();
                break;
            default:
                ifUploadFinishedToCreate();
                break;

        }

    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 turns off the closing animation.
        overridePendingTransition(0, 0);
    }


}
