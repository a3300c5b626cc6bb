/*
 * Lets the user pick pictures for a micro lesson task, then uploads them one at a time and
 * publishes the answer. The picked items live in mediaList, which the horizontal adapter shows.
 * Submitting walks the list through uploadAndSubmit and ifUploadFinishedToCreate, using
 * uploadIndex as a cursor. Upload callbacks write each server result back into the current item
 * before the cursor moves on. After the last item, submitAnswer posts the task id and the
 * adapter's items as JSON. Dismissing the progress dialog resets the cursor and cancels any upload
 * in flight.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.bilibili.annotation.annotation.Explain;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.event.ReleaseEven;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.bean.media.MediaLocalPic;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.upload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.manager.upload.MicroLessonAnswerImgUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.BaseOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.IOkUpload;
import net.ixrito.wkzjapp.newui.base.choosemedia.adapter.AnswerMediaChooseAdapter;
import net.ixrito.wkzjapp.newui.base.utils.BaseUtils;
import net.ixrito.wkzjapp.utils.ChooseMediaUtils;
import net.ixrito.wkzjapp.widegt.dialog.UpLoadProgressDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 说明：微讲选择图片回答
 */

@Explain(createtime = "18/10/31", creator = "author",
        desc = "微讲选择图片回答")
public class MicroLessonPictureActivity extends BaseActivity {
    /**
     * Handed to the adapter together with the list and a mode value of 1.
     */
    private static final int MAXCOUNT = 5;
    private AnswerMediaChooseAdapter answerMediaChooseAdapter;
    /**
     * Shared by the adapter, the picker result and the upload loop, so an item removed or added
     * during an upload shifts what uploadIndex points at.
     */
    private List<IMedia> mediaList = new ArrayList<>();
    @Bind(R.id.rv_file)
    RecyclerView rv_file;

    /**
     * Static and tied to the main looper, so onProgress can push dialog updates onto the UI
     * thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Position in mediaList of the item being uploaded; it runs from 0 up to mediaList.size(), and
     * reaching size triggers submission.
     */
    private int uploadIndex = 0;

    private IOkUpload microLessonAnswerImgUpload;

    private UpLoadProgressDialog upLoadProgressDialog;

    private String taskid;

/**
 * The extra key must match the one read in getIntentData, or taskid stays null and is sent as
 * such.
 */
public static Intent getLaunchIntent(Context context, String taskid) {
    Intent intent = new Intent(context, MicroLessonPictureActivity.class);
        intent.putExtra("tag_item_id", taskid);
        return intent;
    }

@Override public int getLayoutId() {
    return R.layout.microlesson_act_picture;
    }

@Override public void initPresenter() {

    }

@Override public void initView() {
        getIntentData();
        initRecyclerView();
        }

    private void getIntentData() {
        taskid = getIntent().getStringExtra("tag_item_id");
    }

private void initRecyclerView() {
    answerMediaChooseAdapter = new AnswerMediaChooseAdapter(mediaList, this, MAXCOUNT, 1);
    answerMediaChooseAdapter.setOnItemClickListener(new AnswerMediaChooseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // View type 0 is an existing item and type 1 is the add tile. Tapping a picture
                // opens a viewer over the pictures only. For example, with [pic A, video B, pic C]
                // and a tap on C at position 2, total is [A, C] and the viewer starts at index 1.
                switch (answerMediaChooseAdapter.getItemViewType(position)) {
                    case 0:
                        IMedia current = mediaList.get(position);
                        if (BaseUtils.isPic(current)) {
                            ArrayList<IMedia> total = new ArrayList<>();
                            for (int i = 0; i < mediaList.size(); i++) {
                                IMedia medi = mediaList.get(i);
                                if (BaseUtils.isPic(medi)) {
                                    total.add(medi);
                                }
                            }
                            if (total.size() > 0) {
                                JumpManager.getInstance().toSeeMedia(MicroLessonPictureActivity.this, total, total.indexOf(current));
                            }
                        } else {
                            // Non-picture items play full screen, from the local path when there
                            // is one and from the uri otherwise.
                            JumpManager.getInstance().toPlayVideoFullScreen(
                                    MicroLessonPictureActivity.this, TextUtils.isEmpty(current.getPath()) ? current.getUri() : current.getPath(), "");
                        }

                        break;
                    case 1:            //选择图片
                        ChooseMediaUtils.startNormalImgSelector(MicroLessonPictureActivity.this);
                        break;
                }
            }

            @Override
            public void onItemDelete(View view, int position) {
                // The position comes from the adapter and indexes straight into mediaList, so the
                // two must stay in step; the whole list is refreshed afterwards.
                mediaList.remove(position);
                answerMediaChooseAdapter.notifyDataSetChanged();
            }
        });
        rv_file.setAdapter(answerMediaChooseAdapter);
        rv_file.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }

        @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);

            // Takes only the first entry the picker returns, so the result list must not be empty.
            // Compressed images use the compressed path; otherwise the cut path is used.
            if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            if (data != null) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                LocalMedia localMedia = selectList.get(0);
                MediaLocalPic medipic = new MediaLocalPic();
                    if (localMedia.isCompressed()) {
                        medipic.setPath(localMedia.getCompressPath());
                    } else {
                        medipic.setPath(localMedia.getCutPath());
                    }
                medipic.setType("04");
                mediaList.add(medipic);
                answerMediaChooseAdapter.notifyDataSetChanged();
                }
        }
    }

    @OnClick({R.id.tv_submit, R.id.tv_close})
    public void click(View v) {
        setConcurrenceView(v);
        switch (v.getId()) {
            case R.id.tv_close:

                finish();

                break;
            case R.id.tv_submit:
                // The dialog must be created and shown before uploadAndSubmit runs, because
                // uploadAndSubmit calls setTips on upLoadProgressDialog without a null check.
                if(mediaList!=null&&mediaList.size()>0){

                    initUploadProgress().show();

                    uploadAndSubmit();

                }else {

                    ToastUitl.showShort(getString(R.string.please_picture_answer));
                }

                break;

        }
    }

    /**
     * Builds the dialog and its listeners only once and resets its progress on every call. Its
     * dismiss listener is what restarts a later submit from the first item.
     */
    private UpLoadProgressDialog initUploadProgress() {
        if (upLoadProgressDialog != null) {
            resetUploadProgress();
        } else {
            upLoadProgressDialog = new UpLoadProgressDialog(this);
            upLoadProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override public void onDismiss(DialogInterface dialog) {
                    resetAll();
                }
            });
            upLoadProgressDialog.setOnRetryClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Retry only hides the retry control here; it does not restart the upload.
                    upLoadProgressDialog.showRetry(false);
                }
            });
            resetUploadProgress();
        }
        return upLoadProgressDialog;
    }

    private void resetAll() {
        resetUploadIndex();
        cacelUpload();
    }

    /**
     * Creates the uploader lazily and registers its listener once, so every item reuses the same
     * instance and callbacks.
     */
    private IOkUpload getImgOkUpload() {
        if (microLessonAnswerImgUpload == null) {
            microLessonAnswerImgUpload = new MicroLessonAnswerImgUpload();
            microLessonAnswerImgUpload.setOnUploadListener(new BaseOkUpload.OnUploadListener() {
                @Override
                public void onGetSignature() {
                    setUploadProgressTips(getString(R.string.upload_get_signature));
                }

                @Override
                public void onUploading() {
                    setUploadProgressTips(getString(R.string.upload_uploading));
                }

                @Override
                public void onProgress(long progress, final long fullsize, float progrefloat, long networkSpeed) {
                    final String progressStr = Formatter.formatFileSize(getApplicationContext(), progress);
                    final String networdStr = Formatter.formatFileSize(getApplicationContext(), networkSpeed);
                    final String contentLengthStr = Formatter.formatFileSize(getApplicationContext(), fullsize);
                    // Rounds to two decimals. For example, 0.12345 becomes 1234.5, Math.round
                    // gives 1235, dividing by 100 gives 12.35, so the label is "12.35%" and
                    // mainProgress is 12.
                    final String progressInt = Math.round(progrefloat * 10000) * 1f / 100 + "%";
                    final int mainProgress = (int) (Math.round(progrefloat * 10000) * 1f / 100);
                    // Only the progress update is posted to the main looper; the other callbacks
                    // set tips directly.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            upLoadProgressDialog.setUpLoadProgress(progressStr + "/" + contentLengthStr, networdStr + "/S", progressInt, mainProgress);
                        }
                    });
                }

                @Override
                public void onSaveFile() {
                    setUploadProgressTips(getString(R.string.upload_save_file));
                }

                @Override
                public void onSingleFinished(FileType fileType, ISaveSuccessCallback callback) {

                    // The callback is cast to SaveImg, so this listener depends on the image
                    // uploader reporting that type.
                    SaveImg saveImg = (SaveImg) callback;

                    // The server's uri, size and file id are written into the item at the current
                    // cursor, and its type becomes "10". uploadIndex must not change while an
                    // upload is running.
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
                    ToastUitl.showShort(getString(R.string.upload_fail) + e.getMessage());
                    // Dismissing triggers the dismiss listener, which resets the cursor and
                    // cancels the uploader.
                    dismissUploadProgressDialog();
                }
            });
        }
        return microLessonAnswerImgUpload;
    }


    /**
     * Advances the cursor and either submits or uploads the next item. With three items the index
     * goes 0, 1, 2, 3, and at 3 the test 3 > 2 starts submitAnswer.
     */
    private void ifUploadFinishedToCreate() {
        uploadIndex++;
        if (uploadIndex > mediaList.size() - 1) {
            //全部上传完毕后提交回答
            submitAnswer();
        } else {
            uploadNext();
        }
    }

    private void uploadNext() {
        resetUploadProgress();
        uploadAndSubmit();
    }

    private void submitAnswer() {

        setUploadProgressTips(getString(R.string.upload_success_and_is_publishing));

        Map<String, Object> hashMap = new HashMap<>();

        hashMap.put("taskid",taskid);
        // The images entry is whatever the adapter's getAll returns, serialized by Gson along with
        // taskid.
        hashMap.put("images",answerMediaChooseAdapter.getAll());

        RequestBody bodyAnswer = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(hashMap));

        Api.getDefault(1000).publishMicroLesson(bodyAnswer)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this, true) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        dismissUploadProgressDialog();
                        ToastUitl.showShort(getString(R.string.answer_success));
                        // Posts a release event through mRxManager under this key, so other
                        // screens can react before this one closes.
                        mRxManager.post("publish_tiny_class_to_micro_lesson_success", new ReleaseEven());
                        finish();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // super.onError runs before dismissal; dismissing then resets the cursor
                        // through the dialog's dismiss listener.
                        dismissUploadProgressDialog();
                    }
                });
    }

    private void uploadAndSubmit() {

        // The user-facing tip numbers files from 1, so it shows uploadIndex + 1.
        upLoadProgressDialog.setTips("正在上传第" + (uploadIndex + 1) + "个文件...");

        IMedia iMedia = mediaList.get(uploadIndex);
        String type = iMedia.getType();
        // Only type "01" items go to the image uploader; any other type advances the cursor
        // without uploading.
        switch (type) {

            case "01":
                uploadImg();
                break;
            default:
                // other types are not uploaded; move on to the next item
                ifUploadFinishedToCreate();
                break;

        }
    }

    private void uploadImg() {
        imgUpload();
    }


    private void imgUpload() {
        // An item whose uri is already set is skipped, so after a partial run, items that finished
        // earlier are not sent again. The file sent is built from the item's cover url.
        if (TextUtils.isEmpty(mediaList.get(uploadIndex).getUri())) {
            getImgOkUpload().upload(this, new File(mediaList.get(uploadIndex).getCoverUrl()), FileType.ANS_TO_QUES_IMG);
        } else {
            ifUploadFinishedToCreate();
        }
    }


    private void setUploadProgressTips(String process) {
        if (upLoadProgressDialog != null) upLoadProgressDialog.setTips(process);
    }

    private void dismissUploadProgressDialog() {
        if (upLoadProgressDialog != null) upLoadProgressDialog.dismiss();
    }

    private void resetUploadIndex() {
        uploadIndex = 0;
    }

    /**
     * Goes through getImgOkUpload, so cancelling before any upload first creates the uploader.
     */
    private void cacelUpload() {
        getImgOkUpload().cancel();
    }


    /**
     * Calls the dialog directly and expects it to exist; it is reached only from
     * initUploadProgress and uploadNext.
     */
    private void resetUploadProgress() {
        upLoadProgressDialog.reset();

    }

    @Override
    protected int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations turns off the transition when the screen closes.
        overridePendingTransition(0, 0);
    }
}
