/*
 * Shows one course's detail screen. It reads a course id from the launch intent, asks the
 * presenter for the course, and on the reply fills an expandable chapter/video provider, refreshes
 * the three tab fragments, sets the favorite and buy controls, and prepares the first playable
 * video without starting it. Each play call swaps in a fresh controller whose callbacks report
 * viewing statistics, and on completion it moves on through PlayCurPositionVideo. The
 * courseDetail, the last played positions and the cur* fields are shared by playback, download,
 * share and favorite handling, and a payment-success event reloads everything.
 */
package net.ixrito.wkzjapp.ui.course.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xiao.nicevideoplayer.NiceUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import io.reactivex.functions.Consumer;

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
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.AdImg;
import net.ixrito.wkzjapp.bean.CourseDetail;
import net.ixrito.wkzjapp.bean.CourseDetailChild;
import net.ixrito.wkzjapp.bean.CourseDetailChildNode;
import net.ixrito.wkzjapp.bean.CourseDetailGroup;
import net.ixrito.wkzjapp.bean.CourseDetailParentNode;
import net.ixrito.wkzjapp.bean.SharePrice;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.bean.event.PayEven;
import net.ixrito.wkzjapp.bean.interf.Child;
import net.ixrito.wkzjapp.bean.interf.Group;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.manager.download.TaskManager;
import net.ixrito.wkzjapp.manager.palyrecord.VideoPlayRecordManager;
import net.ixrito.wkzjapp.ui.course.contract.CourseDetailContract;
import net.ixrito.wkzjapp.ui.course.fragment.CourseDetailEvaluateFragment;
import net.ixrito.wkzjapp.ui.course.fragment.CourseDetailSummaryFragment;
import net.ixrito.wkzjapp.ui.course.fragment.CourseDetailVideoListFragment;
import net.ixrito.wkzjapp.ui.course.interf.ICourseDetailChild;
import net.ixrito.wkzjapp.ui.course.interf.ICourseDetailParent;
import net.ixrito.wkzjapp.ui.course.model.CourseDetailModel;
import net.ixrito.wkzjapp.ui.course.presenter.CourseDetailPresenter;
import net.ixrito.wkzjapp.ui.course.provider.CourseDetailVideoListProvider;
import net.ixrito.wkzjapp.ui.course.provider.interf.AbstractExpandableDataProvider;
import net.ixrito.wkzjapp.ui.other.activity.QrcodeDetailActivity;
import net.ixrito.wkzjapp.utils.MathUtils;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.buybotton.BuyButton;
import net.ixrito.wkzjapp.widegt.media.NiceController;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Acts both as the MVP view that receives course data and as the parent that the tab fragments
 * query, through ICourseDetailParent, for the course and the shared video list provider.
 */
public class CourseDetailActivity extends BaseActivity<CourseDetailPresenter, CourseDetailModel> implements ICourseDetailParent, CourseDetailContract.View {

    private static final String TAG = "TestCourseDetailActivity";
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.tl)
    CommonTabLayout tl;
    /**
     * Index order is the page order of the ViewPager and the tab order; the list is built in
     * initFrag and must exist before initVp reads its size.
     */
    private List<ICourseDetailChild> fragments;
    @Bind(R.id.tv_state)
    AppCompatTextView tv_state;
    @Bind(R.id.video_player)
    NiceVideoPlayer video_player;

    @Bind(R.id.iv_favorite)
    ImageView iv_favorite;
    @Bind(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @Bind(R.id.buy_button)
    BuyButton buy_button;


    /**
     * Created lazily by getDataProvider; the fragments reach this same instance through
     * getVideoListProvider, so clearing or refilling it affects the video list they show.
     */
    private CourseDetailVideoListProvider dataProvider;
    /**
     * Both stay -1 until the first play call; play overwrites them only after using them, so at
     * its start they still point at the previously played item.
     */
    private int tempGroupPosition = -1;
    private int tempChildPosition = -1;

    private CourseDetail courseDetail;

    /**
     * The id is stored under "tag_course_id" and read back by getIntentData; a launch without it
     * yields course id 0.
     */
    public static Intent getLaunchIntent(Context context, int courseid) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("tag_course_id", courseid);
        return intent;
    }

    private int courseid;
    private int curresid = 0;
    private String curUrl = "";
    private String curTitle;
    private String curMD5 = "";
    /**
     * Remembers whether the video was actually playing when the activity paused, so onResume
     * restarts only a video the user had running.
     */
    private boolean preIsPlaying = false;

    @Override
    public int getLayoutId() {
        return R.layout.act_course_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        // The fullscreen window flag is set here, before the content view is set.
        full();
    }

    private void full(){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Order matters: the intent id must be read before getData, and the tabs and fragments must
     * exist before initVp and before the reply reaches showCourseDetail, which loops over the
     * fragments.
     */
    @Override
    public void initView() {
        SetTranslanteBar();
        MyUtils.suitVideoSize(this,video_player);
        onMsg();
        getIntentData();
        initTab();
        initFrag();
        initVp();
        initPlayer();
        getData();
    }

    private void initPlayer() {
        video_player.setPlayerType(111);
    }

    private void onMsg() {
        // A payment-success event refetches the course, so the buy state and playable items
        // reflect the purchase.
        mRxManager.on("pay_success", new Action1<PayEven>() {
            @Override
            public void call(PayEven s) {
                CourseDetailActivity.this.getData();
            }
        });
    }

    private void getIntentData() {
        courseid = getIntent().getIntExtra("tag_course_id", 0);
    }

    private void getData(){
        mPresenter.getPlayCourseDetail(courseid);
    }

    private void initVp() {
        // Each ICourseDetailChild is cast to Fragment here, so every entry in fragments has to be
        // a Fragment subclass.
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
                // Swiping pages moves the tab indicator, while onTabSelect below moves the page,
                // keeping the two in step in both directions.
                tl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With a limit equal to the page count (three), no page is destroyed when it goes off
        // screen.
        vp.setOffscreenPageLimit(fragments.size());
    }

    private void initFrag() {
        fragments = new ArrayList<>();
        fragments.add(CourseDetailSummaryFragment.newInstance());
        fragments.add(CourseDetailVideoListFragment.newInstance());
        fragments.add(CourseDetailEvaluateFragment.newInstance());
    }

    private void initTab() {
        // Each title in the resource array becomes one tab with no icons; tab i selects page i.
        String[] strings = getResources().getStringArray(R.array.tab_course_detail);
        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            customTabEntities.add(new TabEntity(strings[i], 0, 0));
        }
        tl.setTabData(customTabEntities);
        tl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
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
    public void showCourseDetail(BaseRespose<CourseDetail> courseDetailBaseRespose) {
        // The requested id is written into the response so later statistics and favorite requests
        // use it. The provider is filled before the fragments refresh, and showCourseBaseInfo runs
        // last because it starts from the filled list.
        courseDetail = courseDetailBaseRespose.getData();
        courseDetail.setCourseid(courseid);
        fillVideoList();

        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).updateUI();
        }

        showCourseBaseInfo();
    }

    private void fillVideoList() {
        // Clearing first keeps a reload after payment from appending the chapters a second time.
        getDataProvider().clear();
        // No scheduler is applied, so this runs synchronously on the calling thread and the
        // provider is filled before fillVideoList returns; the mapped value is unused and the work
        // is the side effect on the provider.
        Observable.from(courseDetail.getChapters()).map(new Func1<CourseDetailParentNode, Pair<Group, List<Child>>>() {
            @Override
            public Pair<Group, List<Child>> call(CourseDetailParentNode courseDetailParentNode) {
                // Every chapter becomes one group, and its children are attached below through
                // that group's id.
                CourseDetailGroup group = (CourseDetailGroup) getDataProvider().createGroup(
                        courseDetailParentNode.getTitle()
                        , courseDetailParentNode.getType()
                        , courseDetailParentNode.getPreviewflag()
                        , courseDetailParentNode.getUrl()
                        , courseDetailParentNode.getThumbnail()
                        , courseDetailParentNode.getResid()
                        , courseDetailParentNode.getDuration()
                        , courseDetailParentNode.getMd5());
                List<CourseDetailChildNode> children = courseDetailParentNode.getChildren();
                // A chapter with null or no children stays a childless group; PlayCurPositionVideo
                // then decides from the group's item type whether it is playable.
                if (children != null && children.size() > 0) {
                    for (int i = 0; i < children.size(); i++) {
                        CourseDetailChildNode child = children.get(i);
                        getDataProvider().addChildToGroup(
                                group.getGroupId()
                                , child.getTitle()
                                , child.getPreviewflag()
                                , child.getUrl()
                                , child.getThumbnail()
                                , child.getDuration()
                                , child.getResid()
                                ,child.getMd5());
                    }
                }
                return null;
            }
        }).subscribe(new RxSubscriber<Pair<Group, List<Child>>>(this, false) {
            @Override
            protected void _onNext(Pair<Group, List<Child>> groupListPair) {
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    /**
     * Lazily creates the single provider that fillVideoList, playback and the fragments all share.
     */
    public CourseDetailVideoListProvider getDataProvider() {
        if (dataProvider == null) {
            dataProvider = new CourseDetailVideoListProvider();
        }
        return dataProvider;
    }

    @Override
    public CourseDetail getCourseDetail() {
        return courseDetail;
    }

    @Override
    public AbstractExpandableDataProvider getVideoListProvider() {
        return getDataProvider();
    }

    @Override
    public void play(int itemViewType, int groupPosition, int childPosition, boolean isAutoPlay) {
        //上一个状态
        if (1 == itemViewType) {
            // Skipped on the first call from showCourseBaseInfo, when nothing has played yet.
            if (isNotFirstIn()) {
                long currentPosition = video_player.getCurrentPosition();
                // The saved value is later multiplied by 1000 for seekTo, so it is kept in
                // seconds.
                int realTime = NiceUtil.getRealTime(currentPosition);
                // 视频播放统计
                VideoPlayRecordManager.getInstance().recordNormalComplete(this, curresid, true, courseDetail.getCourseid(), realTime);
                // Only child items keep a resume time; the check uses the previous group, which
                // the temp positions still hold here.
                if (hasChild(tempGroupPosition)) {
                    CourseDetailChild childItem = (CourseDetailChild) getDataProvider().getChildItem(tempGroupPosition, tempChildPosition);
                    childItem.setPlaytimes(realTime);
                }
            }
        }

        tempGroupPosition = groupPosition;
        tempChildPosition = childPosition;

        // The previous stream is released before the new controller is attached.
        video_player.releasePlayer();

        final NiceController controller = new NiceController(CourseDetailActivity.this);

        controller.setTitle(courseDetail.getTitle());
        // Tells the new controller whether the player is currently fullscreen, so its layout
        // matches.
        controller.onPlayModeChanged(video_player.isFullScreen() ? 11 : 10);
        controller.setmOnPlayStateChangeListener(new NiceController.OnPlayStateChangeListener() {
            @Override
            public void onPrepared() {
                KLog.i(TAG, "onPrepared");
                // A child item resumes from its saved time; for example playtimes 95 seeks to
                // 95000 ms.
                if (1 == itemViewType) {
                    CourseDetailChild childItem = (CourseDetailChild) getDataProvider().getChildItem(groupPosition, childPosition);
                    int playtimes = childItem.getPlaytimes();
                    video_player.seekTo(playtimes * 1000);
                }

                // 视频播放统计
                VideoPlayRecordManager.getInstance().recordNormalStart(CourseDetailActivity.this, curresid, courseDetail.getCourseid(), 40,0,0);
            }

            @Override
            public void onPlaying() {
                KLog.i(TAG, "onPlaying");
                VideoPlayRecordManager.getInstance().recordResume();
            }

            @Override
            public void onPause() {
                KLog.i(TAG, "onPause");
                VideoPlayRecordManager.getInstance().recordPause();
            }

            @Override
            public void onComplete() {
                KLog.i(TAG, "onComplete");
                long currentPosition = video_player.getCurrentPosition();
                int realTime = NiceUtil.getRealTime(currentPosition);
                // 视频播放统计
                VideoPlayRecordManager.getInstance().recordNormalComplete(CourseDetailActivity.this, curresid, true, courseDetail.getCourseid(), realTime);
                // A finished child advances to the next child of the same group, and a finished
                // group item advances to the next group. For example, after child 1 of a two-child
                // group 0, (0,2) does not exist, so PlayCurPositionVideo falls through to (1,0).
                switch (itemViewType) {
                    case 1:
                        PlayCurPositionVideo(groupPosition, childPosition + 1, true);
                        break;
                    case 3:
                        PlayCurPositionVideo(groupPosition + 1, childPosition, true);
                        break;
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onDownLoad() {
                ensureDownload();
            }

            @Override
            public void onEmptyPlay() {
                // When there is nothing playable, the server's permit message is shown.
                ToastUitl.showShort(courseDetail.getPermitmsg());
            }

            @Override
            public void onBack() {
                // Only an unfinished video is reported here, because onComplete already reported
                // the finished case.
                if (courseDetail != null) {
                    if (!video_player.isCompleted()) {
                        long currentPosition = video_player.getCurrentPosition();
                        int realTime = NiceUtil.getRealTime(currentPosition);
                        // 视频播放统计
                        VideoPlayRecordManager.getInstance().recordNormalComplete(CourseDetailActivity.this, curresid, false, courseDetail.getCourseid(), realTime);
                    }
                }
                finish();
            }

            @Override
            public void onStartTrackingTouch() {
                //开始拖动seekbar
                VideoPlayRecordManager.getInstance().recordStartTouch();
            }

            @Override
            public void onAddClick(View view, AdImg adImg) {
            }

            @Override
            public void onLongClick(ImageView imageView) {
            }
        });
        // The course thumbnail is loaded into the controller's cover image.
        Glide.with(this)
                .load(courseDetail.getThumbnail())
                .into(controller.imageView());
        video_player.setController(controller);
        video_player.setPlayerType(111);

        switch (itemViewType) {
            case 1:
                CourseDetailChild childItem = (CourseDetailChild) getDataProvider().getChildItem(groupPosition, childPosition);
                curUrl = childItem.getUrl();
                curTitle = childItem.getTitle();
                curresid = childItem.getResid();
                updateChoose(itemViewType, groupPosition, childPosition);
                break;
            case 3:
                CourseDetailGroup groupItem = (CourseDetailGroup) getDataProvider().getGroupItem(groupPosition);
                curUrl = groupItem.getUrl();
                curTitle = groupItem.getTitle();
                curresid = groupItem.getResid();
                updateChoose(itemViewType, groupPosition, 0);
                break;
        }
        // An empty URL skips setUp and leaves the controller in its empty-URL state instead.
        if (!TextUtils.isEmpty(curUrl)) {
            video_player.setUp(curUrl, getHeaderMap());
            if (isAutoPlay)video_player.start();
        } else {
            controller.showEmptyUrl();
        }
    }

    /**
     * Pairs key[i] with value[i] from the two resource arrays and returns null when the key array
     * is null or empty.
     */
    private Map<String,String> getHeaderMap(){
        String[] key = ResArrayUtils.getStringArray(this, R.array.video_play_header_key);
        String[] value = ResArrayUtils.getStringArray(this, R.array.video_play_header_value);
        Map<String,String> map = null;
        if(key!=null&&key.length>0){
            map = new HashMap<>();
            for (int i =0;i<key.length;i++){
                map.put(key[i],value[i]);
            }
        }
        return map;
    }

    /**
     * True only after play has set both positions, that is from the second play call on.
     */
    private boolean isNotFirstIn() {
        return tempGroupPosition != -1 && tempChildPosition != -1;
    }

    /**
     * Marks the item as playing in the provider, then redraws the video list fragment so the
     * highlight moves.
     */
    private void updateChoose(int itemViewType, int groupPosition, int childPosition) {
        getDataProvider().setPlay(groupPosition, childPosition, itemViewType);
        updatePlayChoose();
    }


    private void ensureDownload() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions permissions = new RxPermissions(this);
            permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                toDownLoad();
                            } else {
                                ToastUitl.showShort(getString(R.string.permission_storage_refuse));
                            }
                        }
                    });
        } else {
            toDownLoad();
        }
    }

    /**
     * Checks in order whether the course is loaded, whether the current URL is non-empty, and
     * whether a task for that URL is already queued (isTaskAdded returns null when it is not). The
     * last argument of addCourseTask follows MyUtils.checkVideoCanPlay.
     */
    private void toDownLoad() {
        if (courseDetail != null) {
            if (TextUtils.isEmpty(curUrl)) {
                ToastUitl.showShort(getString(R.string.this_video_can_not_cache));
            } else {
                if (TaskManager.getInstance().isTaskAdded(curUrl) == null) {
                    if (!MyUtils.checkVideoCanPlay(this)) {

                        TaskManager.getInstance().addCourseTask(curUrl, curTitle, curMD5, "" + curresid, courseid, false);
                    } else {
                        TaskManager.getInstance().addCourseTask(curUrl, curTitle, curMD5, "" + curresid, courseid, true);
                    }
                    ToastUitl.showShort(getString(R.string.has_add_to_download_tasks));
                } else {
                    ToastUitl.showShort(getString(R.string.task_has_been_in_list));
                }
            }
        } else {
            ToastUitl.showShort(getString(R.string.is_getting_tiny_class_url));
        }
    }


    /**
     * Refreshes only the first video list fragment it finds and stops there.
     */
    private void updatePlayChoose() {
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof CourseDetailVideoListFragment) {
                fragments.get(i).updateUI();
                break;
            }
        }
    }

    private void showCourseBaseInfo() {
        String favstate = courseDetail.getFavstate();
        String qrcode = courseDetail.getQrcode();

        // The favorite state string is kept in the view tag, where videoFavouriteRequest reads it
        // to decide which way to toggle; "1" shows the active icon.
        iv_favorite.setTag(favstate);
        if ("1".equals(favstate)) {
            iv_favorite.setImageResource(R.drawable.icon_favorite_active);
        } else {
            iv_favorite.setImageResource(R.drawable.icon_favorite);
        }

        iv_qrcode.setTag(qrcode);

        // A paid course shows buy when there is a permit message, or when the message is empty and
        // the course belongs to the current user; other paid courses show bought, and a price of 0
        // or less shows free.
        if (courseDetail.getPrice() > 0) {
            if (!TextUtils.isEmpty(courseDetail.getPermitmsg())) {
                buy_button.showBuy();
            } else {
                if (MyUtils.isCurrentUser(courseDetail.getUserid())) {
                    buy_button.showBuy();
                } else {
                    buy_button.showBrought();
                }
            }
        } else {
            buy_button.showFree();
        }
        //播放第一个，不立即播放
        PlayCurPositionVideo(0,0,false);
    }

    /**
     * Walks forward to the next playable item. A group with children plays child childPosition, or
     * moves to group+1 when that index is past the end. A childless group of type 2 is skipped,
     * type 3 is played itself, and any other type, or running past the last group, clears the
     * selection.
     */
    private void PlayCurPositionVideo(int groupPosition, int childPosition,boolean isAutoPlay) {
        final CourseDetailVideoListProvider dataProvider = getDataProvider();
        // Callers pass 0 or an index plus one, so only the upper bound is compared against the
        // group count.
        if (groupExsit(groupPosition)) {
            if (hasChild(groupPosition)) {
                if (childExist(groupPosition, childPosition)) {
                    play(1, groupPosition, childPosition,isAutoPlay);
                } else {
                    //下一个组
                    PlayCurPositionVideo(groupPosition + 1, 0,isAutoPlay);
                }
            } else {
                Group groupItem = dataProvider.getGroupItem(groupPosition);
                switch (groupItem.getItemType()) {
                    case 2:
                        //下一个组
                        PlayCurPositionVideo(groupPosition + 1, 0,isAutoPlay);
                        break;
                    case 3:
                        play(3, groupPosition, childPosition,isAutoPlay);
                        break;
                    default:
                        getDataProvider().clearChoose();
                        updatePlayChoose();
                        break;
                }
            }
        } else {
            getDataProvider().clearChoose();
            updatePlayChoose();
        }
    }

    /**
     * True when the group at this position has at least one child.
     */
    private boolean hasChild(int groupPosition) {
        return getDataProvider().getChildCount(groupPosition) > 0 ? true : false;
    }


    private boolean groupExsit(int groupPosition) {
        return groupPosition <= getDataProvider().getGroupCount() - 1 ? true : false;
    }

    /**
     * Only the upper bound is checked, for the same reason as groupExsit.
     */
    private boolean childExist(int groupPosition, int childPosition) {
        return childPosition <= getDataProvider().getChildCount(groupPosition) - 1 ? true : false;
    }


    @OnClick({R.id.buy_button, R.id.iv_favorite, R.id.iv_share, R.id.iv_qrcode})
    public void click(View view) {
        // setConcurrenceView runs before the null check, and all four buttons are ignored until
        // the course has loaded.
        setConcurrenceView(view);
        if (courseDetail == null) return;
        switch (view.getId()) {
            case R.id.buy_button:
                toBuy();
                break;
            case R.id.iv_favorite:
                favoriteVideo(view);
                break;
            case R.id.iv_share:
                showShare();
                break;
            case R.id.iv_qrcode:
                seeQRCode();
                break;
        }
    }

    private void seeQRCode() {
        if (courseDetail!=null&&!TextUtils.isEmpty(courseDetail.getQrcode())) {
            QrcodeDetailActivity.startAction(mContext,courseDetail.getQrcode());
        } else {
            showShortToast(getString(R.string.getting_msg));
        }
    }

    private void toBuy() {
        // Acts only when the button reports state 1. A logged-out user goes to login, the course
        // owner gets a toast, and anyone else goes to order confirmation with this course.
        if (buy_button.getState() == 1) {
            if (!AppApplication.getLoginUserBean().isLogin()) {
                JumpManager.getInstance().toLogin(this);
            } else {
                if (MyUtils.isCurrentUser(courseDetail.getUserid())) {
                    ToastUitl.showShort(getString(R.string.can_not_buy_mine_tiny_class));
                } else {
                    JumpManager.getInstance().toCourseOrderEnsure(this, courseDetail);
                }
            }
        }
    }

    private void showShare() {

        // A logged-in user first fetches the share fee through recordShare, which then opens the
        // share page. Otherwise a plain share is built from the course title, the author name, the
        // QR code URL and the qrcode image.
        if (AppApplication.getLoginUserBean().isLogin()) {
            recordShare(courseid, 204);
        } else {
            String url = courseDetail.getQrcodeurl();
            String txt = "【精品课程“" + courseDetail.getTitle() + "”，制作老师“" + courseDetail.getUsername() + "”，欢迎访问学习】";
            String comment = "赞！";
            String sitename = "示例学堂";
            ShareManager.getInstance().commonShare(this, url, courseDetail.getTitle(), txt, courseDetail.getQrcode(), comment, sitename);
        }
    }

    /**
     * The share type maps 201 to "10", 204 to "20" and 205 to "30", and anything else to "". The
     * call from showShare posts, for example, {"itemid":12,"type":"20","shareuserid":"0"} as JSON;
     * HashMap key order is not fixed.
     */
    private void recordShare(int itemid, int shareType) {
        Map<String, Object> map = new HashMap<>();
        map.put("itemid", itemid);
        String type = "";
        switch (shareType) {
            case 201:
                type = "10";
                break;
            case 204:
                type = "20";
                break;
            case 205:
                type = "30";
                break;
        }
        map.put("type", type);
        map.put("shareuserid", "0");
        Gson gson = new Gson();
        String postInfo = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfo);
        Api.getDefault(1000).shareLogRelation(body)
                .compose(RxSchedulers.<BaseRespose<SharePrice>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<SharePrice>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<SharePrice> sharePriceBaseRespose) {
                        // The fee is formatted by MathUtils.getNoEndZeroNum before the share page
                        // opens.
                        JumpManager.getInstance().toShare(CourseDetailActivity.this, courseDetail, MathUtils.getNoEndZeroNum(sharePriceBaseRespose.getData().getFee()));
                    }

                    @Override
                    protected void _onError(String message) {
                        // If the request fails, the share page still opens, with the fee "0".
                        JumpManager.getInstance().toShare(CourseDetailActivity.this, courseDetail, "0");
                    }
                });
    }

    /**
     * A logged-in user toggles the favorite; anyone else is sent to account input with an empty
     * string.
     */
    private void favoriteVideo(View view) {
        if (AppApplication.getLoginUserBean().isLogin()) {
            videoFavouriteRequest((ImageView) view);
        } else {
            JumpManager.getInstance().toAccountInput(this, "");
        }
    }

    private void videoFavouriteRequest(final ImageView view) {
        final String strFlag = (String) view.getTag();
        Map<String, Object> params = new HashMap<>();
        params.put("courseid", courseDetail.getCourseid());
        // The tag "1" (currently a favorite) sends optype "2"; any other tag sends "1".
        params.put("optype", "1".equals(strFlag) ? "2" : "1");
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000)
                .favoriteCourse(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose returnInfo) {
                        // The icon and tag flip only on success; a failed request leaves both
                        // unchanged, so the next click sends the same optype again.
                        if ("1".equals(strFlag)) {
                            view.setTag("0");
                            view.setImageResource(R.drawable.icon_favorite);
                        } else {
                            view.setTag("1");
                            view.setImageResource(R.drawable.icon_favorite_active);
                        }
                    }
                });
    }


    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    private void pauseVideo(){
        // Reset first so that a stale true from an earlier pause cannot trigger a restart.
        preIsPlaying = false;
        // Only an active player is paused; a player that is paused, in error or completed is left
        // alone, and preIsPlaying stays false.
        if (video_player != null && !video_player.isPaused()
                && !video_player.isError() && !video_player.isCompleted()) {

            if(video_player.isPlaying()){
                preIsPlaying = true;
            }else {
                preIsPlaying = false;
            }
            video_player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeVideo();
    }

    private void resumeVideo(){
        // The video is restarted only if pauseVideo saw it playing, so a video that was paused by
        // the user stays paused.
        if (video_player != null && !video_player.isError() && !video_player.isCompleted()) {
            if(preIsPlaying){
                video_player.restart();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player instance held by NiceVideoPlayerManager when the screen is
        // destroyed.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When the manager reports that it handled back, the press stops here; otherwise the
        // current position is reported as an unfinished view before the activity closes.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        if (courseDetail!=null) {
            long currentPosition = video_player.getCurrentPosition();
            int realTime = NiceUtil.getRealTime(currentPosition);
            VideoPlayRecordManager.getInstance().recordNormalComplete(CourseDetailActivity.this, curresid,false,courseDetail.getCourseid(),realTime);
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The fullscreen flag is reapplied on a configuration change such as rotation, before the
        // superclass handles it.
        full();
        super.onConfigurationChanged(newConfig);
    }
}
