/*
 * Lets a student redo returned homework questions one pager page at a time, then uploads new
 * answer files and resubmits every answer. The question list, task id and start position come from
 * the launching intent. The shared index field drives the counter, the previous/next buttons and
 * the return-reason dialog. Submitting walks a two-level cursor, question then file, and each
 * finished upload callback advances the cursor and starts the next step. When all questions are
 * done, the answers are converted to commit objects and posted as JSON, and a successful reply
 * finishes the screen.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.socks.library.KLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.Answer;
import net.ixrito.wkzjapp.bean.BaseHomeWork;
import net.ixrito.wkzjapp.bean.CommitBaseHomeWork;
import net.ixrito.wkzjapp.bean.HomeworkPreview;
import net.ixrito.wkzjapp.bean.SaveFile;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.bean.interf.redo.IReDoChild;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.bean.media.MediaLocalVideo;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.bean.media.MediaTinyCls;
import net.ixrito.wkzjapp.bean.media.MediaVoice;
import net.ixrito.wkzjapp.manager.dialog.NormalWarnDialogManager;
import net.ixrito.wkzjapp.manager.upload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.manager.upload.OnUpLoadListenerImpl;
import net.ixrito.wkzjapp.manager.upload.UploadManager;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.ui.classes.fragment.RedoFragment;
import net.ixrito.wkzjapp.widegt.dialog.UpLoadProgressDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ReDoHomeworkActivity extends BaseActivity {


    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    /**
     * Holds one RedoFragment per question, in list order. The pager adapter casts each entry back
     * to Fragment, so every entry must be one.
     */
    private List<IReDoChild> fragments;
    /**
     * Zero-based position of the page shown. Submitting resets it to 0, and the progress dialog's
     * dismiss listener restores it from the pager.
     */
    private int index = 0;
    /**
     * Questions being redone, read from the intent. During submit the upload callback writes file
     * ids and URIs into their Media entries, and uploadComplete reads them back.
     */
    private ArrayList<BaseHomeWork> baseHomeWorkList;
    /**
     * Sent as taskid in the commit body and carried as the payload of the success event.
     */
    private int taskid;
    @Bind(R.id.tv_num)
    AppCompatTextView tv_num;
    @Bind(R.id.ll_pre)
    LinearLayout ll_pre;
    @Bind(R.id.ll_next)
    LinearLayout ll_next;
    @Bind(R.id.iv_next)
    ImageView iv_next;
    @Bind(R.id.tv_next)
    TextView tv_next;

    @Override
    public int getLayoutId() {
        return R.layout.act_re_do;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * The intent must be read before the fragments and the counter are built, because both index
     * into baseHomeWorkList. The reason dialog is shown once for the starting question.
     */
    @Override
    public void initView() {
        initHeader();
        getIntentData();
        initAllFrg();
        initViewPager();
        showIndex();
        showReDoInfo();
    }

    /**
     * Chooses the buttons from the position: a single question gets only commit, and the first
     * page hides previous. The last page turns next into commit, and a middle page shows both.
     * With three questions and index 1 the counter reads 2/3 with previous and next shown; at
     * index 2 it reads 3/3 and the right button becomes commit. On the last page of more than two
     * questions, previous keeps the visibility it already had.
     */
    private void showIndex() {
        //展示当前位置 ，以1开始计数
        tv_num.setText((index + 1) + "/" + baseHomeWorkList.size());

        if (baseHomeWorkList.size() <= 1) {
            ll_pre.setVisibility(View.GONE);
            showAssign();
        } else if (index == 0) {
            ll_pre.setVisibility(View.GONE);
            showNext();
        } else if (index == baseHomeWorkList.size() - 1 && baseHomeWorkList.size() == 2) {
            ll_pre.setVisibility(View.VISIBLE);
            showAssign();
        } else if (index == baseHomeWorkList.size() - 1 && baseHomeWorkList.size() != 2) {
            showAssign();
        } else {
            ll_pre.setVisibility(View.VISIBLE);
            showNext();
        }
    }

    /**
     * Styles the right button as a plain step forward: arrow shown, default text colour on white,
     * and 10dp padding on every side.
     */
    private void showNext(){
        iv_next.setVisibility(View.VISIBLE);
        ll_next.setVisibility(View.VISIBLE);
        tv_next.setText(getString(R.string.next));
        tv_next.setTextColor(getResources().getColor(R.color.text_color));
        ll_next.setBackgroundResource(R.color.white);
        ll_next.setPadding(DisplayUtil.dip2px(10), DisplayUtil.dip2px(10),
                DisplayUtil.dip2px(10), DisplayUtil.dip2px(10));
    }

    /**
     * Restyles the same right button as commit: arrow hidden, white text on the rounded
     * base-colour shape, and 20dp horizontal padding. click tells the two roles apart by index,
     * not by this styling.
     */
    private void showAssign(){
        ll_next.setVisibility(View.VISIBLE);
        iv_next.setVisibility(View.GONE);
        tv_next.setText(getString(R.string.commit));
        ll_next.setBackgroundResource(R.drawable.shape_conner_base_color);
        tv_next.setTextColor(Color.WHITE);
        ll_next.setPadding(DisplayUtil.dip2px(20), DisplayUtil.dip2px(10),
                DisplayUtil.dip2px(20), DisplayUtil.dip2px(10));
    }

    /**
     * Missing integer extras default to 0, so without an index extra the screen opens on the first
     * question.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        baseHomeWorkList = intent.getParcelableArrayListExtra("baseHomeWorkList");
        index = intent.getIntExtra("index", 0);
        taskid = intent.getIntExtra("taskid", 0);
        homeworkPreview = intent.getParcelableExtra("homeworkPreview");
        clsid = intent.getIntExtra("clsid",0);
    }


    /**
     * Each fragment receives its question together with its position in the list.
     */
    private void initAllFrg() {
        fragments = new ArrayList<>();
        for (int i = 0; i < baseHomeWorkList.size(); i++) {
            RedoFragment redoFragment = RedoFragment.getInstance(baseHomeWorkList.get(i), i);
            fragments.add(redoFragment);
        }
    }

    private void initViewPager() {
        // getItem hands back the prebuilt fragments, so the pager never creates a second fragment
        // for a position.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return (Fragment) fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping updates index, the counter, the buttons and the reason dialog.
                index = position;
                showIndex();
                showReDoInfo();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initHeader() {
        ntb.setTitleText(getString(R.string.re_do_homework));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReDoHomeworkActivity.this.finish();
            }
        });
        ntb.setRightTitle(getString(R.string.re_do_reason));
        ntb.setRightTitleVisibility(true);
        // The right title text reopens the return reason for whichever question is current.
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                showReDoInfo();
            }
        });
    }


    /**
     * TextUtils.isEmpty treats null as empty, so a missing send-back message only shows a short
     * toast. Otherwise the message opens in a dialog titled with the re-do reason string.
     */
    private void showReDoInfo() {
        if (TextUtils.isEmpty(baseHomeWorkList.get(index).getSendbackmsg())) {
            ToastUitl.showShort(getString(R.string.send_back_msg_null));
        } else {
            NormalWarnDialogManager.getInstance().showIKnowWarn(ReDoHomeworkActivity.this,baseHomeWorkList.get(index).getSendbackmsg(),
                    getString(R.string.re_do_reason));
        }
    }



    /**
     * Previous moves the pager back and redraws the buttons. Next either advances or, on the last
     * page, starts submitting. Changing the pager page also fires onPageSelected, which repeats
     * showIndex and shows the reason dialog for the new page.
     */
    @OnClick({R.id.ll_pre, R.id.ll_next})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.ll_pre:
                index--;
                vp.setCurrentItem(index);
                showIndex();
                break;

            case R.id.ll_next:
                //提交
                if (index == baseHomeWorkList.size() - 1) {
                    // A new progress dialog is created for each submit. Its dismiss listener
                    // rewinds both upload cursors, so a later submit starts again from the first
                    // file of the first question.
                    upLoadProgressDialog = new UpLoadProgressDialog(mContext);
                    upLoadProgressDialog.show();
                    upLoadProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            uploadIndex = 0;
                            uploadQuestIndex = 0;
                            index = vp.getCurrentItem();
                        }
                    });
                    // The upload loop follows uploadQuestIndex and uploadIndex, not index. index
                    // is set back to the pager position when the dialog is dismissed.
                    index = 0;
                    uploadAndCommit();
                } else {
                    index++;
                    vp.setCurrentItem(index);
                    showIndex();
                }
                break;
        }
    }

    /**
     * Entry step of the upload loop. A question whose media list is null or empty is skipped
     * through upLoadNextQuest, and once uploadQuestIndex passes the last question the commit is
     * sent. For example, with three questions where only the second has files, it skips question
     * 1, uploads question 2's files through the callbacks, skips question 3, and then commits.
     */
    private void uploadAndCommit() {
        if (uploadQuestIndex < baseHomeWorkList.size()) {
            List<Media> medias = getCurrentMedias();
            if (medias != null && (medias == null || medias.size() != 0)) {
                upLoadMedias();
            } else {
                upLoadNextQuest();
            }
        } else {
            uploadComplete();
        }
    }

    /**
     * Moves to the next question and restarts the file cursor at 0 before re-entering the loop.
     */
    private void upLoadNextQuest() {
        uploadQuestIndex++;
        uploadIndex = 0;
        uploadAndCommit();
    }

    /**
     * Handles the file at uploadIndex of the current question. Types 01, 02 and 07 without a file
     * id are uploaded as image, video or voice, and the loop then continues only from the
     * listener's onSaveSuccess. Files that already carry an id, and every 03 item, are passed over
     * at once. The dialog update is posted through the upload manager's delivery rather than run
     * inline.
     */
    private void upLoadMedias() {
        getUploadInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                upLoadProgressDialog.reset();
                upLoadProgressDialog.setTips("正在上传第" + (uploadQuestIndex + 1) + "个解答题的第" + (uploadIndex + 1) + "个文件...");
            }
        });
        List<Media> medias = getCurrentMedias();
        switch (medias.get(uploadIndex).getType()) {
            case "01":
                if (TextUtils.isEmpty(medias.get(uploadIndex).getFileid())) {
                    getUploadInstance().upload(this, medias.get(uploadIndex).getPath(), FileType.IMG, true, -1);
                } else {
                    upLoadNextMedia();
                }
                break;
            case "02":
                if (TextUtils.isEmpty(medias.get(uploadIndex).getFileid())) {
                    getUploadInstance().upload(this, medias.get(uploadIndex).getPath(), FileType.VIDEO, true, -1);
                } else {
                    upLoadNextMedia();
                }
                break;
            case "03":
                upLoadNextMedia();
                break;
            case "07":
                if (TextUtils.isEmpty(medias.get(uploadIndex).getFileid())) {
                    getUploadInstance().upload(this, medias.get(uploadIndex).getPath(), FileType.VOICE, true, -1);
                } else {
                    upLoadNextMedia();
                }
                break;
        }
    }

    /**
     * Advances the file cursor. It uploads the next file of the same question or, after the last
     * one, reports the question saved and moves on to the next question.
     */
    private void upLoadNextMedia() {
        uploadIndex++;
        List<Media> medias = getCurrentMedias();
        if (uploadIndex < medias.size()) {
            upLoadMedias();
        } else {
            upLoadProgressDialog.setTips("保存第" + (uploadQuestIndex + 1) + "个题目成功");
            upLoadNextQuest();
        }
    }

    /**
     * Observable.from with no scheduler emits synchronously, so onCompleted runs after every
     * question has been converted and added, and the sent list is complete and in order. The body
     * is a JSON map of taskid and data. On a successful reply the dialog closes, a re_do_success
     * event carrying taskid is posted, and the screen finishes.
     */
    private void uploadComplete() {
        final List<CommitBaseHomeWork> commitBaseHomeWorks = new ArrayList<>();
        Observable.from(baseHomeWorkList)
                .map(new Func1<BaseHomeWork, CommitBaseHomeWork>() {//上传成功后，转化类型，并且将媒体资源转化
                    @Override
                    public CommitBaseHomeWork call(BaseHomeWork baseHomeWork) {
                        CommitBaseHomeWork commitBaseHomeWork = new CommitBaseHomeWork();
                        Answer answer = new Answer();
                        answer.setText(baseHomeWork.getAnswertext());
                        ensureAnswerMedia(baseHomeWork, answer);
                        commitBaseHomeWork.setAnswerdata(answer);
                        commitBaseHomeWork.setResultid(baseHomeWork.getResultid());
                        return commitBaseHomeWork;
                    }

                }).subscribe(new Subscriber<CommitBaseHomeWork>() {
            @Override
            public void onCompleted() {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("taskid", taskid);
                map.put("data", commitBaseHomeWorks);
                KLog.i("eee", new Gson().toJson(map));
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
                Api.getDefault(1000).oldReDoHomework(body).compose(RxSchedulers.<BaseRespose>io_main())
                        .subscribe(new RxSubscriber<BaseRespose>(ReDoHomeworkActivity.this) {
                            @Override
                            protected void _onNext(BaseRespose baseRespose) {
                                upLoadProgressDialog.dismiss();
                                ToastUitl.showShort(getString(R.string.re_do_success));
                                mRxManager.post("re_do_success",taskid);
                                ReDoHomeworkActivity.this.finish();
                            }
                        });
            }

            @Override
            public void onError(Throwable e) {
                // A failure while converting a question lands here. It only shows the message and
                // leaves the progress dialog open.
                ToastUitl.showShort(e.getMessage());
            }

            @Override
            public void onNext(CommitBaseHomeWork commitBaseHomeWork) {
                commitBaseHomeWorks.add(commitBaseHomeWork);
            }
        });
    }

    /**
     * Copies each Media of a question into a type-specific object holding only the fields that
     * type sends. Type 01 keeps size and file id, 02 keeps file id and thumbnail, 03 keeps
     * resource id and thumbnail, and 07 keeps file id, seconds and path. Any other type passes on
     * as the original Media. With no answer data the answer's data stays unset; otherwise the list
     * is set on completion, after every item has been mapped.
     */
    private void ensureAnswerMedia(BaseHomeWork baseHomeWork, final Answer answer) {
        final List<IMedia> media = new ArrayList<>();
        if (baseHomeWork.getAnswerdata() == null) {
            return;
        }
        Observable.from(baseHomeWork.getAnswerdata())
                .map(new Func1<Media, IMedia>() {
                    @Override
                    public IMedia call(Media media) {
                        IMedia iMedia = media;
                        switch (media.getType()) {
                            case "01":
                                MediaPic mediaPic = new MediaPic();
                                mediaPic.setHeight(media.getHeight());
                                mediaPic.setWidth(media.getWidth());
                                mediaPic.setFileid(media.getFileid());
                                mediaPic.setUri(media.getUri());
                                mediaPic.setType(media.getType());
                                iMedia = mediaPic;
                                break;
                            case "03":
                                MediaTinyCls mediaTinyCls = new MediaTinyCls();
                                mediaTinyCls.setResid(media.getResid());
                                mediaTinyCls.setThumbsmall(media.getThumbsmall());
                                mediaTinyCls.setUri(media.getUri());
                                mediaTinyCls.setType(media.getType());
                                iMedia = mediaTinyCls;
                                break;
                            case "02":
                                MediaLocalVideo mediaLocalVideo = new MediaLocalVideo();
                                mediaLocalVideo.setFileid(media.getFileid());
                                mediaLocalVideo.setThumbsmall(media.getThumbsmall());
                                mediaLocalVideo.setUri(media.getUri());
                                mediaLocalVideo.setType(media.getType());
                                iMedia = mediaLocalVideo;
                                break;
                            case "07":
                                MediaVoice mediaVoice = new MediaVoice();
                                mediaVoice.setType(media.getType());
                                mediaVoice.setUri(media.getUri());
                                mediaVoice.setFileid(media.getFileid());
                                mediaVoice.setSeconds(media.getSeconds());
                                mediaVoice.setPath(media.getPath());
                                iMedia = mediaVoice;
                                break;
                        }
                        return iMedia;
                    }

                }).subscribe(new Subscriber<IMedia>() {
            @Override
            public void onCompleted() {
                answer.setData(media);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(IMedia iMedia) {
                media.add(iMedia);
            }

        });
    }


    /**
     * Returns the shared upload manager. This screen's listener is created and registered only on
     * the first call; later calls reuse it.
     */
    private UploadManager getUploadInstance() {
        UploadManager instance = UploadManager.getInstance();
        if (onUpLoadListener == null) {
            onUpLoadListener = new OnUpLoadListenerImpl() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, float progress, long networkSpeed) {
                    updateProgress(bytesWritten, contentLength, progress, networkSpeed);
                }

                @Override
                public void onFailed(IOException ioex, File file, FileType fileType) {
                    ToastUitl.showShort(file.getPath() + "上传失败");
                }

                @Override
                public void onSaveSuccess(FileType fileType, ISaveSuccessCallback saveFile) {
                    Media media = getCurrentMedias().get(uploadIndex);
                    KLog.i("eee", "uploadIndex" + uploadIndex + ",questIndex" + uploadQuestIndex);
                    switch (fileType) {
                        case VIDEO:
                            media.setUri(((SaveFile) saveFile).getPath());
                            media.setFileid(((SaveFile) saveFile).getFileid());
                            media.setThumbsmall(((SaveFile) saveFile).getThumb_small());
                            break;
                        case IMG:
                            media.setUri(((SaveImg) saveFile).getPath());
                            media.setFileid(((SaveImg) saveFile).getFileid());
                            media.setWidth(((SaveImg) saveFile).getWidth());
                            media.setHeight(((SaveImg) saveFile).getHeight());
                            break;
                        case VOICE:
                            media.setUri(((SaveFile) saveFile).getPath());
                            media.setFileid(((SaveFile) saveFile).getFileid());
                            media.setType("07");
                            break;
                    }
                    upLoadProgressDialog.setTips("保存第" + (uploadIndex + 1) + "个文件成功");
                    upLoadNextMedia();
                }
            };
            instance.setUpLoadListener(onUpLoadListener);
        }
        return instance;
    }

    /**
     * Formats byte counts and speed for display and rounds progress to two decimals. For example,
     * progress 0.4567 becomes round(4567)/100 = 45.67, shown as 45.67%, with 45 as the integer bar
     * value.
     */
    private void updateProgress(long bytesWritten, long contentLength, float progress, long networkSpeed) {
        String downloadLength = Formatter.formatFileSize(getApplicationContext(), bytesWritten);
        String totalLength = Formatter.formatFileSize(getApplicationContext(), contentLength);
        String netSpeed = Formatter.formatFileSize(getApplicationContext(), networkSpeed);

        upLoadProgressDialog.setUpLoadProgress(downloadLength + "/" + totalLength, netSpeed + "/S", Math.round(progress * 10000) * 1.0f / 100 + "%", (int) (Math.round(progress * 10000) * 1.0f / 100));
    }


    private HomeworkPreview homeworkPreview;
    /**
     * Created once by getUploadInstance and kept registered with the upload manager.
     */
    private OnUpLoadListenerImpl onUpLoadListener;
    /**
     * File cursor within the current question. Only the upload chain moves it, and the dialog
     * dismiss resets it to 0.
     */
    private int uploadIndex = 0;
    /**
     * Question cursor for the upload loop. It is independent of the page shown and is reset to 0
     * when the dialog is dismissed.
     */
    private int uploadQuestIndex = 0;
    private UpLoadProgressDialog upLoadProgressDialog;
    private int clsid;

    /**
     * Returns the answer media of the question at uploadQuestIndex, not of the page shown. The
     * result may be null, which uploadAndCommit checks before indexing.
     */
    private List<Media> getCurrentMedias() {
        BaseHomeWork baseHomeWork = baseHomeWorkList.get(uploadQuestIndex);
        return baseHomeWork.getAnswerdata();
    }

}
