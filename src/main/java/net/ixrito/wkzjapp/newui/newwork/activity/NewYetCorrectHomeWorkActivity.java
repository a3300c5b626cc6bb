/*
 * Shows a student's already-submitted homework together with the teacher's material and feedback.
 * initView reads the launch extras, then builds one empty adapter per section over list fields:
 * teacher images, audio, resources, videos and questions, plus the student's own audio and images.
 * getData then posts the task id; on the response it refills those lists, notifies the adapters
 * and shows or hides each section by its item count. The adapters hold the list objects
 * themselves, so the lists must be changed in place and the adapters must exist before the
 * response arrives. Audio rows reuse one player controller per position, and the shared player is
 * released on back, pause and destroy.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.willy.ratingbar.ScaleRatingBar;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.functions.Consumer;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.AudioInfo;
import net.ixrito.wkzjapp.bean.BaseHomeWork;
import net.ixrito.wkzjapp.bean.HomeWorkDetailInfo;
import net.ixrito.wkzjapp.bean.HomeworkPreview;
import net.ixrito.wkzjapp.bean.ImageInfo;
import net.ixrito.wkzjapp.bean.MyVideoInfo;
import net.ixrito.wkzjapp.bean.RequestHomeWorkDataBean;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.bean.interf.IHomeWork;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.bean.media.MediaPicOrVoice;
import net.ixrito.wkzjapp.manager.ItemClickManager;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.base.choosemedia.adapter.CreateMediaWorkAdapter;
import net.ixrito.wkzjapp.ui.classes.activity.ReSeeHomeWorkActivity;
import net.ixrito.wkzjapp.ui.classes.helper.HomeworkHelper;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.media.CommonAudioPlayController;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NewYetCorrectHomeWorkActivity extends BaseActivity {

    /**
     * Adapter over stuCommitMediaList for the student's submitted images in xrAddImg; created in
     * stuCommitImage and notified from the getData callback.
     */
    private CreateMediaWorkAdapter stuCommitMediaWorkAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Student's submitted audio items shown by stuCommitAudioAdapter; getData appends to this very
     * list object, so it must not be replaced after the adapter is built.
     */
    private List<MediaPicOrVoice> mediaStuCommitAudioList = new ArrayList<>();
    private CommonRecycleViewAdapter submitQuestionAdapter;
    private List<AudioInfo> mediaAudioList = new ArrayList<>();
    private List<IHomeWork> homeWorkResList = new ArrayList<>();
    private List<MyVideoInfo> homeWorkWKList = new ArrayList<>();
    private List<BaseHomeWork> homeWorkQuestionList = new ArrayList<>();
    /**
     * Player controllers for the teacher's audio rows, keyed by row position, so a row rebuilt by
     * the flow layout gets back the same controller instead of a fresh one.
     */
    private SparseArray<CommonAudioPlayController> controllerSparseArray = new SparseArray<>();
    /**
     * Same cache for the student's audio rows, kept apart so position 0 of the teacher list and
     * position 0 of the student list never share a controller.
     */
    private SparseArray<CommonAudioPlayController> stuCommitControllerSparseArray = new SparseArray<>();
    private ArrayList<IMedia> stuCommitMediaList;
    /**
     * Caller tag from the launch intent; null when the caller did not set it, which getIntentData
     * treats like an unknown caller.
     */
    private String from_where;
    /**
     * Set only for the two callers handled in getIntentData; title, taskid, teacher name,
     * deadline, hwid and the status used on question clicks are read from it.
     */
    private HomeworkPreview homeworkPreview;
    private boolean isTaskIdGet = false;
    private int clsid;
    private int taskid;
    /**
     * Response body from getData; the question adapter falls back to its status for any question
     * that carries none.
     */
    private HomeWorkDetailInfo homeWorkDetailInfo;
    private TagAdapter submitAudioAdapter;
    private TagAdapter submitResAdapter;
    private TagAdapter submitWKAdapter;
    private String title;
    private TagAdapter stuCommitAudioAdapter;
    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.xr_add_img)
    XRecyclerView xrAddImg;
    @Bind(R.id.homework_add_audio)
    TagFlowLayout homeWorkAddAudio;
    @Bind(R.id.nd_scroll)
    NestedScrollView nd_scroll;
    @Bind(R.id.tv_work_depict)
    AppCompatTextView tvWorkDepict;
    @Bind(R.id.tv_ter_name)
    AppCompatTextView tv_ter_name;
    @Bind(R.id.tv_date)
    AppCompatTextView tv_date;
    @Bind(R.id.ll_audio_root)
    LinearLayout llAudioRoot;
    @Bind(R.id.homework_audio)
    TagFlowLayout homeworkAudio;
    @Bind(R.id.ll_res_root)
    LinearLayout llResRoot;
    @Bind(R.id.homework_res)
    TagFlowLayout homeworkRes;
    @Bind(R.id.ll_wk_root)
    LinearLayout llWkRoot;
    @Bind(R.id.homework_weike)
    TagFlowLayout homeworkWeike;
    @Bind(R.id.ll_question_root)
    LinearLayout llQuestionRoot;
    @Bind(R.id.xr_question)
    XRecyclerView xr_question;
    @Bind(R.id.ll_commit_file)
    LinearLayout ll_commit_file;
    @Bind(R.id.ll_submit_work)
    LinearLayout ll_submit_work;
    @Bind(R.id.view_do_line)
    View view_do_line;
    @Bind(R.id.tv_work_photo)
    AppCompatTextView tv_work_photo;
    @Bind(R.id.tv_work_voice)
    AppCompatTextView tv_work_voice;
    @Bind(R.id.tv_audio_title)
    AppCompatTextView tvAudioTitle;
    @Bind(R.id.tv_res_title)
    AppCompatTextView tvResTitle;
    @Bind(R.id.tv_wk_title)
    AppCompatTextView tvWkTitle;
    @Bind(R.id.tv_question_title)
    AppCompatTextView tvQuestionTitle;
    @Bind(R.id.ll_praise_item)
    LinearLayout ll_praise_item;
    @Bind(R.id.scaleRatingBar)
    ScaleRatingBar scaleRatingBar;
    @Bind(R.id.tv_audittext)
    AppCompatTextView tv_audittext;
    @Bind(R.id.ll_work_assess)
    LinearLayout ll_work_assess;
    @Bind(R.id.iv_img_correct)
    AppCompatImageView iv_img_correct;
    @Bind(R.id.view_ass_line)
    View view_ass_line;
    @Bind(R.id.home_work_detail_item)
    RelativeLayout home_work_detail_item;
    /**
     * Teacher's images shown in xrImage; filled in place by getData.
     */
    private ArrayList<IMedia> mediaList;
    private CreateMediaWorkAdapter createMediaWorkAdapter;
    @Bind(R.id.xr_image)
    XRecyclerView xrImage;

    @Override
    public int getLayoutId() {
        return R.layout.act_new_yet_correct_detail;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * The order matters: the title must be read before initHeader sets it, and every adapter and
     * its backing list must exist before getData, whose callback clears, fills and notifies them.
     */
    @Override
    public void initView() {
        getIntentData();
        initHeader();
        initxrImage();
        displayLastSubmitAudio();
        displayLastSubmitRes();
        displayLastSubmitWK();
        displayLastSubmitQuestion();
        stuCommitAudio();
        stuCommitImage();
        getData();
    }

    /**
     * Builds the launch intent with title, hwid, taskid and user id. No from_where extra is set,
     * so a launch from here skips the preview branch of getIntentData and uses tag_title and
     * taskid as given.
     */
    public static Intent getLaunchIntent(Context c,String title, int hwid, int taskid, int userid) {
        Intent intent = new Intent(c,NewYetCorrectHomeWorkActivity.class);
        intent.putExtra("tag_title",title );
        intent.putExtra("tag_hwid", hwid);
        intent.putExtra("taskid", taskid);
        intent.putExtra("user_id", userid);
        return intent;
    }


    private void getIntentData() {
        Intent intent = getIntent();
        // clsid and taskid default to 0 when the extra is missing.
        clsid = intent.getIntExtra("clsid",0);
        from_where = intent.getStringExtra("from_where");
        title = intent.getStringExtra("tag_title");
        taskid = intent.getIntExtra("taskid", 0);
        // Only "main_frg" and "class_home_work" read the preview parcel; any other caller leaves
        // homeworkPreview null, so title and taskid keep the values read from the launch extras.
        switch (from_where == null ? "" : from_where) {
            case "main_frg":
            case "class_home_work":
                // The preview is taken as present for these two callers; the class name arrives as
                // a separate extra and is copied into it below.
                homeworkPreview = intent.getParcelableExtra("homeworkPreview");
                clsid = intent.getIntExtra("clsid",0);
                String class_name = intent.getStringExtra("class_name");
                homeworkPreview.setClassname(class_name);
                isTaskIdGet = true;
                break;
            default:
                break;
        }
        // When a preview was read it overrides the title and task id taken from the plain extras.
        if (homeworkPreview != null) {
            title = homeworkPreview.getTitle();
            taskid = homeworkPreview.getTaskid();
        }
    }

    /**
     * The title-bar back button just finishes the screen; the player is then released through
     * onPause and onDestroy.
     */
    private void initHeader() {
        tb.setTitleText(title);
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Teacher image grid with three columns; tapping an image opens the media viewer over the
     * whole list at that position, and the delete callback does nothing.
     */
    private void initxrImage() {
        mediaList = new ArrayList<>();
        createMediaWorkAdapter = new CreateMediaWorkAdapter(mediaList, this,true);
        createMediaWorkAdapter.setOnItemClickListener(new CreateMediaWorkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                JumpManager.getInstance().toSeeMedia(NewYetCorrectHomeWorkActivity.this, mediaList, position);
            }

            @Override
            public void onItemDelete(View view, int position) {

            }
        });
        gridLayoutManager = new GridLayoutManager(this, 3);
        xrImage.setLayoutManager(gridLayoutManager);
        xrImage.setIAdapter(createMediaWorkAdapter);
    }

    /**
     * Flow layout of the teacher's audio clips; each row inflates a player view and attaches the
     * cached controller for its position.
     */
    private void displayLastSubmitAudio() {
        submitAudioAdapter = new TagAdapter<AudioInfo>(mediaAudioList) {
            @Override
            public View getView(FlowLayout parent, int position, AudioInfo audioInfo) {
                View view = LayoutInflater.from(NewYetCorrectHomeWorkActivity.this).inflate(R.layout.assign_item_audio, parent, false);
                NiceVideoPlayer video_player = (NiceVideoPlayer) view.findViewById(R.id.player);
                // The length string is parsed as a float and truncated, so "12.7" gives a
                // controller time of 12; a non-numeric length throws NumberFormatException here.
                float length = Float.parseFloat(audioInfo.getLength());
                int inLength = (int) length;
                CommonAudioPlayController controller = (CommonAudioPlayController) getController(position, inLength);
                controller.setDeleteHide(false);
                video_player.setController(controller);
                video_player.setPlayerType(111);
                // A row with an empty URL still gets a controller but is never given a source.
                if (!TextUtils.isEmpty(audioInfo.getUrl())) {
                    video_player.setUp(audioInfo.getUrl(), getHeaderMap());
                }
                return view;
            }
        };
        homeworkAudio.setAdapter(submitAudioAdapter);
    }

    /**
     * Returns the cached controller for a position, or creates and caches one. A View can have
     * only one parent, so a reused controller is first detached from the row it sat in before the
     * new player takes it; its audio time is refreshed in both cases.
     */
    private NiceVideoPlayerController getController(int position, int length) {
        CommonAudioPlayController controller;
        if (controllerSparseArray.get(position) != null) {
            controller = controllerSparseArray.get(position);
            ViewGroup viewParent = (ViewGroup) controller.getParent();
            if (viewParent != null) {
                viewParent.removeView(controller);
            }
            controller.setAudioTime(length);
        } else {
            controller = new CommonAudioPlayController(this);
            controller.setAudioTime(length);
            controllerSparseArray.put(position, controller);
        }
        return controller;
    }

    /**
     * 解析音频播放请求头
     */
    private Map<String, String> getHeaderMap() {
        // Pairs the two string-array resources by index into HTTP headers for the player. It
        // returns null when there are no keys, and the value array must be at least as long as the
        // key array or the loop throws ArrayIndexOutOfBoundsException.
        String[] header_key = ResArrayUtils.getStringArray(this, R.array.video_play_header_key);
        String[] header_value = ResArrayUtils.getStringArray(this, R.array.video_play_header_value);
        Map<String, String> headerMap = null;
        if (header_key != null && header_key.length > 0) {
            headerMap = new HashMap<>();
            for (int i = 0; i < header_key.length; i++) {
                headerMap.put(header_key[i], header_value[i]);
            }
        }
        return headerMap;
    }

    private void displayLastSubmitRes() {
        submitResAdapter = new TagAdapter<IHomeWork>(homeWorkResList) {
            @Override
            public View getView(FlowLayout parent, int position, final IHomeWork iHomeWork) {
                // Every item in homeWorkResList is put there from the response's resource list, so
                // the cast to Resource holds for data from getData.
                final Resource resource = (Resource) iHomeWork;
                View view = LayoutInflater.from(NewYetCorrectHomeWorkActivity.this).inflate(R.layout.assign_item_resource, parent, false);
                AppCompatImageView iv_icon = (AppCompatImageView) view.findViewById(R.id.iv_icon);
                AppCompatTextView tv_title = (AppCompatTextView) view.findViewById(R.id.tv_title);
                AppCompatImageView iv_clear = (AppCompatImageView) view.findViewById(R.id.iv_clear);
                LinearLayout ll_res_root = (LinearLayout) view.findViewById(R.id.ll_res_root);
                LinearLayout ll_video_status = (LinearLayout) view.findViewById(R.id.ll_video_status);
                // The shared item layout carries a delete icon and a video status row; both are
                // hidden for plain files.
                iv_clear.setVisibility(View.GONE);
                ll_video_status.setVisibility(View.GONE);
                tv_title.setText(iHomeWork.getTitle());
                // Icon by extension prefix: "docx" gets the doc icon, "pptx" the slide icon, "mp3"
                // the audio icon, and anything else, e.g. "xls", falls through to the PDF icon.
                if (resource.getExtension().startsWith("doc")) {
                    iv_icon.setImageResource(R.drawable.classfile_word);
                } else if (resource.getExtension().startsWith("ppt")) {
                    iv_icon.setImageResource(R.drawable.classfile_ppt);
                } else if (resource.getExtension().startsWith("mp3")) {
                    iv_icon.setImageResource(R.drawable.classfile_mp3);
                } else {
                    iv_icon.setImageResource(R.drawable.classfile_pdf);
                }
                ll_res_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toResDetail(resource);
                    }
                });
                return view;
            }
        };
        homeworkRes.setAdapter(submitResAdapter);
    }

    /**
     * Requests storage write permission on every tap. When it is granted, the resource detail
     * opens with the hwid from homeworkPreview; otherwise the refusal toast is shown.
     */
    private void toResDetail(final Resource resource) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            ItemClickManager.getInstance().seeResourceDetail(NewYetCorrectHomeWorkActivity.this,resource, homeworkPreview.getHwid());
                        } else {
                            ToastUitl.showShort(getString(R.string.permission_storage_refuse));
                        }
                    }
                });
    }

    private void displayLastSubmitWK() {
        submitWKAdapter = new TagAdapter<MyVideoInfo>(homeWorkWKList) {
            @Override
            public View getView(FlowLayout parent, int position, final MyVideoInfo myVideoInfo) {
                View view = LayoutInflater.from(NewYetCorrectHomeWorkActivity.this).inflate(R.layout.assign_item_resource, parent, false);
                AppCompatTextView tv_title = (AppCompatTextView) view.findViewById(R.id.tv_title);
                AppCompatImageView iv_clear = (AppCompatImageView) view.findViewById(R.id.iv_clear);
                iv_clear.setVisibility(View.GONE);
                LinearLayout ll_res_root = (LinearLayout) view.findViewById(R.id.ll_res_root);
                LinearLayout ll_video_status = (LinearLayout) view.findViewById(R.id.ll_video_status);
                AppCompatTextView tv_video_status = (AppCompatTextView) view.findViewById(R.id.tv_video_status);
                AppCompatTextView tv_video_time = (AppCompatTextView) view.findViewById(R.id.tv_video_time);
                AppCompatTextView tv_watch_time = (AppCompatTextView) view.findViewById(R.id.tv_watch_time);
                AppCompatTextView tv_progress = (AppCompatTextView) view.findViewById(R.id.tv_progress);
                tv_title.setText(myVideoInfo.getTitle());
                String status = myVideoInfo.getStatus();
                int maxPlayTime = myVideoInfo.getMaxPlayTime();
                int videolength = myVideoInfo.getVideolength();
                String lastStartTime = myVideoInfo.getLastStartTime();
                int totalPlayTime = myVideoInfo.getTotalPlayTime();
                NumberFormat numberFormat = NumberFormat.getInstance();
                numberFormat.setMaximumFractionDigits(1);
                // Watch progress as a percentage with at most one fraction digit in the default
                // locale: maxPlayTime 45 of videolength 120 gives "37.5%", and 40 of 120 gives
                // "33.3%". The division is in float, so a zero length does not throw.
                String progress = numberFormat.format((float) maxPlayTime / (float) videolength * 100) + "%";
                // Status "01" hides the whole status row. "05" marks the video as not watched
                // through and shows last start time, total watch time and the computed progress.
                // "10" marks it watched through with progress fixed at 100%. Any other status
                // leaves the row as inflated.
                switch (status) {
                    case "01":
                        ll_video_status.setVisibility(View.GONE);
                        break;
                    case "05":
                        ll_video_status.setVisibility(View.VISIBLE);
                        tv_video_status.setText("未看完");
                        tv_video_status.setBackgroundResource(R.drawable.no_sit_through);
                        tv_video_status.setTextColor(getResources().getColor(R.color.app_base_color));
                        if (!TextUtils.isEmpty(lastStartTime)) {
                            tv_video_time.setVisibility(View.VISIBLE);
                            tv_video_time.setText(TimeUtil.formatDate(myVideoInfo.getLastStartTime()));
                        } else {
                            tv_video_time.setVisibility(View.GONE);
                        }
                        // A total watch time of 0 hides the watch-time text rather than showing a
                        // zero duration.
                        if (totalPlayTime == 0) {
                            tv_watch_time.setVisibility(View.GONE);
                        } else {
                            tv_watch_time.setVisibility(View.VISIBLE);
                            tv_watch_time.setText(Html.fromHtml("观看<font color='#10A0FA'>" + TimeUtil.getTimeData(totalPlayTime) + "</font>"));
                        }
                        tv_progress.setText(Html.fromHtml("进度<font color='#10A0FA'>" + progress + "</font>"));
                        break;
                    case "10":
                        ll_video_status.setVisibility(View.VISIBLE);
                        tv_video_status.setText("已看完");
                        tv_video_status.setBackgroundResource(R.drawable.jx_icon);
                        tv_video_status.setTextColor(getResources().getColor(R.color.color_666666));
                        tv_progress.setText(Html.fromHtml("进度<font color='#10A0FA'>" + "100%" + "</font>"));
                        if (totalPlayTime == 0) {
                            tv_watch_time.setVisibility(View.GONE);
                        } else {
                            tv_watch_time.setVisibility(View.VISIBLE);
                            tv_watch_time.setText(Html.fromHtml("观看<font color='#10A0FA'>" + TimeUtil.getTimeData(totalPlayTime) + "</font>"));
                        }
                        break;
                    default:
                        break;
                }
                // Tapping opens the portrait full-screen player for this video with the screen's
                // taskid.
                ll_res_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpManager.getInstance().toPortraitFullScreenVideoPlayActivity(NewYetCorrectHomeWorkActivity.this, myVideoInfo, taskid);
                    }
                });
                return view;
            }
        };

        homeworkWeike.setAdapter(submitWKAdapter);
    }


    private void displayLastSubmitQuestion() {
        submitQuestionAdapter = new CommonRecycleViewAdapter<BaseHomeWork>(mContext, R.layout.item_homework_detail_assigned, homeWorkQuestionList) {

            @Override
            public void convert(final ViewHolderHelper helper, BaseHomeWork baseHomeWork) {
                // The shown number is one more than the index used on click: the item at adapter
                // position 2 shows "1" and opens index 0.
                helper.setText(R.id.tv_index, "" + (helper.getAdapterPosition() - 1));
                // Square cells are a fifth of the screen width less 100dp, matching the
                // five-column grid; e.g. a 1080px screen where 100dp is 300px gives (1080 - 300) /
                // 5 = 156px.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(100)) / 5, (DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(100)) / 5);
                layoutParams.setMargins(DisplayUtil.dip2px(0), DisplayUtil.dip2px(10), DisplayUtil.dip2px(20), DisplayUtil.dip2px(10));
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                helper.getView(R.id.rl_index).setLayoutParams(layoutParams);
                // The right/wrong mark starts hidden on every bind, so a recycled cell never keeps
                // a mark from another question; only the status branches below show it again.
                helper.getView(R.id.tv_is_right).setVisibility(View.GONE);
                // Only question types "02" and "03" get status styling; other types keep the plain
                // cell.
                if (!TextUtils.isEmpty(baseHomeWork.getType())) {
                    switch (baseHomeWork.getType()) {
                        case "02":
                        case "03":
                            // A question without its own status inherits the status of the whole
                            // response, and the bean keeps that value for later binds.
                            if (TextUtils.isEmpty(baseHomeWork.getStatus())) {
                                baseHomeWork.setStatus(homeWorkDetailInfo.getStatus());
                            }
                            // Status "01" goes to notAssign, "06" to reDo and "10" to assigned;
                            // any other status leaves the cell unstyled.
                            switch (baseHomeWork.getStatus()) {
                                case "01":
                                    notAssign(helper, baseHomeWork);
                                    break;
                                case "06":
                                    reDo(helper, baseHomeWork);
                                    break;
                                case "10":
                                    assigned(helper, baseHomeWork);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                }
                helper.getView(R.id.rl_index).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click passes the preview's overall status, not this question's, so
                        // whether anything opens depends on the homework as a whole.
                        JumpToSingleTask(helper.getAdapterPosition() - 2, homeworkPreview.getStatus());
                    }
                });
            }
        };
        // Five columns, with refresh and load-more switched off, since the whole question set
        // comes from the one getData response.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        xr_question.setLayoutManager(gridLayoutManager);
        xr_question.setLoadMoreEnabled(false);
        xr_question.setRefreshEnabled(false);
        xr_question.setIAdapter(submitQuestionAdapter);
    }

    /**
     * Only a preview with status "10" opens the re-view screen. The question list is handed over
     * through the HomeworkHelper singleton rather than the intent, while taskid, the zero-based
     * index and audit status "10" travel as extras.
     */
    private void JumpToSingleTask(int position, String taskState) {
        KLog.i("eee", new Gson().toJson(homeWorkQuestionList));
        if (homeworkPreview != null) {
            switch (taskState) {
                case "10":
                    HomeworkHelper.instance().setHomeworList(homeWorkQuestionList);
                    Intent intent4 = new Intent(this, ReSeeHomeWorkActivity.class);
                    intent4.putExtra("taskid", homeworkPreview.getTaskid());
                    intent4.putExtra("index", position);
                    intent4.putExtra("auditstatus", "10");
                    startActivity(intent4);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * A redo cell hides the seen marker and shows the redo icon on a plain background; the bean
     * itself is not read.
     */
    private void reDo(ViewHolderHelper helper, BaseHomeWork baseHomeWork) {
        helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
        helper.getView(R.id.tv_is_right).setVisibility(View.VISIBLE);
        helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_no_ring);
        helper.setImageResource(R.id.tv_is_right, R.drawable.icon_redo);
    }

    /**
     * For types "01", "02" and "10" the ring background is used when the answer list is non-empty.
     * For type "03" the background switches when a text answer exists. Both marks stay hidden, and
     * other types leave the cell as bound.
     */
    private void notAssign(ViewHolderHelper helper, BaseHomeWork baseHomeWork) {
        switch (baseHomeWork.getQuesttype()) {
            case "01":
            case "02":
            case "10":
                helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                helper.getView(R.id.tv_is_right).setVisibility(View.GONE);
                if (baseHomeWork.getAnswer() != null && baseHomeWork.getAnswer().size() > 0) {
                    helper.getView(R.id.rl_index).setBackgroundResource(R.mipmap.question_background_rin);
                } else {
                    helper.getView(R.id.rl_index).setBackgroundResource(R.mipmap.question_background_no_ring);
                }
                break;
            case "03":
                helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                helper.getView(R.id.tv_is_right).setVisibility(View.GONE);
                if (TextUtils.isEmpty(baseHomeWork.getStrAnswer())) {
                    helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_no_ring);
                } else {
                    helper.getView(R.id.rl_index).setBackgroundResource(R.mipmap.question_background_jie);
                }
                break;
            default:
                break;
        }
    }

    private void assigned(ViewHolderHelper helper, BaseHomeWork baseHomeWork) {
        switch (baseHomeWork.getQuesttype()) {
            case "01":
            case "02":
            case "10":
                helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                helper.getView(R.id.tv_is_right).setVisibility(View.VISIBLE);
                helper.getView(R.id.rl_index).setBackgroundResource(R.mipmap.question_background_no_ring);
                // With hwtype "20" and no result yet, no mark is shown; otherwise result "01"
                // shows the right icon, and any other result, including an empty one, shows the
                // wrong icon.
                if (homeworkPreview != null && "20".equals(homeworkPreview.getHwtype()) && TextUtils.isEmpty(baseHomeWork.getResult())) {
                    helper.setVisible(R.id.tv_is_right, false);
                } else {
                    if ("01".equals(baseHomeWork.getResult())) {
                        helper.setVisible(R.id.tv_is_right, true);
                        helper.setImageResource(R.id.tv_is_right, R.drawable.icon_right_dui);
                    } else {
                        helper.setVisible(R.id.tv_is_right, true);
                        helper.setImageResource(R.id.tv_is_right, R.drawable.icon_wrong);
                    }
                }
                break;
            case "03":
                // Type "03" derives its audit status from its answer media: "10" as soon as one
                // item has "10", otherwise "01", also when there is no media. E.g. statuses "01",
                // "10", "01" stop at the second item with "10". The result is written back into
                // the bean.
                List<Media> answerdata = baseHomeWork.getAnswerdata();
                if (answerdata != null && answerdata.size() > 0) {
                    for (Media media : answerdata) {
                        if ("10".equals(media.getAuditstatus())) {
                            baseHomeWork.setAuditstatus("10");
                            break;
                        } else {
                            baseHomeWork.setAuditstatus("01");
                        }
                    }
                } else {
                    baseHomeWork.setAuditstatus("01");
                }
                switch (baseHomeWork.getAuditstatus()) {
                    // Audited: shows the red corrected badge; the right-mark image is set, but
                    // that view stays hidden.
                    case "10":
                        helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                        helper.getView(R.id.tv_is_right).setVisibility(View.GONE);
                        helper.getView(R.id.tv_is_hong).setVisibility(View.VISIBLE);
                        helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_no_ring);
                        helper.setImageResource(R.id.tv_is_right, R.drawable.question_corrected_small);
                        helper.setImageResource(R.id.tv_is_hong, R.drawable.red_yet_icon);
                        break;
                    case "01":
                        helper.getView(R.id.tv_is_saw).setVisibility(View.GONE);
                        helper.getView(R.id.tv_is_right).setVisibility(View.GONE);
                        helper.getView(R.id.rl_index).setBackgroundResource(R.drawable.question_answer_background_no_ring);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void getData() {
        Map<String, Object> map1 = new HashMap<>();
        map1.put("taskid", taskid);
        // The body is the JSON object {"taskid": n}, with n from getIntentData, or 0 when no task
        // id arrived.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map1));
        Api.getDefault(1000).getNewHomeWorkDetail(body)
                .compose(RxSchedulers.<BaseRespose<HomeWorkDetailInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<HomeWorkDetailInfo>>(this, true) {
                    @Override
                    protected void _onNext(BaseRespose<HomeWorkDetailInfo> listBaseRespose) {
                        homeWorkDetailInfo = listBaseRespose.getData();
                        // The assessment block is shown for any successful response, even one
                        // whose data is null.
                        ll_work_assess.setVisibility(View.VISIBLE);
                        if (homeWorkDetailInfo != null) {
                            nd_scroll.setVisibility(View.VISIBLE);
                            // The file-commit and submit sections are hidden on this screen
                            // whatever the response holds.
                            ll_commit_file.setVisibility(View.GONE);
                            ll_submit_work.setVisibility(View.GONE);
                            view_do_line.setVisibility(View.GONE);
                            List<AudioInfo> audios = homeWorkDetailInfo.getAudios();
                            List<ImageInfo> images = homeWorkDetailInfo.getImages();
                            List<Resource> resources = homeWorkDetailInfo.getResources();
                            List<MyVideoInfo> videos = homeWorkDetailInfo.getVideos();
                            List<BaseHomeWork> questions = homeWorkDetailInfo.getQuestions();
                            String description = homeWorkDetailInfo.getDescription();
                            RequestHomeWorkDataBean homeworkData = homeWorkDetailInfo.getHomeworkData();
                            //描述和老师显示
                            tvWorkDepict.setText(description);
                            if (homeworkPreview != null) {
                                tv_ter_name.setText("布置老师：" + homeworkPreview.getTeachername());
                                // Teacher name and deadline come only from the preview, so they
                                // stay as inflated when homeworkPreview is null.
                                tv_date.setText(TimeUtil.getStringByFormat(homeworkPreview.getEndtime(), TimeUtil.dateFormatMDHM1) + "截止");
                            }
                            //评论和评价的控制
                            int praise = homeWorkDetailInfo.getPraise();
                            String audittext = homeWorkDetailInfo.getAudittext();
                            // An empty audit text together with a praise of 0 counts as no
                            // feedback: the praise row is hidden and iv_img_correct is shown.
                            // Otherwise the text and the star rating each appear only when
                            // present, and the rating is display-only.
                            if (TextUtils.isEmpty(audittext) && praise == 0) {
                                //无评论和星星的时候
                                ll_praise_item.setVisibility(View.GONE);
                                view_ass_line.setVisibility(View.GONE);
                                iv_img_correct.setVisibility(View.VISIBLE);
                            } else {
                                //有评论和星星的时候
                                ll_praise_item.setVisibility(View.VISIBLE);
                                view_ass_line.setVisibility(View.VISIBLE);
                                iv_img_correct.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(audittext)) {
                                    tv_audittext.setVisibility(View.VISIBLE);
                                    tv_audittext.setText(audittext);
                                } else {
                                    tv_audittext.setVisibility(View.GONE);
                                }
                                if (praise != 0) {
                                    scaleRatingBar.setVisibility(View.VISIBLE);
                                    scaleRatingBar.setRating(praise);
                                    scaleRatingBar.setIsIndicator(true);
                                } else {
                                    scaleRatingBar.setVisibility(View.GONE);
                                }
                            }
                            //显示老师的发的资源文件
                            mediaList.clear();
                            mediaList.addAll(images);
                            createMediaWorkAdapter.notifyDataSetChanged();
                            mediaAudioList.clear();
                            mediaAudioList.addAll(audios);
                            submitAudioAdapter.notifyDataChanged();
                            homeWorkResList.clear();
                            homeWorkResList.addAll(resources);
                            submitResAdapter.notifyDataChanged();
                            homeWorkWKList.clear();
                            homeWorkWKList.addAll(videos);
                            submitWKAdapter.notifyDataChanged();
                            homeWorkQuestionList.clear();
                            homeWorkQuestionList.addAll(questions);
                            submitQuestionAdapter.notifyDataSetChanged();
                            //显示学生提交的作业
                            if (homeworkData != null) {
                                // Student submissions are appended without a clear; getData is
                                // called once, from initView.
                                List<MediaPicOrVoice> audios1 = homeworkData.getAudios();
                                List<MediaPicOrVoice> images1 = homeworkData.getImages();
                                if (audios1 != null && audios1.size() > 0) {
                                    tv_work_voice.setVisibility(View.VISIBLE);
                                    homeWorkAddAudio.setVisibility(View.VISIBLE);
                                    mediaStuCommitAudioList.addAll(audios1);
                                    stuCommitAudioAdapter.notifyDataChanged();
                                } else {
                                    tv_work_voice.setVisibility(View.GONE);
                                }
                                if (images1 != null && images1.size() > 0) {
                                    // Every student image is typed "01" before the grid redraws.
                                    tv_work_photo.setVisibility(View.VISIBLE);
                                    xrAddImg.setVisibility(View.VISIBLE);
                                    stuCommitMediaList.addAll(images1);
                                    if (stuCommitMediaList.size() > 0) {
                                        for (IMedia media : stuCommitMediaList) {
                                            media.setType("01");
                                        }
                                    }
                                    stuCommitMediaWorkAdapter.notifyDataSetChanged();
                                } else {
                                    tv_work_photo.setVisibility(View.GONE);
                                }
                            }
                            //显示隐藏音频数据
                            showOrHideSubmitAudios();
                            //显示隐藏微课数据
                            showOrHideSubmitTinyClass();
                            //显示隐藏题目数据
                            showOrHideSubmitQuestion();
                            //显示隐藏资源数据
                            showOrHideSubmitRes();
                        } else {
                            // A response without data hides the whole scrolling content.
                            nd_scroll.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 学生提交的图片
     */
    private void stuCommitImage() {
        // Creates the student image list and its three-column grid; this must run before getData,
        // whose callback appends into stuCommitMediaList.
        stuCommitMediaList = new ArrayList<>();
        stuCommitMediaWorkAdapter = new CreateMediaWorkAdapter(stuCommitMediaList, this,true);
        stuCommitMediaWorkAdapter.setOnItemClickListener(new CreateMediaWorkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Items come from the response's student images, so the cast to MediaPicOrVoice
                // holds. An audited image ("10") opens the correction preview by its result id;
                // any other opens the plain viewer over the whole list.
                MediaPicOrVoice mediaPicOrVoice = (MediaPicOrVoice) stuCommitMediaList.get(position);
                String auditstatus = mediaPicOrVoice.getAuditstatus();
                if ("10".equals(auditstatus)) {
                    JumpManager.getInstance().toPreviewCorrect(NewYetCorrectHomeWorkActivity.this, mediaPicOrVoice.getResultid());
                } else {
                    JumpManager.getInstance().toSeeMedia(NewYetCorrectHomeWorkActivity.this, stuCommitMediaList, position);
                }
            }

            @Override
            public void onItemDelete(View view, int position) {

            }
        });
        // Reassigns the shared gridLayoutManager field; xrImage keeps the instance it was given in
        // initxrImage.
        gridLayoutManager = new GridLayoutManager(this, 3);
        xrAddImg.setLayoutManager(gridLayoutManager);
        xrAddImg.setIAdapter(stuCommitMediaWorkAdapter);
    }

    /**
     * 学生提交的音频
     */
    private void stuCommitAudio() {
        // Student audio rows mirror the teacher rows but draw their controllers from
        // stuCommitControllerSparseArray; the element-click callbacks are left empty.
        stuCommitAudioAdapter = new TagAdapter<MediaPicOrVoice>(mediaStuCommitAudioList) {
            @Override
            public View getView(FlowLayout parent, int position, MediaPicOrVoice mediaPicOrVoice) {
                View view = LayoutInflater.from(NewYetCorrectHomeWorkActivity.this).inflate(R.layout.assign_item_audio, parent, false);
                NiceVideoPlayer video_player = (NiceVideoPlayer) view.findViewById(R.id.player);
                // Same truncating parse as the teacher rows: "8.9" becomes 8, and a non-numeric
                // length throws.
                float length = Float.parseFloat(mediaPicOrVoice.getLength());
                int inLength = (int) length;
                CommonAudioPlayController controller = (CommonAudioPlayController) getAudioController(position, inLength);
                controller.setDeleteHide(false);
                video_player.setController(controller);
                video_player.setPlayerType(111);
                if (!TextUtils.isEmpty(mediaPicOrVoice.getUrl())) {
                    video_player.setUp(mediaPicOrVoice.getUrl(), getHeaderMap());
                }
                controller.setOnElementClickListener(new CommonAudioPlayController.OnElementClickListener() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onPrepared() {
                    }

                    @Override
                    public void onDelete(View deleteIv) {

                    }
                });
                return view;
            }
        };
        homeWorkAddAudio.setAdapter(stuCommitAudioAdapter);
    }


    /**
     * Same reuse-and-detach scheme as getController, applied to the student cache.
     */
    private NiceVideoPlayerController getAudioController(int position, int length) {
        CommonAudioPlayController controller;
        if (stuCommitControllerSparseArray.get(position) != null) {
            controller = stuCommitControllerSparseArray.get(position);
            ViewGroup viewParent = (ViewGroup) controller.getParent();
            if (viewParent != null) {
                viewParent.removeView(controller);
            }
            controller.setAudioTime(length);
        } else {
            controller = new CommonAudioPlayController(this);
            controller.setAudioTime(length);
            stuCommitControllerSparseArray.put(position, controller);
        }
        return controller;
    }


    //显示隐藏音频数据
    private void showOrHideSubmitAudios() {
        // Zero items hides the section's header and body. The next three methods apply the same
        // rule to videos, questions and resources, and all four run only after getData has filled
        // the lists.
        if (mediaAudioList.size() > 0) {
            llAudioRoot.setVisibility(View.VISIBLE);
        } else {
            llAudioRoot.setVisibility(View.GONE);
        }
    }

    //显示隐藏微课数据
    private void showOrHideSubmitTinyClass() {
        if (homeWorkWKList.size() > 0) {
            llWkRoot.setVisibility(View.VISIBLE);
        } else {
            llWkRoot.setVisibility(View.GONE);
        }
    }

    //显示隐藏题目数据
    private void showOrHideSubmitQuestion() {
        if (homeWorkQuestionList.size() > 0) {
            llQuestionRoot.setVisibility(View.VISIBLE);
        } else {
            llQuestionRoot.setVisibility(View.GONE);
        }
    }

    //显示隐藏资源数据
    private void showOrHideSubmitRes() {
        if (homeWorkResList.size() > 0) {
            llResRoot.setVisibility(View.VISIBLE);
        } else {
            llResRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Releases the shared player before leaving, so audio stops along with the screen.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops audio whenever another screen covers this one, such as the
        // media viewer or the resource detail.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    protected void onDestroy() {
        // Released again here for finishes that skip onBackPressed, such as the title-bar back
        // button.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }
}
