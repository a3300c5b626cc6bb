/*
 * Shows one micro-lesson item, identified by the msid extra, as a full-screen detail screen.
 * initView reads the launch extras, adds the comment fragment, listens for keyboard visibility and
 * asks the presenter for the detail; the presenter's callback showMicroLessonVideoDetail fills the
 * header views and picks video, voice or image-banner display by datatype. Praise, favorite,
 * share, comment and reply clicks all go through click(), and the presenter reports success back
 * through the contract View methods, which flip the check boxes and adjust counts on the shared
 * data field. The comment fragment holds the currently selected comment, which the keyboard
 * listener and the reply path read through getCurrentBean. Replies are posted straight through Api
 * and announced with mRxManager instead of reloading the list.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.AdImg;
import net.ixrito.wkzjapp.bean.ShareBean;
import net.ixrito.wkzjapp.bean.comment.CommentReply;
import net.ixrito.wkzjapp.bean.comment.CommentWithReply;
import net.ixrito.wkzjapp.bean.event.MicroLessonCommentEven;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.bean.microlesson.MicroLessonDataBean;
import net.ixrito.wkzjapp.bean.microlesson.MicroLessonVideoDetail;
import net.ixrito.wkzjapp.bean.microlesson.MicroLessonVideoInfo;
import net.ixrito.wkzjapp.bean.microlesson.MicroLessonVideoTeaComment;
import net.ixrito.wkzjapp.manager.BannerImageLoader;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.manager.palyrecord.VideoPlayRecordManager;
import net.ixrito.wkzjapp.newui.microlesson.contract.MicroLessonVideoDetailContract;
import net.ixrito.wkzjapp.newui.microlesson.fragment.MicroLessonVideoCommentFragment;
import net.ixrito.wkzjapp.newui.microlesson.model.MicroLessonVideoDetailModel;
import net.ixrito.wkzjapp.newui.microlesson.presenter.MicroLessonVideoDetailPresenter;
import net.ixrito.wkzjapp.utils.MathUtils;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.dialog.ShareBottomSheetDialog;
import net.ixrito.wkzjapp.widegt.media.NiceController;
import net.ixrito.wkzjapp.widegt.media.VoicePlayController;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MicroLessonVideoDetailActivity extends BaseActivity<MicroLessonVideoDetailPresenter, MicroLessonVideoDetailModel> implements MicroLessonVideoDetailContract.View {
    private static final String TAG = "MicroLessonVideoDetailActivity";
    /**
     * Static handler bound to the main looper, shared by every instance of this screen and used
     * only to delay showing or hiding the reply bar.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    @Bind(R.id.iv_stu_logo)
    ImageView iv_stu_logo;
    @Bind(R.id.iv_tea_logo)
    ImageView iv_tea_logo;
    @Bind(R.id.tv_title)
    AppCompatTextView tv_title;
    @Bind(R.id.tv_stu_name)
    AppCompatTextView tv_stu_name;
    @Bind(R.id.tv_tea_name)
    AppCompatTextView tv_tea_name;
    @Bind(R.id.tv_tea_score)
    AppCompatTextView tv_tea_score;
    @Bind(R.id.tv_tea_comment)
    AppCompatTextView tv_tea_comment;
    @Bind(R.id.tv_comment_time)
    AppCompatTextView tv_comment_time;
    @Bind(R.id.tv_class_score)
    AppCompatTextView tv_class_score;
    @Bind(R.id.cb_comment)
    CheckBox cb_comment;
    @Bind(R.id.cb_favorite)
    CheckBox cb_favorite;
    @Bind(R.id.cb_praise)
    CheckBox cb_praise;
    @Bind(R.id.ll_tea_comment)
    LinearLayout ll_tea_comment;
    @Bind(R.id.video_player)
    NiceVideoPlayer video_player;
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.tv_praise_num)
    AppCompatTextView tv_praise_num;
    @Bind(R.id.tv_favorite_num)
    AppCompatTextView tv_favorite_num;
    @Bind(R.id.tv_publish_time)
    AppCompatTextView tv_publish_time;
    /**
     * Reply bar holding et_reply and the send button; it is made visible only while the keyboard
     * is open and the fragment has a selected comment.
     */
    @Bind(R.id.reply_body)
    View reply_body;
    @Bind(R.id.et_reply)
    EditText et_reply;

    /**
     * Created in initFragemt as a MicroLessonVideoCommentFragment; getCurrentBean,
     * updateCommentList and resetCurentBean cast it back to that type, so it must stay that class.
     */
    private Fragment fragment;
    private int msid;
    /**
     * Chooses which share list share() offers and whether updateCommentList also refreshes the
     * fragment's comment list.
     */
    private boolean ispublisher;
    /**
     * Null until writeComment first runs; each call replaces it with a new dialog, and
     * submitMicroLessonVideoCommentSuccess dismisses whichever one is current.
     */
    private BottomSheetDialog commentBottomSheetDialog;
    /**
     * Set only in showMicroLessonVideoDetail; showDetail, click, share, the players and the
     * success callbacks read it without a null check, so they depend on the detail having loaded.
     */
    private MicroLessonVideoDetail data;
    private List<Object> guideList = new ArrayList<>();
    private int clsid;
    private String createFlag;

    /**
     * The extra keys written here must match those read in getIntentData, where a missing msid or
     * clsid becomes 0 and a missing ispublisher becomes false.
     */
    public static Intent getLaunchIntent(Context context, int msid, boolean ispublisher, int clsid, String createFlag) {
        Intent intent = new Intent(context, MicroLessonVideoDetailActivity.class);
        intent.putExtra("tag_item_id", msid);
        intent.putExtra("tag_boolean", ispublisher);
        intent.putExtra("clsid", clsid);
        intent.putExtra("tag_string", createFlag);
        return intent;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.alpha_50_white;
    }

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        // The full-screen flag is set before the content view so the first layout pass already
        // runs without the status bar.
        full();
    }

    private void full() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int getLayoutId() {
        return R.layout.microlesson_micro_lesson_video_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        MyUtils.suitVideoSize(this, video_player);
        MyUtils.suitVideoSize(this, banner);
        // Intent data must be read first, because initFragemt and getData both pass msid on.
        getIntentData();
        initFragemt();
        registekeyBoardEvent();
        getData();
    }

    private void registekeyBoardEvent() {
        // The listener acts only when the fragment reports a selected comment; writeComment resets
        // that selection before opening its own keyboard.
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                KLog.i(TAG, "KeyboardVisibilityEvent" + isOpen);
                if (null != getCurrentBean()) {
                    if (isOpen) {
                        showReply();
                    } else {
                        hideReply();
                    }
                }
            }
        });
    }

    /**
     * Both pending runnables are cancelled before posting, so only the last of a burst of keyboard
     * events takes effect: an open followed by a close 100 ms later leaves just the hide, which
     * runs 300 ms after the close.
     */
    private void showReply() {
        removeAllCallbacks();
        handler.postDelayed(replyShowRunnable, 300);
    }

    private void hideReply() {
        removeAllCallbacks();
        handler.postDelayed(replyHideRunnable, 300);
    }

    private void removeAllCallbacks() {
        handler.removeCallbacks(replyHideRunnable);
        handler.removeCallbacks(replyShowRunnable);
    }

    /**
     * These runnables are instance fields so removeCallbacks, which matches by identity, can
     * cancel exactly the objects that were posted.
     */
    private Runnable replyShowRunnable = new Runnable() {

        @Override
        public void run() {
            reply_body.setVisibility(View.VISIBLE);
        }
    };

    private Runnable replyHideRunnable = new Runnable() {

        @Override
        public void run() {
            reply_body.setVisibility(View.GONE);
        }
    };

    private void getIntentData() {
        Intent intent = getIntent();
        msid = intent.getIntExtra("tag_item_id", 0);
        ispublisher = intent.getBooleanExtra("tag_boolean", false);
        clsid = intent.getIntExtra("clsid", 0);
        createFlag = intent.getStringExtra("tag_string");
    }

    private void initFragemt() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragment = MicroLessonVideoCommentFragment.newInstance(msid);
        // The comment fragment is given msid and placed in the fl_comment_frg container; commit()
        // is asynchronous, so the fragment may not be attached yet when initView returns.
        fragmentTransaction.add(R.id.fl_comment_frg, fragment);
        fragmentTransaction.commit();
    }

    private void getData() {
        mPresenter.getMicroLessonVideoDetail(msid);
    }

    private void showDetail() {
        tv_title.setText(data.getTitle());
        tv_stu_name.setText(data.getUsername());
        // Publish line joins the formatted add time, a separator, the visit count and the
        // play-times label.
        tv_publish_time.setText(TimeUtil.getStringByFormat(data.getAddtime(), TimeUtil.dateFormatMDHM) + " · " + data.getVisitnum() + getString(R.string.play_times));
        ImageLoaderUtils.display(this, iv_stu_logo, data.getUseravatar());
        MicroLessonVideoTeaComment teachercomment = data.getTeachercomment();
        // The teacher block is shown only when a teacher comment exists and has a non-empty
        // username, but its avatar is loaded whenever the comment object is non-null, even while
        // the block stays hidden.
        if (teachercomment == null || TextUtils.isEmpty(teachercomment.getUsername())) {
            ll_tea_comment.setVisibility(View.GONE);
        } else {
            ll_tea_comment.setVisibility(View.VISIBLE);
            tv_tea_name.setText(teachercomment.getUsername());
            tv_comment_time.setText(TimeUtil.getStringByFormat(teachercomment.getCreatetime(), TimeUtil.dateFormatMDHM));
            tv_tea_score.setText(getString(R.string.tea_score) + teachercomment.getScore() + "分");
            tv_tea_comment.setText(teachercomment.getContent());
        }
        if (teachercomment != null) {
            ImageLoaderUtils.display(this, iv_tea_logo, teachercomment.getUseravatar());
        }
        tv_class_score.setText(getString(R.string.class_score) + data.getScore() + "分");
        // Any state other than the exact string "0" counts as checked, so a null favstate or
        // praisestate also shows the box ticked.
        cb_favorite.setChecked(!"0".equals(data.getFavstate()));
        cb_praise.setChecked(!"0".equals(data.getPraisestate()));
        showPraiseNum();
        showFavoriteNum();
    }

    private void showFavoriteNum() {
        // Renders the label followed by the count in parentheses, so a collectnum of 5 shows the
        // favorite label then "(5)".
        tv_favorite_num.setText(getString(R.string.favorite) + "(" + data.getCollectnum() + ")");
    }

    private void showPraiseNum() {
        tv_praise_num.setText(getString(R.string.praise) + "(" + data.getPraisenum() + ")");
    }

    @OnClick({R.id.ll_comment
            , R.id.ll_praise
            , R.id.ll_favorite
            , R.id.ll_share
            , R.id.tv_send
    })
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_send:
                // Sending a reply requires a logged-in user; otherwise the login screen opens and
                // nothing is sent.
                if (AppApplication.getLoginUserBean().isLogin()) {
                    sendComment();
                } else {
                    JumpManager.getInstance().toLogin(this);
                }
                break;
            case R.id.ll_comment:
                // A comment can be written only when allowcomment is exactly "1"; any other value,
                // null included, shows the server's allowcommentmsg as a toast.
                if ("1".equals(data.getAllowcomment())) {
                    writeComment();
                } else {
                    ToastUitl.showShort(data.getAllowcommentmsg());
                }

                break;
            case R.id.ll_praise:
                praiseMicroLesson();
                break;

            case R.id.ll_favorite:
                favoriteMicroLesson();
                break;

            case R.id.ll_share:
                share();
                break;
            default:
                break;
        }
    }

    private void share() {
        // Publishers and other viewers get different share-option lists from ResArrayUtils.
        ShareBottomSheetDialog shareBottomSheetDialog = new ShareBottomSheetDialog(this
                , ispublisher ? ResArrayUtils.getMicroLessonVideoDetailShareWay(this) : ResArrayUtils.getMicroLessonDetailShareWay(this));
        shareBottomSheetDialog.setOnItemClickListener(new ShareBottomSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ShareBean shareBean) {
                String type = shareBean.getType();
                // copy_link copies an empty string, class_file only closes the dialog, and every
                // other type is passed to shareToPlatForm as the platform name with the lesson's
                // share URL, title and avatar.
                if ("copy_link".equals(type)) {
                    ShareManager.getInstance().copyLink(MicroLessonVideoDetailActivity.this, "");
                } else if (!"class_file".equals(type)) {
                    String url = data.getShareurl();
                    String txt = "微讲" + data.getTitle() + "，制作人“" + data.getUsername()
                            + "，欢迎访问学习】";
                    String comment = "赞！";
                    String sitename = "微课之家";
                    ShareManager.getInstance().shareToPlatForm(MicroLessonVideoDetailActivity.this, url, data.getTitle(), txt, data.getUseravatar(), comment, sitename, type);
                }
                shareBottomSheetDialog.dismiss();
            }


        });
        shareBottomSheetDialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change such as rotating out of full-screen video can clear the window
        // flags, so they are set again here.
        full();
    }

    private void writeComment() {
        resetCurentBean();
        // A fresh dialog and layout are built on every call, so nothing typed in an earlier dialog
        // carries over.
        commentBottomSheetDialog = new BottomSheetDialog(this);
        View inflate = View.inflate(this, R.layout.layout_write_comment, null);
        SeekBar seekbar_score = (SeekBar) inflate.findViewById(R.id.seekbar_score);
        AppCompatEditText et_write_comment = (AppCompatEditText) inflate.findViewById(R.id.et_write_comment);
        AppCompatTextView tv_submit = (AppCompatTextView) inflate.findViewById(R.id.tv_submit);
        CheckBox cb = (CheckBox) inflate.findViewById(R.id.cb);
        AppCompatTextView tv_score = (AppCompatTextView) inflate.findViewById(R.id.tv_score);
        AppCompatTextView tv_close_comment = (AppCompatTextView) inflate.findViewById(R.id.tv_close_comment);
        seekbar_score.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The submit handler reads the score back from this text view, not from the seek
                // bar, so what is shown here is what gets sent.
                tv_score.setText(MathUtils.getNoEndZeroNum(progress + ""));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String score = tv_score.getText().toString().trim();
                // An empty score or "0" is rejected; Integer.parseInt needs tv_score to hold a
                // whole number, which it does when its text comes from the progress value.
                if (TextUtils.isEmpty(score) || Integer.parseInt(score) == 0) {
                    ToastUitl.showShort(getString(R.string.please_choose_score));
                    return;
                }
                String content = et_write_comment.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUitl.showShort(getString(R.string.please_input_comment));
                    return;
                }
                // The check box state is sent as "1" when checked and "0" otherwise, along with
                // the trimmed content and the score text.
                mPresenter.submitMicroLessonVideoComment(msid, content, score, cb.isChecked() ? "1" : "0");
            }
        });

        tv_close_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentBottomSheetDialog.dismiss();
            }
        });
        // The keyboard is requested for the comment field before the dialog gets its content and
        // is shown.
        KeyBordUtil.showSoftKeyboard(et_write_comment);
        commentBottomSheetDialog.setContentView(inflate);
        commentBottomSheetDialog.show();
    }

    private void favoriteMicroLesson() {
        // The check box is not changed here; the request sends "2" when it is already checked and
        // "1" otherwise, and favoriteMicroLessonSuccess flips it once the server accepts.
        mPresenter.favoriteMicroLesson(msid, cb_favorite.isChecked() ? "2" : "1");
    }

    private void praiseMicroLesson() {
        mPresenter.praiseMicroLesson(msid, cb_praise.isChecked() ? "2" : "1");
    }

    /**
     * Also called again after a comment is submitted, because updateCommentList reloads the
     * detail, so the views and the player controller are rebuilt each time.
     */
    @Override
    public void showMicroLessonVideoDetail(MicroLessonVideoDetail microLessonVideoDetail) {
        data = microLessonVideoDetail;
        showDetail();
        playVideo();

        String datatype = microLessonVideoDetail.getDatatype();
        // datatype "30" plays through the video controller, "20" uses the same player view with
        // the voice controller, and any other value shows the image banner.
        if ("30".equals(datatype)) {//视频
            video_player.setVisibility(View.VISIBLE);
            banner.setVisibility(View.GONE);
            playVideo();
        } else if ("20".equals(datatype)) {

            video_player.setVisibility(View.VISIBLE);
            banner.setVisibility(View.GONE);
            playVoice();
        } else {//默认都是图片了！
            video_player.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
            MicroLessonDataBean microLessonDataBean = data.getData();
            // The banner is filled only when the detail carries a data object; otherwise it stays
            // visible but empty.
            if (null != microLessonDataBean) {
                List<MediaPic> images = microLessonDataBean.getImages();
                setBanner(images);
            }
        }
    }

    private void setBanner(final List<MediaPic> images) {
        banner.setImages(images)
                .setIndicatorGravity(6)//设置指示器位置
                .setDelayTime(4000)//设置轮播时间
                .setImageLoader(new BannerImageLoader())
                .start();


        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Images are copied into an IMedia list because toSeeMedia takes an ArrayList of
                // IMedia, and the viewer opens at the clicked image's index as found by indexOf.
                if (null != images && images.size() > 0) {
                    MediaPic mediaPic = images.get(position);
                    List<IMedia> medias = new ArrayList<>();
                    medias.addAll(images);
                    JumpManager.getInstance().toSeeMedia(MicroLessonVideoDetailActivity.this, (ArrayList<IMedia>) medias, images.indexOf(mediaPic));
                }
            }
        });
    }

    /**
     * Builds the video controller: onPrepared records a visit through the presenter, onEmptyPlay
     * shows the video's permit message, onStartTrackingTouch notes a seek in
     * VideoPlayRecordManager and onBack closes the screen.
     */
    private void playVideo() {
        NiceController controller = new NiceController(this);
        controller.disableDownload();
        controller.setTitle(data.getTitle());
        // The controller is started in mode 11 when the player is already full-screen and 10
        // otherwise.
        controller.onPlayModeChanged(video_player.isFullScreen() ? 11 : 10);
        controller.setmOnPlayStateChangeListener(new NiceController.OnPlayStateChangeListener() {
            @Override
            public void onPrepared() {
                KLog.i(TAG, "onPrepared");
                mPresenter.recordVisit(msid);
            }

            @Override
            public void onPlaying() {
                KLog.i(TAG, "onPlaying");
            }

            @Override
            public void onPause() {
                KLog.i(TAG, "onPause");

            }

            @Override
            public void onComplete() {
                KLog.i(TAG, "onComplete");

            }

            @Override
            public void onError() {

            }

            @Override
            public void onDownLoad() {

            }

            @Override
            public void onEmptyPlay() {
                MicroLessonVideoInfo video = data.getVideo();
                if (video != null) {
                    ToastUitl.showShort(video.getPermitmsg());
                }
            }

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onStartTrackingTouch() {
                VideoPlayRecordManager.getInstance().recordStartTouch();
            }

            @Override
            public void onAddClick(View view, AdImg adImg) {
            }

            @Override
            public void onLongClick(ImageView view) {
            }
        });
        Glide.with(this).load(data.getThumbnail()).into(controller.imageView());
        video_player.setController(controller);
        video_player.setPlayerType(111);
        MicroLessonDataBean video = data.getData();
        // With an empty URI the controller shows its empty-URL state; with no data object the
        // player is never set up at all.
        if (null != video) {
            String uri = video.getUri();
            if (!TextUtils.isEmpty(uri)) {
                video_player.setUp(uri, getHeaderMap());
            } else {
                controller.showEmptyUrl();
            }
        }
    }

    /**
     * Same flow as playVideo but with the voice controller: a visit is recorded on prepare, and an
     * empty or missing URI just leaves the player without a source.
     */
    private void playVoice() {
        VoicePlayController voicePlayController = new VoicePlayController(this);
        voicePlayController.setOnElementClickListener(new VoicePlayController.OnElementClickListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onPrepared() {
                KLog.i(TAG, "onPrepared");
                mPresenter.recordVisit(msid);
            }

            @Override
            public void onPlaying() {
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {
            }
        });

        video_player.setController(voicePlayController);
        video_player.setPlayerType(111);
        MicroLessonDataBean microLessonDataBean = data.getData();
        if (null != microLessonDataBean) {
            String uri = microLessonDataBean.getUri();
            if (!TextUtils.isEmpty(uri)) {
                Map<String, String> headerMap = getHeaderMap();
                video_player.setUp(microLessonDataBean.getUri(), headerMap);
            }
        }
    }

    /**
     * Pairs the two header resource arrays by index, so keys {A, B} with values {x, y} give {A=x,
     * B=y}; a repeated key keeps its last value, the value array must be at least as long as the
     * key array, and a null or empty key array returns null.
     */
    private Map<String, String> getHeaderMap() {
        String[] key = ResArrayUtils.getStringArray(this, R.array.video_play_header_key);
        String[] value = ResArrayUtils.getStringArray(this, R.array.video_play_header_value);
        Map<String, String> map = null;
        if (null != key && key.length > 0) {
            map = new HashMap<>();
            for (int i = 0; i < key.length; i++) {
                map.put(key[i], value[i]);
            }
        }
        return map;
    }

    @Override
    public void favoriteMicroLessonSuccess() {
        // The box is flipped first, and the new state then decides both the toast and the count
        // change: an unticked box with collectnum 4 sends "1", and on success becomes ticked with
        // 5.
        cb_favorite.setChecked(!cb_favorite.isChecked());
        ToastUitl.showShort(cb_favorite.isChecked() ? getString(R.string.favorite_success) : getString(R.string.cancel_favorite_success));
        data.setCollectnum(cb_favorite.isChecked() ? data.getCollectnum() + 1 : data.getCollectnum() - 1);
        showFavoriteNum();
    }

    @Override
    public void praiseMicroLessonSuccess() {
        // Same pattern as favorites: tick state is inverted, then praisenum moves up or down by
        // one to match it.
        cb_praise.setChecked(!cb_praise.isChecked());
        ToastUitl.showShort(cb_praise.isChecked() ? getString(R.string.praise_success) : getString(R.string.cancel_praise_success));
        data.setPraisenum(cb_praise.isChecked() ? data.getPraisenum() + 1 : data.getPraisenum() - 1);
        showPraiseNum();
    }

    @Override
    public void submitMicroLessonVideoCommentSuccess() {
        // The dialog is dismissed before refreshing so the refreshed detail is not hidden behind
        // it.
        commentBottomSheetDialog.dismiss();
        updateCommentList();

    }

    @Override
    public void recordVisitSuccess() {
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared player manager is released when the screen is destroyed so playback stops and
        // its player resources are freed.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();

    }

    @Override
    public void onBackPressed() {
        // The player manager gets the back press first, for example to leave full-screen playback;
        // the activity closes only if it does not consume it.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    /**
     * Posts a reply to the selected comment as a JSON body of cmtid and content built with Gson;
     * on success it builds a local CommentReply stamped with the current time and the logged-in
     * user, then broadcasts it so subscribers can show it without reloading.
     */
    private void sendComment() {
        final String content = et_reply.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUitl.showShort(getString(R.string.please_input_comment));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The send button sits inside reply_body, which is shown only when getCurrentBean returns
        // a comment, so a selected comment is expected here.
        map.put("cmtid", getCurrentBean().getCmtid());
        map.put("content", content);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .commentReply(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(getString(R.string.comment_reply_success));
                        CommentReply commentReply = new CommentReply();
                        commentReply.setContent(content);
                        commentReply.setCreatetime(net.ixrito.common.commonutils.TimeUtil.getStringByFormat(System.currentTimeMillis(), net.ixrito.common.commonutils.TimeUtil.dateFormatYMDHMS));
                        commentReply.setUserid(AppApplication.getLoginUserBean().getUserid());
                        commentReply.setUseravatar(AppApplication.getLoginUserBean().getUseravatar());
                        commentReply.setUsername(AppApplication.getLoginUserBean().getUsername());
                        // The event carries the comment id as an int, so cmtid must be a numeric
                        // string or parseInt throws.
                        mRxManager.post("micro_lesson_comment_reply_success", new MicroLessonCommentEven(Integer.parseInt(getCurrentBean().getCmtid()), commentReply));
                        getReplyEditText().setText("");
                        // Hiding the keyboard also fires the visibility listener, which hides the
                        // reply bar 300 ms later.
                        KeyBordUtil.hideSoftKeyboard(getReplyEditText());
                    }
                });
    }

    public EditText getReplyEditText() {
        return et_reply;
    }

    private CommentWithReply getCurrentBean() {
        return ((MicroLessonVideoCommentFragment) fragment).getCurrentBean();
    }

    /**
     * The detail is always reloaded, and the fragment's comment list is refreshed too unless the
     * viewer is the publisher.
     */
    private void updateCommentList() {
        getData();
        if (!ispublisher)
            ((MicroLessonVideoCommentFragment) fragment).updateCommentList();
    }

    /**
     * Clears the fragment's selected comment so the keyboard listener does not show the reply bar
     * while a new top-level comment is being written.
     */
    private void resetCurentBean() {
        ((MicroLessonVideoCommentFragment) fragment).resetCurrentBean();
    }
}
